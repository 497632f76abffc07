/*
 * Each row is inflated from holder_buy_mobile_promo and bound by a PromoHolder, which keeps the
 * sku it shows. A click on the row or its choose button returns to the adapter's onPromoPicked.
 * That method converts the dollar price with getXldPrice and compares it with the wallet's balance
 * to choose between the shortfall popup and the listener. skus is read at bind time and wallet and
 * listener at click time, so changes to them apply to the next bind or click.
 */
package com.seldavo.android.adapters.buy_mobile_promo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.popups.InsufficientXLoadPromoBalancePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;

import java.util.List;

/**
 * List of mobile data promos (skus): title, description, price in the product's currency and, on
 * the button, the price in Prepaid Rewards. Picking a promo the balance covers goes to the
 * listener; otherwise a popup tells how much is missing and offers to earn more.
 */
public class BuyMobilePromoAdapter extends RecyclerView.Adapter<BuyMobilePromoAdapter.PromoHolder> {

    /**
     * Called only when the balance covers the sku's converted price.
     */
    public interface OnBuyMobileDataListener {
        void onBuyMobileDataClick(Sku sku);
    }

    public Context context;
    public List<Sku> skus;
    public Wallet wallet;
    public OnBuyMobileDataListener listener;

    public BuyMobilePromoAdapter(Context context, List<Sku> skus, Wallet wallet, OnBuyMobileDataListener listener) {
        this.context = context;
        this.skus = skus;
        this.wallet = wallet;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_buy_mobile_promo, parent, false);
        return new PromoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromoHolder holder, int position) {
        holder.bind(skus.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return skus != null ? skus.size() : 0;
    }

    /**
     * Price of a sku in Prepaid Rewards, as the buy screens charge it.
     */
    public static double getXldPrice(Sku sku) {
        // A sku without a price is converted as 0, so it shows and is compared at whatever
        // convertDollarToXLD returns for 0.
        return Currency.convertDollarToXLD(sku.getPrice() != null ? sku.getPrice() : 0d);
    }

    public final void onPromoPicked(Sku sku) {
        double xldPrice = getXldPrice(sku);
        // With no wallet the balance is 0, so any sku whose price converts to more than 0 opens
        // the shortfall popup.
        double balance = wallet != null ? wallet.getXLD() : 0d;

        // A balance equal to the price counts as enough: 100 against 100 goes to the listener.
        if (balance < xldPrice) {
            // Shortfall, e.g. a price of 120 against a balance of 100 puts 20 in the message.
            String message = String.format(context.getString(R.string.format_you_need_prepaid_rewards_to_proceed),
                    Currency.format(xldPrice - balance, false));
            new InsufficientXLoadPromoBalancePopup(context, message, new InsufficientXLoadPromoBalancePopup.Companion.OnButtonClickListener() {
                @Override
                public void onEarnXLoadClick() {
                    // The earn screen is opened with the context the adapter was given.
                    Activities.openEarnXload(context);
                }
            }).show();
        } else if (listener != null) {
            listener.onBuyMobileDataClick(sku);
        }
    }

    public class PromoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView descriptionText;
        public TextView priceText;
        public TextView priceOnButtonText;
        public View chooseButton;
        public Sku sku;

        public PromoHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            descriptionText = itemView.findViewById(R.id.ftv_description);
            priceText = itemView.findViewById(R.id.tv_price);
            priceOnButtonText = itemView.findViewById(R.id.tv_price_on_button);
            chooseButton = itemView.findViewById(R.id.btn_choose);

            // The row and its button share one onClick, so either one picks the promo.
            itemView.setOnClickListener(this);
            chooseButton.setOnClickListener(this);
        }

        public final void bind(Sku sku) {
            // The sku is kept so clicks act on the sku currently bound, since holders are reused
            // for other positions.
            this.sku = sku;
            titleText.setText(sku.getTitle());
            descriptionText.setText(sku.getDescription());

            // An unknown product currency shows its raw code, as the price grid does.
            String amount = Currency.format(sku.getPrice() != null ? sku.getPrice() : 0d, false);
            Currency currency = Currency.find(sku.getProductCurrency());
            // When the currency is found its symbol comes first; otherwise the raw currency code,
            // then a space and the amount.
            priceText.setText((currency != null ? currency.getSymbol() : sku.getProductCurrency()) + " " + amount);

            // The button shows the same converted price that onPromoPicked compares with the
            // balance.
            priceOnButtonText.setText(Currency.format(getXldPrice(sku), false));
        }

        @Override
        public void onClick(View view) {
            SpamClickUtil.secure(view);
            // A holder that has not been bound yet has no sku and ignores clicks.
            if (sku != null) {
                onPromoPicked(sku);
            }
        }
    }
}
