package unnamed;

/**
 * One upload for UploadManager: the payload, the credentials it is sent with, the server path
 * relative to the base URL, the request type handed back to the callback and the callback itself.
 */
public class ServerRequest {
    private final String data;
    private final String authToken;
    private final String userCode;
    private final String url;
    private final DownloadConstants.RequestType requestType;
    private final DataSyncManager.ResultCallback callback;

    /**
     * requestType may be null; it is passed to the callback unchanged.
     */
    public ServerRequest(String data, String authToken, String userCode, String url,
                         DownloadConstants.RequestType requestType, DataSyncManager.ResultCallback callback) {
        this.data = data;
        this.authToken = authToken;
        this.userCode = userCode;
        this.url = url;
        this.requestType = requestType;
        this.callback = callback;
    }

    /**
     * The payload text.
     */
    public String getData() {
        return data;
    }

    /**
     * The X-Auth-Token header value.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * The usercode header value.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * The server path relative to the base URL.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The request type handed back to the callback.
     */
    public DownloadConstants.RequestType getRequestType() {
        return requestType;
    }

    /**
     * Receives the server's reply.
     */
    public DataSyncManager.ResultCallback getCallback() {
        return callback;
    }
}
