package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The outlets card of the one-page overview: the stored salesman's outlets not billed this month
 * and those on the beats not billed, as the unbilled outlets report counts them.
 */
public class OutletsOverviewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlets_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        ProductDbHelper database = ProductDbHelper.getInstance(getActivity());
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        // The month label is in English, as the unbilled outlets report stores it.
        String month = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date());
        Integer monthCount = database.loadCountByKeys(distrCode, salesmanCode, month);
        Integer beatCount = database.countUnbilledOutlets(distrCode, salesmanCode);
        ((TextView) view.findViewById(R.id.ov_unbilled_month_txt)).setText("Unbilled outlets (" + month + "): " + monthCount);
        ((TextView) view.findViewById(R.id.ov_unbilled_beat_txt)).setText("Unbilled outlets on beats: " + beatCount);
    }
}
