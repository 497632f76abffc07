/*
 * Robolectric tests for the main home screen and its wallet cards, run against the local
 * BackendServer from Backend.get. Most tests log in a fresh user through Session, credit the
 * backend, open home through openHome, then read the window's text, click controls and check the
 * next started activity with Session.next. walletCardRules binds a WalletHolder directly to built
 * wallets and verification levels, checking card rules without a server or home. The rest cover
 * refresh, profile sharing with the lock-screen client, the drawer with logout, and the legacy
 * home.
 */
package com.seldavo.android.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.R;
import com.seldavo.android.activities.HomeActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.check_in.DailyCheckInActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity;
import com.seldavo.android.activities.linked_account.LinkedAccountActivity;
import com.seldavo.android.activities.transaction.TransactionHistoryActivity;
import com.seldavo.android.activities.transfer.TransferXLDActivity;
import com.seldavo.android.adapters.main.holders.WalletHolder;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.persistence.model.Wallet;
import com.seldavo.android.swipe.SwipeClient;
import com.seldavo.android.swipe.SwipeClientInstaller;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    private Application app;
    /**
     * Tests credit balances through it before or after opening home, which sets what the screens
     * are expected to show.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        backend = Backend.get();
    }

    /** Home as Activities.openHome(activity, user) opens it, waiting for the wallet cards. */
    public static MainHomeActivity openHome(Application app, User user) {
        // The user travels in the "user" extra, the same way the app opens home.
        Intent intent = new Intent(app, MainHomeActivity.class).putExtra("user", user);
        // Session.open waits until the balance view exists, so callers get a home whose wallet
        // cards have already loaded.
        return Session.open(MainHomeActivity.class, intent, R.id.ftvBalance);
    }

    /** Wallets, menu and transactions load from the backend; menu and card buttons open their screens. */
    @Test
    public void homeLoadsAndOpensScreens() {
        String email = Session.newEmail();
        User user = Session.login(app, email);
        // The 42 is credited before home opens, so the very first load must already show it.
        backend.credit(email, 42, BackendServer.T_REFERRAL_REWARD, "Test");
        MainHomeActivity home = openHome(app, user);
        View root = home.getWindow().getDecorView();
        String shown = Session.text(root);
        // The whole window text is the failure message, so a failing run prints exactly what was
        // shown.
        assertTrue(shown, shown.contains("42"));
        assertTrue(shown, shown.contains("Check-In"));

        // Each control must start its own screen; Session.next checks that the next started
        // activity is of the given class.
        Session.clickText(root, "Check-In");
        Session.next(home, DailyCheckInActivity.class);
        Session.shown(root, R.id.btnTransfer).performClick();
        Session.next(home, TransferXLDActivity.class);
        Session.shown(root, R.id.btnTransactionHistory).performClick();
        Session.next(home, TransactionHistoryActivity.class);
    }

    /** Home loads again (pull to refresh) and shows the new balance. */
    @Test
    public void homeReloads() {
        String email = Session.newEmail();
        User user = Session.login(app, email);
        backend.credit(email, 42, BackendServer.T_REFERRAL_REWARD, "Test");
        MainHomeActivity home = openHome(app, user);
        // The 5 is credited after the first load, so only a reload can show 42 + 5 = 47.
        backend.credit(email, 5, BackendServer.T_REFERRAL_REWARD, "Test");
        // Calls the pull-to-refresh handler directly instead of performing the gesture.
        home.onRefresh();
        Session.await("reloaded", () -> Session.text(home.getWindow().getDecorView()).contains("47"));
    }

    /** After login the live home shares the user with the lock-screen client. */
    @Test
    public void homeSharesProfileWithClient() {
        String email = Session.newEmail();
        User form = Session.form(email);
        // Gender and birthday are set on the registration form so the profile handed to the client
        // can be checked; only the birth year 1990 is asserted below.
        form.setGender(Gender.FEMALE);
        form.setBirthday("05/14/1990");
        Session.register(app, form, null);
        User user = Session.logIn(app, email);
        // The client is installed and home opened before the profile request, so the request is
        // made against a live home.
        SwipeClient client = SwipeClientInstaller.install(app);
        openHome(app, user);
        AtomicReference<Bundle> profile = new AtomicReference<>();
        client.requestUserProfile(new SwipeClient.ProfileCallback() {
            public void onProfile(Bundle p) { profile.set(p); }
            // A failure stores an empty bundle so the wait ends and the assertions fail instead of
            // timing out.
            public void onFail(String reason) { profile.set(new Bundle()); }
        });
        Session.await("profile", () -> profile.get() != null);
        // The id the client sees must equal the account's swipe id, and the birth year is read
        // back as an int.
        assertEquals(Account.getInstance(app).getSwipeId(), profile.get().getString(SwipeClient.KEY_USER_ID));
        assertEquals(1990, profile.get().getInt("KEY_USER_BIRTH_YEAR"));
    }

    /** A partner wallet not yet linked shows its link button, which opens the partner's linking screen. */
    @Test
    public void partnerCardOpensLinking() {
        User user = Session.login(app);
        MainHomeActivity home = openHome(app, user);
        View root = home.getWindow().getDecorView();
        // The wallet cards are pages: PR, XLD, XFT, then the partners; swipe to the first partner.
        ((androidx.viewpager2.widget.ViewPager2) Session.shown(root, R.id.vpWallets)).setCurrentItem(3, false);
        // The link button exists only after the partner page binds, so it is polled for before
        // being read.
        Session.await(() -> Session.shown(root, R.id.btnLinkedWallet) != null);
        View link = Session.shown(root, R.id.btnLinkedWallet);
        assertEquals("Link FlyHigh Account", ((TextView) link).getText().toString());
        link.performClick();
        Intent next = Session.next(home, LinkedAccountActivity.class);
        // The linking screen receives the wallet address, which the test expects to begin with
        // xu_.
        assertTrue(next.getStringExtra("wallet_address").startsWith("xu_"));
    }

    /** The XLD card only for KYC level 3 approved; XFT without address asks for one; a wallet error disables linking. */
    @Test
    public void walletCardRules() {
        // A bare activity with the app theme hosts the inflated card so the holder can start
        // screens and Session.next can see them, without loading home.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.wallet_item, null);
        WalletHolder holder = new WalletHolder(view, null);
        Wallet xld = new Wallet();
        xld.setName("XLD");
        xld.setBalance(3.0);
        xld.setAddress("abcdef123456");

        // Level 3 approved shows the XLD buttons; the address abcdef123456 is shown as 0x plus its
        // first four and last four characters, then a suffix.
        holder.bindData(xld, new UserVerificationLevel(3, WalletHolder.APPROVED));
        assertEquals(View.VISIBLE, view.findViewById(R.id.llWalletButtonsForXLDToken).getVisibility());
        assertEquals("0xabcd...3456 (?)", ((TextView) view.findViewById(R.id.ftvTokenAddress)).getText().toString());
        // Level 2 approved, level 3 pending and no level at all each fall back to the verify
        // button and hide the XLD buttons.
        for (UserVerificationLevel notYet : new UserVerificationLevel[]{
                new UserVerificationLevel(2, WalletHolder.APPROVED), new UserVerificationLevel(3, WalletHolder.PENDING), null}) {
            holder.bindData(xld, notYet);
            assertEquals(View.VISIBLE, view.findViewById(R.id.btnVerifyAccount).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.llWalletButtonsForXLDToken).getVisibility());
        }
        // With level 2 approved, the verify button opens KYC carrying level 2; the default of -1
        // makes a missing extra fail the check.
        holder.bindData(xld, new UserVerificationLevel(2, WalletHolder.APPROVED));
        view.findViewById(R.id.btnVerifyAccount).performClick();
        Intent kyc = Session.next(activity, KnowYourCustomerActivity.class);
        assertEquals(2, kyc.getIntExtra("kyc_level", -1));

        Wallet xft = new Wallet();
        xft.setName("XFT");
        // An XFT wallet with no address shows the address entry field and hides the address and
        // both verify views, with no level given.
        holder.bindData(xft, null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.llEnterAddressContainer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ftvTokenAddress).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnVerifyAccount).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ftvVerifyAccount).getVisibility());

        Wallet partner = new Wallet();
        partner.setName("FlyHigh");
        partner.setLinked(false);
        // A partner wallet with an error shows the error text on its link button and disables the
        // button.
        partner.setError(new com.seldavo.android.api.Error(1, "Partner offline"));
        holder.bindData(partner, null);
        TextView link = view.findViewById(R.id.btnLinkedWallet);
        assertEquals("Partner offline", link.getText().toString());
        assertFalse(link.isEnabled());
    }

    /** The drawer shows the user and opens its links; logging out ends the session. */
    @Test
    public void drawerLinksAndLogout() {
        String email = Session.newEmail();
        User user = Session.login(app, email);
        MainHomeActivity home = openHome(app, user);
        // The drawer shows the logged-in user's name, and the number field shows the email used to
        // log in.
        assertEquals("Ana Reyes", ((TextView) home.findViewById(R.id.ftv_user_name)).getText().toString());
        assertEquals(email, ((TextView) home.findViewById(R.id.ftv_user_number)).getText().toString());
        home.findViewById(R.id.tv_transaction_history).performClick();
        Session.next(home, TransactionHistoryActivity.class);
        home.findViewById(R.id.ftv_verification_tier_1).performClick();
        // The tier 1 entry opens KYC with level 0.
        assertEquals(0, Session.next(home, KnowYourCustomerActivity.class).getIntExtra("kyc_level", -1));

        home.findViewById(R.id.tv_log_out).performClick();
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Logout is confirmed with the dialog's negative button, as the wait below for the login
        // screen shows.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // Home may have opened its in-house interstitial meanwhile; the logout ends at login.
        Session.await(() -> {
            // Takes one started intent per poll until the login screen appears, skipping any other
            // screen home started first.
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The session must be over on the account, not only on screen.
        assertFalse(Account.getInstance(app).isLoggedIn());
    }

    /** The legacy home opens and shows the balance it loads. */
    @Test
    public void legacyHomeLoads() {
        String email = Session.newEmail();
        User user = Session.login(app, email);
        backend.credit(email, 17, BackendServer.T_REFERRAL_REWARD, "Test");
        // The legacy home is returned once its balance view exists, and it must show the 17
        // credited before.
        HomeActivity home = Session.open(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("user", user), R.id.ftv_xld_balance);
        assertTrue(((TextView) home.findViewById(R.id.ftv_xld_balance)).getText().toString().contains("17"));
    }
}
