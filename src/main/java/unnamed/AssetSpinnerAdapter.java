/*
 * Shows a list of AssetRecord items in a spinner, using the same row layout for the closed spinner
 * and its dropdown. getView and getDropDownView both call getItemView. That method inflates
 * asset_spinner_item only when no view is offered for reuse, and keeps the row's description text
 * and tick image in a ViewHolder tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class AssetSpinnerAdapter extends ArrayAdapter<AssetRecord> {
    LayoutInflater inflater;
    public AssetSpinnerAdapter(Activity context, int resource, int textViewResourceId,
                                      List<AssetRecord> list) {
        super(context, resource, textViewResourceId, list);

    }


    private View getItemView(View convertView, int position) {
        ViewHolder holder;
        AssetRecord item = getItem(position);
        // A null convertView means there is no row to reuse, so the row is inflated and tagged
        // with a new holder. Otherwise the holder is read back from the tag, so findViewById runs
        // only once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.asset_spinner_item, null, false);
            holder.desc= convertView.findViewById(R.id.asset_desc);
            holder.tick= convertView.findViewById(R.id.tick_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            // Only an assetMatched of "N", in any case, hides the tick, and any other value shows
            // it. Visibility is set on every call because a reused view still carries the previous
            // row's state.
            if(item.getAssetMatched().equalsIgnoreCase("N")){
                holder.tick.setVisibility(View.GONE);
            } else {
                holder.tick.setVisibility(View.VISIBLE);
            }
            holder.desc.setText(item.getAssetDesc());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, position);
    }

    private static class ViewHolder {
        TextView desc;
        ImageView tick;
    }
}
