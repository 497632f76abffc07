package com.seldavo.android.misc;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.api.Account;
import com.seldavo.android.swipe.SwipeClient;
import com.seldavo.android.swipe.SwipeClientInstaller;
import com.zenvitec.buzzscreen.extension.BuzzScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In one test method: the bridge keeps static state for the whole JVM (BuzzScreenHost,
 * EventHandler, MsgSender, SecureSession), so it is driven once, start to end.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private static SwipeClient.ProfileCallback into(AtomicReference<Object> result) {
        return new SwipeClient.ProfileCallback() {
            public void onProfile(Bundle profile) { result.set(profile); }
            public void onFail(String reason) { result.set(reason); }
        };
    }

    private static BuzzScreenHost.OnRequestActivateResponseListener activationInto(AtomicReference<String> result) {
        return new BuzzScreenHost.OnRequestActivateResponseListener() {
            public void onActivated() { result.set("activated"); }
            public void onAlreadyActivated() { result.set("already"); }
            public void onError(BuzzScreenHost.RequestActivationError error) { result.set(String.valueOf(error)); }
        };
    }

    @Test
    public void profileSharedActivatedAndDeactivatedOnLogout() throws Exception {
        Application app = MiscUser.start();
        MiscUser.loggedIn(app, true);
        SwipeClient client = SwipeClientInstaller.install(app);
        await("host ready", () -> client.receivedRequests.contains(SwipeClient.REQUEST_HOST_READY));

        // The profile as the home screen shares it (user id = the account's swipe id).
        String swipeId = Account.getInstance(app).getSwipeId();
        assertFalse(swipeId.isEmpty());
        BuzzScreenHost.getUserProfile().setUserId(swipeId).setBirthYear(1990).setGender("F").sync();
        await("profile synced", () -> client.userProfile != null
                && swipeId.equals(client.userProfile.getString(SwipeClient.KEY_USER_ID)));
        assertEquals(1990, client.userProfile.getInt("KEY_USER_BIRTH_YEAR"));

        // The client asks for it over the encrypted channel (handshake first).
        AtomicReference<Object> asked = new AtomicReference<>();
        client.requestUserProfileEncrypted(into(asked));
        await("profile answered", () -> asked.get() != null);
        assertTrue(String.valueOf(asked.get()), asked.get() instanceof Bundle);
        assertEquals(swipeId, ((Bundle) asked.get()).getString(SwipeClient.KEY_USER_ID));

        // Activation requested.
        AtomicReference<String> activation = new AtomicReference<>();
        BuzzScreenHost.requestActivation(activationInto(activation));
        await("activation", () -> activation.get() != null);
        assertEquals("activated", activation.get());
        assertTrue(client.activated);
        assertTrue(BuzzScreenHost.isClientActivated());

        // Two encrypted requests in flight at once each get their answer: the second goes out
        // once the client has the first and before its answer is back.
        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        int activations = Collections.frequency(client.receivedRequests, SwipeClient.REQUEST_ACTIVATE);
        BuzzScreenHost.requestActivation(activationInto(first), true);
        for (int task = 0; task < 50
                && Collections.frequency(client.receivedRequests, SwipeClient.REQUEST_ACTIVATE) == activations; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activations + 1, Collections.frequency(client.receivedRequests, SwipeClient.REQUEST_ACTIVATE));
        assertEquals(null, first.get());
        BuzzScreenHost.requestActivation(activationInto(second), true);
        await("both answers", () -> first.get() != null && second.get() != null);
        assertEquals("already", first.get());
        assertEquals("already", second.get());

        // Logging out deactivates the client and has it clear its data.
        Account.getInstance(app).logout();
        await("deactivated", () -> client.dataCleared);
        assertFalse(client.activated);
        assertEquals("", BuzzScreenHost.getUserProfile().getUserId());

        // The handshake's key guards the channel: sealed with a key the host never received,
        // the request is refused and no profile is handed out.
        client.session.generateKeyPair();
        client.session.pairKeys();
        AtomicReference<Object> refused = new AtomicReference<>();
        client.sendEncryptedProfileRequest(client.new HostConnection(), into(refused));
        await("refusal", () -> refused.get() != null);
        assertTrue(String.valueOf(refused.get()), refused.get() instanceof String);
    }
}
