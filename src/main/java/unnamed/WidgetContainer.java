/*
 * Widget holding a growable array of child widgets, of which only the first childCount slots are
 * valid. addChild doubles the array when it is full, applyVisitor hands every child to a visitor
 * and then to WidgetUtils.groupWidget, and getFirstAnchor reports the first assigned group id on
 * one axis.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class WidgetContainer extends WidgetBase implements ChildVisitable {
    public WidgetBase[] children = new WidgetBase[4];
    public int childCount = 0;

    @Override
    public void addChild(WidgetBase child) {
        if (child == this || child == null) return; // 防止自引用和空对象

        // 扩容逻辑：当剩余空间不足时，创建新数组
        if (childCount + 1 > children.length) {
            // Adding the fifth child grows the capacity from 4 to 8; clear empties the slots but
            // never shrinks the array.
            children = Arrays.copyOf(children, children.length * 2); // 扩容为原来的两倍
        }

        children[childCount] = child;
        childCount++;
    }

    @Override
    public void clear() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    @Override
    public void resolve(ConstraintListener listener) {
        // 空实现
    }

    public void applyVisitor(ArrayList<WidgetVisitor> visitors, int type, WidgetVisitor visitor) {
        for (int i = 0; i < childCount; i++) {
            visitor.add(children[i]);
        }
        // Every child is added to the visitor before the first groupWidget call.
        for (int j = 0; j < childCount; j++) {
            WidgetUtils.groupWidget(children[j], type, visitors, visitor);
        }
    }

    /**
     * type 0 reads horizontalGroupId and type 1 reads verticalGroupId, where -1 means unassigned;
     * any other type, or no assigned child, returns -1.
     */
    public int getFirstAnchor(int type) {
        for (int i = 0; i < childCount; i++) {
            WidgetBase child = children[i];
            if (type == 0 && child.horizontalGroupId != -1) {
                return child.horizontalGroupId;
            }
            if (type == 1 && child.verticalGroupId != -1) {
                return child.verticalGroupId;
            }
        }
        return -1;
    }
}
