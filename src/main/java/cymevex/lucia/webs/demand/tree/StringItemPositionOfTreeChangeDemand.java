/*
 * Position-change request with String ids; the parent id must be non-null and contain a
 * non-whitespace character.
 */
package cymevex.lucia.webs.demand.tree;

import javax.validation.constraints.NotBlank;

public class StringItemPositionOfTreeChangeDemand //
        extends ItemPositionOfTreeChangeDemand<String> {

    @NotBlank
    @Override
    public String getParentId() {
        return super.getParentId();
    }

}
