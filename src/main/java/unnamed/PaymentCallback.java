/*
 * Receives the result of the online-payment HTTP call started in
 * CollectionFragment.onOnlineSubmit, holding the fragment, the requested amount and the open
 * dialog. Every HTTP response, success or error, goes to the fragment's response handler. A
 * transport failure shows its message, closes the dialog and clears the online draft through the
 * fragment's static accessors.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaymentCallback implements Callback<String> {
    final CollectionFragment fragment;
    final Integer amount;
    final Dialog dialog;

    PaymentCallback(CollectionFragment fragment, Integer amount, Dialog dialog) {
        this.fragment = fragment;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> apiCall, Response<String> response) {
        Log.d(CollectionFragment.getLogTag(), "onResponse: " + response.body());
        CollectionFragment.handleResponse(fragment, response, amount, dialog);
    }

    @Override
    public void onFailure(Call<String> apiCall, Throwable t) {
        MessageUtils.showMessage(fragment.getActivity(), CollectionFragment.getSubmitLayout(fragment), t.getMessage(), Snackbar.LENGTH_LONG);
        dialog.dismiss();
        CollectionFragment.setOnlineAmount(fragment, "");
        CollectionFragment.setOnlinePaymentShowing(fragment, false);
    }
}
