/*
 * Request that carries the token of a file to download.
 */
package cymevex.lucia.webs.demand.file;

import javax.validation.constraints.NotBlank;

import cymevex.lucia.webs.demand.Demand;

public class FileDownDemand extends Demand {
    
    /**
     * Bean Validation rejects a null, empty or whitespace-only token.
     */
    @NotBlank
    private String fileToken;

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }
}
