/*
 * Shows one notification row and sends taps on it to the adapter's Listener. populate stores the
 * bound entry and picks the read style (regular title, marker hidden) or the unread style (bold
 * title, marker shown); onClick reuses that stored entry.
 */
package com.seldavo.android.adapters.notification;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.libs.utilities.DateUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public NotificationEntry entry;
    public NotificationAdapter.Listener listener;

    public View inactiveView;
    public FontedTextView titleView;
    public FontedTextView timeView;
    public FontedTextView subContentView;

    public NotificationHolder(@NonNull View itemView, NotificationAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        // Views are looked up once here, before populate can use them.
        bindViews();
    }

    public final void setRead(){
        titleView.setTypeFaceToRegular();
        inactiveView.setVisibility(View.GONE);
    }

    public final void bindViews() {
        inactiveView = itemView.findViewById(R.id.v_inactive);
        titleView = itemView.findViewById(R.id.ftv_title);
        timeView = itemView.findViewById(R.id.ftv_time);
        subContentView = itemView.findViewById(R.id.ftv_sub_content);
    }

    public final void setUnread(){
        titleView.setTypeFaceToBold();
        inactiveView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        // The row switches to the read style at once, without waiting for the entry's flag to
        // change.
        setRead();
        // getAdapterPosition is read at tap time, so it reflects rows added or removed since
        // binding, and it is -1 (RecyclerView.NO_POSITION) once the row is gone.
        listener.onNotificationClick(entry, getAdapterPosition());
    }

    public void populate(NotificationEntry entry) {
        this.entry = entry;
        titleView.setText(entry.getTitle());
        subContentView.setText(entry.getBody());
        timeView.setText(DateUtils.getTimeAgo(entry.getTimestamp()));
        if (entry.isRead())
            setRead();
        else
            setUnread();
    }

}
