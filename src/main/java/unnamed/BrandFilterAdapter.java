/*
 * RecyclerView adapter that lists brand hierarchy items, highlights the selected row and, in image
 * mode, loads each brand's picture. The constructor decides the mode: with showImages on, rows
 * report taps through SelectionListener and only the tapped row is highlighted. With it off, taps
 * go through ClickListener, and both the tapped row and defaultPosition stay highlighted. filter
 * and removeFirstItem reshape visibleBrands in place, while allBrands keeps every original entry.
 * Selection state lives in selectedPosition, which every tap handler updates before refreshing all
 * rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandViewHolder> {

    private List<OrderProduct> brandList;
    private Context context;
    private List<HierarchyItem> allBrands = new ArrayList<>();
    private List<HierarchyItem> visibleBrands;
    /**
     * -1 means no row is selected yet; in image mode the constructor starts it at defaultPosition.
     */
    private int selectedPosition = -1;
    private int defaultPosition;
    private SelectionListener selectionListener;
    private boolean showImages;
    private String imageBaseUrl;
    private ClickListener clickListener;
    /**
     * visibleBrands is kept by reference, and filter and removeFirstItem mutate it, so the
     * caller's list changes too. allBrands is a copy used to restore entries. The image of
     * allBrands item i comes from brandList.get(i - 1).
     */
    public BrandFilterAdapter(Context context, List<HierarchyItem> visibleBrands,int defaultPosition,boolean showImages,List<OrderProduct> brandList) {
        this.visibleBrands = visibleBrands;
        this.brandList = brandList;
        this.context = context;
        this.defaultPosition = defaultPosition;
        this.allBrands.addAll(visibleBrands);
        if(showImages)
            selectedPosition = defaultPosition;
        this.showImages  = showImages;
        this.imageBaseUrl = "https://media.example/catalog/redirect/getproductimage/";

    }

        @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_filter_list_item, parent, false);
        return new BrandViewHolder(view);
    }

    /**
     * The tap handler captures this bind's position. Each tap triggers notifyDataSetChanged, so
     * every row is rebound with a fresh position.
     */
    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        holder.nameView.setText(visibleBrands.get(position).getHierLelevelName1());
        if(showImages)
            applySelectedState(holder,position);
        else
            applyDefaultState(holder,position);
        if(showImages){
            holder.rootView.setOnClickListener(view -> notifySelected(position,view));
        }else {
            holder.rootView.setOnClickListener(view -> notifyClicked(position,view));
        }
        loadBrandImage(holder,position);

    }

    /**
     * Non-image mode can highlight two rows at once. For example, with defaultPosition 0 and a tap
     * on row 3, rows 0 and 3 are both bold, and every other row is disabled and normal.
     */
    private void applyDefaultState(@NonNull BrandViewHolder holder, int position) {

        if(selectedPosition == position || defaultPosition == position){
            setSelectedBackground(holder);
            holder.nameView.setEnabled(true);
            holder.nameView.setTypeface(Typeface.SERIF,Typeface.BOLD);
        }else {
            holder.rootView.setBackground(getUnselectedBackground());
            holder.nameView.setEnabled(false);
            holder.nameView.setTypeface(Typeface.SERIF,Typeface.NORMAL);
        }
    }

    /**
     * The selection only moves when a SelectionListener is set. Without one, the tap changes
     * nothing. The listener gets the item's code and name.
     */
    private void notifySelected(int position,View view) {
        if(selectionListener != null)
        {
            selectedPosition = position;
            notifyDataSetChanged();
            selectionListener.onSelected(position, visibleBrands.get(position).getHierLelevelCode1(),visibleBrands.get(position).getHierLelevelName1());
        }
    }

    /**
     * Like notifySelected, but for non-image mode. The listener's second argument is the item's
     * name.
     */
    private void notifyClicked(int position,View view) {
        if(clickListener != null)
            {
                selectedPosition = position;
                 notifyDataSetChanged();
                clickListener.onClicked(position,visibleBrands.get(position).getHierLelevelName1());
            }

    }


    private void applySelectedState(@NonNull BrandViewHolder holder, int position) {
            if(selectedPosition == position){
                 setSelectedBackground(holder);
                holder.nameView.setEnabled(true);
                holder.nameView.setTypeface(Typeface.SERIF,Typeface.BOLD);
            }else {
                 holder.rootView.setBackground(getUnselectedBackground());
                holder.nameView.setEnabled(false);
                holder.nameView.setTypeface(Typeface.SERIF,Typeface.NORMAL);
            }
    }



    private void setSelectedBackground(@NonNull BrandViewHolder holder) {
        holder.rootView.setBackground(getSelectedBackground());
    }

    private void loadBrandImage(@NonNull BrandViewHolder holder, int position) {
        if(brandList != null && showImages){
            // The first item never has an image. A row's image follows its item's place in
            // allBrands, so it stays with its brand when the list is filtered.
            int brandIndex = allBrands.indexOf(visibleBrands.get(position));
            if(brandIndex > 0 ){
                // The URL is the base plus "ORG_", the brand code and "/jpg". Picasso shows the
                // placeholder while loading and also when the load fails.
                String imageUrl = imageBaseUrl + "ORG_" + brandList.get(brandIndex - 1).getBrandCode() + "/jpg";
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().getPicasso(context).load(imageUrl).fit().placeholder(R.drawable.sfa_placeholder).error(R.drawable.sfa_placeholder).into(holder.iconView);
            }else {
                // Hides the icon for an item found at index 0 of allBrands, or not found at all
                // (index -1).
                holder.iconView.setVisibility(View.GONE);
            }
        }else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    private Drawable getSelectedBackground() {
        return ContextCompat.getDrawable(context, R.drawable.filter_list_selected);
    }

    private Drawable getUnselectedBackground(){
        return ContextCompat.getDrawable(context, R.drawable.filter_list_unselected);
    }

    @Override
    public int getItemCount() {
        return visibleBrands.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private final TextView nameView;
        private final ImageView iconView;

        private BrandViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameView = view.findViewById(R.id.brand_name_txt);
            iconView = view.findViewById(R.id.brand_icon_img);
        }
    }

    /**
     * Matching is case-insensitive and uses substring containment, so "ab" keeps "Cabs" and "ABC".
     * An empty string restores every entry of allBrands, including one dropped by removeFirstItem.
     * A null argument throws at the first call.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        visibleBrands.clear();
        if (charText.length() == 0) {
            visibleBrands.addAll(allBrands);
        } else {
            for (HierarchyItem wp : allBrands) {
                if (wp.getHierLelevelName1().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                    visibleBrands.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only visibleBrands loses the item; allBrands still holds it. On an empty list the call does
     * nothing.
     */
    public void removeFirstItem() {
        int removePos = 0;
        int itemCount = visibleBrands.size();
        if (itemCount > 0) {
            visibleBrands.remove(removePos);
            notifyItemRemoved(removePos);
        }
    }

    public void setOnItemSelectListener(SelectionListener listener){
            this.selectionListener = listener;
    }

    public void setOnItemClickListener(ClickListener listener){
        this.clickListener = listener;
    }

   public interface SelectionListener{
         void onSelected(int position,String Id,String name);
   }

    public interface ClickListener{
        void onClicked(int position,String Id);
    }
}
