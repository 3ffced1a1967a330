/*
 * Shows the user's broadcast messages in a vertical RecyclerView, keeps a two-digit item-count
 * badge in the action bar, and lets the user read a message in a dialog or delete it by swipe or
 * long press. loadMessages is the central step: it picks the store keys from the logged-in user
 * type, fetches the list into the messages field, rebuilds the adapter, updates the empty view and
 * badge, and reattaches listeners. onResume schedules that load, so the views from onCreateView
 * and the badge from onCreateOptionsMenu are expected to exist by then. Reading marks a message
 * read, and deleting goes through a confirm dialog whose callback uses the shared
 * selectedPosition.
 */
package com.lantalio.productsfa.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastHelper;
import unnamed.DateUtils;
import unnamed.MessageListAdapter;
import unnamed.NotificationHelper;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.SnackbarUtil;

public class MessagesFragment extends BaseFragment {
    private static final String TAG = MessagesFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ProductDbHelper messageService;
    private MessageListAdapter adapter;
    private TextView emptyTextView;
    private ConstraintLayout coordinatorLayout;
    private Dialog dialog;
    private PreferenceManager preferences;
    /**
     * Index of the row last opened or offered for deletion; deleteCallback reads it after the
     * confirm dialog returns, so it must be set before that dialog is shown.
     */
    private int selectedPosition = 0;
    /**
     * Badge text view taken from the action-bar menu item; it stays null until onCreateOptionsMenu
     * runs.
     */
    private TextView hotlistView = null;
    /**
     * Replaced by a new list on each fetch, so other methods should read this field rather than
     * keep their own reference to it.
     */
    private List<BroadcastMessage> messages = new ArrayList<BroadcastMessage>();
    /**
     * Reused by the swipe drawing callback on every frame instead of allocating a new Paint.
     */
    private Paint paint = new Paint();


    /**
     * Called after each adapter rebuild, since loadMessages replaces the adapter every time.
     */
    private void setListeners() {
        // Click-to-read is wired only when there is at least one item; long-press delete is wired
        // for any non-null adapter.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.setOnItemClickListener((v, position) -> onItemClicked(v, position));
        }
        if (adapter != null) {
            adapter.setOnItemLongClickListener((v, position) -> onItemLongClicked(v, position));
        }
    }

    /**
     * Answers the delete confirmation shown by confirmDeleteAt, acting on the message at
     * selectedPosition.
     */
    SnackbarUtil.DialogCallback deleteCallback = new SnackbarUtil.DialogCallback() {
        @Override
        public void onOk() {
            if (messages != null) {
                // MDSR and OTC users key their messages by their own user code; every other user
                // type keys them by the distributor code.
                if ("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))
                        || "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {

                    messageService.deleteMessage(preferences.getString("pref_user_code"),
                            messages.get(selectedPosition).getMsgCode());
                } else {

                    messageService.deleteMessage(preferences.getString("PREF_DISTRCODE"),
                            messages.get(selectedPosition).getMsgCode());
                }


                // The deleted message is also marked read under the same key before the list is
                // reloaded.
                if ("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))
                        || "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
                    messageService.markMessageRead(preferences.getString("pref_user_code"),
                            messages.get(selectedPosition).getMsgCode());
                } else {

                    messageService.markMessageRead(preferences.getString("PREF_DISTRCODE"),
                            messages.get(selectedPosition).getMsgCode());
                }

                messages.clear();

                // Reloading refetches the list and builds a new adapter, so the count read below
                // reflects the store after the delete.
                loadMessages();
                // The host activity is expected to implement RefreshListener; if it does not, the
                // cast fails and the exception is only logged.
                try {
                    ((MessagesFragment.RefreshListener)getActivity()).onDeleted();
                } catch (Exception e) {
                    SalesHelper.getInstance().logDebug(TAG, "onOkClicked: Exception- "+e.getMessage());
                }

                // Pads a single-digit count to two characters, e.g. 7 gives "07" while 12 stays
                // "12".
                String text = String.valueOf(adapter.getItemCount());
                if (text.length() == 1) {
                    hotlistView.setText("0" + text);
                } else hotlistView.setText(text);

            } else hotlistView.setText("00");
        }

        // Swiping moves the row out of view; rebinding it on cancel draws it back in place.
        @Override
        public void onCancel() {
            adapter.notifyItemChanged(selectedPosition);
        }
    };

    /**
     * Stores the position for deleteCallback, then asks for confirmation with the message body
     * included; an invalid position or other failure is caught and logged.
     */
    private void confirmDeleteAt(int position) {
        try {
            selectedPosition = position;
            String txt = messages.get(position).getMsgBody();
            // The prompt is built as HTML with two font colours, the fixed question in one and the
            // message body in the other.
            String msg = "<font color=#3B4463>" + getResources().getString(R.string.delete_this_message) + "</font> <font color=#FF8075>"
                    + txt + "</font>";

            SnackbarUtil.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.delete), msg
                    , deleteCallback, getResources().getString(R.string.yes), getResources().getString(R.string.no));
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "deleteOrderById:exp " + e.getMessage());
        }
    }


    private void setupSwipeActions() {
        // Swiping an item left or right asks to delete it
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Position of the row at swipe time, used to pick the message offered for
                // deletion.
                final int position = viewHolder.getAdapterPosition();
                confirmDeleteAt(position);
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon is a square one third of the row height, inset by the same amount;
                    // for a 150 px row it is 50 px wide and starts 50 px in from the top and from
                    // the swiped-from edge.
                    float width = height / 3;
                    // Positive dX is a right swipe, so the uncovered strip runs from the row's
                    // left edge; otherwise it runs leftward from the right edge by the size of dX.
                    if (dX > 0) {
                        paint.setColor(Color.parseColor("#ffffff"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.cancle);
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    } else {
                        paint.setColor(Color.parseColor("#ffffff"));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.cancle);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    }
                }
                // The default drawing still moves the row itself over the background painted
                // above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    private void onItemClicked(View v, int position) {
        showMessage(position);
    }

    private boolean onItemLongClicked(View v, int position) {

        confirmDeleteAt(position);

        return false;

    }

    /**
     * Used for the delayed load from onResume; exceptions from loading are logged only when a
     * debugger is attached and are otherwise dropped.
     */
    private void refreshMessagesSafely() {
        try {
            loadMessages();
        } catch (Exception e) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper.getInstance().logException(TAG, "run: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Refetches with the same role-based keys as loadMessages and replaces only the clicked row
     * with the fresh copy, so its read state shows without rebuilding the adapter; this relies on
     * the refetched list keeping the same order.
     */
    private void onDialogOkClicked(int position, View view) {

        if("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type")) ||
                "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
            messages =messageService.fetchMessages(preferences.getString("pref_user_code"),
                    preferences.getString("pref_user_code"), 0, true);
        } else {
            messages = messageService.fetchMessages(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"), 0,true);
        }

        adapter.updateItem(position, messages.get(position));

        // The dialog is not cancelable, so this button is the way it closes.
        dialog.dismiss();
    }

    private void loadMessages() {
        if("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type")) ||
                "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
            messages =messageService.fetchMessages(preferences.getString("pref_user_code"),
                    preferences.getString("pref_user_code"), 0, true);
        } else {
            messages = messageService.fetchMessages(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"), 0,true);
        }

        // The old adapter's receiver is unregistered before it is discarded, so only the current
        // adapter stays registered.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        adapter = new MessageListAdapter(getActivity(), messages);
        // The adapter is attached to the RecyclerView even when it has no items.
        recyclerView.setAdapter(adapter);
        // An empty list shows the empty-text view and a badge of "00"; otherwise the badge shows
        // the padded count.
        if (adapter.getItemCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
            String text = String.valueOf(adapter.getItemCount());
            if (text.length() == 1) {
                hotlistView.setText("0" + text);
            } else hotlistView.setText(text);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            hotlistView.setText("00");
        }
        setListeners();
    }

    private void showMessage(int position) {
        try {
            // Taps are ignored while a message dialog is already open, so only one is shown at a
            // time.
            if (dialog == null || !dialog.isShowing()) {
                selectedPosition = position;
                recyclerView.getAdapter().notifyItemChanged(position);
                dialog = new Dialog(getSFAFragmentActivity(),
                        R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.single_msg_dialog);

                Button okButton = dialog.findViewById(R.id.msg_ok_btn);

                TextView title = dialog.findViewById(R.id.msg_subject_txt);
                TextView detail = dialog.findViewById(R.id.msg_txt);
                TextView date = dialog.findViewById(R.id.msg_date_txt);

                title.setText(messages.get(position).getMsgTitle());
                detail.setText(SalesHelper.fromHtmlText(messages.get(position).getMessageDetail()));
                // Formats with a 12-hour clock and an AM/PM marker.
                date.setText(DateUtils.formatDate(messages.get(position).getMsgDate(), "yyyy-MM-dd hh:mm a"));
                // Opening a message marks it read under the same role-based key used for deletion.
                if ("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))
                        || "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
                    messageService.markMessageRead(preferences.getString("pref_user_code"),
                            messages.get(position).getMsgCode());
                } else {
                    messageService.markMessageRead(preferences.getString("PREF_DISTRCODE"),
                            messages.get(position).getMsgCode());
                }

                recyclerView.getAdapter().notifyDataSetChanged();

                okButton.setOnClickListener((view) -> onDialogOkClicked(position, view));

                // Sends a local broadcast with action PUSH_NOTIFICATION_COUNT after marking the
                // message read, for any in-app receivers of that action.
                Intent bradCastIntent = new Intent("PUSH_NOTIFICATION_COUNT");
                BroadcastHelper.getLocalBroadcastManager(getSFAFragmentActivity()).sendBroadcast(bradCastIntent);
                dialog.show();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "showMessage: Exp- " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        messageService = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops any items already in the menu before inflating this fragment's own menu.
        menu.clear();

        inflater.inflate(R.menu.menu_messages, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_hotlist);
        menuItem.setActionView(R.layout.action_bar_notifitcation_icon);
        hotlistView = menuItem.getActionView().findViewById(R.id.hotlist_hot);

        // Default Text
        hotlistView.setText("00");
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.message_recylerview);
        emptyTextView = (TextView) rootView.findViewById(R.id.msg_empty_txt);
        coordinatorLayout = (ConstraintLayout) rootView.findViewById(R.id.coordinatorLayout);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupSwipeActions();

        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; an empty result or a denied first permission shows a
        // long snackbar.
        switch (requestCode) {
            case 1: {
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Snackbar
                            .make(coordinatorLayout, getResources().getString(R.string.permission_denied_to_proceded), Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any host that is not MainActivity is cast to MdsrDashboardMenuActivity.
        if (getSFAFragmentActivity() instanceof MainActivity) {
            ((MainActivity) getSFAFragmentActivity()).updateNavigation();
        } else {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).showNavigation();
        }
        // Loading is posted 100 ms later on the main thread rather than run inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> refreshMessagesSafely(), 100);
        NotificationHelper.cancelAll2(getSFAFragmentActivity());
    }

    @Override
    public void onDestroy() {
        // Releases the receiver held by the current adapter.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host activity; notified after a message is deleted.
     */
    public interface RefreshListener {
        /**
         * Called from deleteCallback after the list has been reloaded.
         */
        void onDeleted();
    }
}
