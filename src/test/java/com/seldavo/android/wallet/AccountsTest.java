/*
 * Robolectric tests for partner accounts as seen from the top-up hub, the accounts list and the
 * convert screens, run against the BackendServer from Backend.get. Tests seed server state
 * directly, for example by crediting partner coins, then log in with Session. They click through
 * screens by visible text, follow each started Intent with Session.next and build the next
 * activity from it. Results are checked both on screen and on the server, and every step that
 * completes later is polled with Session.await. rowOf and linkButton read a partner's row in the
 * list, and convert walks one conversion from quote to confirmation and back home.
 */
package com.seldavo.android.wallet;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.convert.ConvertCoinsActivity;
import com.seldavo.android.activities.convert.ConvertToXLDActivity;
import com.seldavo.android.activities.convert.ConvertXLDDetailsActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.linked_account.AccountListActivity;
import com.seldavo.android.activities.linked_account.LinkedAccountActivity;
import com.seldavo.android.activities.top_up.TopUpActivity;
import com.seldavo.android.Session;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        backend = Backend.get();
    }

    /**
     * Waits until the hub shows a partner name, meaning its list has arrived; a click before that
     * would find nothing to press.
     */
    private TopUpActivity openTopUp() {
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, new Intent(app, TopUpActivity.class)).setup().get();
        View root = topUp.getWindow().getDecorView();
        Session.await(() -> Session.text(root).contains("SuperSpin"));
        return topUp;
    }

    /** The top-up hub lists the partner accounts; Link opens the account's linking screen with its code. */
    @Test
    public void topUpLinksPartnerAccount() {
        Session.login(app);
        TopUpActivity topUp = openTopUp();
        // Clicks the view that shows the Link text.
        Session.clickText(topUp.getWindow().getDecorView(), app.getString(R.string.link));
        Intent intent = Session.next(topUp, LinkedAccountActivity.class);
        String id = intent.getStringExtra("wallet_address");
        // The linking Intent carries the code under "wallet_address", and the test expects that
        // code to start with "xu_".
        assertTrue(id, id.startsWith("xu_"));

        LinkedAccountActivity linked = Robolectric.buildActivity(LinkedAccountActivity.class, intent).setup().get();
        // Waits for both the partner name and its visibility, since the name view can hold text
        // before it is shown.
        Session.await(() -> "FlyHigh".equals(((TextView) linked.findViewById(R.id.ftvWalletAccountName)).getText().toString())
                && linked.findViewById(R.id.ftvWalletAccountName).getVisibility() == View.VISIBLE);
        assertEquals(id, ((TextView) linked.findViewById(R.id.ftvGeneratedWalletAddress)).getText().toString());
        linked.findViewById(R.id.btnGotoApp).performClick();
        Intent store = org.robolectric.Shadows.shadowOf(linked).getNextStartedActivity();
        // The app button starts a store Intent for the partner's package.
        assertEquals("market://details?id=com.example.flyhigh", store.getDataString());
    }

    /** The accounts list unlinks a linked account on the server and shows it unlinked. */
    @Test
    public void accountListUnlinks() {
        String email = Session.newEmail();
        Session.login(app, email);
        // Crediting coins for the partner gives the user a linked account, so its row is expected
        // to offer Unlink.
        backend.creditPartnerCoins(email, "FlyHigh", 10);
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class,
                new Intent(app, AccountListActivity.class)).setup().get();
        String unlink = app.getString(R.string.unlink);
        // linkButton returns null until the row is attached and shown, so this wait also covers
        // the list loading.
        Session.await(() -> unlink.equals(linkButton(list, "FlyHigh")));
        Session.clickText(rowOf(list, "FlyHigh"), unlink);
        // Unlinking asks for confirmation, and the positive button confirms it.
        Session.clickPositive();
        // The label turns back to Link once the account is unlinked.
        Session.await(() -> app.getString(R.string.link).equals(linkButton(list, "FlyHigh")));
    }

    /** The account's row in the accounts list, or null while it is not shown. */
    private static View rowOf(AccountListActivity list, String account) {
        RecyclerView rows = list.findViewById(R.id.rvAccounts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (account.contentEquals(((TextView) row.findViewById(R.id.ftvWalletAccountName)).getText())) return row;
        }
        return null;
    }

    /**
     * Returns null when the row is missing or not shown, so a caller polling for a label waits
     * through loading.
     */
    private static String linkButton(AccountListActivity list, String account) {
        View row = rowOf(list, account);
        return row == null || !row.isShown() ? null
                : ((TextView) row.findViewById(R.id.btnLinkUnLinkAccount)).getText().toString();
    }

    /** A linked partner account from the hub converts its coins; the Prepaid Rewards arrive on the server. */
    @Test
    public void convertPartnerCoins() {
        String email = Session.newEmail();
        Session.login(app, email);
        // 300 coins are credited so that convert's expected 300 coins and 3 rewards apply.
        backend.creditPartnerCoins(email, "FlyHigh", 300);
        TopUpActivity topUp = openTopUp();
        // Clicking the partner's name in the hub opens its conversion screen.
        Session.clickText(topUp.getWindow().getDecorView(), "FlyHigh");
        convert(Session.next(topUp, ConvertToXLDActivity.class), email);
    }

    /** The convert screen's list: a linked partner opens its conversion, and its coins convert. */
    @Test
    public void convertCoinsListConvertsPartnerCoins() {
        String email = Session.newEmail();
        Session.login(app, email);
        backend.creditPartnerCoins(email, "FlyHigh", 300);
        ConvertCoinsActivity coins = Robolectric.buildActivity(ConvertCoinsActivity.class,
                new Intent(app, ConvertCoinsActivity.class)).setup().get();
        View root = coins.getWindow().getDecorView();
        Session.await(() -> Session.text(root).contains("FlyHigh"));
        Session.clickText(root, "FlyHigh");
        convert(Session.next(coins, ConvertToXLDActivity.class), email);
    }

    /** Converts all the partner's 300 coins from the conversion screen; 3 Prepaid Rewards arrive on the server. */
    private void convert(Intent intent, String email) {
        ConvertToXLDActivity convert = Robolectric.buildActivity(ConvertToXLDActivity.class, intent).setup().get();
        // The coin value fills in later, so the test waits for "300" before reading the reward
        // value.
        Session.await(() -> ((TextView) convert.findViewById(R.id.ftvCoinsValue)).getText().toString().startsWith("300"));
        // The assertions expect 300 coins to give 3 rewards, which is 100 coins for each reward.
        assertTrue(((TextView) convert.findViewById(R.id.ftvXLDValue)).getText().toString().startsWith("3"));
        convert.findViewById(R.id.btnContinueToConvertDetails).performClick();
        intent = Session.next(convert, ConvertXLDDetailsActivity.class);
        // The coin count travels as a double extra; the default of 0 makes the check fail if the
        // extra is missing.
        assertEquals(300, intent.getDoubleExtra("number_of_coins", 0), 0.001);

        ConvertXLDDetailsActivity details = Robolectric.buildActivity(ConvertXLDDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.btnConfirmToConvert).performClick();
        // The dialog with its OK button marks the end of the conversion, so the server balance is
        // read only after it shows.
        Session.await(() -> Session.dialogShows(R.id.btn_okay));
        assertEquals(3.0, backend.prepaidRewards(email), 0.001);
        Session.clickDialog(R.id.btn_okay);
        Session.next(details, MainHomeActivity.class);
    }
}
