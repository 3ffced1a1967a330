package unnamed;

/**
 * Receives the station or visit type tapped in {@link StationMasterBottomSheet}.
 */
public interface StationMasterInterface {

    /**
     * Called with the tapped row before the sheet closes.
     */
    void onStationSelected(StationInfo stationInfo);
}
