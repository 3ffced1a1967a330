package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Click handlers of the asset management screen: scanning, switching between the scan and the
 * scanned details, and saving the visit.
 */
public class AssetHandlers {

    /**
     * Shows the presenter's photos in the recycler view as a horizontal strip.
     */
    public static void bindRecycler(RecyclerView recyclerView, AssetItem presenter) {
        if (presenter == null) {
            recyclerView.setAdapter(null);
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setAdapter(presenter.getImageAdapter());
    }

    /**
     * Scans the asset's barcode.
     */
    public void onFirstClick(View view, AssetItem presenter) {
        if (presenter != null) {
            presenter.startScan(AssetItem.BARCODE);
        }
    }

    /**
     * Scans the asset's QR code.
     */
    public void onSecondClick(View view, AssetItem presenter) {
        if (presenter != null) {
            presenter.startScan(AssetItem.QR_CODE);
        }
    }

    /**
     * Shows the scanned asset details.
     */
    public void onThirdClick(View view, AssetItem presenter) {
        if (presenter != null) {
            presenter.setSelected(true);
        }
    }

    /**
     * Goes back to the scan options.
     */
    public void onFourthClick(View view, AssetItem presenter) {
        if (presenter != null) {
            presenter.setSelected(false);
        }
    }

    /**
     * Stores the visit with its photos once an asset is chosen; the tracker is updated if one
     * already exists for the same asset and outlet.
     */
    public void onSave(View view, AssetItem presenter) {
        AssetTracker tracker = presenter.getAssetRecord();
        if (tracker == null || TextUtils.isEmpty(tracker.getAssetCode())) {
            presenter.showMessage("Select an asset");
            return;
        }
        long now = System.currentTimeMillis();
        tracker.setAssetTrackerDate(now);
        tracker.setEndTime(now);
        new AssetTrackerDao(view.getContext()).saveTracker(tracker);
        presenter.showMessage(view.getContext().getString(R.string.data_saved));
    }
}
