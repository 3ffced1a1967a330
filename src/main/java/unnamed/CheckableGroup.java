/*
 * Keeps a set of checked ids in step with the checked state of registered items. addCheckable
 * installs an internal listener on each item, so toggles go through checkInternal or
 * uncheckInternal, and the external CheckedIdsListener is told only when the set really changed.
 * In single-selection mode, checking an item first unchecks the one that is currently checked.
 * When selection is required, an attempt to uncheck the last checked item is refused and the item
 * is set checked again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckableGroup<T extends CheckableItem<T>> {
    /**
     * Registered items keyed by their view id; a second item with the same id replaces the first.
     */
    private final Map<Integer, T> checkables = new HashMap<>();
    /**
     * Ids the group counts as checked; getCheckedId and the listener callbacks read from this set,
     * not from the items.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private CheckedIdsListener listener;
    private boolean singleSelection;
    private boolean selectionRequired;

    /**
     * Returns true only when the id was newly added. An id that is already present returns false,
     * so callers skip notifying.
     */
    private boolean checkInternal(CheckableItem<T> newCheckedButton) {
        int buttonId = newCheckedButton.getId();

        if (checkedIds.contains(buttonId)) {
            return false;
        }

        // getCheckedId is -1 unless single selection is on, so in multi-selection this lookup
        // normally finds nothing and earlier checks stay.
        CheckableItem<T> currentCheckedBtn = checkables.get(getCheckedId());
        if (currentCheckedBtn != null) {
            // Passes false so that the selection-required guard cannot stop the old item from
            // being replaced.
            uncheckInternal(currentCheckedBtn, false);
        }

        // The id is added before setChecked, so any callback from the item into the group finds it
        // present and returns false instead of notifying twice.
        boolean added = checkedIds.add(buttonId);

        if (!newCheckedButton.isChecked()) {
            newCheckedButton.setChecked(true);
        }

        return added;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCheckedIdsChanged(getCheckedIds());
        }
    }

    /**
     * fromCheck is true only on the item-listener path with selectionRequired set. Example:
     * checkedIds is {5} and the user unchecks item 5, so it is set checked again, the set stays
     * {5} and nothing is notified.
     */
    private boolean uncheckInternal(CheckableItem<T> button, boolean fromCheck) {
        int idToUncheck = button.getId();
        if (!checkedIds.contains(idToUncheck)) {
            return false;
        }
        if (fromCheck && checkedIds.size() == 1 && checkedIds.contains(idToUncheck)) {
            button.setChecked(true);
            return false;
        }

        // Removal happens before setChecked(false) so that a callback from the item finds the id
        // gone and returns false.
        boolean removed = checkedIds.remove(idToUncheck);
        if (button.isChecked()) {
            button.setChecked(false);
        }

        return removed;
    }

    /**
     * An item that is already checked is recorded without notifying the listener, and in single
     * selection it displaces the current check. The listener is installed only after that step.
     */
    public void addCheckable(final T checkable) {
        checkables.put(checkable.getId(), checkable);

        if (checkable.isChecked()) {
            checkInternal(checkable);
        }

        checkable.setInternalOnCheckedChangeListener(new CheckableItem.InternalCheckedListener<T>() {
            @Override
            public void onCheckedChanged(T checkedButton, boolean newState) {
                boolean internalChanged = false;
                if (newState) {
                    internalChanged = checkInternal(checkedButton);
                    if (!internalChanged) {
                        return;
                    }
                } else {
                    // selectionRequired is passed as fromCheck, so the user cannot clear the last
                    // checked item while a selection is required.
                    internalChanged = uncheckInternal(checkedButton, selectionRequired);
                    if (!internalChanged) {
                        return;
                    }
                }

                notifyListener();
            }
        });
    }

    /**
     * Ids that are not registered are ignored, and the listener fires only if the set changed.
     */
    public void check(int id) {
        CheckableItem<T> checkBtn = checkables.get(id);
        if (checkBtn == null) {
            return;
        }

        if (checkInternal(checkBtn)) {
            notifyListener();
        }
    }

    /**
     * Uses fromCheck false, so selectionRequired is ignored here. The listener is notified once,
     * and only if something was checked before.
     */
    public void clearChecks() {
        boolean hadChecks = !checkedIds.isEmpty();

        Collection<T> buttons = checkables.values();
        for (T button : buttons) {
            uncheckInternal(button, false);
        }

        if (hadChecks) {
            notifyListener();
        }
    }

    public Set<Integer> getCheckedIds() {
        // Returns a copy, so callers cannot change the group's state through it.
        return new HashSet<>(checkedIds);
    }

    /**
     * Keeps checked ids only for direct children of container that are CheckableItem views, in
     * child order.
     */
    public List<Integer> getCheckedIdsInGroup(ViewGroup container) {
        Set<Integer> checkedIds = getCheckedIds();
        List<Integer> checkedIdsInGroup = new ArrayList<>();

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);

            if (child instanceof CheckableItem && checkedIds.contains(child.getId())) {
                checkedIdsInGroup.add(child.getId());
            }
        }

        return checkedIdsInGroup;
    }

    public int getCheckedId() {
        // Returns -1 in multi-selection mode even when items are checked.
        return singleSelection && !checkedIds.isEmpty() ? checkedIds.iterator().next(): -1;
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    /**
     * The listener is detached first so later toggles of the removed item no longer reach the
     * group. Removing a checked item does not notify.
     */
    public void removeCheckable(T checkable) {
        checkable.setInternalOnCheckedChangeListener(null);
        checkables.remove(checkable.getId());
        checkedIds.remove(checkable.getId());
    }

    public void setOnCheckedChangeListener(CheckedIdsListener listener) {
        this.listener = listener;
    }

    public void setSelectionRequired(boolean selectionRequired) {
        this.selectionRequired = selectionRequired;
    }

    public void setSingleSelection(boolean singleSelection) {
        // Setting the same mode does nothing. A real change clears all checks and notifies if any
        // were set.
        if (this.singleSelection != singleSelection) {
            this.singleSelection = singleSelection;
            clearChecks();
        }
    }

    public interface CheckedIdsListener {
        /**
         * checked IDs changed callback
         *
         * @param checkedIds new set of checkable IDs.
         */
        void onCheckedIdsChanged(Set<Integer> checkedIds);
    }
}
