/*
 * Captures a competitor shelf record for the current retailer: product name, shelf length and
 * depth, shelf counts, position from the bottom, shelf type and up to four camera images. Text
 * watchers keep the derived capacity and usage percentage current as the user types, and a camera
 * result adds a Base64 image to the list shown in a grid. On submit the fields are checked in a
 * fixed order, then the record and its images are written through ProductDbHelper, visit flags are
 * updated, the form is reset and the screen pops. The lists survive recreation through the Bundle
 * below Android N and through AppPreferences from N on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.models.ShelfAuditItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CompetitorShelfInfoFragment extends BaseFragment implements UriPickerTask.Listener, IntentLauncher.ResultListener {
    /**
     * Tag for the exception logs written by launchCamera and onImageSelected.
     */
    private final String logTag = CompetitorShelfInfoFragment.class.getSimpleName();

    private RelativeLayout mainLayout;
    private RecyclerView imageRecycler;
    private Spinner shelfTypeSpinner;
    private ImageView shelfDetailsImage;
    private ImageView emptyImage;
    private Button nextButton;

    private AppHelper formatter;
    /**
     * Shelf records shown as the number in the menu count bubble and passed to the summary screen;
     * saved and restored with the instance state.
     */
    private List<ShelfAuditItem> shelfDataList;
    private ProductDbHelper dataManager;
    private AppPreferences preferences;
    private ShelfImageAdapter shelfImageAdapter;
    private EditText productNameEdt;
    private EditText lengthEdt;
    private EditText depthEdt;
    private TextView capacityText;
    private EditText fromBottomEdt;
    /**
     * Created in onViewCreated; launchCamera needs it, so the camera can only be opened once the
     * view exists.
     */
    private ActivityLauncher<Intent, ActivityResult> launcher;
    private TextView emptyText;
    private Uri photoUri;
    private File photoFile;
    /**
     * Base64 strings of captured images in capture order. onAddImageClicked caps it at four; it is
     * stored with the shelf record and cleared after a successful save.
     */
    private List<String> shelfImagePaths;
    /**
     * Text view inside the count bubble, available only after the options menu is built.
     */
    TextView coverageText = null;
    /**
     * Shelf type code of the spinner's current selection; it stays empty until a selection event
     * arrives and is written into the saved record and the image rows.
     */
    private String primaryShelfType = "";
    private EditText totalShelfEdt;
    private EditText noOfShelfEdt;
    private TextView shelfAvgUnitText;
    /**
     * shelfTypes and shelfTypeNames are parallel lists: spinner position i shows the name of
     * shelfTypes.get(i), and the selection listener relies on that.
     */
    private List<ShelfTypeModel> shelfTypes = new ArrayList<>();
    private List<String> shelfTypeNames = new ArrayList<>();
    private Animation shakeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // These singletons must exist before onViewCreated, which reads saved lists from
        // preferences and shelf types from the database.
        preferences = AppPreferences.getInstance();
        formatter = AppHelper.getInstance();
        dataManager = ProductDbHelper.getInstance(getSFAFragmentActivity());

        shelfDataList = new ArrayList<>();
        shelfImagePaths = new ArrayList<>();
        new ShelfAuditItem();
        // The adapter starts on the empty list; onViewCreated may replace it with one built from
        // restored paths.
        shelfImageAdapter = new ShelfImageAdapter(shelfImagePaths);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only the items from the count
        // menu remain.
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);

        MenuItem countMenu = menu.findItem(R.id.count_bubble);
        // The bubble is a custom action view; its text is set to the number of shelf records held
        // when the menu is built.
        countMenu.setActionView(R.layout.coverage_msg);
        coverageText = (TextView) countMenu.getActionView().findViewById(R.id.coverage_txt);
        coverageText.setText(String.valueOf(this.shelfDataList.size()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comp_shelf_info_details, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These four preference codes identify the current visit; the same set keys the captured
        // check here and every visit update in saveShelfDetails.
        String distrCode = preferences.getString("PREF_DISTRCODE");
        String salesmanCode = preferences.getString("PREF_SALESMANCODE");
        String routeCode = preferences.getString("PREF_ROUTECODE");
        String customerCode = preferences.getString("PREF_CUSTOMERCODE");

        boolean compShelfFlag = this.dataManager.isCompShelfCaptured(distrCode, salesmanCode, routeCode, customerCode);
        // Next is enabled only when a competitor shelf is already recorded for this visit;
        // onResume follows onViewCreated, so nextButton is bound by then.
        this.nextButton.setEnabled(compShelfFlag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Below Android N the lists go into the Bundle; from N on they are written to
        // AppPreferences, and onViewCreated reads them back from the matching place for the same
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            savedInstanceState.putParcelableArrayList("shelfDataList", (ArrayList<ShelfAuditItem>) this.shelfDataList);
            savedInstanceState.putStringArrayList("competitorShelfImgList", (ArrayList<String>) this.shelfImagePaths);
        } else {
            this.preferences.putObjectList("pref_shelfDataList", this.shelfDataList);
            this.preferences.putStringList("pref_compShelfDataList", this.shelfImagePaths);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring happens only on recreation; a first creation keeps the empty lists made in
        // onCreate.
        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Shelf records are taken back only when both keys are present, while the image
                // paths are read regardless and come back null if their key is missing.
                if (savedInstanceState.containsKey("shelfDataList") &&
                        savedInstanceState.containsKey("competitorShelfImgList")) {
                    this.shelfDataList = SalesHelper.getParcelableArrayListCompat(savedInstanceState,
                            "shelfDataList",
                            ShelfAuditItem.class);
                }

                this.shelfImagePaths = savedInstanceState.getStringArrayList("competitorShelfImgList");
            } else {
                // From N on the records come back as generic objects and AppHelper converts them
                // into ShelfAuditItem entries.
                List<Object> restoredObjects = this.preferences.getObjectList("pref_shelfDataList");
                this.shelfDataList = formatter.toShelfDataList(restoredObjects);
                this.shelfImagePaths = this.preferences.getStringList("pref_compShelfDataList");
            }
            // A restored image list gets a new adapter so the grid shows it; when the list is
            // null, the adapter from onCreate stays.
            if (this.shelfImagePaths != null) {
                this.shelfImageAdapter = new ShelfImageAdapter(this.shelfImagePaths);
            }
        }

        // Built before the views are wired, so the capture button finds it when tapped.
        this.launcher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        // bindViews must run before populateShelfTypes, which sets the adapter on the spinner that
        // bindViews looks up.
        bindViews(view);
        populateShelfTypes();
    }

    private void bindViews(@NonNull View view) {
        this.shelfTypeSpinner = view.findViewById(R.id.shelf_type_Spinner);
        this.productNameEdt = view.findViewById(R.id.comp_product_name);
        this.lengthEdt = view.findViewById(R.id.comp_length_et);
        this.depthEdt = view.findViewById(R.id.comp_depth_et);
        this.capacityText = view.findViewById(R.id.comp_capacity_ET);
        this.fromBottomEdt = view.findViewById(R.id.from_bottom_edt);
        LinearLayout imageCapLayout = view.findViewById(R.id.comp_image_cap_btn);
        this.shelfDetailsImage = view.findViewById(R.id.img_shelf_details);
        this.imageRecycler = view.findViewById(R.id.comp_primary_img_recyclerview);
        this.emptyText = view.findViewById(R.id.comp_shelf_empty_txt);
        this.emptyImage = view.findViewById(R.id.comp_shelf_empty_img);
        this.totalShelfEdt = view.findViewById(R.id.tot_shelf_edt);
        this.noOfShelfEdt = view.findViewById(R.id.no_of_shelf_edt);
        this.shelfAvgUnitText = view.findViewById(R.id.shelf_avg_unit);
        Button addButton = view.findViewById(R.id.add_btn);
        this.nextButton = view.findViewById(R.id.next_btn);
        mainLayout = view.findViewById(R.id.mainLayout);

        // Captured images are laid out in a two-column grid.
        this.imageRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // A change in either shelf count recomputes the usage percentage; the before and after
        // callbacks only log the text.
        noOfShelfEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "noOfShelfEdt " + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateAvgUnit();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "noOfShelfEdt " + editable.toString());
            }
        });

        totalShelfEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "totShelfEdt " + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateAvgUnit();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "totShelfEdt " + editable.toString());
            }
        });

        shelfTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes shelfTypes directly because populateShelfTypes builds the
                // names list in the same order.
                if (i >= 0) {
                    primaryShelfType = shelfTypes.get(i).getShelfType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The three controls lead to capture, validate-and-save, and the summary screen.
        imageCapLayout.setOnClickListener(this::onAddImageClicked);
        addButton.setOnClickListener(this::onSubmitClicked);
        nextButton.setOnClickListener(this::onNextClicked);

        // Run once here so that either the empty placeholder or the grid matches the current,
        // possibly restored, list before the user acts.
        refreshImageList();

        // A change in length or depth recomputes the capacity text.
        this.lengthEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateCapacity();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), editable.toString());
            }
        });

        this.depthEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCapacity();
            }

            @Override
            public void afterTextChanged(Editable s) {
                SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "compDepthET " + s.toString());
            }
        });
    }

    private void onAddImageClicked(View clickedView) {
        // Capture is allowed while fewer than four images are held: with three the camera opens
        // and a fourth can be added, with four the snackbar shows instead. A null list also shows
        // the snackbar.
        if (this.shelfImagePaths != null && this.shelfImagePaths.size() < 4) {
            launchCamera();
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(),
                    this.mainLayout,
                    getResources().getString(R.string.more_than_four_image),
                    Snackbar.LENGTH_LONG);
        }
    }

    private void onSubmitClicked(View clickedView) {
        validateAndSubmit();
    }

    private void onNextClicked(View clickedView) {
        openShelfSummary();
    }

    /**
     * Change listener set on the adapter: when it reports an empty list, the fragment takes the
     * adapter's own list as its image list and refreshes so the empty placeholder shows.
     */
    private void reloadImagesIfEmpty(List<String> compImageList) {
        if (compImageList.isEmpty()) {
            shelfImagePaths = shelfImageAdapter.getImages();
            refreshImageList();
        }
    }

    /**
     * Tap handler for a grid image: decodes the Base64 item to a bitmap, stores it in the media
     * store through saveBitmapToUri and opens the returned URI in a viewer app with ACTION_VIEW.
     */
    private void openBase64Image(String base64Data) {
        byte[] decodedBytes = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        Uri imageUri = saveBitmapToUri(bitmap);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(imageUri.toString()), "image/*");
        startActivity(intent);
    }

    private void launchCamera() {
        try {
            // Request code 1000 ties the camera result back to onResult; a device without a camera
            // gets a snackbar, and any exception is logged rather than thrown.
            if (SalesHelper.getInstance().hasCameraFeature(getSFAFragmentActivity())) {
                Intent cameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
                this.launcher.launch(cameraIntent, 1000, this);
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout,
                        getResources().getString(R.string.device_not_supporting_camera), Snackbar.LENGTH_LONG);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "launchCamera: " + e.getMessage(), e);
        }
    }

    /**
     * Loads shelf types for the company code in preferences, copies their display names into the
     * spinner list in the same order and selects the first entry.
     */
    private void populateShelfTypes() {
        String cmpCode = this.preferences.getString("PREF_CMP_CODE");

        this.shelfTypes = dataManager.getShelfTypes(cmpCode);
        // Clearing keeps names from an earlier call out of the list, so spinner positions stay
        // aligned with shelfTypes.
        this.shelfTypeNames.clear();

        for (int i = 0; i < this.shelfTypes.size(); i++) {
            this.shelfTypeNames.add(this.shelfTypes.get(i).getShelfTypeName());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_list_item, shelfTypeNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.shelfTypeSpinner.setAdapter(spinnerAdapter);
        this.shelfTypeSpinner.setSelection(0);
    }

    /**
     * Listeners are set again on each refresh, then visibility follows the adapter count: with
     * items the grid shows and the adapter is attached, with zero the empty text and image show.
     */
    private void refreshImageList() {
        this.shelfImageAdapter.notifyDataSetChanged();
        shelfImageAdapter.setChangeListener(this::reloadImagesIfEmpty);
        shelfImageAdapter.setItemClickListener(this::openBase64Image);

        int itemCount = this.shelfImageAdapter.getItemCount();

        if (itemCount > 0) {
            this.emptyText.setVisibility(View.GONE);
            this.emptyImage.setVisibility(View.GONE);
            this.imageRecycler.setVisibility(View.VISIBLE);
            this.imageRecycler.setAdapter(this.shelfImageAdapter);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.VISIBLE);
            this.imageRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the retailer code and the current shelf records to the summary screen, keeping this
     * screen on the back stack.
     */
    private void openShelfSummary() {
        Bundle args = new Bundle();
        args.putString("retailerCode", this.preferences.getString("PREF_CUSTOMERCODE"));
        args.putParcelableArrayList("addedShelfList", (ArrayList<ShelfAuditItem>) this.shelfDataList);
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.COMP_SHELF_SUMMARY, true, getSFAFragmentActivity(), args);
    }

    /**
     * Runs only after validateAndSubmit passes. The record gets the next product code from the
     * database and a random UUID as its reference code; images are inserted only when the details
     * insert returns true, and both inserts receive the same resultBundle.
     */
    private void saveShelfDetails() {
        int productCode = this.dataManager.getNextCompProductCode(this.preferences);
        String refCode = UUID.randomUUID().toString();

        Bundle shelfDetailBundle = new Bundle();
        shelfDetailBundle.putString("prodName", this.productNameEdt.getText().toString());
        shelfDetailBundle.putString("prodCode", String.valueOf(productCode));
        // Competitor rows are marked by cmpType C and the competitor category label; the product
        // name is stored under two keys, prodName and productName.
        shelfDetailBundle.putString("prodCategoryType", getResources().getString(R.string.competitor));
        shelfDetailBundle.putString("cmpType", "C");
        shelfDetailBundle.putString("primaryShelf", this.primaryShelfType);
        shelfDetailBundle.putString("productName", this.productNameEdt.getText().toString());
        shelfDetailBundle.putString("shelfLength", this.lengthEdt.getText().toString());
        shelfDetailBundle.putString("shelfdepth", this.depthEdt.getText().toString());
        shelfDetailBundle.putString("shelfCapacity", this.capacityText.getText().toString());
        shelfDetailBundle.putString("noOfShelf", this.noOfShelfEdt.getText().toString());
        shelfDetailBundle.putString("totalShelf", this.totalShelfEdt.getText().toString());
        shelfDetailBundle.putString("avgUnit", this.shelfAvgUnitText.getText().toString());
        shelfDetailBundle.putString("fromBottom", this.fromBottomEdt.getText().toString());
        shelfDetailBundle.putString("retailerCode", this.preferences.getString("PREF_CUSTOMERCODE"));
        shelfDetailBundle.putString("refCode", refCode);

        Bundle resultBundle = new Bundle();
        boolean shelfDetailsSaved = this.dataManager.insertCompShelfDetails(this.preferences, shelfDetailBundle, resultBundle);
        if (shelfDetailsSaved) {
            this.dataManager.insertCompShelfImages(this.preferences, shelfDetailBundle, resultBundle, this.shelfImagePaths, this.primaryShelfType);
            String distrCode = this.preferences.getString("PREF_DISTRCODE");
            String salesmanCode = this.preferences.getString("PREF_SALESMANCODE");
            String routeCode = this.preferences.getString("PREF_ROUTECODE");
            String customerCode = this.preferences.getString("PREF_CUSTOMERCODE");

            // Marks this retailer's visit: retailer visit update, two visit flags, two track
            // events and the visited mark, all keyed by the same four codes.
            this.dataManager.updateRetailerVisit(distrCode, salesmanCode, routeCode, customerCode, "");
            this.dataManager.updateVisitFlag("compShelfVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
            this.dataManager.updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);

            new VisitTrackEvent(this.dataManager, customerCode, "TRACK027").trackVisit();
            new VisitTrackEvent(this.dataManager, customerCode, "TRACK028").trackVisit();
            this.dataManager.updateFourFieldsB(distrCode, salesmanCode, routeCode, customerCode);

            this.dataManager.markRetailerVisited(distrCode, salesmanCode, routeCode, customerCode);

            MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout, getResources().getString(R.string.data_submitted_successfully), Snackbar.LENGTH_LONG);
            // Form reset after success: fields emptied, image list cleared and the grid refreshed,
            // spinner back to the first type, derived texts back to 0.
            this.depthEdt.setText("");
            this.lengthEdt.setText("");
            this.productNameEdt.setText("");
            this.shelfImagePaths.clear();
            this.refreshImageList();
            this.shelfTypeSpinner.setSelection(0);
            this.fromBottomEdt.setText("");
            this.noOfShelfEdt.setText("");
            this.totalShelfEdt.setText("");
            capacityText.setText("0");
            this.shelfAvgUnitText.setText(String.valueOf(0));

            // Checked again after the insert, so Next becomes enabled once the first competitor
            // shelf is recorded.
            boolean compShelfFlag = dataManager.isCompShelfCaptured(distrCode, salesmanCode, routeCode, customerCode);
            if (compShelfFlag) {
                this.nextButton.setEnabled(true);
            }

            // After the reset the screen leaves through the back stack.
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.SHELF_INFO_DETAILS);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout, getResources().getString(R.string.went_wrong), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Checks stop at the first failure, which shows a field error or a snackbar, so one problem is
     * reported per tap. Used shelves may not exceed the total, and from-bottom may be at most
     * total minus used plus one: with total 10 and used 4, from-bottom may go up to 7, so 8 is
     * rejected.
     */
    private void validateAndSubmit() {
        if (this.productNameEdt.getText().toString().isEmpty()) {
            this.productNameEdt.setError(getResources().getString(R.string.product_name_is_empty));
        } else if (this.lengthEdt.getText().toString().isEmpty()) {
            this.lengthEdt.setError(getResources().getString(R.string.enter_length));
        } else if (this.depthEdt.getText().toString().isEmpty()) {
            this.depthEdt.setError(getResources().getString(R.string.enter_depth));
        } else if (this.fromBottomEdt.getText().toString().isEmpty()) {
            this.fromBottomEdt.setError(getResources().getString(R.string.enter_from_bottom));
        } else if (this.totalShelfEdt.getText().toString().isEmpty()) {
            this.totalShelfEdt.setError(getResources().getString(R.string.enter_total_shelf));
        } else if (this.noOfShelfEdt.getText().toString().isEmpty()) {
            this.noOfShelfEdt.setError(getResources().getString(R.string.enter_no_of_shelf));
        } else if (Double.valueOf(this.totalShelfEdt.getText().toString().trim()) < Double.valueOf(this.noOfShelfEdt.getText().toString().trim())) {
            MessageUtils.showSnackBar(getActivity(),
                    mainLayout,
                    getResources().getString(R.string.no_of_shelf_greater),
                    Snackbar.LENGTH_LONG);
        } else if (Double.valueOf(fromBottomEdt.getText().toString()) > Double.valueOf(totalShelfEdt.getText().toString().trim()) - Double.valueOf(noOfShelfEdt.getText().toString().trim()) + 1) {
            MessageUtils.showSnackBar(getActivity(),
                    mainLayout,
                    getResources().getString(R.string.incorrect_bottom_value),
                    Snackbar.LENGTH_LONG);
        } else if (Double.valueOf(fromBottomEdt.getText().toString()) > Double.valueOf(totalShelfEdt.getText().toString().trim())) {
            MessageUtils.showSnackBar(getActivity(),
                    mainLayout,
                    getResources().getString(R.string.bottom_value_should_not_greater),
                    Snackbar.LENGTH_LONG);
        } else if (this.shelfImagePaths.isEmpty()) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(),
                    this.mainLayout,
                    getResources().getString(R.string.kindly_capture_competitor_image),
                    Snackbar.LENGTH_LONG);
        } else {
            saveShelfDetails();
            // The shake animation plays after saveShelfDetails returns, whether or not the insert
            // succeeded.
            this.shelfDetailsImage.startAnimation(shakeAnimation);
        }
    }

    // Share of the used shelves in the total, as a whole percentage.
    private void updateAvgUnit() {
        if (!this.noOfShelfEdt.getText().toString().isEmpty() && !this.totalShelfEdt.getText().toString().isEmpty()) {
            double noOfShelf = Double.parseDouble(this.noOfShelfEdt.getText().toString());
            double totalShelf = Double.parseDouble(this.totalShelfEdt.getText().toString());
            // A total of zero yields 0 instead of dividing. %.0f rounds half up: 3 used of 8 gives
            // 37.5, shown as 38.
            double avgUnit = totalShelf == 0 ? 0 : (noOfShelf / totalShelf) * 100;
            this.shelfAvgUnitText.setText(String.format(Locale.US, "%.0f", avgUnit));
        } else {
            this.shelfAvgUnitText.setText(String.valueOf(0));
        }
    }

    /**
     * Capacity is length times depth once both fields have text, formatted by AppHelper; for
     * example 12 and 3.5 give 42. With either field empty it shows 0.
     */
    private void updateCapacity() {
        if (!this.lengthEdt.getText().toString().isEmpty() && !this.depthEdt.getText().toString().isEmpty()) {
            double capacity = Double.parseDouble(this.lengthEdt.getText().toString()) * Double.parseDouble(this.depthEdt.getText().toString());
            this.capacityText.setText(AppHelper.getInstance().formatDecimal(capacity));
        } else {
            this.capacityText.setText("0");
        }
    }

    private Uri saveBitmapToUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the device media store titled Title and parses the returned
        // string into a URI.
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 from launchCamera is handled. On success the captured image is read as
        // Base64 from the SalesHelper singleton, appended and shown, and the holder is then
        // cleared so a later capture does not pick it up again; RESULT_OK with a null Intent is
        // reported as a camera error.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    this.shelfImagePaths.add(SalesHelper.getInstance().getImageBase64());
                    this.shelfImageAdapter.notifyDataSetChanged();
                    this.refreshImageList();
                    SalesHelper.getInstance().setImageBase64("");
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout,
                            getResources().getString(R.string.camera_exception),
                            Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(),
                        this.mainLayout, getResources().getString(R.string.user_cancelled_image_capture),
                        Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout,
                        getResources().getString(R.string.failed_to_capture_image),
                        Snackbar.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri resultUri) {
        try {
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), photoUri, photoFile, true);
                    this.shelfImagePaths.add(SalesHelper.getInstance().getImageBase64());
                    this.shelfImageAdapter.notifyDataSetChanged();
                    this.refreshImageList();
                    SalesHelper.getInstance().setImageBase64("");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout,
                            getResources().getString(R.string.user_cancelled_image_capture),
                            Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout,
                            getResources().getString(R.string.failed_to_capture_image),
                            Snackbar.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "onActivityResult: " + e.getMessage(), e);
        }
    }
}
