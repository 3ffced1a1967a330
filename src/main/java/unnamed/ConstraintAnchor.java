/*
 * Represents one attachment point of a WidgetBase that can link to an anchor on another widget
 * with a margin. Links are two-way: connect records the target here and adds this anchor to the
 * target's dependents, and reset removes both sides. Each anchor also caches a computed value and
 * a bb4 solver variable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public class ConstraintAnchor {

    bb4 solverVariable;
    public ConstraintAnchor target;
    private HashSet<ConstraintAnchor> dependents = null;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE means no gone margin is set, so getMargin falls back to margin.
     */
    int goneMargin = Integer.MIN_VALUE;
    /**
     * Pair kept together: setComputedValue sets both, reset and resetComputedValue clear both, and
     * getComputedValue returns 0 while the flag is false.
     */
    private boolean hasComputedValue;
    private int computedValue;

    public final WidgetBase owner;
    public final Type type;


    public ConstraintAnchor(WidgetBase owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * A null toAnchor disconnects instead; otherwise forceConnect skips the canConnect check.
     * Because dependents is a HashSet, connecting the same pair twice registers it once.
     */
    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, boolean forceConnect) {
        if (toAnchor == null) {
            reset();
            return true;
        }
        if (!forceConnect && !canConnect(toAnchor)) {
            return false;
        }
        target = toAnchor;
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        HashSet<ConstraintAnchor> dependents = target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Hands each dependent's owner, in set order, to WidgetUtils.a; a null set means nothing is
     * done.
     */
    public void updateDependents(int orientation, ArrayList<WidgetVisitor> group, WidgetVisitor element) {
        HashSet<ConstraintAnchor> dependents = this.dependents;
        if (dependents != null) {
            for (ConstraintAnchor anchor: dependents) {
                WidgetUtils.a(anchor.owner, orientation, group, element);
            }
        }
    }
    public HashSet<ConstraintAnchor> getDependents() {
        return dependents;
    }

    public int getComputedValue() {
        if (!hasComputedValue) {
            return 0;
        }
        return computedValue;
    }

    /**
     * Example: margin 16, goneMargin 4 and a target owner with T() 8 gives 4; with goneMargin
     * unset it gives 16. An owner of its own with T() 8 gives 0 first.
     */
    public int getMargin() {
        if (owner.T() == 8) {
            return 0;
        }
        if (goneMargin != Integer.MIN_VALUE && target != null && target.owner.T() == 8) {
            return goneMargin;
        }
        return margin;
    }
    /**
     * Gives one of the owner's anchors for the four side types, null otherwise; the throw is
     * reached only for a Type missing from the switch.
     */
    final ConstraintAnchor getSideAnchor() {

        switch (type) {
            case CENTER:
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            case LEFT:
                return owner.N;
            case RIGHT:
                return owner.L;
            case TOP:
                return owner.O;
            case BOTTOM:
                return owner.M;
        }
        throw new AssertionError(type.name());
    }

    public WidgetBase getOwner() {
        return owner;
    }

    public bb4 getSolverVariable() {
        return solverVariable;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public Type getType() {
        return type;
    }

    /**
     * True once any dependent's side anchor is itself connected; false when there are no
     * dependents.
     */
    public boolean hasResolvedDependents() {
        if (dependents == null) {
            return false;
        }
        for (ConstraintAnchor constraintAnchor: dependents) {
            if (constraintAnchor.getSideAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDependents() {
        if (dependents == null) {
            return false;
        }
        return dependents.size() > 0;
    }

    public boolean isValid() {
        return hasComputedValue;
    }


    public boolean isConnected() {
        return target != null;
    }

    /**
     * Identical types pass, except BASELINE to BASELINE, which needs X() true on both owners.
     * CENTER rejects BASELINE, CENTER_X and CENTER_Y; LEFT and RIGHT take LEFT or RIGHT, plus
     * CENTER_X when the target's owner is an nd1; TOP and BOTTOM likewise with CENTER_Y; BASELINE
     * rejects LEFT and RIGHT. Example: LEFT to CENTER_X on a plain WidgetBase gives false.
     */
    public boolean canConnect(ConstraintAnchor anchor) {

        if (anchor == null) {
            return false;
        }
        Type targetType = anchor.getType();
        if (targetType == type) {
            if (type == Type.BASELINE) {
                return anchor.getOwner().X() && getOwner().X();
            }
            return true;
        }
        switch (type) {
            case CENTER: {
                return targetType != Type.BASELINE && targetType != Type.CENTER_X && targetType != Type.CENTER_Y;
            }
            case LEFT:
            case RIGHT: {
                boolean isCompatible = targetType == Type.LEFT || targetType == Type.RIGHT;
                if (anchor.getOwner() instanceof nd1) {
                    return isCompatible || targetType == Type.CENTER_X;
                } else {
                    return isCompatible;
                }
            }
            case TOP:
            case BOTTOM: {
                boolean isCompatible = targetType == Type.TOP || targetType == Type.BOTTOM;
                if (anchor.getOwner() instanceof nd1) {
                    return isCompatible || targetType == Type.CENTER_Y;
                }
                return isCompatible;
            }
            case BASELINE:
                return (targetType != Type.LEFT && targetType != Type.RIGHT);
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        throw new AssertionError(type.name());
    }

    /**
     * Also sets the target's dependents to null once empty, so hasDependents and updateDependents
     * see null, and clears this anchor's own links, margins and computed value.
     */
    public void reset() {
        if (target != null) {
            HashSet<ConstraintAnchor> dependents = target.dependents;
            if (dependents != null) {
                dependents.remove(this);
                if (target.dependents.size() == 0) {
                    target.dependents = null;
                }
            }
        }
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        hasComputedValue = false;
        computedValue = 0;
    }
    public void resetComputedValue() {
        hasComputedValue = false;
        computedValue = 0;
    }

    public void createSolverVariable(Context2 system) {
        if (solverVariable == null) {
            solverVariable = new bb4(bb4.a.UNRESTRICTED, null);
        } else {
            solverVariable.i();
        }
    }

    public void setComputedValue(int value) {
        computedValue = value;
        hasComputedValue = true;
    }

    @Override
    public String toString() {
        return owner.r() + ":" + type.toString();
    }

    public enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

}
