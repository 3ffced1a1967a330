/*
 * Shows one leave request taken from the fragment arguments and lets the user approve or reject
 * it. onCreate reads the request, and onViewCreated fills the bound views and sets the click
 * listeners. onClick sends the approve and reject ids to submitDecision with "A" or "R", and the
 * attachment id to a preview dialog. A decision is serialized to JSON on a single background
 * thread and passed to DataSyncManager. Its callback clears the progress dialog and reports the
 * result.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LeaveApprovalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. The submit callbacks also read contentLayout and footerText from it.
     */
    CompShelfInfoDetailsBinding binding;
    /**
     * Read from the arguments under "leaveRequestItem". It stays null when there are no arguments.
     */
    LeaveRequest leaveRequest;

    /**
     * A single thread, so uploads run in the order they are submitted. It is shut down in
     * onDestroy.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays empty unless the shown request has an attachment. The preview dialog gets this value
     * unchanged.
     */
    private String attachmentPath = "";

    public LeaveApprovalFragment() {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "LeaveApprovalFragment");
    }

    /**
     * Without a network it only shows a message. With one it shows the progress dialog and queues
     * the upload on executor.
     */
    private void submitDecision(String status) {
        if (AppUtils.getInstance().isNetworkAvailable()) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                    getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            executor.execute(() -> {
                submitLeaveStatus(status);
            });

        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.contentLayout, getString(R.string.require_internet), Snackbar.LENGTH_LONG);
        }

    }


    private void submitLeaveStatus(String status) {
        uploadLeaveApproval(status);
    }


    /**
     * Runs from the DataSyncManager callback and first dismisses the progress dialog. On success,
     * "R" shows the reject text and any other status shows the approve text, then the screen is
     * popped. On failure the returned message is shown and the screen stays open.
     */
    private void onSubmitResult(String status, String message, boolean result, DownloadConstants.RequestType requestType) {
        AppUtils.getInstance().dismissProgressDialog();
        if (result) {

            if (status.equals("R")) {
                MessageUtils.showMessage(getSFAFragmentActivity(), binding.contentLayout, getString(R.string.leave_reject_success), Snackbar.LENGTH_SHORT);
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), binding.contentLayout, getString(R.string.leave_approve_success), Snackbar.LENGTH_SHORT);
            }
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.contentLayout, message, Snackbar.LENGTH_SHORT);
        }

    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * Builds the payload from preferences, the leave request and the edited reason. A CMP user
     * type together with a request user code takes the user-level endpoint and sends user, login
     * and mapped codes. Any other case takes the salesman endpoint and sends salesman, distributor
     * and login codes.
     */
    private void uploadLeaveApproval(String status) {
        com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
        String jsonString;
        String uploadUrl;
        LeaveApprovalRequest request = new LeaveApprovalRequest();
        request.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));

        // Calling equalsIgnoreCase on the literal gives false rather than an exception when the
        // preference is null.
        if ("CMP".equalsIgnoreCase(PreferenceManager.getInstance().
                getString("pref_user_type")) && leaveRequest.getUserCode() != null) {
            request.setUserCode(leaveRequest.getUserCode());
            request.setLoginCode(PreferenceManager.getInstance().getString("pref_user_code"));
            request.setMappedCode(PreferenceManager.getInstance().getString("pref_mapped_code"));
            uploadUrl = "leave/upload/leaveapproval/cmp/compression";
        } else {
            request.setSalesmanCode(leaveRequest.getSalesmanCode());
            request.setDistrCode(leaveRequest.getDistrCode());
            request.setLoginCode(PreferenceManager.getInstance().getString("pref_user_code"));
            uploadUrl = "leave/upload/salesmanleave/approval/compression";
        }

        request.setLeaveStatus(status);
        request.setToDate(leaveRequest.getToDate());
        request.setFromDate(leaveRequest.getFromDate());
        request.setLeaveType(leaveRequest.getLeaveType());
        request.setLeaveRefNo(leaveRequest.getLeaveRefNo());
        request.setRequestDate(leaveRequest.getRequestDate());
        request.setNoOfDays(String.valueOf(leaveRequest.getNoOfDays()));
        // Sends the current footerText, which onViewCreated pre-filled with the request's own
        // reason.
        request.setReason(binding.footerText.getText().toString());
        // The endpoint receives a JSON array, so the single request is wrapped in a list.
        List<LeaveApprovalRequest> approvalRequests = new ArrayList<>();
        approvalRequests.add(request);
        jsonString = jsonMapper.toJson(approvalRequests);

        DataSyncManager.getInstance().uploadLeaveApproval(jsonString, uploadUrl, (message, result, requestType) -> {
            onSubmitResult(status, message, result, requestType);
        });
    }

    /**
     * Builds a modal dialog with no title that neither an outside touch nor back can dismiss. It
     * shows the attachment in a list that does not scroll, and only the close button dismisses it.
     */
    private void showAttachmentDialog(String imagePath) {
        Dialog dialog = new Dialog(getContext(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.new_outlet_image_dialog);

        RecyclerView imageRecyclerView = dialog.findViewById(R.id.new_outlet_img_recyclerview);
        TextView titleTextView = dialog.findViewById(R.id.title);
        titleTextView.setText(R.string.ssfa);
        LinearLayoutManager llm = new LinearLayoutManager(dialog.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imageRecyclerView.setLayoutManager(llm);
        imageRecyclerView.setScrollingTouchSlop(0);
        ImageListAdapter adapter = new ImageListAdapter(imagePath, "Leave Approval");
        imageRecyclerView.setVisibility(View.VISIBLE);
        imageRecyclerView.setAdapter(adapter);

        Button cancelBtn = dialog.findViewById(R.id.img_ok_btn);
        cancelBtn.setText(R.string.close);
        cancelBtn.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.approveBtn) {
            submitDecision("A");
        } else if (view.getId() == R.id.rejectBtn) {
            submitDecision("R");
        } else if (view.getId() == R.id.attachment_image_view) {
            showAttachmentDialog(attachmentPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            leaveRequest = (LeaveRequest) SalesHelper.getSerializableCompat(getArguments(), "leaveRequestItem");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blocks new uploads. An upload that is already queued or running still completes.
        executor.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_leave_approval, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        // For MDSR users the host activity is cast to MdsrDashboardMenuActivity and its navigation
        // is hidden. Other users get another MainActivity toolbar refresh. These casts sit outside
        // the try below.
        if ("MDSR".equalsIgnoreCase(PreferenceManager.getInstance().
                getString("pref_logged_in_user_type"))) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else {
            ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        }
        // Every later step is in one try. A failure, such as a null leaveRequest, is only logged
        // and leaves the remaining views unfilled.
        try {
            String hintChar = "";
            // The avatar letter is the first character of the user name, or else of the salesman
            // name. For example "Kumar" gives "K". An empty name throws and is caught below.
            if (leaveRequest.getUserName() != null) {
                hintChar = (String) leaveRequest.getUserName().subSequence(0, 1);
            } else if (leaveRequest.getSalesmanName() != null) {
                hintChar = (String) leaveRequest.getSalesmanName().subSequence(0, 1);
            }
            binding.hintText.setText(hintChar);
            binding.actionButton.setOnClickListener(this);
            binding.secondaryButton.setOnClickListener(this);
            // Keys on the same user-code field that uploadLeaveApproval checks. When it is null,
            // the salesman code and name are shown.
            if (leaveRequest.getUserCode() != null) {
                binding.unitText.setText(leaveRequest.getUserCode());
                binding.noteText.setText(leaveRequest.getUserName());
            } else {
                binding.unitText.setText(leaveRequest.getSalesmanCode());
                binding.noteText.setText(leaveRequest.getSalesmanName());
            }
            binding.footerText.setText(leaveRequest.getReason());
            binding.detailText.setText(leaveRequest.getDetail());
            binding.statusText.setText(leaveRequest.getNoOfDays() + " Working Days");
            // priceText holds the to-date and fromDateText holds the from-date. Both go through
            // DateUtils.convertDate with the yyyy-MM-dd pattern.
            binding.priceText.setText(DateUtils.convertDate(leaveRequest.getToDate(), "yyyy-MM-dd"));
            binding.fromDateText.setText(DateUtils.convertDate(leaveRequest.getFromDate(), "yyyy-MM-dd"));

            // The pattern has one space between date and time, so the split puts the date at index
            // 0 and the time at index 1. If there is no space, reading index 1 throws and the
            // exception is caught.
            String[] dateTimeValues = DateUtils.convertDate(leaveRequest.getRequestDate(), "dd/MMMM/yyyy HH:mm:ss").split(" ");
            binding.subtitleText.setText(dateTimeValues[0]);
            SalesHelper.getInstance().logVerbose("leave approval", "leave approval : " + leaveRequest.getFromDate() + leaveRequest.getToDate());
            binding.valueText.setText(dateTimeValues[1]);
            // With an attachment, its path is kept for the preview and its dots become slashes in
            // the thumbnail URL: "a.jpg" becomes "a/jpg", loaded at 80x80. Without one, the
            // divider, thumbnail, title and badge are hidden.
            if (leaveRequest.getAttachmentPath() != null) {
                attachmentPath = leaveRequest.getAttachmentPath();
                String imagePath = attachmentPath.replace(".", "/");
                Glide.with(getSFAFragmentActivity()).
                        load("https://portal.example/app/leave/getleaveattachmentimage/" + imagePath).
                        override(80, 80).
                        placeholder(R.drawable.image).
                        into(binding.iconImage);
                // The click reaches onClick, which opens the preview only when the view id is
                // attachment_image_view.
                binding.iconImage.setOnClickListener(this);
            } else {
                binding.dividerView.setVisibility(View.GONE);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                binding.badgeImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(getTag(), e.getMessage());
        }

    }

}
