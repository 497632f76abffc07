/*
 * Fixed list of payment methods, each with a spinner label, an icon resource, a currency label and
 * a position equal to its declaration index.
 */
package com.seldavo.android.adapters.payment;

import com.seldavo.android.R;

public enum PaymentMethod {
    PREPAID_REWARDS(0,"Prepaid Rewards", R.drawable.ic_xld_coin, "PR"),
    PAYPAL(1,"Paypal", R.drawable.payment_paypal, "USD"),
    CARD(2,"Credit/Debit Card", R.drawable.payment_cards, "PHP");

    public int icon;
    public String method;
    public int position;
    public String symbol;

    PaymentMethod(int position, String method, int icon, String symbol){
        this.position = position;
        this.method = method;
        this.icon = icon;
        this.symbol = symbol;
    }

    public int getIcon() {
        return icon;
    }

    public String getMethod() {
        return method;
    }

    public int getPosition() {
        return position;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Linear scan over the three constants; get(1) gives PAYPAL, and a position with no match
     * returns null.
     */
    public static PaymentMethod get(int position){
        for(PaymentMethod method: PaymentMethod.values()){
            if(method.getPosition() == position)
                return method;
        }

        return null;
    }

    /**
     * Compares positions only, so the argument must be non-null.
     */
    public boolean isEquals(PaymentMethod method){
        return this.getPosition() == method.getPosition();
    }
}
