package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Map;

/**
 * The language names of the language picker. The entry the selection map marks is highlighted,
 * and a tap reports the tapped name and position to the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private final Context context;
    private final List<String> languages;
    private final Map<String, Boolean> selectionMap;
    private final CategorySelectionListener listener;

    /**
     * The selection map is read on every bind, so the owner may change it and call
     * {@link #refresh()}.
     */
    public LanguageAdapter(Context context, List<String> languages, Map<String, Boolean> selectionMap,
                           CategorySelectionListener listener) {
        this.context = context;
        this.languages = languages;
        this.selectionMap = selectionMap;
        this.listener = listener;
    }

    /**
     * Redraws every entry after the selection has changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        String name = languages.get(position);
        boolean selected = Boolean.TRUE.equals(selectionMap.get(name));
        holder.nameText.setText(name);
        holder.nameText.setBackgroundColor(ContextCompat.getColor(context,
                selected ? R.color.color_primary_light : R.color.white));
        holder.nameText.setOnClickListener(view ->
                listener.onCategorySelected(name, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /** Holds the name view of one language. */
    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.language_name);
        }
    }
}
