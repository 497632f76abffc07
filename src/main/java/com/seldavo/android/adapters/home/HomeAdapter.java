/*
 * Builds the home screen as a vertical list of typed sections, each a HomeItem whose type picks
 * the layout and holder. The constructor seeds the main buttons, carousel, rewards and
 * transactions sections. Setters such as setBestReward, setCarouselParams and setXLD write data
 * into the matching items and request a redraw, and onBindViewHolder hands that data to the
 * holders. The balance and main-buttons holders are remembered when bound, so the loader toggles
 * do nothing until that holder has been bound once.
 */
package com.seldavo.android.adapters.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.activities.HomeActivity;
import com.seldavo.android.adapters.LoadingViewHolder;
import com.seldavo.android.adapters.home.holders.ArticleHolder;
import com.seldavo.android.adapters.home.holders.BalanceHolder;
import com.seldavo.android.adapters.home.holders.HomeCarouselHolder;
import com.seldavo.android.adapters.home.holders.HomeMainButtonsHolder;
import com.seldavo.android.adapters.home.holders.HomeRewardHolder;
import com.seldavo.android.adapters.home.holders.HomeTransactionsHolder;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.Validation;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sections in display order. A null entry is given the LOADING view type.
     */
    public List<HomeItem> items;

    /**
     * Created on the first getManager call and reused afterwards.
     */
    public LinearLayoutManager layoutManager;

    public HomeActivity activity;

    /**
     * Set only in onBindViewHolder when a BALANCE item is bound. This class never adds a BALANCE
     * item itself, so the field stays null until one is added through addItem.
     */
    public BalanceHolder balanceHolder;

    public HomeMainButtonsHolder mainButtonsHolder;

    public HomeAdapter(HomeActivity activity) {
        super();
        this.activity = activity;
        this.items = new ArrayList<>();
        // Each seed id equals its type number, e.g. CAROUSEL is 5 and gets "5", so adding the same
        // section again through addItem is ignored.
        this.addItem(new HomeItem("1", HomeItem.Type.MAIN_BUTTONS));
        this.addItem(new HomeItem("5", HomeItem.Type.CAROUSEL));
        this.addItem(new HomeItem("4", HomeItem.Type.REWARDS));
        this.addItem(new HomeItem("3", HomeItem.Type.TRANSACTIONS));
    }

    /**
     * Appends the item and notifies only the new last position, or returns without change when an
     * item with the same id is already present.
     */
    public final void addItem(HomeItem item) {
        if (this.containsItem(item)) {
            return;
        }
        this.items.add(item);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * An item or input with a null or empty id never matches, so such items can be added any
     * number of times.
     */
    public final boolean containsItem(HomeItem input) {
        for (HomeItem item : this.items) {
            if (item != null && input != null && !Validation.isEmpty(item.getId()) && !Validation.isEmpty(input.getId())) {
                if (item.getId().equals(input.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) == null ? HomeItem.Type.LOADING : this.items.get(position).getType();
    }

    public LinearLayoutManager getManager() {
        if (this.layoutManager == null) {
            this.layoutManager = new LinearLayoutManager(this.activity);
        }
        return this.layoutManager;
    }

    public void hideMenuLoader() {
        if (this.mainButtonsHolder != null) this.mainButtonsHolder.hideShimmerLoader();
    }

    public void hideWalletLoader() {
        if (this.balanceHolder != null) this.balanceHolder.hideLoader();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the holder class that matches the
        // item's type. A mismatch throws ClassCastException.
        HomeItem item = this.items.get(position);
        if (item.getType() == HomeItem.Type.BALANCE)
            (this.balanceHolder = (BalanceHolder) holder).populate(item);
        if (item.getType() == HomeItem.Type.MAIN_BUTTONS)
            (this.mainButtonsHolder = (HomeMainButtonsHolder) holder).populate(item);
        if (item.getType() == HomeItem.Type.ARTICLE)
            ((ArticleHolder) holder).populate(item.getArticle());
        if (item.getType() == HomeItem.Type.CAROUSEL)
            ((HomeCarouselHolder) holder).populate(item.isHasRated(), item.isCanBeTracked());
        if (item.getType() == HomeItem.Type.REWARDS)
            ((HomeRewardHolder) holder).populate(item.getReward());
        if (item.getType() == HomeItem.Type.TRANSACTIONS)
            ((HomeTransactionsHolder) holder).populate(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == HomeItem.Type.LOADING) {
            view = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == HomeItem.Type.REWARDS) {
            view = inflater.inflate(R.layout.holder_home_reward, parent, false);
            return new HomeRewardHolder(this.activity, view);
        } else if (viewType == HomeItem.Type.TRANSACTIONS) {
            view = inflater.inflate(R.layout.holder_home_transactions, parent, false);
            return new HomeTransactionsHolder(this.activity, view);
        } else if (viewType == HomeItem.Type.CAROUSEL) {
            view = inflater.inflate(R.layout.holder_carousel, parent, false);
            return new HomeCarouselHolder(this.activity, view);
        } else if (viewType == HomeItem.Type.MAIN_BUTTONS) {
            view = inflater.inflate(R.layout.holder_home_main_buttons, parent, false);
            return new HomeMainButtonsHolder(this.activity, view);
        } else if (viewType == HomeItem.Type.BALANCE) {
            view = inflater.inflate(R.layout.holder_balance, parent, false);
            return new BalanceHolder(view, this.activity);
        }
        return null;
    }

    /**
     * Sets the reward on every REWARDS item, then redraws the whole list.
     */
    public void setBestReward(Reward reward) {
        for(int i = 0; i< getItemCount();i++){
            if(items.get(i).getType() == HomeItem.Type.REWARDS){
                items.get(i).setReward(reward);
            }
        }
        notifyDataSetChanged();
    }

	/**
	 * Updates only the first CAROUSEL item and refreshes just that row.
	 */
	public void setCarouselParams(boolean hasRated, boolean canBeTracked){
        for(int i = 0; i< getItemCount();i++){
            if(items.get(i).getType() == HomeItem.Type.CAROUSEL){
                items.get(i).setHasRated(hasRated);
                items.get(i).setCanBeTracked(canBeTracked);
                notifyItemChanged(i);
                break;
            }
       }
	}

    /**
     * Stores the list on the first TRANSACTIONS item without notifying, so the row shows it only
     * at its next bind, for example after setXLD or setBestReward redraws everything.
     */
    public void setTransactions(List<Transaction> transactions){
        for(int i = 0; i< getItemCount();i++){
            if(items.get(i).getType() == HomeItem.Type.TRANSACTIONS){
                items.get(i).setTransactions(transactions);
                break;
            }
        }
    }

    /**
     * Writes the value to every BALANCE and MAIN_BUTTONS item, since both holders receive the item
     * when populated, then redraws all rows.
     */
    public void setXLD(double xld) {
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).getType() == HomeItem.Type.BALANCE || items.get(i).getType() == HomeItem.Type.MAIN_BUTTONS) {
                items.get(i).setXld(xld);
            }
        }
        notifyDataSetChanged();
    }

    public void showMenuLoader() {
        if (this.mainButtonsHolder != null) this.mainButtonsHolder.showShimmerLoader();
    }

    public void showWalletLoader() {
        if (this.balanceHolder != null) this.balanceHolder.showLoader();
    }

}
