/*
 * Robolectric tests for the blockchain-facing screens: registering an investor address and listing
 * its NFTs, and claiming XLD rewards behind a KYC check. State is seeded on the BackendServer by
 * minting NFTs, crediting rewards and verifying identity. The screens are driven by clicks, and
 * outcomes are read from field errors, toasts, dialogs and server counters. Each test ends by
 * dismissing the success dialog and following the Intent to MainHomeActivity.
 */
package com.seldavo.android.wallet;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.AddInvestorActivity;
import com.seldavo.android.activities.ClaimXLDActivity;
import com.seldavo.android.activities.NFTActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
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
public class CryptoTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        backend = Backend.get();
    }

    /**
     * A wrong-length address is refused; a valid one is registered; the NFT screen
     * lists what that address owns on the NFT service.
     */
    @Test
    public void investorAddressThenNfts() {
        Session.login(app);
        AddInvestorActivity add = Robolectric.buildActivity(AddInvestorActivity.class,
                new Intent(app, AddInvestorActivity.class)).setup().get();
        TextInputLayout input = add.findViewById(R.id.verify_text_input);
        // "0x1234" is too short, so it is refused with an error on the input layout.
        input.getEditText().setText("0x1234");
        add.findViewById(R.id.btn_verify).performClick();
        assertEquals("Invalid entered address", String.valueOf(input.getError()));

        // "0x" plus ten copies of "ab12" makes a 42-character address, which passes the length
        // check.
        String address = "0x" + "ab12".repeat(10);
        input.getEditText().setText(address);
        // The first click on a valid address only shows it for confirmation; the second click,
        // below, submits it.
        add.findViewById(R.id.btn_verify).performClick();
        assertTrue(((TextView) add.findViewById(R.id.verify_description)).getText().toString().contains(address));
        add.findViewById(R.id.btn_verify).performClick();
        Session.await(() -> Session.dialogShows(R.id.btn_okay));
        assertTrue(Session.dialogText(), Session.dialogText().contains(app.getString(R.string.address_successfully_added)));
        Session.clickDialog(R.id.btn_okay);
        Session.next(add, MainHomeActivity.class);

        // The NFT is minted for the address just registered, so the NFT screen has something to
        // list.
        backend.mintNft(address, 7, "Genesis Seven", "The seventh");
        // With Config.HIDE_BLOCKCHAIN set, home's parser keeps no wallet address; what it stores
        // when the blockchain shows.
        Account.getInstance(app).setInvestorAddress(address);
        NFTActivity nft = Robolectric.buildActivity(NFTActivity.class, new Intent(app, NFTActivity.class)).setup().get();
        Session.await(() -> Session.text(nft.getWindow().getDecorView()).contains("The seventh"));
    }

    /**
     * The claim screen quotes the unclaimed XLD less the fee; the server refuses a claim below
     * KYC level 3, and at level 3 the claim moves the XLD on chain and the popup leads home.
     */
    @Test
    public void claimQuoteAndKycGate() {
        String email = Session.newEmail();
        Session.login(app, email);
        // 12 XLD are credited and the quote is expected to show 11, so the fee in this setup is 1.
        backend.creditXldReward(email, 12);
        ClaimXLDActivity claim = Robolectric.buildActivity(ClaimXLDActivity.class,
                new Intent(app, ClaimXLDActivity.class)).setup().get();
        // Waits for both the enabled button and the quote, since the screen fills them after
        // loading.
        Session.await(() -> claim.findViewById(R.id.btnClaimXLD).isEnabled()
                && ((TextView) claim.findViewById(R.id.ftvXLDReward)).getText().toString().contains("11"));
        claim.findViewById(R.id.btnClaimXLD).performClick();
        // Below KYC level 3 the claim is refused, and the refusal shows as a toast asking for
        // verification.
        Session.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                .contains("complete your verification"));
        assertTrue(backend.kycLevel(email) < 3);

        // Raises the user's KYC level, so the same button now succeeds.
        backend.verifyIdentity(email);
        // Counting before and after proves the claim added exactly one transaction.
        int before = backend.transactionCount(email);
        claim.findViewById(R.id.btnClaimXLD).performClick();
        Session.await(() -> Session.dialogShows(R.id.btn_okay));
        assertTrue(Session.dialogText(), Session.dialogText().contains(app.getString(R.string.check_in_reward_claimed)));
        assertEquals(before + 1, backend.transactionCount(email));
        Session.clickDialog(R.id.btn_okay);
        Session.next(claim, MainHomeActivity.class);
    }
}
