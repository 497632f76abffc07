/*
 * Sends named events to one target app as broadcasts addressed to its EventReceiver component, and
 * dispatches incoming events through a static per-event listener map. Encrypted sending goes
 * through a single static CryptoManager, created by the first EventHandler constructed while
 * SecureSession is supported. It registers itself as the listener for the crypto event and
 * exchanges handshakes until SecureSession reports completion. After that it encrypts events,
 * holds them in pendingEvents until they are acknowledged and resends them when a handshake
 * becomes ready. Because CryptoManager is an inner class, all crypto traffic uses the context and
 * target package of the handler that created it.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.EncryptionGate;
import unnamed.PublicKey;
import unnamed.SecureSession;

/**
 * This class make sending messages to other application easier
 */
public class EventHandler {
    public static final String TAG = EventHandler.class.getSimpleName();

    /**
     * Shared by all instances and keyed by intent action.
     */
    public static final Map<String, OnEventListener> eventListeners = new HashMap<String, OnEventListener>();
    public static CryptoManager cryptoManager;

    public String targetPackage;
    public Context context;

    public EventHandler(Context context, String targetPackage) {
        this.context = context;
        this.targetPackage = targetPackage;

        if (SecureSession.isSupported()) {
            initCryptoManager();
        }

        LogHelper.d(TAG, "event handler to package: " + targetPackage);
    }

    /**
     * The new instance is not kept; the only lasting effect is the static CryptoManager the
     * constructor may create.
     */
    public static void init(Context context, String packageName) {
        new EventHandler(context, packageName);
    }

    /**
     * Events with no registered listener are dropped, and a null payload becomes an empty Bundle,
     * so listeners never receive null.
     */
    public static void dispatchEvent(String event, Bundle data) {
        OnEventListener listener = eventListeners.get(event);
        if (listener != null) {
            if (data == null) {
                data = new Bundle();
            }
            listener.onEvent(data);
        }
    }

    public static void dispatchIntent(Intent intent) {
        dispatchEvent(intent.getAction(), intent.getExtras());
    }

    /**
     * Only one listener allowed per event
     */
    public static void addOnEventListener(String event, OnEventListener listener) {
        eventListeners.put(event, listener);
    }

    public static void removeOnEventListener(String event) {
        eventListeners.remove(event);
    }

    public void post(String event) {
        post(event, null);
    }

    public void post(String event, Bundle args) {
        post(event, args, false);
    }

    /**
     * Falls back to a plain broadcast when encryption is not requested, when EncryptionGate
     * rejects the target package, or when no CryptoManager exists yet.
     */
    public void post(String event, Bundle args, boolean withEncrypt) {
        if (withEncrypt && EncryptionGate.isSupported(context, targetPackage) && cryptoManager != null) {
            cryptoManager.sendWithEncrypt(event, args);
        } else {
            postBundle(event, args);
        }
    }

    public static CryptoManager getCryptoManager() {
        return cryptoManager;
    }

    public static String getTag() {
        return TAG;
    }

    public void postBundle(String event, Bundle args) {
        Intent intent = new Intent(event);
        // The explicit component means only the target package's class with EventReceiver's fully
        // qualified name receives the broadcast.
        intent.setComponent(new ComponentName(targetPackage, EventReceiver.class.getName()));

        if (args != null) {
            intent.putExtras(args);
        }
        context.sendBroadcast(intent);

        LogHelper.d(TAG, "post " + event);
    }

    public final void initCryptoManager() {
        LogHelper.d(TAG, "initCryptoManager");
        // Keeps the first CryptoManager, so later EventHandlers for other packages reuse it along
        // with the handler it is bound to.
        if (cryptoManager != null)
            return;

        cryptoManager = new CryptoManager();
    }

    public interface OnEventListener {
        void onEvent(Bundle data);
    }

    public class CryptoManager {

        private static final String EVENT_ZENVITEC_BRIDGE_CRYPTO = "EVENT_ZENVITEC_BRIDGE_CRYPTO";
        private static final String HANDSHAKE_BUNDLE = "HANDSHAKE_BUNDLE";
        private static final String ENCRYPTED_BUNDLE = "ENCRYPTED_BUNDLE";
        private static final String ENCRYPTED_ACK_BUNDLE = "ENCRYPTED_ACK_BUNDLE";

        /**
         * Maps each unacknowledged event (action and payload) to the sequence number it was last
         * sent under, or to null when it has not been sent or its encryption failed; acks remove
         * entries by sequence number.
         */
        public Map<Pair<String, Bundle>, Integer> pendingEvents = new HashMap<Pair<String, Bundle>, Integer>();

        public CryptoManager() {
            // One crypto event may carry any mix of handshake, encrypted and ack bundles, and they
            // are handled in that order.
            addOnEventListener(EVENT_ZENVITEC_BRIDGE_CRYPTO, new OnEventListener() {
                @Override
                public void onEvent(Bundle data) {
                    Serializable handshakeBundle = data.getSerializable(HANDSHAKE_BUNDLE);
                    if (handshakeBundle != null) {
                        EventHandler.getCryptoManager().onReceivedHandshake((HandshakeBundle) handshakeBundle);
                    }

                    Serializable encryptedBundle = data.getSerializable(ENCRYPTED_BUNDLE);
                    if (encryptedBundle != null) {
                        EventHandler.getCryptoManager().onReceivedEncrypted((EncryptedBundle) encryptedBundle);
                    }

                    Serializable encryptedAckBundle = data.getSerializable(ENCRYPTED_ACK_BUNDLE);
                    if (encryptedAckBundle != null) {
                        EventHandler.getCryptoManager().onReceivedEncryptedAck((EncryptedAckBundle) encryptedAckBundle);
                    }
                }
            });
        }

        /**
         * A bundle without a sender key is ignored. On a version mismatch, a negative difference
         * drops the bundle, while a positive one becomes the session version, the sender key is
         * stored and a handshake is sent back. Otherwise, if the peer names our own key as the
         * receiver, the handshake completes and we answer. If it does not, a changed sender key
         * triggers a reply, and pending events are resent once the session reports ready.
         */
        public void onReceivedHandshake(HandshakeBundle handshakeBundle) {
            LogHelper.d(EventHandler.getTag(), "onReceivedHandshake");
            PublicKey sendersPublicKey = handshakeBundle.getSendersPublicKey();
            if (sendersPublicKey == null) {
                return;
            }

            PublicKey receiversPublicKey = handshakeBundle.getReceiversPublicKey();
            boolean sendersKeyChanged = false;

            int diff = SecureSession.getInstance().compareHandshakeVersion(handshakeBundle);
            if (diff != 0) { // case of different handshake version detected
                LogHelper.d(EventHandler.getTag(), "onReceivedHandshake: different handshake version is detected");
                if (diff < 0) {
                    return;
                }
                SecureSession.getInstance().setHandshakeVersion(diff);
                SecureSession.getInstance().updateSendersPublicKey(sendersPublicKey);

                sendHandshake();
                return;
            }

            // senders key has new value
            sendersKeyChanged = SecureSession.getInstance().updateSendersPublicKey(sendersPublicKey);

            if (SecureSession.getInstance().isOwnPublicKey(receiversPublicKey)) {
                // handshake completed from my side
                SecureSession.getInstance().completeHandshake();
                SecureSession.getInstance().resetRetry();
                sendHandshake();
            } else {
                if (!SecureSession.getInstance().isHandshakeCompleted()) {
                    SecureSession.getInstance().resetRetry();
                }

                if (sendersKeyChanged) {
                    sendHandshake();
                }

                if (SecureSession.getInstance().checkHandshakeReady(true)) {
                    resendPending();
                }
            }
        }

        public void sendHandshake() {
            LogHelper.d(EventHandler.getTag(), "sendHandshake");
            HandshakeBundle handshakeBundle = SecureSession.getInstance().createHandshakeBundle();

            Bundle data = new Bundle();
            data.putSerializable(HANDSHAKE_BUNDLE, handshakeBundle);

            postBundle(EVENT_ZENVITEC_BRIDGE_CRYPTO, data);
        }

        /**
         * Encrypts and broadcasts one event and returns its sequence number; an
         * EncryptFailedException propagates and nothing is sent.
         */
        public synchronized int sendEncrypted(String action, Bundle extra) throws SecureSession.EncryptFailedException {
            EncryptedBundle encryptedBundle = SecureSession.getInstance().encrypt(action, extra);

            Bundle data = new Bundle();
            data.putSerializable(ENCRYPTED_BUNDLE, encryptedBundle);

            postBundle(EVENT_ZENVITEC_BRIDGE_CRYPTO, data);

            return encryptedBundle.getSequenceNumber();
        }

        public void onReceivedEncrypted(EncryptedBundle encryptedBundle) {
            LogHelper.d(EventHandler.getTag(), "onReceivedEncrypted");

            int diff = SecureSession.getInstance().compareHandshakeVersion(encryptedBundle);
            if (diff != 0) { // case of different handshake version detected
                LogHelper.d(EventHandler.getTag(), "onReceivedEncrypted: failed to decrypt: different handshake version");
                if (diff < 0) {
                    return;
                }
                SecureSession.getInstance().setHandshakeVersion(diff + 1);

                sendHandshake();
                return;
            }

            // Every encrypted message is acknowledged, with failedToDecrypt true when decryption
            // throws; a failure also requests a new handshake unless the session says to skip it.
            try {
                Pair<String, Bundle> unpackedPair = SecureSession.getInstance().decrypt(encryptedBundle);
                dispatchEvent(unpackedPair.first, unpackedPair.second);

                sendEncryptedAck(encryptedBundle.getSequenceNumber(), false);

                LogHelper.d(EventHandler.getTag(), "onReceivedEncrypted: successfully decrypted");
            } catch (SecureSession.DecryptFailedException e) {
                LogHelper.e(EventHandler.getTag(), e.getLocalizedMessage());

                sendEncryptedAck(encryptedBundle.getSequenceNumber(), true);

                if (!SecureSession.getInstance().shouldSkipHandshake()) {
                    SecureSession.getInstance().onHandshakeRequested();
                    sendHandshake();
                }
                LogHelper.d(EventHandler.getTag(), "onReceivedEncrypted: failed to decrypt");
            }
        }

        /**
         * A failure ack only informs the session and leaves pendingEvents untouched; a success ack
         * removes the first entry whose stored sequence number matches.
         */
        public void onReceivedEncryptedAck(EncryptedAckBundle encryptedAckBundle) {
            LogHelper.d(EventHandler.getTag(), "onReceivedEncryptedAck");

            if (encryptedAckBundle.isFailedToDecrypt()) {
                SecureSession.getInstance().onPeerDecryptFailed();
                return;
            }

            int ackedSequenceNumber = encryptedAckBundle.getSequenceNumber();
            Pair<String, Bundle> pairToRemove = null;
            for (Pair<String, Bundle> pair : pendingEvents.keySet()) {
                Integer value = pendingEvents.get(pair);
                if (value != null && value == ackedSequenceNumber) {
                    pairToRemove = pair;
                    break;
                }
            }

            if (pairToRemove != null)
                pendingEvents.remove(pairToRemove);
        }

        /**
         * Re-encrypts every pending event; an entry whose encryption fails is stored with null, so
         * it stays pending for the next resend.
         */
        public synchronized void resendPending() {
            for (Pair<String, Bundle> pair : pendingEvents.keySet()) {
                Integer sequenceNumber = null;
                try {
                    sequenceNumber = sendEncrypted(pair.first, pair.second);
                } catch (SecureSession.EncryptFailedException e) {
                    LogHelper.e(EventHandler.getTag(), "FailToEncryptException: " + e.fillInStackTrace());
                }
                pendingEvents.put(pair, sequenceNumber);
            }
        }

        /**
         * When the handshake is complete, the event is sent at once and kept pending with its
         * sequence number until acked. Otherwise it is queued with null and a handshake is started
         * unless the session asks to delay it, and resendPending sends it later.
         */
        public synchronized void sendWithEncrypt(String action, Bundle data) {
            LogHelper.d(EventHandler.getTag(), "sendBundleWithEncrypt");

            Integer sequenceNum = null;
            if (SecureSession.getInstance().isHandshakeCompleted()) {
                try {
                    sequenceNum = sendEncrypted(action, data);
                } catch (SecureSession.EncryptFailedException e) {
                    LogHelper.e(EventHandler.getTag(), "FailToEncryptException: " + e.fillInStackTrace());
                }

                pendingEvents.put(new Pair<String, Bundle>(action, data), sequenceNum);
            } else {
                pendingEvents.put(new Pair<String, Bundle>(action, data), null);

                if (SecureSession.getInstance().shouldDelayHandshake()) {
                    return;
                } else {
                    SecureSession.getInstance().onHandshakeRequested();
                    sendHandshake();
                }
            }
        }

        public void sendEncryptedAck(int acknowledgedNum, boolean failedToDecrypt) {
            EncryptedAckBundle encryptedAckBundle = new EncryptedAckBundle(SecureSession.getInstance().getHandshakeVersion(), acknowledgedNum, failedToDecrypt);

            Bundle data = new Bundle();
            data.putSerializable(ENCRYPTED_ACK_BUNDLE, encryptedAckBundle);

            postBundle(EVENT_ZENVITEC_BRIDGE_CRYPTO, data);
        }
    }
}
