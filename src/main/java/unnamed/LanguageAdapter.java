package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The languages of the language screen, one tile each; the marked one is highlighted and a tap
 * reports the tile's name to the listener.
 */
class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private static final int SELECTED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final Context context;
    private final List<String> languages;
    private final Map<String, Boolean> selection;
    private final CategorySelectionListener listener;

    /** A language tile. */
    static class LanguageHolder extends RecyclerView.ViewHolder {

        final TextView nameView;

        LanguageHolder(TextView nameView) {
            super(nameView);
            this.nameView = nameView;
        }
    }

    /**
     * Creates the adapter over languages; selection tells which one is marked.
     */
    LanguageAdapter(Context context, List<String> languages, Map<String, Boolean> selection,
                    CategorySelectionListener listener) {
        this.context = context;
        this.languages = languages;
        this.selection = selection;
        this.listener = listener;
    }

    /**
     * Redraws the tiles after the marked language changed.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        String name = languages.get(position);
        boolean selected = Boolean.TRUE.equals(selection.get(name));
        holder.nameView.setText(name);
        holder.nameView.setSelected(selected);
        holder.nameView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.nameView.setTextColor(selected ? Color.WHITE : Color.BLACK);
        holder.nameView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        holder.nameView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onCategorySelected(languages.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
