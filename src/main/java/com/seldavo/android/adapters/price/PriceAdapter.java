/*
 * Feeds an operator's skus to a grid as price tiles, building a fresh PriceHolder on every bind
 * from the wallet, operator, payment method and caller held here. The holder receives the listener
 * and reports clicks through it, while this adapter supplies only position-based data and recycles
 * tile views.
 */
package com.seldavo.android.adapters.price;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldavo.android.R;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.response.operator.Sku;

/**
 * Price grid of an operator: one tile (layout holder_price, bound by PriceHolder) per sku, in the
 * operator's order. Set the listener before the grid shows, since a tile click calls it.
 */
public class PriceAdapter extends BaseAdapter {

    /**
     * Which screen shows the grid: BUY_LOAD prices a tile by the sku's face value in the operator's
     * currency, MOBILE_PROMO by the sku's price in its product currency.
     */
    public enum Caller {
        BUY_LOAD,
        MOBILE_PROMO
    }

    public interface Listener {
        /**
         * The sku at that position was picked and the balance covers it (or it is paid in fiat).
         */
        void onPricePicked(int skuPosition);

        /**
         * The balance does not cover the sku at that position and the user chose to pay in fiat.
         */
        void onTopUpWithFiatPicked(int skuPosition);

        /**
         * The balance does not cover the sku and the user chose to earn more first.
         */
        void onEarnXLoadClick();
    }

    /**
     * These fields are read on every getView, so a change shows once the grid rebinds, for example
     * after notifyDataSetChanged.
     */
    public Wallet wallet;
    public Operator operator;
    public PaymentMethod paymentMethod;
    public Caller caller;
    /**
     * Null until setListener is called; getView passes whatever is set at bind time to each
     * holder.
     */
    public Listener listener;

    public PriceAdapter(Wallet wallet, Operator operator, PaymentMethod paymentMethod, Caller caller) {
        this.wallet = wallet;
        this.operator = operator;
        this.paymentMethod = paymentMethod;
        this.caller = caller;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // getSkus never returns null, so an operator without skus gives an empty grid rather than
        // an exception.
        return operator.getSkus().size();
    }

    @Override
    public Sku getItem(int position) {
        return operator.getSkus().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not sku ids, so they change if the sku list is reordered.
        return position;
    }

    /**
     * A recycled tile is bound again by a new PriceHolder, which replaces its click listeners, so
     * each tile always reports its current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without attaching, since the grid adds the returned view itself; parent is
            // still passed so the layout's params apply.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_price, parent, false);
        }

        PriceHolder holder = new PriceHolder(parent.getContext(), view, wallet, operator, paymentMethod, caller, position);
        holder.setListener(listener);
        view.setTag(holder);

        return view;
    }
}
