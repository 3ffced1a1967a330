/*
 * Bottom sheet that lists stations and reports the one the user taps. Launcher.show creates the
 * sheet, sets its callback and screen name, then shows it; onCreateView inflates the binding,
 * onViewCreated fetches the database helper, and populateList fills the adapter. The screen name
 * picks the content: for marketVisit the stations come from the database, and for
 * companySubordinateTracker two fixed visit-type entries are built. A tap calls onStationSelected
 * and then dismisses the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.lantalio.productsfa.avl.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StationMasterBottomSheet extends BottomSheetDialogFragment {

    /**
     * Non-null only between onCreateView and onDestroy; getBinding throws if it is read outside
     * that window.
     */
    private FragmentBinding binding;
    public StationMasterInterface stationMasterInterface;
    /**
     * Set in onViewCreated and null before that point.
     */
    private DatabaseHelper2 service;
    /**
     * Created with the fragment, so it outlives view recreation; populateList sets its items,
     * binder and inflater again each time it runs.
     */
    private MultiTypeAdapter<StationInfo> adapter = new MultiTypeAdapter<>();
    public String screenName;
    /**
     * Shared launcher, built through the marker constructor with a null argument.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Intrinsics.checkNotNull throws a NullPointerException when binding is null, so callers fail
     * at once instead of getting null.
     */
    private final FragmentBinding getBinding() {
        FragmentBinding fragmentBinding = this.binding;
        Intrinsics.checkNotNull(fragmentBinding);
        return fragmentBinding;
    }

    /**
     * Both comparisons ignore case, so MarketVisit matches marketVisit. A screen name that matches
     * neither leaves the list empty and the title unchanged, so only the no-data view shows.
     */
    private final void populateList() {
        ArrayList arrayList = new ArrayList();
        if (StringsKt.equals(getScreenName(), "marketVisit", true)) {
            DatabaseHelper2 helper = this.service;
            // A null helper or a null station list leaves the list empty instead of failing.
            if (helper != null) {
                List<StationInfo> stations = helper.getStationMasterList();
                if (stations != null) {
                    arrayList.addAll(stations);
                }
            }
        } else if (StringsKt.equals(getScreenName(), "companySubordinateTracker", true)) {
            // The two fixed entries carry codes "0" and "1" and take their names from string
            // resources.
            StationInfo checkInOutStation = new StationInfo();
            checkInOutStation.setStationName(getResources().getString(R.string.check_in_out));
            checkInOutStation.setStationCode("0");
            StationInfo marketVisitStation = new StationInfo();
            marketVisitStation.setStationName(getResources().getString(R.string.market_visit));
            marketVisitStation.setStationCode("1");
            arrayList.add(checkInOutStation);
            arrayList.add(marketVisitStation);
        }
        if (StringsKt.equals(getScreenName(), "marketVisit", true)) {
            getBinding().title.setText(getResources().getString(R.string.please_select_station_master));
        } else if (StringsKt.equals(getScreenName(), "companySubordinateTracker", true)) {
            getBinding().title.setText(getResources().getString(R.string.please_select_visit_type));
        }
        // Exactly one of idNoData and idMasterList is shown.
        View noDataView = getBinding().idNoData;
        Intrinsics.checkNotNullExpressionValue(noDataView, "binding.idNoData");
        boolean hasItems = true;
        noDataView.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        View masterListView = getBinding().idMasterList;
        Intrinsics.checkNotNullExpressionValue(masterListView, "binding.idMasterList");
        // The double negation means hasItems is true only for a non-empty list.
        if (!(!arrayList.isEmpty())) {
            hasItems = false;
        }
        masterListView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        // Items, binder and inflater are all set before the adapter is attached to the list below.
        this.adapter.setItems(arrayList);

        // Binds each station row and reports the tapped station before closing the sheet
        final class StationItemBinder extends Lambda implements Function2 {

            /**
             * Arity 2: the item and its row binding.
             */
            StationItemBinder() {
                super(2);
            }

            @Override
            public Object invoke(Object item, Object viewBinding) {
                bind((StationInfo) item, (ViewBinding) viewBinding);
                return Unit.INSTANCE;
            }

            public final void bind(StationInfo stationInfo, ViewBinding viewBinding) {
                Intrinsics.checkNotNullParameter(stationInfo, "eachItem");
                Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
                // The cast relies on rows coming from ItemInflater, which produces ItemBinding.
                ItemBinding itemBinding = (ItemBinding) viewBinding;
                itemBinding.stationName.setText(stationInfo.getStationName());
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // The listener is called before dismiss runs, so it receives the station
                        // first.
                        StationMasterBottomSheet.this.getStationMasterInterface().onStationSelected(stationInfo);
                        StationMasterBottomSheet.this.dismiss();
                    }
                });
            }
        }
        adapter.setBinder(new StationItemBinder());
        adapter.setInflater(ItemInflater.INSTANCE);
        getBinding().idMasterList.setAdapter(this.adapter);
    }

    /**
     * Launcher.show sets this before the sheet is shown; reading it while unset goes through
     * Intrinsics.throwUninitializedPropertyAccessException instead of returning a value.
     */
    public final String getScreenName() {
        String value = this.screenName;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("screenName");
        return null;
    }

    /**
     * Unlike screenName, this is never written to the saved-state bundle, so only Launcher.show or
     * a direct setter call sets it.
     */
    public final StationMasterInterface getStationMasterInterface() {
        StationMasterInterface value = this.stationMasterInterface;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stationMasterInterface");
        return null;
    }

    /**
     * checkNotNullParameter rejects null with an exception, so the setter cannot clear this
     * property.
     */
    public final void setScreenName(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "<set-?>");
        this.screenName = screenName;
    }

    public final void setStationMasterInterface(StationMasterInterface stationMasterInterface) {
        Intrinsics.checkNotNullParameter(stationMasterInterface, "<set-?>");
        this.stationMasterInterface = stationMasterInterface;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Restores from the saved bundle only when the name is still unset, so a value set before
        // showing takes precedence.
        if (this.screenName == null && bundle != null) {
            this.screenName = bundle.getString("screenName");
        }
        // Uses the fragment's own getLayoutInflater rather than the inflater argument, and
        // inflates without a parent.
        this.binding = FragmentBinding.inflate(getLayoutInflater());
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when the name is unset, so restoring from this bundle can still leave screenName
        // null.
        if (this.screenName != null) {
            outState.putString("screenName", this.screenName);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy, so any getBinding call after this throws.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Must run before populateList, which reads service in the marketVisit case.
        this.service = DatabaseHelper2.getInstance(requireContext());
        populateList();
    }

    /**
     * Static shortcut that forwards to the shared launcher.
     */
    public static final void showStationMaster(FragmentManager fragmentManager, String screenName, StationMasterInterface stationMasterInterface) {
        launcher.show(fragmentManager, screenName, stationMasterInterface);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void show(FragmentManager supportFragmentManager, String screenName, StationMasterInterface stationMasterInterface) {
            Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
            Intrinsics.checkNotNullParameter(screenName, "screenName");
            Intrinsics.checkNotNullParameter(stationMasterInterface, "stationMasterInterface");
            // Both setters run before show, so onViewCreated, which comes later, finds both values
            // set.
            StationMasterBottomSheet stationMasterBottomSheet = new StationMasterBottomSheet();
            stationMasterBottomSheet.setStationMasterInterface(stationMasterInterface);
            stationMasterBottomSheet.setScreenName(screenName);
            // The tag StationMasterBottomSheet is what the FragmentManager records for this sheet.
            stationMasterBottomSheet.show(supportFragmentManager, "StationMasterBottomSheet");
        }

        /**
         * Extra constructor that takes a DefaultConstructorMarker and ignores it; the launcher
         * field uses it with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
