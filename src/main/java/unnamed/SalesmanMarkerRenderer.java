/*
 * Cluster renderer that draws each map item as a pin bitmap with a text label. The pin color
 * depends on whether the selected route visit summary was synced today and shows any activity.
 * Titles and snippets are copied from the item onto the marker options.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;

import java.util.List;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class SalesmanMarkerRenderer extends DefaultClusterRenderer<MapMarker> {

    /**
     * Kept so that resources and display density are available when each marker bitmap is built.
     */
    private final Context mContext;

    public SalesmanMarkerRenderer(Context context, GoogleMap host, ClusterManager<MapMarker> collector) {
        super(context, host, collector);
        mContext = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapMarker marker, MarkerOptions markerOptions) {

        // The label is the title's text before the first dot, so "12.North" gives "12", and a
        // title with no dot is used whole.
        String[] words =  marker.getTitle().split("\\.");
        String label = words[0];

        Bitmap markerImage = createMarkerBitmap(mContext,label, marker.getSalemanList(), marker.getCurrentPosition());
        // When no bitmap is produced, the marker keeps the default icon set by the superclass.
        if (markerImage != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerImage));
        }
        markerOptions.title(marker.getTitle());
        markerOptions.snippet(marker.getSnippet());
    }

    private Bitmap createMarkerBitmap(Context context, String markerTitle, List<RouteVisitSummary> routeVisitSummaryList, int position) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;

        Bitmap bitmap = null;

        // An empty summary list always gets the plain pin. Otherwise position must be a valid
        // index into the list, or get throws IndexOutOfBoundsException.
        if (!routeVisitSummaryList.isEmpty()) {
            // Both timestamps are formatted as dd/MM/yyyy strings, so only the calendar day is
            // compared and the time of day is ignored.
            String lastSyncDt = DateUtils.format(routeVisitSummaryList.get(position).getSyncDt(), "dd/MM/yyyy");
            String currentDt = DateUtils.format(System.currentTimeMillis(), "dd/MM/yyyy");

            // Green means synced today with covered outlets, order value or invoice value above
            // zero. Yellow means synced today with zero covered outlets and none of the other
            // values positive. All other cases get the default pin.
            if (lastSyncDt.equals(currentDt) && (routeVisitSummaryList.get(position).getCoveredOutlets() > 0 || routeVisitSummaryList.get(position).getOrderValue() > 0 || routeVisitSummaryList.get(position).getInvoiceValue() > 0)) {
                // Decoded resources are immutable, so a mutable ARGB_8888 copy is needed before a
                // Canvas can draw on it.
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker_bright_green).copy(Bitmap.Config.ARGB_8888, true);
            } else if (lastSyncDt.equals(currentDt) && routeVisitSummaryList.get(position).getCoveredOutlets() == 0) {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker_bright_yellow).copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker).copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker).copy(Bitmap.Config.ARGB_8888, true);
        }

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // 14 is scaled by screen density, so a density of 2 gives 28-pixel text.
            paint.setTextSize((scale * 14));
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
            Rect bounds = new Rect();
            paint.getTextBounds(markerTitle, 0, markerTitle.length(), bounds);
            // x centers the text horizontally. y uses integer division by 3 and places the
            // baseline high on the pin: a height of 90 with text height 20 gives y = 36.
            canvas.drawText(markerTitle, (bitmap.getWidth() - bounds.width()) / 2, (bitmap.getHeight() + bounds.height()) / 3, paint);
        }

        return bitmap;
    }
}
