package unnamed;

/**
 * A single-method callback, so a lambda can implement it.
 */
public interface SpeedListener {

    /**
     * Invoked when the speed value has changed.
     */
    void onSpeedChange(com.github.anastr.speedviewlib.a speedView, boolean byUser, boolean usingBg);
}
