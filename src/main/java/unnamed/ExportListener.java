package unnamed;

import java.io.File;

/**
 * Listeners of report exports.
 */
public final class ExportListener {

    private ExportListener() {
    }

    /**
     * Told the file a report was written to, once the export has ended.
     */
    public interface Callback {
        /**
         * @param file the written report file; after a failed write it may be incomplete or null
         */
        void onExported(File file);
    }
}
