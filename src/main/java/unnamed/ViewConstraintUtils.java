/*
 * Static helpers used while solving layout constraints. One turns a match-parent child's size into
 * fixed equalities in the linear system. The other tests whether an int has every bit of a flag
 * set.
 */
package unnamed;

public class ViewConstraintUtils {

    static boolean[] flags = new boolean[3];

    // Pins a match-parent child directly to the parent's edges when the parent does not wrap its content.
    static void applyMatchParent(ConstraintListener constraintListener, LinearSystem linearSystem, WidgetBase child) {
        // Both resolutions start at -1 and become 2 only on an axis pinned here.
        child.horizontalResolution = -1;
        child.verticalResolution = -1;
        int right, left, top, bottom;
        if (constraintListener.dimensionBehaviour[0] != WidgetBase.DimensionBehaviour.WRAP_CONTENT
                && child.dimensionBehaviour[0] == WidgetBase.DimensionBehaviour.MATCH_PARENT) {
            left = child.leftAnchor.margin;
            // Edges come from the margins, e.g. width 300 with left margin 10 and right margin 20
            // gives left 10 and right 280.
            right = constraintListener.getWidth() - child.rightAnchor.margin;
            child.leftAnchor.solverVariable = linearSystem.createObjectVariable(child.leftAnchor);
            child.rightAnchor.solverVariable = linearSystem.createObjectVariable(child.rightAnchor);
            linearSystem.addEquality(child.leftAnchor.solverVariable, left);
            linearSystem.addEquality(child.rightAnchor.solverVariable, right);
            child.horizontalResolution = 2;
            child.setHorizontalDimension(left, right);
        }
        if (constraintListener.dimensionBehaviour[1] != WidgetBase.DimensionBehaviour.WRAP_CONTENT
                && child.dimensionBehaviour[1] == WidgetBase.DimensionBehaviour.MATCH_PARENT) {
            top = child.topAnchor.margin;
            bottom = constraintListener.getHeight() - child.bottomAnchor.margin;
            child.topAnchor.solverVariable = linearSystem.createObjectVariable(child.topAnchor);
            child.bottomAnchor.solverVariable = linearSystem.createObjectVariable(child.bottomAnchor);
            linearSystem.addEquality(child.topAnchor.solverVariable, top);
            linearSystem.addEquality(child.bottomAnchor.solverVariable, bottom);
            // The baseline is also pinned, at top plus baselineDistance, when the child has a
            // positive baseline distance or a visibility of 8.
            if (child.baselineDistance > 0 || child.getVisibility() == 8) {
                child.baselineAnchor.solverVariable = linearSystem.createObjectVariable(child.baselineAnchor);
                linearSystem.addEquality(child.baselineAnchor.solverVariable, top + child.baselineDistance);
            }
            child.verticalResolution = 2;
            child.setVerticalDimension(top, bottom);
        }
    }

    public static final boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set, e.g. flags 6 gives true for flag 2 but false for flag 9.
        return (flags & flag) == flag;
    }

}
