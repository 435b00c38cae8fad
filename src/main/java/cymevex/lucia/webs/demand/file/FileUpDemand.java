/*
 * Request that carries one uploaded multipart file, which must be present and pass the FileUpload
 * constraint.
 */
package cymevex.lucia.webs.demand.file;

import javax.validation.constraints.NotNull;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.validation.file.FileUpload;

import org.springframework.web.multipart.MultipartFile;

public class FileUpDemand extends Demand {
    
    /**
     * NotNull rejects a missing file, and FileUpload applies its own constraint to the file.
     */
    @NotNull
    @FileUpload
    private MultipartFile file;

    public MultipartFile getFile() {
        return file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }
}
