/*
 * Lets the user pick a user type and then lists the users of that type fetched from the server.
 * Once the view exists it downloads the user types; their descriptions fill a spinner, and each
 * selection maps back to a type code and downloads that type's user list. Each download shows a
 * progress dialog, or a snackbar when there is no network, and each callback dismisses the dialog
 * before handling success or failure. Results are read from the DataSyncManager singleton, marked
 * with an upload flag, and pushed into the TaskViewModel that the layout is bound to.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskManagementFragment extends BaseFragment {

    private TaskViewModel taskViewModel;
    private PreferenceManager userPrefs;
    private FilterListBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userPrefs = PreferenceManager.getInstance();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_task_mangement, container, false);
        // The view model is created after inflation because it takes the binding's root layout.
        // The listener it is given is a reference to its own getFilteredItems.
        this.taskViewModel = new TaskViewModel(this.getContext(), binding.rootLayout, this.getSFAFragmentActivity());
        this.taskViewModel.setListener(this.taskViewModel::getFilteredItems);
        HeaderModel headerModel = new HeaderModel();
        binding.setListAdapter(this.taskViewModel);
        binding.setHeaderModel(headerModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Downloads start only after the view exists, because their messages are shown on
        // binding.rootLayout.
        this.downloadUserTypes();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) this.getSFAFragmentActivity()).onFragmentStarted();
    }

    private void downloadUserList(final String type) {
        if (AppUtils.getInstance().isNetworkAvailable()) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            // Sends the company code, user code and chosen type as parallel name and value arrays.
            // The callback carries type through so that a successful result records which type was
            // loaded.
            DataSyncManager.getInstance().fetchTaskManagementTasks(
                    new String[]{"cmpCode", "userCode", "userType"},
                    new String[]{this.userPrefs.getString("PREF_CMP_CODE"),
                            this.userPrefs.getString("pref_user_code"), type},
                    "taskmanagement/download/user/list/compression",
                    (message, success, callback) -> onUserListDownloaded(type, message, success, callback));
        } else {
            MessageUtils.showMessage(this.getSFAFragmentActivity(), this.binding.rootLayout,
                    this.getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
    }

    private void onUserListDownloaded(String type, String message, boolean success, DownloadConstants.RequestType callback) {
        AppUtils.getInstance().dismissProgressDialog();
        if (success) {
            // The type is stored only on success, so a failed download leaves the view model's
            // earlier type unchanged.
            this.taskViewModel.getSelected().setUserType(type);
            // An empty result shows the title text in place of the list and skips loadUploadFlags,
            // so the view model keeps its previous user list.
            if (DataSyncManager.getInstance().getTaskList().size() == 0) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.primaryRecyclerView.setVisibility(View.GONE);
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.primaryRecyclerView.setVisibility(View.VISIBLE);
                loadUploadFlags();
            }
        } else {
            MessageUtils.showMessage(this.getSFAFragmentActivity(), this.binding.rootLayout, message, Snackbar.LENGTH_LONG);
        }
    }

    private void loadUploadFlags() {
        List<UserProfile> fetchedList = DataSyncManager.getInstance().getTaskList();
        List<UserProfile> uploadedList = this.taskViewModel.getListener().getUploadedUsers();
        int i = 0;
        // Flags every fetched user whose login code matches an uploaded user's, ignoring case, by
        // checking each uploaded user against each fetched one. For example, fetched A1 and b2
        // with uploaded B2 flags only b2 with Y. Flags are only ever set here, never cleared.
        while (i < uploadedList.size()) {
            int j = 0;
            while (j < fetchedList.size()) {
                if (fetchedList.get(j).getLoginCode().equalsIgnoreCase(uploadedList.get(i).getLoginCode())) {
                    fetchedList.get(j).setUploadFlag("Y");
                }
                ++j;
            }
            ++i;
        }
        // The list is set before notifyChange so that bound views read the flagged users.
        this.taskViewModel.getSelected().setUserList(fetchedList);
        this.taskViewModel.notifyChange();
    }

    private void onUserTypeListDownloaded(String message, boolean success, DownloadConstants.RequestType callback) {
        AppUtils.getInstance().dismissProgressDialog();
        if (success) {
            // The user types are stored before the spinner is built, because setupUserTypeSpinner
            // reads them back from the view model.
            this.taskViewModel.setDetails(DataSyncManager.getInstance().getSyncItems());
            this.setupUserTypeSpinner();
        } else {
            MessageUtils.showMessage(this.getSFAFragmentActivity(), this.binding.rootLayout, message.toString(), Snackbar.LENGTH_LONG);
        }
    }

    private void setupUserTypeSpinner() {
        List<String> details = new ArrayList<>();
        final List<UserType> detailsDto = this.taskViewModel.getDetails();
        int i = 0;
        // Descriptions are copied in the same order as detailsDto, so a spinner position and a
        // detailsDto index refer to the same type.
        while (i < detailsDto.size()) {
            details.add(detailsDto.get(i).getDescription());
            ++i;
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.getSFAFragmentActivity(), android.R.layout.simple_spinner_item, details);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.filterSpinner.setAdapter(dataAdapter);
        this.binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                binding.subtitleText.setText(details.get(position));
                // The code is found by matching the selected description against detailsDto,
                // ignoring case. If two types share a description, the first match's list is
                // downloaded.
                int i = 0;
                while (i < detailsDto.size()) {
                    if (details.get(position).equalsIgnoreCase(detailsDto.get(i).getDescription())) {
                        downloadUserList(detailsDto.get(i).getCode());
                        break;
                    }
                    ++i;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void downloadUserTypes() {
        if (AppUtils.getInstance().isNetworkAvailable()) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            // Only the company code is sent; onUserTypeListDownloaded takes over when the fetch
            // completes.
            DataSyncManager.getInstance().fetchTaskUsers(
                    new String[]{"cmpCode"},
                    new String[]{this.userPrefs.getString("PREF_CMP_CODE")},
                    "taskmanagement/download/usertype/list/compression",
                    (message, success, callback) -> onUserTypeListDownloaded(message, success, callback));
        } else {
            MessageUtils.showMessage(this.getSFAFragmentActivity(), this.binding.rootLayout,
                    this.getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
    }
}
