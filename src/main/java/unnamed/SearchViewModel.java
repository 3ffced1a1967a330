/*
 * Bindable state for a search screen: labels, loading and enabled flags, a selected item, result
 * items and two string maps. Query methods forward non-empty input to the repository and do not
 * wait for results; results come back through the setters, and each setter raises its own fixed
 * binding id so bound views refresh. Getters return the stored references as they are.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Object liên kết với UI
 */
public class SearchViewModel  extends androidx.databinding.BaseObservable {
    private final GamificationViewModel repository;
    private String primaryLabel;
    private String secondaryLabel;
    private boolean loading = false;
    private boolean enabled = true;
    private Item selectedItem;
    private List<Item> items;
    private Map<String, String> tagMap;
    private Map<String, String> filterMap;

    public SearchViewModel(androidx.fragment.app.FragmentActivity activity, GamificationViewModel repository) {
        this.repository = repository;
    }

    /**
     * Null or empty queries are dropped; otherwise level details are fetched for the query.
     */
    public void search(String query) {
        if (!TextUtils.isEmpty(query))
            this.repository.fetchLevelDetails(query);
    }

    public void submit(String query) {
        if (!TextUtils.isEmpty(query)) {
            // Loading is set before the fetch so bound views can show progress at once; no method
            // here except setLoading clears it.
            setLoading(true);
            this.repository.fetchRankListByGame(query);
        }
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Both values must be non-empty, otherwise the call does nothing.
     */
    public void update(String itemId, String filterCode) {
        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(filterCode))
            this.repository.fetchRankList(itemId, filterCode);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPrimaryLabel(String primaryLabel) {
        this.primaryLabel = primaryLabel;
        // Each setter stores the value before notifying, so observers reading the getter see the
        // new value.
        notifyPropertyChanged(26);
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
        notifyPropertyChanged(27);
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public Item getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Item selectedItem) {
        this.selectedItem = selectedItem;
        notifyPropertyChanged(30);
    }

    public Map<String, String> getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map<String, String> tagMap) {
        this.tagMap = tagMap;
        notifyPropertyChanged(57);
    }

    public Map<String, String> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map<String, String> filterMap) {
        this.filterMap = filterMap;
        notifyPropertyChanged(48);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(62);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(72);
    }

    public void setItems(List<Item> results) {
        this.items = results;
        notifyPropertyChanged(82);
    }

    /**
     * Raises a change for its binding id without storing anything, so bound views re-read their
     * values.
     */
    public void notifyDataChanged(String filterType) {
        notifyPropertyChanged(94);
    }
}
