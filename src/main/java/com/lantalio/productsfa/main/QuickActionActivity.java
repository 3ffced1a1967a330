/*
 * Lists the dashboard shortcuts in a searchable RecyclerView with a checkbox on each row, and
 * writes every checkbox change to the database through ProductDbHelper. onCreate merges each
 * dashboard item with its stored header, matched by the key "moduleNo-screenNo", to restore the
 * checked and manually-checked states. The activity's items field holds the full list, while
 * ItemAdapter keeps a separate filtered list; PositionCheckListener maps rows back to the full
 * list by index. The adapter reports its row count after each filter, so updateEmptyState can swap
 * the list for a message.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.IntListener;
import unnamed.ProductDbHelper;

public class QuickActionActivity extends BaseActivity {
  private static final String TAG = QuickActionActivity.class.getSimpleName();
  private ProductDbHelper service;
  private List<QuickViewItem> items = new ArrayList<>();
  private TextView emptyView;
  private RecyclerView recyclerView;
  private SearchView searchView;
  private String filterText = "";
  private ItemAdapter adapter;
  /**
   * Set to "Y" after every checkbox change and cleared whenever an active item is bound, so a
   * change marks its item as manually checked only if no active item was bound since the previous
   * change.
   */
  private String manualFlag = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_quick_action);
    service = ProductDbHelper.getInstance(this);
    setupToolbar();
    bindViews();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setHasFixedSize(true);

    items.clear();
    // The dashboard list replaces the field; the adapter constructor later assigns this same list
    // to it again.
    items = AppUtils.getInstance().getDashboardItems(QuickActionActivity.this);
    List<QuickViewItem> storedItems = service.loadAllHeaders();
    SalesHelper.getInstance().logInfo(TAG, "onCreate: " + storedItems.toString());
    // Each item is matched against every stored header by key; if several headers share a key, the
    // last one in storedItems wins.
    for (int i = 0; i < items.size(); i++) {
      String screenName = items.get(i).getModuleNo() + "-" + items.get(i).getScreenNo();
      for (QuickViewItem record : storedItems) {
        if (screenName.equals(record.getName())) {
          items.get(i).setActiveIcon(record.isActiveIcon());
          items.get(i).setManuallyChecked(record.getManuallyChecked());
        }
      }
    }
    adapter = new ItemAdapter(items);
    recyclerView.setAdapter(adapter);
    // The count listener is first called on the first search, because only filter reports counts.
    adapter.setCountListener(this::updateEmptyState);
  }

  private void filterList(String query) {
    // Defensive checks
    if (query == null || query.trim().length() < 0) return;
    if (adapter == null || adapter.getItemCount() < 0) return;

    adapter.filter(query);
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.custom_toolbar);
    TextView toolbarTitle = toolbar.findViewById(R.id.custom_toolbar_title);
    toolbarTitle.setText(String.valueOf(getResources().getString(R.string.quick_access_list)));

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  private void bindViews() {
    recyclerView = findViewById(R.id.recyclerQuickActivity);
    searchView = findViewById(R.id.sv_product_search);
    emptyView = findViewById(R.id.no_data_txt);

    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {

          @Override
          public boolean onQueryTextChange(String newText) {
            // Uppercasing does not affect the match, because ItemAdapter.filter lowercases both
            // the query and each name; for example "sal" becomes "SAL" and still matches "Sales".
            filterText = newText.toUpperCase(Locale.getDefault());
            try {
              filterList(filterText);
            } catch (Exception e) {
              Log.e(TAG, "onQueryTextChange: " + e.getMessage(), e);
            }
            return true;
          }

          @Override
          public boolean onQueryTextSubmit(String query) {
            searchView.clearFocus();
            return true;
          }
        });
  }

  private void updateEmptyState(int count) {
    // A zero count hides the list and shows the no-data message; any positive count brings the
    // list back.
    if (count <= 0) {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setText(getString(R.string.retailer_not_available));
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
    return true;
  }

  @Nullable
  @Override
  public Toolbar getToolbar() {
    return null;
  }

  private class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Index into the activity's full items list, not the adapter's filtered list; it is reset on
     * every bind.
     */
    private int position;

    private void setPosition(int pos) {
      position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      SalesHelper.getInstance()
          .logInfo(TAG, "onCheckedChanged 1 : " + isChecked + " | " + position);
      // The in-memory item is updated first, then its stored record is rewritten: deleteReport and
      // updateFlaggedRecord both use the same moduleNo-screenNo key that onCreate matches against
      // loadAllHeaders.
      items.get(position).setActiveIcon(isChecked);
      String screenName = items.get(position).getModuleNo() + "-" + items.get(position).getScreenNo();
      service.deleteReport(screenName);
      if (manualFlag.equalsIgnoreCase("Y")) {
        items.get(position).setManuallyChecked("Y");
      }
      service.updateFlaggedRecord(screenName, isChecked, items.get(position).getManuallyChecked());
      manualFlag = "Y";
    }
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView nameView;
    private final CheckBox checkBox;
    /**
     * Kept so onBindViewHolder can update its position and reattach it after setting the checkbox.
     */
    private PositionCheckListener listener;

    ItemViewHolder(View itemView, PositionCheckListener listener) {
      super(itemView);
      icon = itemView.findViewById(R.id.ivIcon);
      nameView = itemView.findViewById(R.id.tvName);
      checkBox = itemView.findViewById(R.id.checkbox);
      checkBox.setOnCheckedChangeListener(listener);
      this.listener = listener;
    }
  }

  private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private List<QuickViewItem> items = new ArrayList<>();
    private IntListener countListener;

    ItemAdapter(List<QuickViewItem> items) {
      QuickActionActivity.this.items = items;
      this.items.clear();
      this.items.addAll(items);
    }

    private void notifyCountChanged(int count) {
      if (countListener != null) {
        countListener.onValue(count);
      }
    }

    @Override
    public QuickActionActivity.ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.quick_action_item_view, parent, false);
      // Each holder gets its own listener instance, so recycled holders do not overwrite one
      // another's positions.
      return new ItemViewHolder(view, QuickActionActivity.this.new PositionCheckListener());
    }

    /**
     * Flipping the checkbox while its listener is attached triggers onCheckedChanged, so a row tap
     * is saved the same way as a checkbox tap.
     */
    private void toggleCheck(ItemViewHolder holder) {
      CheckBox cb = holder.checkBox;
      cb.setChecked(!cb.isChecked());
    }

    private void onRowClick(ItemViewHolder holder, View v) {
      toggleCheck(holder);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
      QuickViewItem item = items.get(holder.getAdapterPosition());
      holder.icon.setImageResource(item.getIcons());
      holder.nameView.setText(item.getName());
      // The listener indexes the full list, so map the filtered row back to it
      holder.listener.setPosition(QuickActionActivity.this.items.indexOf(item));
      if (item.isActiveIcon()) {
        manualFlag = "";
      }
      // The listener is detached while the bound state is applied, so binding never writes to the
      // database; it is attached again afterwards for user changes.
      holder.checkBox.setOnCheckedChangeListener(null);
      holder.checkBox.setChecked(item.isActiveIcon());
      holder.checkBox.setOnCheckedChangeListener(holder.listener);
      holder.itemView.setOnClickListener(v -> onRowClick(holder, v));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * An empty or null query restores every item; otherwise a row stays when its name contains the
     * query, with both lowercased in the default locale. The count listener gets the new row count
     * after the refresh.
     */
    public void filter(String query) {
      if (query == null) query = "";
      if (TextUtils.isEmpty(query)) {
        items.clear();
        items.addAll(QuickActionActivity.this.items);
      } else {
        items.clear();
        for (QuickViewItem item : QuickActionActivity.this.items) {
          if (item.getName().toLowerCase().contains(query.toLowerCase())) {
            items.add(item);
          }
        }
      }
      notifyDataSetChanged(); // Refresh
      notifyCountChanged(getItemCount());
    }

    public void setCountListener(IntListener countListener) {
      this.countListener = countListener;
    }
  }
}
