/*
 * A visitable node that always reports itself as enabled and not hidden, at priority 55, and whose
 * single child is a layout wrapping itself. accept hands the node to the visitor and turns an
 * ExceptionBase into false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SelectableItem implements ChartRangeListener, Visitable {

    /**
     * Weight
     */
    protected float weight = 0;

    @Override
    public boolean accept(Visitor visitor) {
        try {
            return visitor.visit(this);
        } catch (ExceptionBase e) {
            return false;
        }
    }

    @Override
    public List<ContentLayout> getChildren() {
        List<ContentLayout> children = new ArrayList<>();

        children.add(new ContentLayout(this,true));
        return children;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int getPriority() {
        return 55;
    }

}
