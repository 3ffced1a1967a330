package unnamed;

/**
 * Request types and activity result codes; the request types are those of
 * {@link DownloadConstants.RequestType}.
 */
public class RequestCodes extends DownloadConstants {

    /** Result code of a scanner screen that read a code. */
    public static final Integer SCAN_SUCCESS = CODE_1990;

    /** Result code of a scanner screen whose code was not valid. */
    public static final Integer SCAN_INVALID = CODE_1991;

    /** Result code the barcode scanner returns with the scanned text. */
    public static final Integer BAR_CODE_RESULT_CODE = SCAN_SUCCESS;

    /** Result code the barcode screen returns with the scanned text. */
    public static final int BARCODE_RESULT_CODE = SCAN_SUCCESS;
}
