/*
 * Feeds a RecyclerView with notification entries plus an optional loading row, which is stored as
 * a null element in the same list. Callers append pages through add, which drops entries whose
 * timestamp is already present, and put a page load between addLoader and removeLoader. Each
 * change sends the matching notify call, and taps reach the Listener through each
 * NotificationHolder.
 */
package com.seldavo.android.adapters.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.adapters.LoadingViewHolder;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.libs.Validation;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared by every method; a null element is the loading row, so any code that
     * reads entries must allow for null.
     */
    public List<NotificationEntry> entries;
    public LinearLayoutManager layoutManager;
    public Listener listener;

    public NotificationAdapter(Context context, Listener listener) {
        entries = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        this.listener = listener;
    }

    /**
     * Null elements are skipped, so the loader row never matches; the given entry must be non-null
     * because isSameEntry reads its timestamp.
     */
    public final boolean containsEntry(NotificationEntry entry) {

        for (NotificationEntry n : entries) {
            if (n != null) {
                if (isSameEntry(n, entry)) return true;
            }
        }
        return false;
    }


    public void add(List<NotificationEntry> receivedEntries) {

        // A null or empty list adds nothing; each entry goes through the single-entry add, so
        // repeats within the received list are dropped too.
        if (!Validation.isEmpty(receivedEntries)) {
            for (NotificationEntry entry : receivedEntries)
                add(entry);
        }
    }

    public void addLoader() {
        entries.add(null);
        notifyItemInserted(entries.size() - 1);
    }

    public void clear() {
        // Removing from the end means entries.size() equals the index just removed after each
        // step; with three rows it notifies 2, then 1, then 0.
        while (entries.size() > 0) {
            entries.remove(entries.size() - 1);
            notifyItemRemoved(entries.size());
        }
    }

    public void clearAdapter() {
        entries = null;
        entries = new ArrayList<>();
        notifyDataSetChanged();
    }

    public NotificationEntry get(int position) {
        return entries.get(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Type 1 marks the null loader row and 0 a notification; onCreateViewHolder treats any type
     * other than 0 as the loader.
     */
    @Override
    public int getItemViewType(int position) {
        // a null entry marks the loading row
        return entries.get(position) == null ? 1 : 0;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationHolder) {
            ((NotificationHolder) holder).populate(entries.get(position));
        } else if (holder instanceof LoadingViewHolder) {
            bindLoadingHolder((LoadingViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            view = inflater.inflate(R.layout.holder_notification, parent, false);
            return new NotificationHolder(view, listener);
        } else {
            view = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    public void removeLoader() {
        // Only a null last element is removed, so calling this on an empty list or with no loader
        // showing does nothing.
        if (entries.size() > 0) {
            if (entries.get(entries.size() - 1) == null) {
                entries.remove(entries.size() - 1);
                notifyItemRemoved(entries.size());
            }
        }
    }

    /**
     * The position must hold a real entry, not the loader row; notifyItemChanged makes the holder
     * rebind in the read style.
     */
    public void setReadItemList(int position) {
        entries.get(position).setIsRead(true);
        notifyItemChanged(position);
    }


    /**
     * Entries count as the same when their timestamps match, whatever their other fields hold.
     */
    public final boolean isSameEntry(NotificationEntry e1, NotificationEntry e2) {
        return e1.getTimestamp() == e2.getTimestamp();
    }

    public final void bindLoadingHolder(final LoadingViewHolder holder, final int position) {
    }

    public void add(NotificationEntry entry) {

        // New entries go at the end, so while a loader is showing they land after the null row.
        if (!(containsEntry(entry))) {
            entries.add(entry);
            notifyItemInserted(entries.size() - 1);
        }
    }

    public interface Listener {
        void onNotificationClick(NotificationEntry entry, int position);
    }
}
