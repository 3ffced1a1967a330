/*
 * Adds a fixed right-hand gap after every RecyclerView item and leaves the other edges alone.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(final int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull  Rect outRect, @NonNull View view,
                               @NonNull  RecyclerView parent, @NonNull RecyclerView.State state) {
        // The gap is the constructor's value in pixels, and the last item gets it too.
        outRect.right = space;
    }
}
