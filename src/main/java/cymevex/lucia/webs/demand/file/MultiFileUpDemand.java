/*
 * A demand carrying uploaded files, checked to be present and checked by the MultiFileUpload
 * constraint.
 */
package cymevex.lucia.webs.demand.file;

import java.util.List;

import javax.validation.constraints.NotNull;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.validation.file.MultiFileUpload;

import org.springframework.web.multipart.MultipartFile;

public class MultiFileUpDemand extends Demand {
    
    /**
     * NotNull rejects only a missing list; an empty list passes it and is left to MultiFileUpload.
     */
    @NotNull
    @MultiFileUpload
    private List<MultipartFile> files;

    public List<MultipartFile> getFiles() {
        return files;
    }

    public void setFiles(List<MultipartFile> files) {
        this.files = files;
    }
}
