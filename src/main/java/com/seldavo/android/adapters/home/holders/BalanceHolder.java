/*
 * Shows an XLD balance in a home-screen row, taken from either a HomeItem or a Wallet, with the
 * stored user's balance as the fallback. Both populate overloads look up the balance container and
 * the shimmer container and store them in fields. Because of that, one populate call must run
 * before showLoader or hideLoader. The label, amount and currency views are only ever switched to
 * VISIBLE here; when the condition fails they are left as they were.
 */
package com.seldavo.android.adapters.home.holders;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.adapters.home.HomeItem;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.views.FontedTextView;

public class BalanceHolder extends RecyclerView.ViewHolder {

    public LinearLayout balanceLayout;
    public ShimmerFrameLayout shimmerLayout;

    public BalanceHolder(View view, Activity activity) {
        super(view);
        activity.getApplicationContext();
    }

    public void populate(HomeItem data) {
        balanceLayout = itemView.findViewById(R.id.ll_balance);
        shimmerLayout = itemView.findViewById(R.id.sfl_Wallet);

        User user = UserManager.getUser();

        // A value of -1 in the item means no balance was supplied, and the user's balance is then
        // used only if it is non-zero. For example, item -1 and user 12.5 shows 12.5, while item
        // -1 and user 0 changes nothing.
        if (data.getXld() != -1 || (user != null && user.getXld() != 0)) {

            // get xld to display
            double xld = data.getXld() != -1 ? data.getXld() : user.getXld();

            FontedTextView balanceText = itemView.findViewById(R.id.balance);
            balanceText.setText(Currency.format(xld, true));

            // show label, balance and currency
            TextView label = itemView.findViewById(R.id.label);
            TextView xldText = itemView.findViewById(R.id.xld);

            label.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            xldText.setVisibility(View.VISIBLE);
        }

    }

    public void populate(Wallet wallet) {
        balanceLayout = itemView.findViewById(R.id.ll_balance);
        shimmerLayout = itemView.findViewById(R.id.sfl_Wallet);

        User user = UserManager.getUser();

        // && binds tighter than ||, so this reads as (wallet present with a value other than -1)
        // or (user present with a non-zero balance).
        if (wallet!=null && wallet.getXLD() != -1 || (user != null && user.getXld() != 0)) {

            // get xld to display
            double xld = wallet!=null && wallet.getXLD() != -1 ? wallet.getXLD() : user.getXld();

            // The amount above prefers the wallet value when the wallet exists and is not -1.
            // Otherwise it takes the user's balance, which the condition has just shown to be
            // present.
            FontedTextView balanceText = itemView.findViewById(R.id.balance);
            balanceText.setText(Currency.format(xld, true));

            // show label, balance and currency
            TextView label = itemView.findViewById(R.id.label);
            TextView xldText = itemView.findViewById(R.id.xld);

            label.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            xldText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Swaps the balance area for the animated shimmer placeholder; hideLoader undoes each step.
     */
    public void showLoader() {
        balanceLayout.setVisibility(View.GONE);

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    public void hideLoader() {
        balanceLayout.setVisibility(View.VISIBLE);

        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }

}
