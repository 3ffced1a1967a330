/*
 * Binds a list of approval requests to RecyclerView rows inflated from
 * attendance_approval_list_item_adapter, each with an avatar, name, code and applied-date text.
 * The constructor copies the given requests into the adapter's own list. onCreateViewHolder
 * inflates a row, ApprovalViewHolder looks up its five views once, and onBindViewHolder fills them
 * from the request at that position. A tap on a row's main layout calls the listener given to
 * setClickListener with the request's user code and position, so setClickListener must run before
 * any row can be tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.ApprovalViewHolder> {

    /**
     * Filled only by the constructor's addAll, so later additions to or removals from the caller's
     * list do not change what the adapter shows.
     */
    private List<ApprovalUser> users = new ArrayList<>();
    private OnUserClickListener clickListener;

    public ApprovalListAdapter(List<ApprovalUser> users) {
        this.users.addAll(users);
    }

    @Override
    public void onBindViewHolder(@NonNull ApprovalViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // A non-null user name is shown in full in the avatar; without one, the avatar shows the
        // letter "A".
        if (users.get(position).getUserName() != null) {
            holder.getAvatarText(holder).setText(users.get(position).getUserName());
        } else {
            holder.getAvatarText(holder).setText("A");
        }

        // The same null test picks the data source: a user name selects the user name and code,
        // otherwise the salesman name and code are shown. Both branches format the request date
        // with the pattern dd/MM/yyyy after the label "Applied Date: ".
        if (users.get(position).getUserName() != null) {
            holder.getNameText(holder).setText(users.get(position).getUserName());
            holder.getIdText(holder).setText(users.get(position).getUserCode());
            holder.getDateText(holder).setText(String.format("Applied Date: %s", SalesHelper.fromHtmlText("" +
                    DateUtils.formatDate(users.get(position).getRequestDate(), "dd/MM/yyyy"))));
        } else {
            holder.getNameText(holder).setText(users.get(position).getSalesmanName());
            holder.getIdText(holder).setText(users.get(position).getSalesmanCode());
            holder.getDateText(holder).setText(String.format("Applied Date: %s", SalesHelper.fromHtmlText("" +
                    DateUtils.formatDate(users.get(position).getRequestDate(), "dd/MM/yyyy"))));
        }


        // The lambda captures the position passed to this bind call.
        holder.getMainLayout(holder).setOnClickListener(v -> onItemClicked(position, v));

    }

    @NonNull
    @Override
    public ApprovalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.attendance_approval_list_item_adapter, parent, false);
        return new ApprovalViewHolder(view);

    }

    private void onItemClicked(int position, View v) {
        // Sends the user code even for rows that displayed salesman fields.
        clickListener.onUserSelected(users.get(position).getUserCode(), position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ApprovalViewHolder extends RecyclerView.ViewHolder {

        private final TextView avatarText;
        private final ConstraintLayout mainLayout;
        private final TextView nameText;
        private final TextView idText;
        private final TextView dateText;

        public ApprovalViewHolder(View view) {

            super(view);
            avatarText = view.findViewById(R.id.civ_user_profile);
            mainLayout = view.findViewById(R.id.main_adapter_layout);
            nameText = view.findViewById(R.id.txt_user_name);
            idText = view.findViewById(R.id.txt_user_id);
            dateText = view.findViewById(R.id.txt_apply_date);
        }

        static TextView getDateText(ApprovalViewHolder itemView) {
            return itemView.dateText;
        }

        static ConstraintLayout getMainLayout(ApprovalViewHolder itemView) {
            return itemView.mainLayout;
        }

        static TextView getAvatarText(ApprovalViewHolder itemView) {
            return itemView.avatarText;
        }

        static TextView getIdText(ApprovalViewHolder itemView) {
            return itemView.idText;
        }

        static TextView getNameText(ApprovalViewHolder itemView) {
            return itemView.nameText;
        }

    }

    public interface OnUserClickListener {
        void onUserSelected(String userId, int position);
    }

    public void setClickListener(OnUserClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
