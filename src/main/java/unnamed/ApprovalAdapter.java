/*
 * Shows a list of leave requests as RecyclerView rows and reports a tapped row back through
 * ApprovalListener. Each row is inflated with data binding in onCreateViewHolder, filled by
 * ApprovalViewHolder.bindData, and given a click handler in onBindViewHolder. The adapter keeps
 * the passed list by reference, so the row count and bound items always come from that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.ApprovalViewHolder> {

    private Context context;
    private List<LeaveRequest> approvals;
    private ApprovalListener listener;

    public interface ApprovalListener{
        void onApprovalSelected(LeaveRequest approval);
    }

    public ApprovalAdapter(Context context, List<LeaveRequest> approvals, ApprovalListener approvalListener) {
        this.context = context;
        this.approvals = approvals;
        this.listener = approvalListener;
    }

    @Override
    public ApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row through data binding with attachToRoot false, since RecyclerView
        // attaches the returned view itself.
        AttendanceApprovalListItemAdapterBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.attendance_approval_list_item_adapter, parent, false);
        return new ApprovalViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ApprovalViewHolder holder, final int position) {
        final LeaveRequest approval = approvals.get(position);
        holder.bindData(approval);
        // The click handler is replaced on every bind and captures this position's request, so a
        // recycled holder reports the request it now shows.
        ApprovalViewHolder.getBinding(holder).itemContainer.setOnClickListener(v -> dispatchClick(approval, v));
    }

    private void dispatchClick(LeaveRequest approval, View view) {
        // The view argument is not used; only the request is passed to the listener.
        listener.onApprovalSelected(approval);
    }

    @Override
    public int getItemCount() {
        return approvals.size();
    }

    public static class ApprovalViewHolder extends RecyclerView.ViewHolder{

        private AttendanceApprovalListItemAdapterBinding binding;

        public ApprovalViewHolder(AttendanceApprovalListItemAdapterBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindData(LeaveRequest approval){
            // The request date is formatted as dd/MM/yyyy and wrapped in a font tag, so the date
            // part is drawn in a fixed colour once parsed as HTML.
            String dateString = "<font color='#707070'>"+DateUtils.formatDate(approval.getRequestDate(),"dd/MM/yyyy")+"</font>";
            // A non-null user name selects the user name and code; otherwise the salesman name and
            // code are shown. The chosen name needs at least one character for substring(0,1).
            if(approval.getUserName() != null){
                binding.nameText.setText(approval.getUserName());
                binding.detailText.setText(approval.getUserCode());
                binding.initialText.setText(approval.getUserName().substring(0,1));
            } else {
                binding.nameText.setText(approval.getSalesmanName());
                binding.detailText.setText(approval.getSalesmanCode());
                binding.initialText.setText(approval.getSalesmanName().substring(0,1));
            }

            // The label is parsed as HTML and stored as SPANNABLE so the font colour on the date
            // survives.
            binding.appliedDateText.setText(SalesHelper.fromHtmlText(String.format("Applied Date: %s",dateString)), TextView.BufferType.SPANNABLE);
        }

        /**
         * Lets the enclosing adapter reach the private binding to attach the click handler.
         */
        static AttendanceApprovalListItemAdapterBinding getBinding(ApprovalViewHolder holder){
            return holder.binding;
        }
    }
}
