package unnamed;

import com.google.gson.Gson;
import com.lantalio.productsfa.support.SalesHelper;

/**
 * Registers a saved report download (the "R" sync dump) with the app: its report lists are
 * converted and stored in {@link MasterDataCache}.
 */
public final class RegistrationManager {

    private static final String TAG = RegistrationManager.class.getSimpleName();

    private static final RegistrationManager INSTANCE = new RegistrationManager();

    private RegistrationManager() {
    }

    /**
     * Returns the process-wide instance.
     */
    public static RegistrationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Parses {@code reportDump}, the saved body of the report download, and stores its lists in
     * the shared {@link MasterDataCache}. An empty dump stores nothing; a dump that does not parse
     * is logged and stores nothing.
     */
    public void register(String reportDump) {
        if (reportDump == null || reportDump.isEmpty()) {
            return;
        }
        try {
            ReportResponse report = new Gson().fromJson(reportDump, ReportResponse.class);
            DataSyncManager.getInstance().populateReportData(report, MasterDataCache.getInstance());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "register: " + e.getMessage(), e);
        }
    }
}
