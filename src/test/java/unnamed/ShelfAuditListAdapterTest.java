/*
 * Binds a single shelf entry into a row of the shelf summary adapter, then checks the product
 * name, the average units shown and that tapping the row's remove icon reports the row's position
 * to the listener. The holder is created and bound by hand, with no RecyclerView, so the test
 * drives the adapter's two calls in the order a list would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ShelfAuditItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The shelf summary rows: what a saved shelf shows and where its remove tap goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfAuditListAdapterTest {

    @Test
    public void rowShowsShelfAndReportsRemoveTap() {
        Context context = RuntimeEnvironment.getApplication();
        // The row is inflated from this context, so the app theme is applied before the adapter is
        // built.
        context.setTheme(R.style.AppTheme);
        ShelfAuditItem shelf = new ShelfAuditItem();
        shelf.setProdName("Cola 500ml");
        shelf.setPrimaryShelf("PRI");
        shelf.setNoOfShelf("2");
        shelf.setTotalShelf("5");
        shelf.setNewShelfProdlength("4");
        shelf.setNewShelfProdDepth("3");
        shelf.setNewShelfProdCapacity("12");
        // The average 12.7 must show as 12, so the row drops the fraction; rounding would give 13.
        shelf.setAvgUnit("12.7");
        List<ShelfAuditItem> shelves = new ArrayList<>();
        shelves.add(shelf);
        ShelfAuditListAdapter adapter = new ShelfAuditListAdapter(shelves, context);
        // A one-element array lets the lambda record the reported position; -1 stays if no tap
        // reaches the listener.
        int[] removed = {-1};
        adapter.setOnItemClickListener((view, position) -> removed[0] = position);

        // A bare FrameLayout is enough as parent for inflation, and view type 0 is passed.
        ShelfAuditListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Cola 500ml", ((TextView) holder.itemView.findViewById(R.id.product_name)).getText().toString());
        assertEquals("12", ((TextView) holder.itemView.findViewById(R.id.avg_txt)).getText().toString());
        holder.itemView.findViewById(R.id.remove_image_img).performClick();
        // 0 is the bound row's index, so the tap reports the row's position.
        assertEquals(0, removed[0]);
    }
}
