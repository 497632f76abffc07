/*
 * Holds deals for a RecyclerView in a HashSet, and addDeal drops any deal whose image path matches
 * one already held, ignoring case. Rows come from holder_xload_deals. Each bind copies the set
 * into a list to pick its item, so a position follows the set's iteration order, not insertion
 * order.
 */
package com.seldavo.android.adapters.deals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.api.response.deals.Deal;
import com.seldavo.android.libs.Validation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DealsAdapter extends RecyclerView.Adapter<DealViewHolder> {

    public Set<Deal> deals = new HashSet<>();

    public DealsAdapter(List<Deal> deals) {
        super();
        // The constructor removes duplicates only by Deal equality. Duplicates by image are
        // filtered out only by addDeal.
        this.deals = new HashSet<>(deals);
    }

    public final void addDeal(Deal deal) {
        if (!containsDeal(deal)) {
            deals.add(deal);
            notifyItemInserted(deals.size() - 1);
        }
    }

    public void add(List<Deal> deals) {
        if (!Validation.isEmpty(deals)) {
            // Iterates over a copy of the given list. A list that Validation.isEmpty reports empty
            // adds nothing.
            for (Deal deal : new ArrayList<>(deals)) {
                addDeal(deal);
            }
        }
    }

    public void addDeals(List<Deal> deals) {
        add(deals);
    }

    public final boolean containsDeal(Deal element) {
        if (this.deals.size() < 1)
            return false;

        for (Deal deal : this.deals) {
            // Two deals count as the same when their image strings match ignoring case, e.g.
            // "a.PNG" and "a.png".
            if (deal.getImage().equalsIgnoreCase(element.getImage())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DealViewHolder holder, int position) {
        Deal deal = new ArrayList<>(deals).get(position);
        holder.bindDate(deal);
    }

    @NonNull
    @Override
    public DealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_xload_deals, parent, false);
        return new DealViewHolder(parent.getContext(), view);
    }

}
