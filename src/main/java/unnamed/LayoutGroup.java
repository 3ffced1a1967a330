/*
 * A block of layout elements that carries margins, paddings, offsets, an index, a selected flag, a
 * lazily created identifier and a lazily created map from PdfName keys to Message2 values. add
 * places children: LayoutList children are shifted by this group's offsets, and embedded elements
 * or nested groups go to addSpecial. splitIntoRuns breaks the children into a list in which each
 * block child (type 12, 14 or 23) stands alone. The inline children between blocks are wrapped in
 * empty copies made by createEmptyCopy and copyStateTo, which share this group's identifier. The
 * group's start margin goes to the first piece and its end margin to the last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutGroup extends SelectorNodeBase implements MarginAware, ElementRegistry {
    protected float endMargin;
    private float endPadding;
    protected SequentialId identifier;
    /**
     * Created on the first put and null until then, so get returns null and getEntries may return
     * null.
     */
    protected HashMap<PdfName, Message2> constraintMap;

    /**
     * Starts at -1 in every constructor and is carried into copies by copyStateTo.
     */
    protected int index;
    /**
     * Set only through remove(PdfName), not by a setter; defaults to PdfName.P.
     */
    protected PdfName layoutType;
    protected float offsetX;
    protected float offsetY;
    protected float paddingTop;
    protected float startMargin;
    private float startPadding;
    protected boolean selected;

    public void setOffsetX(float x) {
        this.offsetX = x;
    }

    public void setOffsetY(float y) {
        this.offsetY = y;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public void setEndMargin(float margin) {
        this.endMargin = margin;
    }

    public void setStartMargin(float margin) {
        this.startMargin = margin;
    }

    /**
     * Nested groups and embedded elements bypass super.add and always report true; the result for
     * other elements comes from super.add.
     */
    @Override
    public boolean add(LayoutElement element) {
        if (element instanceof LayoutList) {
            LayoutList image = (LayoutList) element;
            // X is shifted by adding this group's offset (a list at 10 in a group at 5 ends at
            // 15), while Y is replaced outright.
            image.setOffsetX(image.getOffsetX() + offsetX);
            image.setOffsetY(offsetY);
            return super.add(image);
        } else if ((element instanceof EmbeddedElement) || (element instanceof LayoutGroup)) {
            addSpecial(element);
            return true;
        } else {
            return super.add(element);
        }
    }

    /**
     * Block children are returned as the same objects with their margins changed, not as copies,
     * and inline children are moved into fresh runs. Example: children [text A, table T, text B]
     * yield [run(A), T, run(B)]; run(A) has this group's start margin and end margin 0, and run(B)
     * gets this group's end margin.
     */
    public List<LayoutElement> splitIntoRuns() {
        List<LayoutElement> result = new ArrayList<>();
        LayoutGroup currentRun = null;

        for (LayoutElement element : this) {
            int type = element.getType();
            if (type == 14 || type == 23 || type == 12) {
                // Closing a run before a block sets its end margin to 0. The replacement run is
                // made with isFirst false, so it gets no start margin.
                if (currentRun != null && currentRun.size() > 0) {
                    currentRun.setEndMargin(0.0f);
                    result.add(currentRun);
                    currentRun = createEmptyCopy(false);
                }

                // Only a block that comes before any run or element gets this group's start
                // margin; for a list, the margin goes to its first group if there is one.
                if (result.size() == 0) {
                    type = element.getType();
                    LayoutGroup layout;
                    if (type == 12) {
                        layout = (LayoutGroup) element;
                        layout.setStartMargin(getStartMargin());
                    } else if (type == 14) {
                        layout = ((LayoutList) element).getFirstGroup();
                        if (layout != null) {
                            layout.setStartMargin(getStartMargin());
                        }
                    } else if (type == 23) {
                        ((LayoutTable) element).setStartMargin(getStartMargin());
                    }
                }

                result.add(element);
            } else {
                if (currentRun == null) {
                    // A run opened while result is still empty is the first piece, so it inherits
                    // this group's start margin.
                    currentRun = createEmptyCopy(result.size() == 0);
                }
                currentRun.add(element);
            }
        }

        // Flushes the trailing inline run; an empty run made after the last block is dropped.
        if (currentRun != null && currentRun.size() > 0) {
            result.add(currentRun);
        }

        // The last piece, run or block, takes this group's end margin; a group with no children
        // returns an empty list.
        if (result.size() != 0) {
            LayoutElement last = result.get(result.size() - 1);
            int type = last.getType();
            if (type == 12) {
                LayoutGroup layout = (LayoutGroup) last;
                layout.setEndMargin(getEndMargin());
            } else if (type == 14) {
                LayoutGroup layout = ((LayoutList) last).getLastGroup();
                if (layout != null) {
                    layout.setEndMargin(getEndMargin());
                }
            } else if (type == 23) {
                ((LayoutTable) last).setEndMargin(getEndMargin());
            }
        }

        return result;
    }

    /**
     * The copy holds no children, only the state that copyStateTo transfers.
     */
    public LayoutGroup createEmptyCopy(boolean isFirst) {
        LayoutGroup copy = new LayoutGroup();
        copyStateTo(copy, isFirst);
        return copy;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public SequentialId getId() {
        // Created on first call, so this group and every copy made from it afterwards share one
        // SequentialId object.
        if (this.identifier == null) {
            this.identifier = new SequentialId();
        }
        return this.identifier;
    }

    @Override
    public float getPaddingTop() {
        return this.paddingTop;
    }

    public float getEndPadding() {
        return this.endPadding;
    }

    public float getStartPadding() {
        return this.startPadding;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    @Override
    public float getStartMargin() {
        return this.startMargin;
    }

    @Override
    public void put(PdfName key, Message2 value) {
        if (this.constraintMap == null) {
            this.constraintMap = new HashMap<>();
        }
        this.constraintMap.put(key, value);
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    @Override
    public PdfName getKeyOf() {
        return this.layoutType;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public float getEndMargin() {
        return this.endMargin;
    }

    @Override
    public Message2 get(PdfName key) {
        if (this.constraintMap != null) {
            return this.constraintMap.get(key);
        }
        return null;
    }

    @Override
    public void setIdentifier(SequentialId id) {
        this.identifier = id;
    }

    /**
     * The start margin is copied only for the first piece, and other copies keep the constructor's
     * 0. Calls getId, which creates the source's identifier here if it did not exist yet.
     */
    protected void copyStateTo(LayoutGroup target, boolean isFirst) {
        target.setFont(getFont());
        target.setIndex(getIndex());
        target.setLeading(getLeading(), this.multipliedLeading);
        target.setOffsetX(getOffsetX());
        target.setOffsetY(getOffsetY());
        target.setStartPadding(getStartPadding());
        target.setEndMargin(getEndMargin());
        if (isFirst) {
            target.setStartMargin(getStartMargin());
        }
        target.setEndPadding(getEndPadding());
        target.remove(this.layoutType);
        target.identifier = getId();
        if (this.constraintMap != null) {
            // A new HashMap with the same entries, so later puts on either group don't reach the
            // other; the Message2 values themselves are shared.
            target.constraintMap = new HashMap<>(this.constraintMap);
        }
        target.setTabSettings(getTabSettings());
        target.setSelected(isSelected());
    }

    @Override
    public HashMap<PdfName, Message2> getEntries() {
        return this.constraintMap;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    @Override
    public void remove(PdfName key) {
        this.layoutType = key;
    }

    public void setEndPadding(float padding) {
        this.endPadding = padding;
    }

    public void setStartPadding(float padding) {
        this.startPadding = padding;
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    /**
     * Every constructor sets the same defaults: index -1, zero paddings, not selected, layout type
     * PdfName.P, no map and no identifier.
     */
    public LayoutGroup() {
        this.index = -1;
        this.startPadding = 0.0f;
        this.endPadding = 0.0f;
        this.selected = false;
        this.layoutType = PdfName.P;
        this.constraintMap = null;
        this.identifier = null;
    }

    public LayoutGroup(ContentLayout containerLayout) {
        super(containerLayout);
        this.index = -1;
        this.startPadding = 0.0f;
        this.endPadding = 0.0f;
        this.selected = false;
        this.layoutType = PdfName.P;
        this.constraintMap = null;
        this.identifier = null;
    }

    public LayoutGroup(String tag) {
        super(tag);
        this.index = -1;
        this.startPadding = 0.0f;
        this.endPadding = 0.0f;
        this.selected = false;
        this.layoutType = PdfName.P;
        this.constraintMap = null;
        this.identifier = null;
    }

    public LayoutGroup(SelectorNodeBase other) {
        super(other);
        this.index = -1;
        this.startPadding = 0.0f;
        this.endPadding = 0.0f;
        this.selected = false;
        this.layoutType = PdfName.P;
        this.constraintMap = null;
        this.identifier = null;

        // Group-specific state is copied only when the source is a LayoutGroup. Unlike
        // copyStateTo, this always copies the start margin and leaves selected false.
        if (other instanceof LayoutGroup) {
            LayoutGroup source = (LayoutGroup) other;
            setIndex(source.index);
            setOffsetX(source.getOffsetX());
            setOffsetY(source.getOffsetY());
            setStartPadding(source.getStartPadding());
            setEndMargin(source.getEndMargin());
            setStartMargin(source.getStartMargin());
            setEndPadding(source.getEndPadding());
            remove(source.layoutType);
            this.identifier = source.getId();
            if (source.constraintMap != null) {
                this.constraintMap = new HashMap<>(source.constraintMap);
            }
        }
    }
}
