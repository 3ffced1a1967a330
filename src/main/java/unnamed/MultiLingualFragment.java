/*
 * Shows the languages from a string array resource in a two-column grid, keeps one of them marked,
 * and on Next stores the chosen language code, restarts the task and switches the app locale.
 * selectionMap holds one flag per display name and is shared with the adapter. Each tap clears
 * every flag, sets the tapped one and refreshes the grid. loadSavedLanguageName and applyLanguage
 * translate between display names and stored codes in opposite directions. After the locale
 * changes, having fragment arguments leads back to the settings screen in MainActivity; having
 * none notifies LoginActivity.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultiLingualFragment extends BaseFragment implements CategorySelectionListener {
    
    private AppPreferences prefs;
    private LanguageAdapter languageAdapter;
    private List<String> languageList = new ArrayList<>();
    /**
     * Next applies this value as is until a tap or a loaded saved language replaces it.
     */
    private String selectedLanguage = "English";
    private Map<String, Boolean> selectionMap = new HashMap<>();
    
    /**
     * Turns the stored code back into its display name, for example "ta" to "தமிழ்". Any code not
     * listed gives "", so no grid entry matches the key marked in setupViews.
     */
    private String loadSavedLanguageName() {
        String lang = prefs.getString("SELECTED_LANGUAGE");
        switch (lang) {
            case "en":
                lang = "English";
                break;
            case "mr":
                lang = "मराठी";
                break;
            case "ta":
                lang = "தமிழ்";
                break;
            case "kn":
                lang = "ಕನ್ನಡ";
                break;
            case "ar":
                lang = "عربى";
                break;
            case "gu":
                lang = "ગુજરાતી";
                break;
            case "ne":
                lang = "नेपाली";
                break;
            case "ml":
                lang = "മലയാളം";
                break;
            case "hi":
                lang = "हिन्दी";
                break;
            case "te":
                lang = "తెలుగు";
                break;
            default:
                lang = "";
                break;
        }
        // Next then reapplies the saved language if the user taps nothing.
        selectedLanguage = lang;
        return lang;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPreferences.getInstance();
        // Arrays.asList returns a fixed-size list in resource order. That order is the grid order,
        // and index 0 is the default mark on first run.
        languageList = Arrays.asList(getResources().getStringArray(R.array.lang_dropdown));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multi_lingual, container, false);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }
    
    private void setupViews(View view) {
        // Every name starts unmarked, so exactly one key is set to true below.
        for (int i = 0; i < languageList.size(); i++) {
            selectionMap.put(languageList.get(i), false);
        }
        // With no language chosen yet, the first array entry is marked. Otherwise the saved one is
        // marked.
        if (!prefs.getBoolean("is_lang_selected")) {
            selectionMap.put(languageList.get(0), true);
        } else {
            selectionMap.put(loadSavedLanguageName(), true);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_View);
        // Two columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        languageAdapter = new LanguageAdapter(getContext(), languageList, selectionMap, this);
        recyclerView.setAdapter(languageAdapter);

        view.findViewById(R.id.next_button).setOnClickListener(this::onNextClicked);
    }

    private void onNextClicked(View view) {
        applyLanguage(selectedLanguage);
    }
    
    /**
     * The id argument is not used. The name is kept so Next applies the last tapped language.
     */
    @Override
    public void onCategorySelected(String name, int id) {
        selectedLanguage = name;
        // Clearing all flags before setting one keeps a single marked entry across repeated taps.
        for (int i = 0; i < languageList.size(); i++) {
            selectionMap.put(languageList.get(i), false);
        }
        selectionMap.put(name, true);
        languageAdapter.refresh();
    }
    
    /**
     * Maps the display name to a code, for example "عربى" to "ar". Any name not listed, including
     * the "" from an unknown saved code, falls back to "en".
     */
    public void applyLanguage(String name) {
        prefs.putBoolean("is_lang_selected", true);
        String lang = "";
        switch (name) {
            case "English":
                lang = "en";
                break;
            case "मराठी":
                lang = "mr";
                break;
            case "தமிழ்":
                lang = "ta";
                break;
            case "ಕನ್ನಡ":
                lang = "kn";
                break;
            case "عربى":
                lang = "ar";
                break;
            case "ગુજરાતી":
                lang = "gu";
                break;
            case "नेपाली":
                lang = "ne";
                break;
            case "മലയാളം":
                lang = "ml";
                break;
            case "हिन्दी":
                lang = "hi";
                break;
            case "తెలుగు":
                lang = "te";
                break;
            default:
                lang = "en";
                break;
        }
        // The code is written before the restart is requested and before the locale changes below.
        prefs.putString("SELECTED_LANGUAGE", lang);
        // Restart the current task
        startActivity(Intent.makeRestartActivityTask(getActivity().getIntent().getComponent()));
        // Setting the layout direction from the locale makes "ar" lay out right to left. The other
        // codes here lay out left to right.
        final Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        final Configuration configuration = getSFAFragmentActivity().getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getSFAFragmentActivity().getResources().updateConfiguration(configuration, getSFAFragmentActivity().getResources().getDisplayMetrics());

        // Arguments are the only signal for choosing between the settings path and the login path.
        if (getArguments() != null) {
            MainActivity activity = (MainActivity) getSFAFragmentActivity();
            if (activity != null) {
                getSFAFragmentActivity().resetScreen();
                FragmentNavigator navigationManager = FragmentNavigator.getInstance();
                navigationManager.clearBackStack(getSFAFragmentActivity());
                navigationManager.navigateTo(ScreenType.SETTINGS, getSFAFragmentActivity());
            } else {
                ((LoginActivity)getActivity()).onLanguageSelected();
            }
        } else {
            ((LoginActivity) getActivity()).onLanguageSelected();
        }
    }
}
