/*
 * View binding for the month sales list item. inflate builds the layout and bind looks up each
 * required child by id. The result exposes the achieved, percent and target text views plus the
 * LinearLayout root. The mtd_sales_initial and tvName views must be present but are not kept.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonthSalesItemBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView tvAchieved;
   public final TextView tvPercent;
   public final TextView tvTarget;

   private MonthSalesItemBinding(LinearLayout rootView, TextView mtdSalesInitial, TextView tvAchieved, TextView tvName, TextView tvPercent, TextView tvTarget) {
      this.rootView = rootView;
      this.tvAchieved = tvAchieved;
      this.tvPercent = tvPercent;
      this.tvTarget = tvTarget;
   }

   /**
    * Each lookup runs only if the one before it succeeded, and id is updated before each lookup,
    * so on failure id names the first missing view. For example, if tvAchieved is found but tvName
    * is not, the exception carries tvName's resource name. The root view is cast to LinearLayout,
    * so it must be one.
    */
   public static MonthSalesItemBinding bind(View view) {
      int id = R.id.mtd_sales_initial;
      TextView mtdSalesInitial = (TextView)ViewBindings.findChildViewById(view, R.id.mtd_sales_initial);
      if (mtdSalesInitial != null) {
         id = R.id.tvAchieved;
         TextView tvAchieved = (TextView)ViewBindings.findChildViewById(view, R.id.tvAchieved);
         if (tvAchieved != null) {
            id = R.id.tvName;
            TextView tvName = (TextView)ViewBindings.findChildViewById(view, R.id.tvName);
            if (tvName != null) {
               id = R.id.tvPercent;
               TextView tvPercent = (TextView)ViewBindings.findChildViewById(view, R.id.tvPercent);
               if (tvPercent != null) {
                  id = R.id.tvTarget;
                  TextView tvTarget = (TextView)ViewBindings.findChildViewById(view, R.id.tvTarget);
                  if (tvTarget != null) {
                     return new MonthSalesItemBinding((LinearLayout)view, mtdSalesInitial, tvAchieved, tvName, tvPercent, tvTarget);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static MonthSalesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToParent false so that parent supplies the layout params, then adds
      // the view by hand only when asked; parent must be non-null in that case.
      View root = inflater.inflate(R.layout.item_view_sh_month_sales_adapter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
