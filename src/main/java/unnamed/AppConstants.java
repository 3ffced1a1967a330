package unnamed;

import android.graphics.Color;

/**
 * App-wide constants; the request types are those of {@link DownloadConstants.RequestType}.
 */
public class AppConstants extends DownloadConstants {

    /** Line colours of the trend charts: [0] the current month, [1] the month before. */
    public static final int[] CHART_COLOR = {Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xFB, 0x8C, 0x00)};
}
