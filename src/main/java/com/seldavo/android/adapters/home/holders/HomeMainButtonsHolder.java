/*
 * Handles a grid of home-screen shortcut buttons and keeps a Wallet with the current XLD balance,
 * which is passed to the transfer and prepaid-load screens. The constructor wires all six buttons
 * to onClick, which matches the clicked view by ID. populate must run before a transfer or prepaid
 * click, or the wallet holds no balance from the item. Two shortcuts only show a not-available
 * popup, and the earn shortcut first checks the activity's write-external-storage permission.
 */
package com.seldavo.android.adapters.home.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.HomeActivity;
import com.seldavo.android.adapters.home.HomeItem;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.models.HomeEvent;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class HomeMainButtonsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public HomeActivity activity;
    /**
     * Created once in the constructor and updated in place by populate rather than replaced.
     */
    public Wallet wallet;

    public RelativeLayout redeemVoucherButton, topUpXldButton, transferXldButton,
            buyMobilePromoButton, earnXldButton, referFriendsButton;

    public LinearLayout menusLayout;
    public ShimmerFrameLayout shimmerLayout;

    public HomeMainButtonsHolder(HomeActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        // set wallet balance model
        wallet = new Wallet();

        menusLayout = itemView.findViewById(R.id.ll_menus);
        shimmerLayout = itemView.findViewById(R.id.sfl_menus);

        redeemVoucherButton = itemView.findViewById(R.id.btn_redeem_voucher);
        redeemVoucherButton.setOnClickListener(this);

        topUpXldButton = itemView.findViewById(R.id.btn_top_up_xld);
        topUpXldButton.setOnClickListener(this);

        transferXldButton = itemView.findViewById(R.id.btn_transfer_xld);
        transferXldButton.setOnClickListener(this);

        buyMobilePromoButton = itemView.findViewById(R.id.btn_buy_mobile_promo);
        buyMobilePromoButton.setOnClickListener(this);

        earnXldButton = itemView.findViewById(R.id.btn_earn_xld);
        earnXldButton.setOnClickListener(this);

        referFriendsButton = itemView.findViewById(R.id.btn_refer_friends);
        referFriendsButton.setOnClickListener(this);

    }

    public final void showFeatureUnavailable() {
        new MessagePopup(activity, activity.getString(R.string.feature_not_available)).show();
    }

    public void populate(HomeItem data) {
        // A negative item balance means none was supplied, so the stored user's balance is used.
        // For example, -1 falls back to the user, while 0 is kept as 0. In the fallback case
        // UserManager.getUser() must return a user.
        double xld = data.getXld() < 0 ? UserManager.getUser().getXld() : data.getXld();
        wallet.setXLD(xld);
    }

    /**
     * Starts the shimmer, shows it, and hides the menu; hideShimmerLoader undoes each step.
     */
    public void showShimmerLoader() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        menusLayout.setVisibility(View.GONE);
    }

    public void hideShimmerLoader() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        menusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Each button is tested in its own if by comparing IDs, so only the branch whose button ID
        // matches the clicked view runs.
        if (earnXldButton != null && earnXldButton.getId() == view.getId()) {
            if (activity.hasWriteExternalStoragePermission()) {
                Activities.openEarnXload(activity);
            } else {
                // Without the permission, no screen opens; a HomeEvent asking for storage
                // permission is posted on the default EventBus instead.
                EventBus.getDefault().post(new HomeEvent(HomeEvent.Event.ASK_STORAGE_PERMISSION));
            }

        }

        if (redeemVoucherButton != null && redeemVoucherButton.getId() == view.getId()) {
            showFeatureUnavailable();
        }

        if (referFriendsButton != null && referFriendsButton.getId() == view.getId()) {
            Activities.openReferFriends(activity);
        }

        if (topUpXldButton != null && topUpXldButton.getId() == view.getId()) {
            showFeatureUnavailable();
        }

        if (transferXldButton != null && transferXldButton.getId() == view.getId()) {
            // Passes the wallet carrying the balance that populate last set.
            Activities.openTransferXLD(activity, wallet);
        }

        if (buyMobilePromoButton != null && buyMobilePromoButton.getId() == view.getId()) {
            Activities.openBuyPrepaidLoad(activity, wallet);
        }

    }
}
