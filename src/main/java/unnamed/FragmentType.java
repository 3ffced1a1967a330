package unnamed;

/**
 * A screen the navigator can open; {@link ScreenType} is the one kind there is.
 */
public interface FragmentType {

    /** The summary tab of today's summary. */
    ScreenType TOTAL_SUMMARY = ScreenType.TOTAL_SUMMARY;

    /** The delivery summary screen. */
    ScreenType DELIVERY_SUMMARY = ScreenType.DELIVERY_SUMMARY;

    /**
     * Returns the screen's name, used as fragment tag and back-stack name.
     */
    String getScreenName();

    /**
     * Returns the title shown for the screen.
     */
    String getTitle();
}
