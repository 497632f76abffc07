/*
 * Drives the app's bridge to the home-screen client from start to logout within one test method.
 * It starts the app and logs a user in, installs a SwipeClient, and waits for the host-ready
 * request. It then syncs a profile from the host and fetches it again over the encrypted channel.
 * Next it requests activation, logs out, and finally sends a request sealed with a key pair the
 * host never paired with. Each step relies on the state the previous one left in the shared static
 * objects, so the steps cannot be reordered or split.
 */
package com.seldavo.android.misc;

import android.app.Application;
import android.os.Bundle;

import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.api.Account;
import com.seldavo.android.swipe.SwipeClient;
import com.seldavo.android.swipe.SwipeClientInstaller;
import com.zenvitec.buzzscreen.extension.BuzzScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In one test method: the bridge keeps static state for the whole JVM (BuzzScreenHost,
 * EventHandler, MsgSender, SecureSession), so it is driven once, start to end.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Adapts a ProfileCallback to a holder: a Bundle means the profile arrived and a String is the
     * failure reason, so callers tell success from refusal by the type of the stored value.
     */
    private static SwipeClient.ProfileCallback into(AtomicReference<Object> result) {
        return new SwipeClient.ProfileCallback() {
            public void onProfile(Bundle profile) { result.set(profile); }
            public void onFail(String reason) { result.set(reason); }
        };
    }

    @Test
    public void profileSharedActivatedAndDeactivatedOnLogout() throws Exception {
        Application app = MiscUser.start();
        MiscUser.loggedIn(app, true);
        SwipeClient client = SwipeClientInstaller.install(app);
        // Nothing else is sent until the client has recorded the host-ready request, since the
        // later profile sync and activation go over that same connection.
        await("host ready", () -> client.receivedRequests.contains(SwipeClient.REQUEST_HOST_READY));

        // The profile as the home screen shares it (user id = the account's swipe id).
        String swipeId = Account.getInstance(app).getSwipeId();
        // A non-empty id matters later: after logout the host's user id is expected to be "",
        // which would already hold if the swipe id itself were empty.
        assertFalse(swipeId.isEmpty());
        BuzzScreenHost.getUserProfile().setUserId(swipeId).setBirthYear(1990).setGender("F").sync();
        await("profile synced", () -> client.userProfile != null
                && swipeId.equals(client.userProfile.getString(SwipeClient.KEY_USER_ID)));
        // The birth year is read by its literal key name, not through a SwipeClient constant.
        assertEquals(1990, client.userProfile.getInt("KEY_USER_BIRTH_YEAR"));

        // The client asks for it over the encrypted channel (handshake first).
        AtomicReference<Object> asked = new AtomicReference<>();
        client.requestUserProfileEncrypted(into(asked));
        // The wait ends on either callback; the type check below decides which one came, and its
        // message prints a failure reason if one was stored.
        await("profile answered", () -> asked.get() != null);
        assertTrue(String.valueOf(asked.get()), asked.get() instanceof Bundle);
        assertEquals(swipeId, ((Bundle) asked.get()).getString(SwipeClient.KEY_USER_ID));

        // Activation requested.
        AtomicReference<String> activation = new AtomicReference<>();
        // Each of the three outcomes stores a different value, so a wrong outcome shows up in the
        // assertEquals message, an error by its String.valueOf form.
        BuzzScreenHost.requestActivation(new BuzzScreenHost.OnRequestActivateResponseListener() {
            public void onActivated() { activation.set("activated"); }
            public void onAlreadyActivated() { activation.set("already"); }
            public void onError(BuzzScreenHost.RequestActivationError error) { activation.set(String.valueOf(error)); }
        });
        await("activation", () -> activation.get() != null);
        assertEquals("activated", activation.get());
        assertTrue(client.activated);
        // Activation must be visible on both sides: the client's flag and the host's own check.
        assertTrue(BuzzScreenHost.isClientActivated());

        // Logging out deactivates the client and has it clear its data.
        Account.getInstance(app).logout();
        await("deactivated", () -> client.dataCleared);
        // Once dataCleared is set, the client's activated flag must be off and the host's profile
        // user id emptied.
        assertFalse(client.activated);
        assertEquals("", BuzzScreenHost.getUserProfile().getUserId());

        // The handshake's key guards the channel: sealed with a key the host never received,
        // the request is refused and no profile is handed out.
        client.session.generateKeyPair();
        client.session.pairKeys();
        AtomicReference<Object> refused = new AtomicReference<>();
        // The sealed request goes straight over a fresh HostConnection, bypassing
        // requestUserProfileEncrypted and so its handshake.
        client.sendEncryptedProfileRequest(client.new HostConnection(), into(refused));
        await("refusal", () -> refused.get() != null);
        // A String here means onFail ran, so no Bundle was handed out.
        assertTrue(String.valueOf(refused.get()), refused.get() instanceof String);
    }
}
