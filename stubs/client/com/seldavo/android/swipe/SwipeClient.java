/*
 * Requests to the host go through a HostConnection that queues them and sends them one at a time.
 * It unbinds once the queue runs empty. The host's requests are handled on the main looper, and a
 * null answer is sent back as bit 0x01 in arg1, meaning there is no responder. Every sealed event
 * on the broadcast channel gets an acknowledgement carrying a failure flag. Activation is kept in
 * fields here and mirrored as a synced value in both providers.
 */
package com.seldavo.android.swipe;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.zenvitec.buzzscreen.bridge.EncryptedAckBundle;
import com.zenvitec.buzzscreen.bridge.EncryptedBundle;
import com.zenvitec.buzzscreen.bridge.HandshakeBundle;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import unnamed.PublicKey;
import unnamed.SecureSession;

/**
 * STAND-IN for the lock-screen client app (package com.seldavo.android.swipe), the other end of the
 * BuzzScreen bridge, which is a separate program. It is the client side of the protocol the host
 * (com.zenvitec.buzzscreen) speaks:
 * - its MessengerService (getMessengerBinder) answers the host's requests: 1001 (the host's
 *   bridge came up after this app was installed), 2001 (activate, with KEY_USER_PROFILE) and 500
 *   (handshake bundles and encrypted requests);
 * - its EventReceiver (getEventReceiver) takes the host's events: EVENT_SYNC_USER_PROFILE,
 *   EVENT_DEACTIVATE_CLIENT and the encrypted channel EVENT_ZENVITEC_BRIDGE_CRYPTO;
 * - it binds the host's MessengerService to ask for the user profile (request 2000), in plain or
 *   after a handshake, encrypted;
 * - it shares its activation state as "ds_local_sync_CLIENT_ACTIVATED" through its own DataProvider
 *   and the host's (the host's isClientActivated reads it there), and reads the host's DataProvider.
 * The real client carries the same bridge classes, so the bundles are the bridge's own classes; the
 * session is a SecureSession instance of its own with its own key pair. Only plain Android calls are
 * used here; SwipeClientInstaller plays the device's part under Robolectric.
 */
public class SwipeClient {
    public static final String TAG = "SwipeClientStandIn";

    public static final String PACKAGE_NAME = "com.seldavo.android.swipe";

    /**
     * The certificate (DER, hex) this stand-in is "signed" with; the host expects it.
     */
    public static final String SIGNING_CERTIFICATE =
            "3082019230820138a003020102020900fd6e757b38520e26300a06082a8648ce3d040302303c3114"
            + "3012060355040a130b4272696467652074657374312430220603550403131b4c6f636b20736372"
            + "65656e20636c69656e74207374616e642d696e3020170d3236313231343132313030335a180f32"
            + "313236313132303132313030335a303c31143012060355040a130b427269646765207465737431"
            + "2430220603550403131b4c6f636b2073637265656e20636c69656e74207374616e642d696e3059"
            + "301306072a8648ce3d020106082a8648ce3d030107034200045c9b4b4a16328c8fc2ed81821567"
            + "9bf3fdd751879b1db106a5ae5cd38e8d49218f2c6008c9a40a0e0d1a3ec39102e7f471fa3405ca"
            + "707bf6fd661698c3de4110a321301f301d0603551d0e04160414682c27134c96f3ac6258ecb4b5"
            + "cf6369ad857bb0300a06082a8648ce3d04030203480030450220404c03c27286d8a206431b0419"
            + "7182243ad78142baa17ed0a3013444ceea679f022100d02e626fcbfaf3e4a2e06783ecf0efd302"
            + "df47aa48b4953c79759e7284b0729b";

    /** Meta-data this app declares: the bridge protocol version, and encrypted traffic. */
    public static final String META_HOST_CLIENT = "com.zenvitec.buzzscreen.sdk.host_client";
    public static final String META_ENCRYPTION = "com.zenvitec.buzzscreen.sdk.encryption";

    public static final String MESSENGER_SERVICE = "com.zenvitec.buzzscreen.bridge.MessengerService";
    public static final String EVENT_RECEIVER = "com.zenvitec.buzzscreen.bridge.EventReceiver";
    public static final String PROVIDER_NAME = "DataProvider";

    public static final int REQUEST_CRYPTO = 500;
    public static final int REQUEST_HOST_READY = 1001;
    public static final int REQUEST_USER_PROFILE = 2000;
    public static final int REQUEST_ACTIVATE = 2001;

    public static final String EVENT_SYNC_USER_PROFILE = "EVENT_SYNC_USER_PROFILE";
    public static final String EVENT_CLIENT_ACTIVATED = "EVENT_CLIENT_ACTIVATED";
    public static final String EVENT_CLIENT_DEACTIVATED = "EVENT_CLIENT_DEACTIVATED";
    public static final String EVENT_DEACTIVATE_CLIENT = "EVENT_DEACTIVATE_CLIENT";
    public static final String EVENT_CRYPTO = "EVENT_ZENVITEC_BRIDGE_CRYPTO";

    public static final String KEY_USER_PROFILE = "KEY_USER_PROFILE";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_CLEAR_DATA = "KEY_CLEAR_DATA";
    public static final String HANDSHAKE_BUNDLE = "HANDSHAKE_BUNDLE";
    public static final String ENCRYPTED_BUNDLE = "ENCRYPTED_BUNDLE";
    public static final String ENCRYPTED_ACK_BUNDLE = "ENCRYPTED_ACK_BUNDLE";
    public static final String KEY_ACTIVATED = "ds_local_sync_CLIENT_ACTIVATED";

    public interface ProfileCallback {
        void onProfile(Bundle profile);

        void onFail(String reason);
    }

    public final Context context;
    public final String hostPackage;
    public final SecureSession session = new SecureSession();
    public final Messenger messenger = new Messenger(new RequestHandler());
    public final BroadcastReceiver eventReceiver = new ClientEventReceiver();

    /** What the host has told this app, in arrival order. */
    public final List<String> receivedEvents = Collections.synchronizedList(new ArrayList<String>());
    public final List<Integer> receivedRequests = Collections.synchronizedList(new ArrayList<Integer>());
    public Bundle userProfile;
    public boolean activated;
    public boolean dataCleared;

    public SwipeClient(Context context, String hostPackage) {
        this.context = context;
        this.hostPackage = hostPackage;
    }

    public IBinder getMessengerBinder() {
        return messenger.getBinder();
    }

    public BroadcastReceiver getEventReceiver() {
        return eventReceiver;
    }

    /** The actions this app's EventReceiver declares. */
    public static IntentFilter getEventFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EVENT_SYNC_USER_PROFILE);
        filter.addAction(EVENT_DEACTIVATE_CLIENT);
        filter.addAction(EVENT_CRYPTO);
        return filter;
    }

    public ComponentName hostComponent(String className) {
        return new ComponentName(hostPackage, className);
    }

    // region requests to the host

    /**
     * Request 2000 in plain: the host answers with its current profile under KEY_USER_PROFILE.
     */
    public void requestUserProfile(final ProfileCallback callback) {
        new HostConnection().send(REQUEST_USER_PROFILE, null, new Reply() {
            @Override
            public void onReply(Bundle data) {
                Bundle profile = data == null ? null : data.getBundle(KEY_USER_PROFILE);
                if (profile == null) {
                    callback.onFail("no profile in reply");
                    return;
                }
                userProfile = profile;
                callback.onProfile(profile);
            }

            @Override
            public void onFail(String reason) {
                callback.onFail(reason);
            }
        });
    }

    /**
     * Request 2000 sealed with the session: a handshake first when the session is not paired, then
     * the encrypted request; the host's reply is decrypted here.
     */
    public void requestUserProfileEncrypted(final ProfileCallback callback) {
        final HostConnection connection = new HostConnection();
        if (session.isHandshakeCompleted()) {
            sendEncryptedProfileRequest(connection, callback);
            return;
        }

        session.generateKeyPair();
        Bundle data = new Bundle();
        data.putSerializable(HANDSHAKE_BUNDLE, session.getHandshakeBundle());
        connection.send(REQUEST_CRYPTO, data, new Reply() {
            @Override
            public void onReply(Bundle reply) {
                Serializable received = reply == null ? null : reply.getSerializable(HANDSHAKE_BUNDLE);
                if (received == null) {
                    callback.onFail("no handshake in reply");
                    return;
                }
                answerHandshake((HandshakeBundle) received);
                if (!session.isHandshakeCompleted()) {
                    callback.onFail("handshake not completed");
                    return;
                }
                sendEncryptedProfileRequest(connection, callback);
            }

            @Override
            public void onFail(String reason) {
                callback.onFail(reason);
            }
        });
    }

    public void sendEncryptedProfileRequest(HostConnection connection, final ProfileCallback callback) {
        EncryptedBundle request;
        try {
            request = session.encryptRequest(REQUEST_USER_PROFILE, null);
        } catch (SecureSession.EncryptFailedException e) {
            callback.onFail(e.getMessage());
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable(ENCRYPTED_BUNDLE, request);
        connection.send(REQUEST_CRYPTO, data, new Reply() {
            @Override
            public void onReply(Bundle reply) {
                EncryptedAckBundle ack = reply == null ? null : (EncryptedAckBundle) reply.getSerializable(ENCRYPTED_ACK_BUNDLE);
                EncryptedBundle sealed = reply == null ? null : (EncryptedBundle) reply.getSerializable(ENCRYPTED_BUNDLE);
                if (ack == null || ack.isFailedToDecrypt() || sealed == null) {
                    callback.onFail("host could not decrypt the request");
                    return;
                }
                try {
                    Bundle response = session.decryptResponse(sealed);
                    Bundle profile = response == null ? null : response.getBundle(KEY_USER_PROFILE);
                    if (profile == null) {
                        callback.onFail("no profile in reply");
                        return;
                    }
                    userProfile = profile;
                    callback.onProfile(profile);
                } catch (SecureSession.DecryptFailedException e) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                callback.onFail(reason);
            }
        });
    }

    /**
     * A handshake bundle from the host, on either channel: the host's key is taken, and the session
     * completes once the host names this app's current key.
     */
    public HandshakeBundle answerHandshake(HandshakeBundle received) {
        PublicKey sendersKey = received.getSendersPublicKey();
        if (sendersKey == null) {
            return session.getHandshakeBundle();
        }
        int diff = session.compareHandshakeVersion(received);
        if (diff > 0) {
            session.setHandshakeVersion(diff);
        } else if (diff < 0) {
            return session.getHandshakeBundle();
        }

        session.setPeerPublicKey(sendersKey);
        if (session.differsFromMyPublicKey(received.getReceiversPublicKey())) {
            // The host holds no key (or an old one) of mine: a fresh pair, paired with the host's key.
            session.generateKeyPair();
            session.pairKeys();
        } else {
            if (!session.isPaired()) {
                session.pairKeys();
            }
            session.setHandshakeComplete(true);
        }
        return session.getHandshakeBundle();
    }

    /** A value from the host's DataProvider, or null. */
    public String readHostValue(String key) {
        Uri uri = Uri.withAppendedPath(Uri.parse("content://" + hostPackage + "." + PROVIDER_NAME), key);
        return readValue(uri);
    }

    /** A value from this app's own DataProvider, or null. */
    public String readOwnValue(String key) {
        Uri uri = Uri.withAppendedPath(Uri.parse("content://" + PACKAGE_NAME + "." + PROVIDER_NAME), key);
        return readValue(uri);
    }

    public String readValue(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores a synced value in this app's provider and caches it in the host's ("cache=1", so the
     * host clears it when this app goes away).
     */
    public void putSyncedValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        context.getContentResolver().insert(
                Uri.withAppendedPath(Uri.parse("content://" + PACKAGE_NAME + "." + PROVIDER_NAME), key), values);
        Uri hostUri = Uri.withAppendedPath(Uri.parse("content://" + hostPackage + "." + PROVIDER_NAME), key)
                .buildUpon().appendQueryParameter("cache", "1").build();
        try {
            context.getContentResolver().insert(hostUri, values);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "host provider not reachable", e);
        }
    }

    /** An event for the host's EventReceiver. */
    public void postToHost(String event, Bundle data) {
        Intent intent = new Intent(event);
        intent.setComponent(hostComponent(EVENT_RECEIVER));
        if (data != null) {
            intent.putExtras(data);
        }
        context.sendBroadcast(intent);
    }

    // endregion

    // region what the host asks of this app

    public Bundle activate(Bundle data) {
        Bundle response = new Bundle();
        Bundle profile = data == null ? null : data.getBundle(KEY_USER_PROFILE);
        if (profile == null || profile.getString(KEY_USER_ID, "").isEmpty()) {
            // Neither flag: the host reports an unknown error.
            return response;
        }
        userProfile = profile;
        if (activated) {
            response.putBoolean("RESPONSE_CLIENT_ALREADY_ACTIVATED", true);
            return response;
        }
        activated = true;
        dataCleared = false;
        putSyncedValue(KEY_ACTIVATED, "true");
        postToHost(EVENT_CLIENT_ACTIVATED, null);
        response.putBoolean("RESPONSE_CLIENT_ACTIVATED", true);
        return response;
    }

    public void deactivate(boolean clearData) {
        activated = false;
        putSyncedValue(KEY_ACTIVATED, "false");
        if (clearData) {
            userProfile = null;
            dataCleared = true;
        }
        postToHost(EVENT_CLIENT_DEACTIVATED, null);
    }

    public void onEvent(String event, Bundle data) {
        receivedEvents.add(event);
        if (EVENT_SYNC_USER_PROFILE.equals(event)) {
            Bundle profile = data == null ? null : data.getBundle(KEY_USER_PROFILE);
            if (profile != null) {
                userProfile = profile;
            }
        } else if (EVENT_DEACTIVATE_CLIENT.equals(event)) {
            deactivate(data != null && data.getBoolean(KEY_CLEAR_DATA, false));
        }
    }

    public Bundle respond(int code, Bundle data) {
        receivedRequests.add(code);
        switch (code) {
            case REQUEST_HOST_READY:
                return new Bundle();
            case REQUEST_ACTIVATE:
                return activate(data);
            default:
                return null;
        }
    }

    /** This app's MessengerService: the host's requests and its replies. */
    public class RequestHandler extends Handler {
        public RequestHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message reply = Message.obtain(null, msg.what);
            Bundle response;
            if (msg.what == REQUEST_CRYPTO) {
                response = respondCrypto(msg.getData());
            } else {
                response = respond(msg.what, msg.getData());
            }
            if (response == null) {
                reply.arg1 |= 0x01;
            } else {
                reply.setData(response);
            }
            if (msg.replyTo != null) {
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    Log.w(TAG, "reply failed", e);
                }
            }
        }

        public Bundle respondCrypto(Bundle data) {
            Bundle response = new Bundle();
            Serializable handshake = data.getSerializable(HANDSHAKE_BUNDLE);
            if (handshake != null) {
                response.putSerializable(HANDSHAKE_BUNDLE, answerHandshake((HandshakeBundle) handshake));
            }
            Serializable sealed = data.getSerializable(ENCRYPTED_BUNDLE);
            if (sealed != null) {
                EncryptedBundle request = (EncryptedBundle) sealed;
                try {
                    Pair<Integer, Bundle> opened = session.decryptRequest(request);
                    Bundle answer = respond(opened.first, opened.second);
                    if (answer == null) {
                        response.putBoolean("KEY_LISTENER_NOT_FOUND_EXCEPTION_DETECTED", true);
                        return response;
                    }
                    response.putSerializable(ENCRYPTED_BUNDLE, session.encryptResponse(answer));
                    response.putSerializable(ENCRYPTED_ACK_BUNDLE, new EncryptedAckBundle(
                            session.getHandshakeVersion(), request.getSequenceNumber(), false));
                } catch (SecureSession.DecryptFailedException | SecureSession.EncryptFailedException e) {
                    Log.w(TAG, "encrypted request failed: " + e.getMessage());
                    response.putSerializable(ENCRYPTED_ACK_BUNDLE, new EncryptedAckBundle(
                            session.getHandshakeVersion(), request.getSequenceNumber(), true));
                }
            }
            return response;
        }
    }

    /** This app's EventReceiver. */
    public class ClientEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ComponentName target = intent.getComponent();
            if (target == null || !PACKAGE_NAME.equals(target.getPackageName()) || intent.getAction() == null) {
                return;
            }
            if (EVENT_CRYPTO.equals(intent.getAction())) {
                onCrypto(intent.getExtras());
            } else {
                onEvent(intent.getAction(), intent.getExtras());
            }
        }
    }

    /**
     * The encrypted broadcast channel: handshake bundles, sealed events (acknowledged) and acks.
     */
    public void onCrypto(Bundle data) {
        if (data == null) {
            return;
        }
        Serializable handshake = data.getSerializable(HANDSHAKE_BUNDLE);
        if (handshake != null) {
            onBroadcastHandshake((HandshakeBundle) handshake);
        }
        Serializable sealed = data.getSerializable(ENCRYPTED_BUNDLE);
        if (sealed != null) {
            EncryptedBundle event = (EncryptedBundle) sealed;
            boolean failed = false;
            try {
                Pair<String, Bundle> opened = session.decrypt(event);
                onEvent(opened.first, opened.second);
            } catch (SecureSession.DecryptFailedException e) {
                Log.w(TAG, "encrypted event failed: " + e.getMessage());
                failed = true;
            }
            Bundle ack = new Bundle();
            ack.putSerializable(ENCRYPTED_ACK_BUNDLE,
                    new EncryptedAckBundle(session.getHandshakeVersion(), event.getSequenceNumber(), failed));
            postToHost(EVENT_CRYPTO, ack);
        }
    }

    public void onBroadcastHandshake(HandshakeBundle received) {
        PublicKey sendersKey = received.getSendersPublicKey();
        if (sendersKey == null) {
            return;
        }
        int diff = session.compareHandshakeVersion(received);
        if (diff < 0) {
            return;
        }
        if (diff > 0) {
            session.setHandshakeVersion(diff);
            session.updateSendersPublicKey(sendersKey);
            sendBroadcastHandshake();
            return;
        }
        boolean changed = session.updateSendersPublicKey(sendersKey);
        if (session.isOwnPublicKey(received.getReceiversPublicKey())) {
            session.completeHandshake();
            sendBroadcastHandshake();
        } else {
            if (changed) {
                sendBroadcastHandshake();
            }
            session.checkHandshakeReady(true);
        }
    }

    public void sendBroadcastHandshake() {
        Bundle data = new Bundle();
        data.putSerializable(HANDSHAKE_BUNDLE, session.createHandshakeBundle());
        postToHost(EVENT_CRYPTO, data);
    }

    // endregion

    public interface Reply {
        void onReply(Bundle data);

        void onFail(String reason);
    }

    /**
     * A binding to the host's MessengerService; requests go one at a time, and it unbinds when the
     * last reply is in.
     */
    public class HostConnection implements ServiceConnection {
        public final Deque<Object[]> queue = new ArrayDeque<>();
        public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Object[] head = queue.poll();
                if (head == null) {
                    return;
                }
                inFlight = false;
                Reply reply = (Reply) head[2];
                if ((msg.arg1 & 0x01) != 0) {
                    reply.onFail("host has no responder for " + msg.what);
                } else {
                    reply.onReply(msg.getData());
                }
                // The reply may have queued and sent the next request already.
                if (!inFlight) {
                    sendNext();
                }
            }
        });
        public Messenger service;
        public boolean bound;
        public boolean inFlight;

        public void send(int code, Bundle data, Reply reply) {
            queue.add(new Object[] {code, data, reply});
            if (service != null) {
                if (!inFlight) {
                    sendNext();
                }
                return;
            }
            if (!bound) {
                Intent intent = new Intent();
                intent.setComponent(hostComponent(MESSENGER_SERVICE));
                // A disabled component resolves to nothing and cannot be bound.
                if (context.getPackageManager().resolveService(intent, 0) == null) {
                    failAll("host bridge service not available");
                    return;
                }
                bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                if (!bound) {
                    failAll("bind failed");
                }
            }
        }

        public void sendNext() {
            Object[] head = queue.peek();
            if (head == null) {
                context.unbindService(this);
                bound = false;
                service = null;
                return;
            }
            inFlight = true;
            Message message = Message.obtain(null, (Integer) head[0]);
            if (head[1] != null) {
                message.setData((Bundle) head[1]);
            }
            message.replyTo = replyMessenger;
            try {
                service.send(message);
            } catch (RemoteException e) {
                inFlight = false;
                failAll("host gone");
            }
        }

        public void failAll(String reason) {
            Object[] head;
            while ((head = queue.poll()) != null) {
                ((Reply) head[2]).onFail(reason);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder == null) {
                failAll("no binder");
                return;
            }
            service = new Messenger(binder);
            sendNext();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }
}
