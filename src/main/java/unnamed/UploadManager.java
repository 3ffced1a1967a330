package unnamed;

import android.util.Log;

import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends ServerRequests to their path and hands the reply text to the request's callback.
 */
public class UploadManager {
    private static final String TAG = "UploadManager";
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
    }

    /**
     * The single instance.
     */
    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the request's JSON as it is.
     */
    public void upload(ServerRequest request) {
        send(request, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getData()));
    }

    /**
     * Posts the request's compressed payload encrypted with the user's auth code, as the other
     * compressed uploads are sent.
     */
    public void uploadCompressed(ServerRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getData());
        send(request, new AesEncryptor().encrypt(body, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode()));
    }

    /**
     * Records the received quantities of the request as loading stock on this device, at the
     * salesman's last known position, before the request is uploaded.
     *
     * @param helper       the app database
     * @param stockRequest the request with its received details
     */
    public void saveStockRequest(ProductDbHelper helper, StockRequest stockRequest) {
        new VanSalesStockRepository().saveStockLoadingRequest(helper, stockRequest,
                SalesHelper.getInstance().getPrimaryLabel(), SalesHelper.getInstance().getSecondaryLabel());
    }

    private void send(final ServerRequest request, RequestBody body) {
        RetrofitClient.getInstance().getApiService().postForString(request.getAuthToken(), request.getUserCode(), request.getUrl(), body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.code() == 200) {
                            request.getCallback().onResult(response.body(), true, request.getRequestType());
                        } else {
                            request.getCallback().onResult(response.code() + " " + response.message(), false, request.getRequestType());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        request.getCallback().onResult(t.getMessage(), false, request.getRequestType());
                    }
                });
    }
}
