package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.lantalio.productsfa.service.DayStartLoader;

/**
 * Unpacks the saved scheme download (the "S" sync dump) into the scheme tables.
 */
public class SchemeUnZipper extends ViewModel {

    /**
     * Loads the scheme lists of {@code schemeDump} into {@code dataCache} and writes them to the
     * scheme tables. A dump whose flags stop the day start loads nothing.
     */
    public void unzipSchemes(Context context, String schemeDump, MasterDataCache dataCache) {
        DayStartLoader loader = new DayStartLoader(context, schemeDump);
        if (loader.applyDayStartData(dataCache) == DayStartLoader.DayStartResult.DAY_START_DONE) {
            ProductDbHelper.getInstance(context).syncSchemes(dataCache, null, false);
        }
    }
}
