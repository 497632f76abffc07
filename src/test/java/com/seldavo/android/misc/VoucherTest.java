/*
 * Robolectric tests for voucher redemption against the BackendServer from Backend.get. Vouchers
 * are created on the server, codes are typed and submitted, and each step's screen is built from
 * the Intent that started it. The server's prepaid-rewards balance is checked at the end. Two
 * flows are covered: the multi-screen one (code, details, confirm, success) and the single
 * VoucherActivity with its popups. Each test makes its own voucher, so codes never collide between
 * tests.
 */
package com.seldavo.android.misc;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.voucher.RedeemVoucherActivity;
import com.seldavo.android.activities.voucher.RedeemVoucherDetailsActivity;
import com.seldavo.android.activities.voucher.VoucherActivity;
import com.seldavo.android.activities.voucher.VoucherRedeemSuccessActivity;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.popups.ClaimVoucherPopup;
import com.seldavo.android.libs.popups.ClaimVoucherSuccess;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
    private Application app;
    /**
     * Used to seed vouchers and to read balances on the server side.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = MiscUser.start();
        backend = Backend.get();
    }

    private String newVoucher(double amount) {
        // A random suffix keeps every code unused: "MISC" plus the first 8 characters of a UUID,
        // upper-cased, gives a 12-character code.
        String code = "MISC" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        backend.addVoucher(code, amount, "Misc Partner");
        return code;
    }

    /**
     * Builds a fresh redeem screen, types the code and presses Redeem; the caller then checks what
     * that click started or showed.
     */
    private RedeemVoucherActivity submit(String code) {
        RedeemVoucherActivity redeem = Robolectric.buildActivity(RedeemVoucherActivity.class,
                new Intent(app, RedeemVoucherActivity.class)).setup().get();
        ((EditText) redeem.findViewById(R.id.fetVoucherCode)).setText(code);
        redeem.findViewById(R.id.btnRedeemVoucher).performClick();
        return redeem;
    }

    /** Code, details, confirm, success; the server's balance rises by the voucher. */
    @Test
    public void redeemThroughDetailsToSuccess() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        String code = newVoucher(25);
        RedeemVoucherActivity redeem = submit(code);
        RedeemVoucherDetailsActivity details = Robolectric.buildActivity(RedeemVoucherDetailsActivity.class,
                Session.next(RedeemVoucherDetailsActivity.class)).setup().get();
        assertEquals(code, ((TextView) details.findViewById(R.id.ftvVoucherCode)).getText().toString());
        assertEquals("Misc Partner", ((TextView) details.findViewById(R.id.ftvPartner)).getText().toString());
        details.findViewById(R.id.btnConfirm).performClick();
        // The success Intent is taken here, and the success screen is built from it after the
        // balance check.
        Intent done = Session.next(VoucherRedeemSuccessActivity.class);
        // An exact 25.0 expects the user to hold no prepaid rewards before this claim.
        assertEquals(25.0, backend.prepaidRewards(user.email), 1e-9);

        VoucherRedeemSuccessActivity success = Robolectric.buildActivity(VoucherRedeemSuccessActivity.class, done).setup().get();
        String caption = ((TextView) success.findViewById(R.id.ftvVoucherToBeRedeemed)).getText().toString();
        assertTrue(caption, caption.contains(Currency.format(25.0, true).toString()));
    }

    /** An empty code is refused on the field; unknown and already-claimed codes show the server's reason. */
    @Test
    public void badCodesAreRefused() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        RedeemVoucherActivity empty = submit("");
        // An empty code is stopped by an error on the field itself, and no details screen is
        // started.
        assertNotNull(((EditText) empty.findViewById(R.id.fetVoucherCode)).getError());
        assertFalse(MiscUser.started(RedeemVoucherDetailsActivity.class));

        RedeemVoucherActivity unknown = submit("NOSUCHCODE1");
        // An unknown code does reach the server, and the server's refusal shows as dialog text.
        await("unknown code", () -> Session.dialogText().contains("not valid"));
        assertFalse(MiscUser.started(RedeemVoucherDetailsActivity.class));

        String code = newVoucher(5);
        RedeemVoucherActivity first = submit(code);
        Intent twice = Session.next(RedeemVoucherDetailsActivity.class);
        // Two details screens built from the same Intent stand in for confirming one voucher
        // twice; a confirms first.
        RedeemVoucherDetailsActivity a = Robolectric.buildActivity(RedeemVoucherDetailsActivity.class, twice).setup().get();
        RedeemVoucherDetailsActivity b = Robolectric.buildActivity(RedeemVoucherDetailsActivity.class, twice).setup().get();
        a.findViewById(R.id.btnConfirm).performClick();
        // Takes a's success start, so the checks that follow concern only b's outcome.
        Session.next(VoucherRedeemSuccessActivity.class);
        b.findViewById(R.id.btnConfirm).performClick();
        await("second claim refused", () -> Session.dialogText().contains("already been claimed"));
        assertFalse(MiscUser.started(VoucherRedeemSuccessActivity.class));
        // Still 5.0: the refused second claim left the balance as the first claim set it.
        assertEquals(5.0, backend.prepaidRewards(user.email), 1e-9);
    }

    /** The one-screen voucher flow: lookup, claim popup, success popup. */
    @Test
    public void voucherScreenClaims() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        String code = newVoucher(12);
        VoucherActivity screen = Robolectric.buildActivity(VoucherActivity.class, new Intent(app, VoucherActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.fetVoucherCode)).setText(code);
        screen.findViewById(R.id.btnRedeemVoucher).performClick();
        // The lookup finishes after the click, so the test awaits the claim popup before pressing
        // its button.
        await("voucher popup", () -> ShadowDialog.getLatestDialog() instanceof ClaimVoucherPopup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_claim).performClick();
        await("claimed", () -> ShadowDialog.getLatestDialog() instanceof ClaimVoucherSuccess);
        assertEquals(12.0, backend.prepaidRewards(user.email), 1e-9);
        // After a claim the code field is emptied.
        assertEquals("", ((EditText) screen.findViewById(R.id.fetVoucherCode)).getText().toString());
    }
}
