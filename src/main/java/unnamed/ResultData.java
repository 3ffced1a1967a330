package unnamed;

import com.lantalio.productsfa.service.DayStartLoader;

/**
 * Receives the progress and the outcome of an upload or day-start run.
 */
public interface ResultData {

    /**
     * The run has reached the given percentage.
     */
    void onProgressUpdate(int progress);

    /**
     * The title and message to show while the run goes on.
     */
    void onShowProgress(String title, String message);

    /**
     * The run has finished with the given result.
     */
    void onAsyncResponse(DayStartLoader.DayStartResult result);
}
