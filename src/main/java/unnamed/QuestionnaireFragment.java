/*
 * Android fragment that shows a questionnaire for a retailer, a new outlet, a new sub-stockiest or
 * an asset form, picked by screenName. onViewCreated binds the views and starts an RxJava load. On
 * the io thread, loadQuestions picks a form definition and fills questionList, then attaches
 * answer options and saved answers to each non-header item. The result comes back on the main
 * thread, where showQuestions builds the adapter and the coverage count. Tapping a question stores
 * its index in selectedPosition and opens the camera, and onResult writes the photo into that
 * item. Submit checks mandatory answers and images, then saves by screenName and pops back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.models.ActivityInfo;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class QuestionnaireFragment extends BaseFragment implements
		LocationCallback, IntentLauncher.ResultListener {

	private static final String TAG = QuestionnaireFragment.class.getSimpleName();
	private PreferenceManager preferenceStore;
	private ProductDbHelper repository;
	/**
	 * Set once in onStart from the tracker and again on each onLocationChanged; these values are
	 * passed to saveActivityAnswers.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Key for almost every database lookup; the "" default is replaced by the "retailerCode"
	 * argument, which Bundle.getString makes null when that key is absent.
	 */
	private String retailerCode = "";

	private RecyclerView recyclerView;
	private QuestionAdapter adapter;
	/**
	 * Filled on the io thread by filterQuestions and loadQuestions, then replaced on the main
	 * thread by the emitted copy in onQuestionsLoaded and showQuestions.
	 */
	private List<ActivityItem> questionList;
	private RelativeLayout submitLayout;
	private RelativeLayout noRecordLayout;
	private LinearLayout outletLayout;
	private String screenName ="";
	private CustomerRecord retailer;
	/**
	 * Index of the question whose photo is being taken; it stays -1 until a question is tapped,
	 * and it is saved in the instance state so that onResult still finds its target after the
	 * fragment is recreated.
	 */
	private int selectedPosition=-1;
	/**
	 * Stays null until the options menu is created; setCoverageCount ignores calls made before
	 * then.
	 */
	private TextView coverageText = null;
    /**
     * Every load subscription is kept here so that onDestroyView can dispose it together with the
     * others.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
	private ArrayList<CustomerImage> retailerImageList;
	private String startTime;
	private SfaLocationTracker locationTracker;
	private ActivityLauncher<Intent, ActivityResult> activityLauncher;
	private String assetRefNo;
	/**
	 * Read only by the second branch of the submit checks, where "Z" or "Y" also requires a
	 * company customer code.
	 */
	private String sharedFlag = "N";
	/**
	 * When this stays empty, filterQuestions loads retailer-based questions instead of a form.
	 */
	private String formDefinition = "";
	/**
	 * Number of header rows, subtracted from the adapter's item count so that the coverage bubble
	 * counts only real questions.
	 */
	private int headerCount = 0;

	public QuestionnaireFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		preferenceStore = PreferenceManager.getInstance();
		repository =  ProductDbHelper.getInstance(getActivity());
		locationTracker = new SfaLocationTracker(getSFAFragmentActivity(),
				getSFAFragmentActivity().getSavedInstanceBundle(), this);

		// Defaults keep both fields non-null when no arguments arrive.
		if(retailer == null)
			retailer = new CustomerRecord();
		if(retailerImageList == null)
			retailerImageList = new ArrayList<>();

		// Arguments override the defaults above; any string key that is missing becomes null, not
		// its earlier value.
		if (getArguments() != null) {
			retailer = SalesHelper.getParcelableCompat(getArguments(), "retailerVOData", CustomerRecord.class);
			retailerCode = getArguments().getString("retailerCode");
			screenName = getArguments().getString("screenName");
			assetRefNo = getArguments().getString("asset_ref_no");
			startTime = getArguments().getString("startTime");
			sharedFlag = getArguments().getString("sharedFlag");
			retailerImageList =  (ArrayList<CustomerImage>)SalesHelper.getSerializableCompat(getArguments(), "retailerImageList");
		}
		// The constant is compared first so that a null screenName does not throw here.
		if(!"newOutlet".equalsIgnoreCase(screenName)){
			setAutoScreenCount("3-14");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops items added by others, so only menu_count's items are shown.
		menu.clear();
		inflater.inflate(R.menu.menu_count, menu);
		MenuItem item = menu.findItem(R.id.count_bubble);
		item.setActionView(R.layout.coverage_msg);
		View view = item.getActionView();
		coverageText = (TextView) view.findViewById(R.id.coverage_txt);

		// Covers the case where the questions finished loading before the menu existed; for
		// example, 12 items with 2 headers shows "10". Otherwise showQuestions sets the count
		// later.
		if(adapter != null && adapter.getItemCount() > 0){
			setCoverageCount(String.valueOf(adapter.getItemCount() - headerCount));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_questionaire, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
		bindViews(view);
		// The load starts before saved state is restored, so loadQuestions on the io thread may
		// still read the values taken from the arguments.
		startQuestionLoad();
		// Restores the keys written in onSaveInstanceState; selectedPosition falls back to -1 when
		// it is absent.
		if (savedInstanceState != null) {
			retailer = SalesHelper.getParcelableCompat(savedInstanceState, "cache", CustomerRecord.class);
			retailerImageList = savedInstanceState.getParcelableArrayList("newRetailerImgList");
			retailerCode = savedInstanceState.getString("instanceRetailerCode");
			screenName = savedInstanceState.getString("instanceScreenName");
			startTime = savedInstanceState.getString("instanceStartTime");
			sharedFlag = savedInstanceState.getString("instanceSharedFlag");
			selectedPosition = savedInstanceState.getInt("instanceSelectedPosition", -1);
		}
	}

	@Override
	public void onPause() {
		if (locationTracker != null) {
			locationTracker.onPause();
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (locationTracker != null) {
			locationTracker.saveState(outState);
		}
		outState.putParcelable("cache", retailer);
		outState.putParcelableArrayList("newRetailerImgList", retailerImageList);
		outState.putString("instanceRetailerCode", retailerCode);
		outState.putString("instanceScreenName", screenName);
		outState.putString("instanceStartTime", startTime);
		outState.putString("instanceSharedFlag", sharedFlag);
		outState.putInt("instanceSelectedPosition", selectedPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		if (locationTracker != null) {
			locationTracker.onStart();
			// The coordinates are read only once here; later fixes arrive through
			// onLocationChanged.
			latitude = locationTracker.getLatitude();
			longitude = locationTracker.getLongitude();
		}
		super.onStart();
	}

    @Override
    public void onLocationStart() {

	}

    @Override
    public void onLocationStop() {

	}

    @Override
    public void onStop() {
		if (locationTracker != null) {
			locationTracker.onStop();
		}
        // Closes the loading dialog so that it does not stay up after the fragment is no longer
        // visible.
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

	@Override
	public void onDestroyView() {
		// Disposing stops a pending load, so its observer does not touch views that have already
		// been destroyed.
		SubscriptionUtils.disposeAll(subscriptions);
		super.onDestroyView();
	}

	private void bindViews(View view) {
		recyclerView = (RecyclerView)view.findViewById(R.id.ques_recyclerview);
		Button submitButton = (Button)view.findViewById(R.id.btn_submit_answers);
		outletLayout = (LinearLayout)view.findViewById(R.id.outlet_layout);
		submitLayout = (RelativeLayout)view.findViewById(R.id.submit_answers_layout);
		noRecordLayout = (RelativeLayout)view.findViewById(R.id.no_record_text);
		submitButton.setOnClickListener(v -> onSubmitClicked(v));
	}
	private void startQuestionLoad() {
		// Without an activity, no dialog is shown and nothing is loaded.
		if (getSFAFragmentActivity() != null) {
			AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity()
					.getResources().getString(R.string.MSG_LOADING));
			subscribeToQuestions();
		}
	}

	private Observable<List<ActivityItem>> createQuestionObservable() {
		return Observable.create(this::loadQuestions);
	}

	private void subscribeToQuestions() {
		try {
			// loadQuestions runs on the io scheduler, and onNext and onError run on the main
			// thread, where views may be touched.
			Disposable subscription = createQuestionObservable().subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new RetailerObserver<List<ActivityItem>>() {
						@Override
						public void onError(Throwable e) {
							AppUtils.getInstance().dismissProgressDialog();
							SalesHelper.getInstance().logVerbose(TAG, e.toString());
							// Shows the empty-state layout, but leaves the list and the submit
							// area as they were.
							noRecordLayout.setVisibility(View.VISIBLE);
							Toast.makeText(getContext(), getString(R.string.no_chart_datas_found),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onNext(List<ActivityItem> value) {
							onQuestionsLoaded(value);
						}
					});
			subscriptions.add(subscription);
		} catch (Exception ex) {
			AppUtils.getInstance().dismissProgressDialog();
			SalesHelper.getInstance().logVerbose(TAG, ex.getMessage());
		}
	}

	private void loadQuestions(ObservableEmitter<List<ActivityItem>> emitter) {
		// newOutlet and newSubStockiest first look up a form code under their own key and then
		// load its definition from m_user_define_form; asset_form loads its definition by that
		// name directly. Any other name leaves formDefinition empty, which selects retailer
		// questions.
		if(!TextUtils.isEmpty(screenName)) {
			if (screenName.equalsIgnoreCase("newOutlet")) {
				String formCode = repository.lookupStringByKey("customerForm");
				formDefinition = repository.loadDistributorName("m_user_define_form", formCode);
			} else if (screenName.equalsIgnoreCase("newSubStockiest")) {
				String formCode = repository.lookupStringByKey("SubStockiestForm");
				formDefinition = repository.loadDistributorName("m_user_define_form", formCode);
			} else if (screenName.equalsIgnoreCase("asset_form")) {
				formDefinition = repository.loadDistributorName("m_user_define_form", "asset_form");
			}
		}

		filterQuestions(formDefinition);
		if (questionList != null && !questionList.isEmpty()) {
			for (int t = 0; t < questionList.size(); t++) {
				// Header rows get no answer options and no saved answers.
				if (!questionList.get(t).isHeader()) {
					List<String> answerList = new ArrayList<>();
					String voucherCode = questionList.get(t).getId();
					String activityCode = questionList.get(t).getActivityDesc();
					// The options for a question are found by its activity description, and each
					// option's type value becomes one choice in answers.
					List<ActivityInfo> activityInfoList = repository.loadActivityInfoList(activityCode);
					for (int s = 0; s < activityInfoList.size(); s++) {
						answerList.add(activityInfoList.get(s).getActivityTypeValue());
					}
					String[] answers = answerList.toArray(new String[answerList.size()]);
					questionList.get(t).setArrayAnswer(answers);
					questionList.get(t).setAnswerKeyList(activityInfoList);

					// codes[0] holds the stored text answer and codes[1] the stored image path for
					// this retailer and question.
					String[] codes = repository.loadDistributorCodes(retailerCode, activityCode, voucherCode);
					String textAnswer = codes[0];
					String imgPath = codes[1];

					applyAnswerToQuestion(t, answers, imgPath, textAnswer);
				}
			}
		}
		// A copy is emitted, so the list shown later is a different object from the one built
		// here; a null questionList makes the copy throw, and Observable.create passes that to
		// onError.
		emitter.onNext(new ArrayList<>(questionList));
		emitter.onComplete();
	}

	private void applyAnswerToQuestion(int position, String[] answers, String imgPath, String textAnswer) {
		// A null path leaves the photo fields untouched; an empty path stores "" and marks the
		// question as having no photo.
		if (imgPath != null) {
			Boolean isValidPhoto = imgPath.isEmpty() ? false : true;
			questionList.get(position).setIsPhoto(isValidPhoto);
			questionList.get(position).setImage(imgPath);
		}
		// A question with no answer options gets no saved answer applied.
		if (!questionList.get(position).getAnswerKeyList().isEmpty()) {
			if (activityTypeIsText(position)) {
				questionList.get(position).setInputTextAnswer(textAnswer);
			} else {
				questionList.get(position).setSelectedAnswerMap(buildSelectedAnswers(position, answers, textAnswer));
			}
		}
	}

	private boolean activityTypeIsText(int position) {
		// Only the first option's type decides, compared ignoring case; the checkbox test below
		// works the same way.
		String type = questionList.get(position).getAnswerKeyList().get(0).getActivityType();
		return type.equalsIgnoreCase("Input Text") || type.equalsIgnoreCase("text") || type.equalsIgnoreCase("numeric");
	}

	private Map<String, Boolean> buildSelectedAnswers(int position, String[] answers, String textAnswer) {
		Map<String, Boolean> uLinkAnswerMap;
		if (textAnswer != null) {
			// A stored selection is comma-separated. With options [Red, Green, Blue] and
			// "Red,Blue", the map becomes Red=true, Green=false, Blue=true.
			String[] splitText = textAnswer.split(",");
			// Checkbox and dropdown questions also keep the split values, in stored order, as
			// their answered list.
			if (isCheckboxOrDropdownType(position)) {
				LinkedList<String> linkedSet = new LinkedList<>(Arrays.asList(splitText));
				questionList.get(position).setAnsweredList(linkedSet);
			}
			uLinkAnswerMap = buildAnswerMap(answers, splitText);
		} else {
			// With no stored answer, every option is unselected.
			uLinkAnswerMap = buildUnselectedAnswerMap(answers);
		}
		return uLinkAnswerMap;
	}

	private boolean isCheckboxOrDropdownType(int position) {
		String type = questionList.get(position).getAnswerKeyList().get(0).getActivityType();
		return type.equalsIgnoreCase("Check Box") ||
				type.equalsIgnoreCase("check") ||
				type.equalsIgnoreCase("dropdown");
	}

	private Map<String, Boolean> buildAnswerMap(String[] answers, String[] splitText) {
		Map<String, Boolean> uLinkAnswerMap = new HashMap<>();
		// Each option starts false and becomes true when any split value equals it, ignoring case;
		// the values are not trimmed, so " Blue" does not match "Blue".
		for (String answer : answers) {
			uLinkAnswerMap.put(answer, false);
			for (String selectedAnswer : splitText) {
				if (selectedAnswer.equalsIgnoreCase(answer)) {
					uLinkAnswerMap.put(answer, true);
				}
			}
		}
		return uLinkAnswerMap;
	}

	/**
	 * Builds the same key set as buildAnswerMap, with every value false.
	 */
	private Map<String, Boolean> buildUnselectedAnswerMap(String[] answers) {
		Map<String, Boolean> uLinkAnswerMap = new HashMap<>();
		for (String answer : answers) {
			uLinkAnswerMap.put(answer, false);
		}
		return uLinkAnswerMap;
	}

	private void onQuestionsLoaded(List<ActivityItem> questionList) {
		this.questionList = questionList;
		// A null list shows the not-found toast and leaves the views as they were.
		if (questionList == null) {
			AppUtils.getInstance().dismissProgressDialog();
			Toast.makeText(getContext(), getSFAFragmentActivity().getResources().getString(R.string.no_chart_datas_found),
					Toast.LENGTH_SHORT).show();
		} else {
			showQuestions(questionList);
		}
	}

	public boolean areMandatoryQuestionsAnswered() {
		// Starts true, so with nothing loaded, or no mandatory ("Y") questions, submit passes this
		// check; otherwise one incomplete mandatory question makes it false.
		boolean questionAns = true;
		if (questionList != null && !questionList.isEmpty() && adapter != null && !adapter.getQuestions().isEmpty()) {
			// The adapter's items are checked, since those carry the user's edits.
			for (ActivityItem questions : adapter.getQuestions()) {
				if (questions.getIsQuestionMandatory().equalsIgnoreCase("Y")) {
					if (!questions.isQuestionCompleted()) {
						questionAns = false;//user not completed required field
					}
				}
			}
		}

		return questionAns;
	}

	public boolean hasImageMandatoryQuestion() {
		// Scans questionList, not the adapter, for an active question (status "true") that
		// requires an image; with nothing loaded the answer is false.
		boolean isImageInput = false;
		if (questionList != null && !questionList.isEmpty()) {
			for (ActivityItem questions : questionList) {
				if (questions.getActivityStatus().equalsIgnoreCase("true")) {
					if (questions.getIsImageMandatory().equalsIgnoreCase("Y")) {
						isImageInput = true;
					}
				}
			}
		}

		return isImageInput;
	}

	public boolean areMandatoryImagesCaptured() {
		// Becomes false when any active question that requires an image still has an empty image;
		// it is true when nothing is loaded.
		boolean imageCaptured = true;
		if (questionList != null && !questionList.isEmpty() && adapter != null && !adapter.getQuestions().isEmpty()) {
			for (ActivityItem questions : adapter.getQuestions()) {
				if (questions.getActivityStatus().equalsIgnoreCase("true")) {
					if (questions.getIsImageMandatory().equalsIgnoreCase("Y") && questions.getImage().equalsIgnoreCase("")) {
						imageCaptured = false;
					}
				}
			}
		}
		return imageCaptured;
	}

	private void onQuestionSelected(int index) {
		// The index is stored before the camera opens, so that onResult knows which question gets
		// the photo.
		selectedPosition = index;
		openCamera();
	}

	private void showQuestions(List<ActivityItem> questionList) {
		this.questionList = questionList;
		AppUtils.getInstance().dismissProgressDialog();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// A new adapter is built on every load, from the list that was just emitted.
		adapter = new QuestionAdapter(getActivity(), this.questionList, screenName);
		// The tap listener is attached only when there is at least one item to show.
		if(this.questionList != null && !this.questionList.isEmpty() && adapter.getItemCount() > 0){
			recyclerView.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.VISIBLE);
			noRecordLayout.setVisibility(View.GONE);
			recyclerView.setAdapter(adapter);
			adapter.setQuestionListener(index -> onQuestionSelected(index));
		}else {
			recyclerView.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.VISIBLE);
		}
		// Headers are counted again on each load so that the coverage count matches the current
		// list.
		headerCount = 0;
		if (this.questionList != null) {
			for (ActivityItem item : this.questionList) {
				if (item.isHeader()) {
					headerCount++;
				}
			}
		}
		if(this.questionList!= null && !this.questionList.isEmpty() && adapter.getItemCount() > 0)
			setCoverageCount(String.valueOf(adapter.getItemCount() - headerCount));
		else
			setCoverageCount("0");
		// Both new-outlet and new-sub-stockiest screens get "New Outlet Questions"; every other
		// screen, asset_form included, gets "Activity Tracker".
		if( !"newOutlet".equalsIgnoreCase(screenName) &&
				!"newSubStockiest".equalsIgnoreCase(screenName))
			FragmentNavigator.getInstance().setCurrentFragmentTitle(getSFAFragmentActivity(),"Activity Tracker");
		else
			FragmentNavigator.getInstance().setCurrentFragmentTitle(getSFAFragmentActivity(),"New Outlet Questions");
	}

	private void setCoverageCount(String count) {
		if(coverageText != null)
			coverageText.setText(count);
	}

	public void openCamera() {
		String message = getResources().getString(R.string.device_not_supporting_camera);
		if (SalesHelper.getInstance().hasCameraFeature(getSFAFragmentActivity())) {
			Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
			// Request code 1000 is the one onResult matches.
			activityLauncher.launch(intent, 1000, this);
		} else {
			MessageUtils.showSnackBar(getSFAFragmentActivity(), outletLayout, message, Snackbar.LENGTH_LONG);
		}
	}

	private void onSubmitClicked(View v) {
		// The order is: mandatory answers, then, only if some active question requires an image,
		// the captured images, then a save chosen by screenName. The branches without an image
		// check reach the same save.
		if (areMandatoryQuestionsAnswered()) {
			if (hasImageMandatoryQuestion()) {
				if (areMandatoryImagesCaptured()) {
					if ("newOutlet".equalsIgnoreCase(screenName)) {
						submitNewOutlet();
					} else if ("newSubStockiest".equalsIgnoreCase(screenName)) {
						submitNewSubStockiest();
					} else {
						saveAnswers(getAnsweredQuestions());
					}
				} else {
					MessageUtils.showSnackBar(getSFAFragmentActivity(), outletLayout, getSFAFragmentActivity().getResources().getString(R.string.capture_photo_mandatory), Snackbar.LENGTH_LONG);
				}
			} else if ("newOutlet".equalsIgnoreCase(screenName)) {
				submitNewOutlet();
			} else if ("newSubStockiest".equalsIgnoreCase(screenName)) {
				submitNewSubStockiest();
			} else {
				saveAnswers(getAnsweredQuestions());
			}

		} else {
			MessageUtils.showSnackBar(getSFAFragmentActivity(), outletLayout, getSFAFragmentActivity().getResources().getString(R.string.ans_mandatory_que), Snackbar.LENGTH_LONG);
		}

	}

	private void updateLocation(Location loc) {
		// The fields always take the new fix, but it is stored as the last known position only
		// when both latitude and longitude are greater than zero.
		latitude = loc.getLatitude();
		longitude = loc.getLongitude();
		if (loc.getLatitude() > 0 && loc.getLongitude() > 0) {
			preferenceStore.putString("pref_last_lat", String.valueOf(loc.getLatitude()));
			preferenceStore.putString("pref_last_long", String.valueOf(loc.getLongitude()));
		}
	}

	private void submitNewOutlet() {
		// The retailer's own flag R, N or E is enough if it has a customer code; otherwise the
		// fragment's sharedFlag Z or Y also needs a company customer code. Any other case shows
		// the not-mapped warning.
		if ((("R".equalsIgnoreCase(retailer.getSharedFlag())||"N".equalsIgnoreCase(retailer.getSharedFlag()))
				||("E".equalsIgnoreCase(retailer.getSharedFlag()))) && !retailer.getCustomerCode().isEmpty()) {
			saveNewOutletAndAnswers();
		}else if(("Z".equalsIgnoreCase(sharedFlag)||"Y".equalsIgnoreCase(sharedFlag))&& !retailer.getCustomerCode().isEmpty()
				&& !retailer.getCmpCustomerCode().isEmpty()){
			saveNewOutletAndAnswers();
		}else {
			showRetailerNotMappedWarning();
		}
	}

	private void submitNewSubStockiest() {
		// The same rules as submitNewOutlet apply, but they lead to the sub-stockiest save.
		if ((("R".equalsIgnoreCase(retailer.getSharedFlag())||"N".equalsIgnoreCase(retailer.getSharedFlag()))
				||("E".equalsIgnoreCase(retailer.getSharedFlag()))) && !retailer.getCustomerCode().isEmpty()) {
			saveSubStockiestAndAnswers();
		}else if(("Z".equalsIgnoreCase(sharedFlag)||"Y".equalsIgnoreCase(sharedFlag))&& !retailer.getCustomerCode().isEmpty()
				&& !retailer.getCmpCustomerCode().isEmpty()){
			saveSubStockiestAndAnswers();
		}else {
			showRetailerNotMappedWarning();
		}
	}

	private void showRetailerNotMappedWarning() {
		MessageUtils.showWarningDialog(getContext(),
				getResources().getString(R.string.warning),
				getSFAFragmentActivity().getResources().getString(R.string.retailer_code_is_not_mapped));
	}

	private void saveNewOutletAndAnswers() {
		// The old row for retailerCode is deleted before the new retailer is inserted; the answers
		// are saved and the screen pops back whether or not the insert succeeded.
		startNewRetailerSync();
		saveNewRetailer();
		saveAnswers(getAnsweredQuestions());
	}

	private void saveSubStockiestAndAnswers() {
		startRetailerSync();
		saveRetailerUpdate();
		saveAnswers(getAnsweredQuestions());
	}

	private void saveNewRetailer() {
		// The visit row and the images are written only after the insert reports success.
		if (repository.insertNewRetailer(retailer)) {
			ReportDataInserter bizLogic = new ReportDataInserter(repository);
            List<CustomerRecord> customerRecords = new ArrayList<>();
            customerRecords.add(retailer);
			// The start time passed in is used as the visit time when present; otherwise the
			// current time is used.
			if(startTime!=null && !startTime.isEmpty()){
				bizLogic.insertRetailerVisits(customerRecords,startTime);
			}else {
				bizLogic.insertRetailerVisits(customerRecords, DateUtils.getCurrentDateTime());
			}
			repository.insertRetailerImages(retailer, retailerImageList);
			MessageUtils.showSnackBar(getSFAFragmentActivity(),outletLayout, getSFAFragmentActivity().getResources().getString(R.string.retailer_added_successfully), Snackbar.LENGTH_LONG);
		}
	}

	private void saveRetailerUpdate() {
		// The visit and the route stops are written only when the repository accepts the record.
		if (repository.isRecordValid(retailer)) {
			ReportDataInserter bizLogic = new ReportDataInserter(repository);
			List<CustomerRecord> customerRecords = new ArrayList<>();
			customerRecords.add(retailer);
			if(startTime !=null && !startTime.isEmpty())
				bizLogic.insertRetailerVisits(customerRecords,startTime);
			else {
				bizLogic.insertRetailerVisits(customerRecords, DateUtils.getCurrentDateTime());
			}
			repository.saveRouteStops(retailer, retailerImageList);
		}
	}

	private void startNewRetailerSync() {

		// A null or empty key deletes nothing.
		if (retailerCode != null && !retailerCode.isEmpty()) {
			repository.deleteByKey(retailerCode);
		}

	}

	private void startRetailerSync() {

		if (retailerCode != null && !retailerCode.isEmpty()) {
			repository.deleteSubStockiestByKey(retailerCode);
		}

	}

	private void saveAnswers(List<ActivityItem> ans) {
		String userName= null;
		CustomerRecord retailerChannel;
		// DSR is read from "pref_user_type", while ISR, OTC and MDSR are read from
		// "pref_logged_in_user_type"; any other type leaves the name null.
		if (preferenceStore.getString("pref_user_type").equalsIgnoreCase("DSR")|| preferenceStore.getString("pref_logged_in_user_type").equalsIgnoreCase("ISR")
				||preferenceStore.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC") )
			userName = preferenceStore.getString("pref_user_name");
		else if (preferenceStore.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
			userName = repository.loadSalesmanName(preferenceStore.getString("PREF_SALESMANCODE"));
		}

		// The stored retailer is enriched with the route name from the preferences and with the
		// salesman name before the save.
		retailerChannel = repository.loadRetailer(retailerCode);
		retailerChannel.setRouteName(repository.loadRouteName(preferenceStore.getString("PREF_CMP_CODE"), preferenceStore.getString("PREF_DISTRCODE"),
				preferenceStore.getString("PREF_SALESMANCODE"), preferenceStore.getString("PREF_ROUTECODE")));
		retailerChannel.setDstrSalesmanName(userName);

		// getAnsweredQuestions never returns null, so this block always runs, even with an empty
		// list.
		if (ans != null) {
			// New outlets and sub-stockiests use the retailer's route code; the activity tracker
			// uses the route code from the preferences; asset_form saves with the asset reference
			// instead.
			if ("newOutlet".equalsIgnoreCase(screenName)) {
					repository.saveActivityAnswers(retailerCode, retailer.getRouteCode(), retailerChannel,
							ans, latitude, longitude, "NewOutlet");
				FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);//back to newoutlet screen
			} else if ("newSubStockiest".equalsIgnoreCase(screenName)) {
				repository.saveActivityAnswers(retailerCode, retailer.getRouteCode(), retailerChannel,
						ans, latitude, longitude,"NewSubStockiest");
				FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_SUB_STOCKIEST);
			} else if ("asset_form".equalsIgnoreCase(screenName)) {
				repository.saveAssetAnswers(getContext(), preferenceStore, ans, assetRefNo);
				FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.ASSETS_MANAGEMENT);
			} else {
					repository.saveActivityAnswers(retailerCode, preferenceStore.getString("PREF_ROUTECODE"),
							retailerChannel, ans, latitude, longitude, "ActivityTracker");
				FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
			}
			// The shared photo is cleared after saving, so the next capture does not reuse it.
			SalesHelper.getInstance().setImageBase64("");
			SalesHelper.getInstance().onStatusChanged("");
		}
	}

	private void filterQuestions(String formTest) {

		// A non-empty form definition loads that form's questions; otherwise the retailer's
		// questions are filtered by channel.
		if (!TextUtils.isEmpty(formTest)) {
 			questionList = repository.loadFormQuestions(formTest);
 		} else {
			questionList = repository.loadDistributorsForCustomer(retailerCode, "m_retailer", retailer);
			String channel = repository.loadChannelCode(retailerCode, "m_retailer");

			List<ActivityItem> filteredList = new ArrayList<>();
			for (ActivityItem activityItem : questionList) {
				// An item is kept when one of its comma-separated channel codes equals the
				// retailer's channel, after trimming and ignoring case, and its customer code
				// string does not contain retailerCode; for example, "GT, MT" matches channel
				// "MT". An item that lists the same channel twice is added twice.
				for (String ch : activityItem.getChannelCode().split(",")) {
					if (ch != null && ch.trim().equalsIgnoreCase(channel.trim()) &&
							!activityItem.getCustomerCode().contains(retailerCode)) {
						filteredList.add(activityItem);
					}
				}
			}
			// The list is cleared and refilled in place, so the same object is kept.
			questionList.clear();
			questionList.addAll(filteredList);
        }
	}

	private void setPhotoAnswer(String finalImage, int pos) {
		// The photo is written into the adapter's item, and that item is marked answered even for
		// an empty image; isPhoto is only ever set to true here.
		adapter.getQuestions().get(pos).setImage(finalImage);
		if (!finalImage.isEmpty()) {
			adapter.getQuestions().get(pos).setIsPhoto(true);
		}
		adapter.getQuestions().get(pos).setAnswered(true);
		adapter.notifyDataSetChanged();
	}

	public List<ActivityItem> getAnsweredQuestions() {
		// Returns only the answered adapter items, or an empty list when nothing is loaded.
		List<ActivityItem> questions = new ArrayList<>();

		if (questionList != null && !questionList.isEmpty() && adapter!=null && !adapter.getQuestions().isEmpty()) {
			for (ActivityItem que : adapter.getQuestions()) {
				if (que.isAnswered()) {
					questions.add(que);
				}
			}
		}
		return questions;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		// 1000 matches openCamera. On success the photo is read from SalesHelper's shared value,
		// and the intent is only checked for null.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					setPhotoAnswer(SalesHelper.getInstance().getImageBase64(), selectedPosition);
				} else {
					MessageUtils.showSnackBar(getSFAFragmentActivity(),outletLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				MessageUtils.showSnackBar(getSFAFragmentActivity(),outletLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
			} else {
				MessageUtils.showSnackBar(getSFAFragmentActivity(),outletLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
			}
		}
	}
	@Override
	public void onLocationChanged(Location location) {
		updateLocation(location);
	}
}
