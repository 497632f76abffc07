/*
 * Binds one price option of an operator, the SKU at the given index, onto an existing view and
 * handles taps on it. The constructor fills in the listed price, the price on the choose button
 * and the side border. setListener must be called before any tap, since onClick reports through
 * the listener. A tap reports the chosen index, except when paying with prepaid rewards and the
 * wallet holds too little; then a popup opens whose two buttons report to the same listener.
 */
package com.seldavo.android.adapters.price;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldavo.android.R;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.popups.InsufficientBalancePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class PriceHolder implements View.OnClickListener {
    public View view;
    public int position;
    public PriceAdapter.Listener listener;
    public PriceAdapter.Caller caller;
    public Operator operator;
    public Wallet wallet;
    public Context context;
    public LinearLayout buttonLayout;
    public PaymentMethod paymentMethod;


    public PriceHolder(Context context, View view, Wallet wallet, Operator operator, PaymentMethod paymentMethod, PriceAdapter.Caller caller, int position){
        this.view = view;
        view.setOnClickListener(this);
        this.context = context;
        this.wallet = wallet;
        this.operator = operator;
        this.caller = caller;
        this.position = position;
        this.paymentMethod =  paymentMethod;
        bindPrice();
        bindButton();
        bindSideBorder();
    }

    public final void bindButton(){
        buttonLayout = view.findViewById(R.id.btn_choose);
        buttonLayout.setOnClickListener(this);

        // Prepaid rewards show the SKU price converted through Currency.convertDollarToXLD, and
        // the other methods show the SKU price unchanged.
        double price = paymentMethod == PaymentMethod.PREPAID_REWARDS ? getXldPrice() : getFiatPrice();

        FontedTextView priceOnButton = buttonLayout.findViewById(R.id.tv_price_on_button);
        priceOnButton.setText(Currency.format(price, false));

        FontedTextView priceSymbol = buttonLayout.findViewById(R.id.tv_price_symbol);
        // Only CARD and PAYPAL set the symbol text; for PREPAID_REWARDS it stays as the layout
        // provides it.
        if(paymentMethod == PaymentMethod.CARD)
            priceSymbol.setText(PaymentMethod.CARD.getSymbol());
        else if(paymentMethod == PaymentMethod.PAYPAL)
            priceSymbol.setText(PaymentMethod.PAYPAL.getSymbol());
    }

    public final void bindPrice(){

        TextView price = view.findViewById(R.id.tv_price);
        Sku sku = operator.getSkus().get(position);

        // BUY_LOAD shows the SKU value with the operator's currency, and MOBILE_PROMO shows the
        // SKU price with the product currency; any other caller leaves the text unset. When
        // Currency.find finds no match, the raw currency code goes in front of the amount.
        if(caller == PriceAdapter.Caller.BUY_LOAD) {
            String amount = Currency.format(sku.getSKU(), false);
            Currency currency = Currency.find(operator.getCurrency());
            if (currency != null) {
                price.setText(currency.getSymbol() + " " + amount);
            } else {
                price.setText(operator.getCurrency() + " " + amount);
            }
        } else if(caller == PriceAdapter.Caller.MOBILE_PROMO){
            String amount = Currency.format(sku.getPrice(), false);
            Currency currency = Currency.find(sku.getProductCurrency());

            if(currency != null){
                price.setText(currency.getSymbol() + " " + amount);
            } else {
                price.setText(sku.getProductCurrency() + " " + amount);
            }
        }
    }

    public final void bindSideBorder(){
        View leftView = view.findViewById(R.id.view_side_border);
        // The border shows at even positions 0, 2 and 4 and is hidden at odd ones.
        if(!isEvenPosition(position)){
            leftView.setVisibility(View.GONE);
        } else {

            leftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view){
        SpamClickUtil.secure(view);
        // && binds tighter than ||, so this accepts a tap on either the row view or the choose
        // button, matched by view id.
        if(this.view != null && this.view.getId() == view.getId() ||
                buttonLayout != null && buttonLayout.getId() == view.getId()) {

                // The balance check applies only to prepaid rewards; the fiat methods go straight
                // to onPricePicked.
                if(wallet.getXLD() < getXldPrice() && paymentMethod == PaymentMethod.PREPAID_REWARDS) {

                    // For example, a converted price of 50 against a balance of 30 gives 20, which
                    // is formatted into the message.
                    double difference = getXldPrice() - wallet.getXLD();
                    String errorMessage = String.format(context.getString(R.string.format_you_need_prepaid_rewards_to_proceed), Currency.format(difference, false));

                    InsufficientBalancePopup popup = new InsufficientBalancePopup(context, errorMessage, new InsufficientBalancePopup.Companion.OnButtonClickListener() {
                        @Override
                        public void onEarnXLDClick() {
                            listener.onEarnXLoadClick();
                        }

                        @Override
                        public void onTopUpWithFiatClick() {
                            listener.onTopUpWithFiatPicked(position);
                        }
                    });
                    popup.show();
                } else {
                    listener.onPricePicked(position);
                }
        }
    }

    public final boolean isEvenPosition(int position){
        return position % 2 == 0;
    }

    public void setListener(PriceAdapter.Listener listener){
        this.listener = listener;
    }

    public final double getFiatPrice(){
        Sku sku = operator.getSkus().get(position);
        return sku.getPrice();
    }

    public final double getXldPrice(){
        Sku sku = operator.getSkus().get(position);
        return Currency.convertDollarToXLD(sku.getPrice());
    }
}
