/*
 * Shows broadcast messages in a RecyclerView, one row per message with title, initial, HTML body,
 * date, time and an optional attachment whose icon follows its download state. Tapping the
 * attachment opens the local file if it exists, or else starts DownloadService for it and marks
 * the message as downloading in memory and through ProductDbHelper. A receiver registered in the
 * constructor handles the message_progress and message_unprogress actions, updates the row's
 * status in both places and redraws. The list is shared with the caller and changed in place.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.FileProgress;
import com.lantalio.productsfa.service.DownloadService;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    /**
     * The caller's list, kept without copying; updateItem and the receiver change it, and every
     * row reads from it by adapter position.
     */
    private List<BroadcastMessage> messages;
    private static final String TAG = "MessageListAdapter";

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    /**
     * Used for database access, broadcast registration, Glide loads, toasts, and starting the
     * service and file viewers.
     */
    private Activity activity;

    /**
     * Supplies the logged-in user type, user codes and auth token; each status update reads them
     * again rather than caching them.
     */
    private PreferenceManager prefs;
    /**
     * Background choices for the initials badge, indexed 0 to 3 in onBindViewHolder.
     */
    final int[] colorResIds = new int[]{R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4};

    public MessageListAdapter(Activity activity, List<BroadcastMessage> messages) {
        this.messages = messages;
        this.activity = activity;
        this.prefs = PreferenceManager.getInstance();
        // Registering at construction means broadcasts reach the adapter before any row is bound;
        // it stays registered until unregisterReceiver runs.
        registerReceiver();
    }

    /**
     * Applies a download broadcast to the row named by the downloadPosition extra:
     * message_progress stores the percent and marks the row in progress, and message_unprogress
     * sets it back to idle. Both persist the new status under the user's key and then refresh the
     * list.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("message_progress")) {

                FileProgress fileProgress = SalesHelper.getParcelableExtraCompat(intent,
                        "download", FileProgress.class);
                int pos = intent.getIntExtra("downloadPosition", -1);
                if (pos < messages.size()) {
                    // Any exception while updating, such as a null FileProgress or an index the
                    // list cannot hold, is logged through SalesHelper, and the list is still
                    // refreshed below.
                    try {

                        // The progress from FileProgress is narrowed to int and stored as the
                        // row's download percent.
                        messages.get(pos).setDownloadPercent((int) fileProgress.getProgress());
                        messages.get(pos).setDownloadStatus(DownloadConstants.STATUS_PROGRESS);
                        notifyItemChanged(pos);
                        // Users whose type is MDSR or OTC, ignoring case, are keyed by
                        // pref_user_code and all others by PREF_DISTRCODE. The same choice appears
                        // in the unprogress branch and in startDownload, so all three must change
                        // together.
                        if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
                            ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("pref_user_code"),
                                    messages.get(pos).getMsgCode(), String.valueOf(DownloadConstants.STATUS_PROGRESS));
                        } else {
                            ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("PREF_DISTRCODE"),
                                    messages.get(pos).getMsgCode(), String.valueOf(DownloadConstants.STATUS_PROGRESS));
                        }


                    } catch (Exception e) {
                        SalesHelper.getInstance().logException(TAG, "onReceive: " + e.getMessage(), e);
                    }
                }
                notifyDataSetChanged();
            } else if (intent.getAction().equals("message_unprogress")) {

                int position = intent.getIntExtra("downloadPosition", -1);
                if (position < messages.size()) {
                    // An idle status makes onBindViewHolder show the download icon again, and a
                    // tap then goes back through startDownload because the file is still absent.
                    messages.get(position).setDownloadStatus(DownloadConstants.STATUS_IDLE);
                    notifyItemChanged(position);

                    if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
                        ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("pref_user_code"),
                                messages.get(position).getMsgCode(), String.valueOf(DownloadConstants.STATUS_IDLE));
                    } else {
                        ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("PREF_DISTRCODE"),
                                messages.get(position).getMsgCode(), String.valueOf(DownloadConstants.STATUS_IDLE));
                    }

                }

                notifyDataSetChanged();
            }
        }
    };

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View view = inflater.inflate(R.layout.msg_list_item, parent, false);

        // Return a new holder instance
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A message status of "0" draws the title in normal weight. Any other status draws it in
        // bold.
        if (messages.get(position).getMsgStatus().equalsIgnoreCase("0")) {
            // A recycled row may still carry a bold typeface, so a NORMAL variant is created from
            // it explicitly.
            holder.titleText.setTypeface(Typeface.create(holder.titleText.getTypeface(), Typeface.NORMAL));
        } else {
            holder.titleText.setTypeface(holder.titleText.getTypeface(), Typeface.BOLD);
        }
        holder.titleText.setText(messages.get(position).getMsgTitle());
        String msgTitle = messages.get(position).getMsgTitle();
        if (msgTitle != null && !msgTitle.isEmpty()) {
            // Only the first character is used, upper-cased in the device locale; e.g. a title of
            // "stock update" shows "S". A null or empty title clears the badge so a recycled row
            // does not keep an old letter.
            String firstLetter = msgTitle.substring(0, 1);
            holder.initialsText.setText(firstLetter.toUpperCase(Locale.getDefault()));
        } else {
            holder.initialsText.setText("");
        }

        holder.bodyText.setText(SalesHelper.fromHtmlText(messages.get(position).getMessageDetail()));

        if (messages.get(position).getFileName() != null && !messages.get(position).getFileName().isEmpty()) {
            // If "Attachment" is not null, show it
            holder.fileNameText.setVisibility(View.VISIBLE);
            holder.fileNameText.setText(messages.get(position).getFileName());
        } else {
            // If "Attachment" is null, hide it
            holder.fileNameText.setVisibility(View.GONE);
        }
        // Looked up in the public Downloads directory by attachment name; its existence chooses
        // the icon when the row is neither idle nor downloading. A tap resolves the file through
        // getSyncFile instead.
        File messageFile = unnamed.AppUtils.getInstance().getPublicFile(
                Environment.DIRECTORY_DOWNLOADS, messages.get(position).getFileName());

        String inputString = messages.get(position).getMsgDate();
        String formatString = "yyyy-MM-dd hh:mm a";

        // For output in this pattern, splitting on spaces gives the date in parts[0] and hh:mm in
        // parts[1]; the AM/PM marker falls into parts[2] and is not shown.
        String[] parts = DateUtils.formatDate(inputString, formatString).split(" ");

        if (parts.length > 0) {
            String datePart = parts[0];
            String timePart = parts[1];

            holder.dateText.setText(datePart);
            holder.timeText.setText(timePart);

        }
        // Idle shows the download icon and downloading shows the loader. Any other status,
        // including in progress, takes its icon from iconForFile, which still returns the download
        // icon while the file is absent.
        if (messages.get(position).getDownloadStatus() == DownloadConstants.STATUS_IDLE) {
            setIconDrawable(R.drawable.ic_download, holder.fileNameText);

        } else if (messages.get(position).getDownloadStatus() == DownloadConstants.STATUS_DOWNLOADING) {
            setIconDrawable(R.drawable.loader, holder.fileNameText);
        } else {
            setIconDrawable(iconForFile(messageFile), holder.fileNameText);
        }

        Random rand = new Random();

        List<Integer> usedNumbers = new ArrayList<>();

        // Each pass picks an index from 0 to 3 not used before and sets it as the badge
        // background; the last pick is what stays, so the badge color can differ on every bind.
        for (int i = 0; i < 4; i++) {
            int randomNumber;
            do {
                randomNumber = rand.nextInt(4);
            } while (usedNumbers.contains(randomNumber));

            usedNumbers.add(randomNumber);
            holder.initialsText.setBackgroundResource(colorResIds[randomNumber]);

        }

        // The lambda captures the position of this bind, so rows must be rebound after items move
        // for a tap to reach the right message. Taps elsewhere on the row go to
        // MessageViewHolder.onClick.
        holder.fileNameText.setOnClickListener(view -> onFileClicked(position, holder, view));

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return messages.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        final View rootView;
        final TextView initialsText;
        final TextView titleText;
        final TextView bodyText;
        final TextView dateText;
        final TextView timeText;
        final TextView fileNameText;

        /**
         * Finds the row's views once per holder and sends whole-row taps and long presses to the
         * adapter's listeners.
         */
        MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView; // this is the entire row layout
            initialsText = itemView.findViewById(R.id.msg_initi_txt);
            titleText = itemView.findViewById(R.id.msg_title_txt);
            bodyText = itemView.findViewById(R.id.msg_body_txt);
            dateText = itemView.findViewById(R.id.msg_date);
            timeText = itemView.findViewById(R.id.msg_time);
            fileNameText = itemView.findViewById(R.id.msg_file_name_txt);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and the listener gets that value unchanged.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null)
                itemLongClickListener.onItemLongClick(v, getAdapterPosition());
            // The listener's result is discarded; returning false leaves the long press
            // unconsumed, so the view can still register a click on release.
            return false;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleText.getText();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    // allows clicks events to be caught
    public interface ItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Only sends notifications. The caller must already have removed the item from the shared
     * list, because getItemCount reads its size, and the range change rebinds the rows after it so
     * their captured positions stay current.
     */
    public void removeItemAt(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, messages.size());
    }

    /**
     * Replaces the message at position in the shared list and redraws every row; a position
     * outside the list throws from remove.
     */
    public void updateItem(int position, BroadcastMessage updatedItem) {
        messages.remove(position);
        messages.add(position, updatedItem);
        notifyDataSetChanged();
    }

    private void startDownload(@SuppressLint("RecyclerView") int position) {
        if (!messages.get(position).getFileName().isEmpty()) {

            // The regex splits only at the last dot; e.g. report.v2.pdf gives report.v2 and pdf,
            // while a name with no dot gives one part and shows the invalid-file toast.
            String[] parts = messages.get(position).getFileName().split("\\.(?=[^.]+$)");

            // Check if the split array contains at least two elements
            if (parts.length >= 2) {

                if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
                    ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("pref_user_code"),
                            messages.get(position).getMsgCode(), String.valueOf(DownloadConstants.STATUS_DOWNLOADING));
                } else {
                    ProductDbHelper.getInstance(activity).updateDownloadStatus(prefs.getString("PREF_DISTRCODE"),
                            messages.get(position).getMsgCode(), String.valueOf(DownloadConstants.STATUS_DOWNLOADING));
                }

                // No notify follows, so the loader icon appears only when the row is next bound.
                messages.get(position).setDownloadStatus(DownloadConstants.STATUS_DOWNLOADING);

                // The name reaches DownloadService as base/extension; e.g. report.pdf becomes
                // report/pdf.
                String mSyncFile = String.valueOf(parts[0] + "/" + parts[1]);

                startDownloadService(mSyncFile, position);
            } else {
                Toast.makeText(activity, activity.getString(R.string.invalid_file), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Matches extensions as substrings anywhere in the lower-cased full path, in the order listed;
     * e.g. a path ending in Budget.XLSX matches .xls and gets the Excel icon. A file that does not
     * exist gets the download icon.
     */
    private int iconForFile(File path) {
        if (path.exists()) {
            String filename = path.toString();
            filename = filename.toLowerCase(Locale.US);
            if (filename.contains(".jpg") || filename.contains(".jpeg")
                    || filename.contains(".png")) {
                return R.drawable.ic_file_image;
            } else if (filename.contains(".wav") || filename.contains(".mp3")) {
                return R.drawable.ic_file_music;
            } else if (filename.contains(".doc") || filename.contains(".docx")) {
                return R.drawable.ic_file_word;
            } else if (filename.contains(".3gp") || filename.contains(".mpg")
                    || filename.contains(".mpeg") || filename.contains(".mpe")
                    || filename.contains(".mp4") || filename.contains(".avi")) {
                return R.drawable.ic_file_video;
            } else if (filename.contains(".pdf")) {
                return R.drawable.ic_file_pdf;
            } else if (filename.contains(".xls") || filename.contains(".xlsx")) {
                return R.drawable.ic_file_excel;

            } else {
                return R.drawable.ic_file_doc;
            }
        } else {

            return R.drawable.ic_download;
        }


    }

    private void onFileClicked(int position, MessageViewHolder holder, View view) {
        handleAttachmentClick(position, holder);
    }

    /**
     * Glide loads the drawable resource at 100x100 and sets it as the TextView's right-side
     * compound drawable. When Glide clears the request, the placeholder, which may be null,
     * replaces it there.
     */
    private void setIconDrawable(int drawableId, TextView textView) {
        Glide.with(activity)
                .load(drawableId)
                .into(new CustomTarget<Drawable>(100, 100) {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, placeholder, null);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                    }
                });
    }

    /**
     * Tries the viewer intent from AppUtils.openFile first. If building or starting it throws, it
     * falls back to a folder view of the file's URI and shows a snackbar on this row when nothing
     * can handle that.
     */
    private void openFile(MessageViewHolder holder, File messageFile) {
        try {
            activity.startActivity(AppUtils.getInstance().openFile(messageFile, activity));
        } catch (Exception e) {

            Uri selectedUri = Uri.fromFile(messageFile);
            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
            fileIntent.setDataAndType(selectedUri, "resource/folder");
            // Checking resolveActivityInfo first keeps startActivity from throwing
            // ActivityNotFoundException when no app handles this type.
            if (fileIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null) {

                activity.startActivity(fileIntent);
            } else {
                MessageUtils.showSnackbar(activity, holder.rootView, activity.getResources()
                        .getString(R.string.file_format_error), Snackbar.LENGTH_LONG);

            }
        }
    }

    private void registerReceiver() {
        // Any new action that progressReceiver handles must also be added to this filter, or it
        // will never be delivered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        intentFilter.addAction("message_unprogress");

        BroadcastHelper.getInstance(activity).registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Stops the download broadcasts reaching this adapter; called when its screen replaces it or
     * is destroyed.
     */
    public void unregisterReceiver() {
        BroadcastHelper.getInstance(activity).unregisterReceiver(progressReceiver);
    }

    /**
     * A null name does nothing. An existing file opens directly; otherwise the download starts, so
     * a later tap after the file arrives opens it.
     */
    private void handleAttachmentClick(@SuppressLint("RecyclerView") int position, MessageViewHolder holder) {
        if (messages.get(position).getFileName() != null) {
            File messageFile = unnamed.AppUtils.getInstance().getSyncFile(
                    Environment.DIRECTORY_DOWNLOADS, messages.get(position).getFileName());
            if (messageFile.exists()) {
                openFile(holder, messageFile);
            } else {
                // File doesn't exist, start downloading
                startDownload(position);
            }
        }
    }

    /**
     * Sends the base/extension path, the row index at tap time and the stored auth token; the
     * receiver expects incoming broadcasts to name a row index in downloadPosition.
     */
    private void startDownloadService(String mSyncFile, int position) {
        Intent msgIntent = new Intent(activity, DownloadService.class);
        msgIntent.putExtra("FILE", mSyncFile);
        msgIntent.putExtra("Position", position);
        msgIntent.putExtra("accessToken", prefs.getString("pref_auth_token"));
        activity.startService(msgIntent);
    }
}
