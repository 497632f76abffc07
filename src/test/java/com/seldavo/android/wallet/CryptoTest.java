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
import com.seldavo.android.home.Session;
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


    /** W8: the claim screen quotes the unclaimed XLD; the server refuses a claim below KYC level 3. */
    @Test
    public void claimQuoteAndKycGate() {
        String email = Session.newEmail();
        Session.login(app, email);
        backend.creditXldReward(email, 12);
        ClaimXLDActivity claim = Robolectric.buildActivity(ClaimXLDActivity.class,
                new Intent(app, ClaimXLDActivity.class)).setup().get();
        Session.await(() -> claim.findViewById(R.id.btnClaimXLD).isEnabled()
                && ((TextView) claim.findViewById(R.id.ftvXLDReward)).getText().toString().contains("11"));
        claim.findViewById(R.id.btnClaimXLD).performClick();
        Session.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                .contains("complete your verification"));
        assertTrue(backend.kycLevel(email) < 3);
    }
}
