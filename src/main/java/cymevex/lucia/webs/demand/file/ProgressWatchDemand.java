/*
 * Request that carries a watch value, used to follow progress.
 */
package cymevex.lucia.webs.demand.file;

import javax.validation.constraints.NotBlank;

import cymevex.lucia.webs.demand.Demand;

public class ProgressWatchDemand extends Demand {

    /**
     * A null, empty or whitespace-only watch value fails validation.
     */
    @NotBlank
    private String watch;

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }
}
