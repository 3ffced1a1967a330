package unnamed;

import java.util.List;

public interface StateCallback2 {
    /**
     * Delivers each state change with its description, its actions and two flags: back press
     * handled and fullscreen.
     */
    void onStateChanged(int state, String stateDescription, List actions, boolean backPressHandled, boolean fullscreen);
}
