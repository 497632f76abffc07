/*
 * Sends Request objects to a Messenger service in the target package and routes each reply back to
 * the listener of the request it answers, optionally wrapping the exchange in a handshake and
 * encrypted bundles. sendRequest queues a request in pendingRequests, binds when not bound, sends
 * it through sendMessage and arms a five-second timeout; ReplyHandler matches each reply by code
 * to the oldest pending request, and the sender unbinds once the list is empty. CryptoManager,
 * held in a static field, layers encryption on this path: sendEncrypted either encrypts and sends
 * under code 500 or buffers the request in encryptedRequests and starts a handshake, and once
 * handleHandshake completes the buffer is resent. Changes to pendingRequests and encryptedRequests
 * are made under separate lock objects, and timeouts run on handlers bound to the main looper.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EncryptionGate;
import unnamed.PublicKey;
import unnamed.SecureSession;

public class MsgSender {
    public static final String TAG = MsgSender.class.getSimpleName();
    /**
     * Static, so one instance serves every MsgSender; send only takes the encrypted path while it
     * is non-null.
     */
    public static CryptoManager cryptoManager;

    /**
     * The application context is kept, so binding and unbinding always go through it rather than
     * the caller's context.
     */
    public final Context context;
    /**
     * Names the package whose MessengerService is bound, and is also what EncryptionGate is
     * checked against.
     */
    public final String targetPackage;

    /**
     * Set in onServiceConnected and cleared on disconnect; sendRequest uses a null value while
     * bound to report TEMPORARILY_DISCONNECTED.
     */
    public Messenger serviceMessenger;
    public ServiceConnection serviceConnection;
    /**
     * True only after context.bindService returned true, and reset by unbindService; sendRequest
     * binds only when it is false.
     */
    public boolean bound;
    // A list, not a map by code: every encrypted request and handshake has code 500, and the
    // peer answers each message in the order it came, so a reply goes to the oldest of its code.
    public final List<Request> pendingRequests = new ArrayList<>();
    /**
     * Guards changes to pendingRequests.
     */
    public final Object lock = new Object();
    /**
     * Attached as replyTo to every outgoing message, so the peer's replies reach ReplyHandler,
     * which runs on the looper of the thread that built this sender.
     */
    public final Messenger replyMessenger = new Messenger(new ReplyHandler());
    /**
     * Carries the single timeout runnable from scheduleTimeout; unbindService clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The new sender is not stored, so its lasting effect is the static cryptoManager its
     * constructor may create.
     */
    public static void init(Context context, String targetPackage) {
        LogHelper.setPackageName(context.getPackageName());

        new MsgSender(context, targetPackage);
    }

    public MsgSender(Context context, String targetPackage) {
        this.context = context.getApplicationContext();
        this.targetPackage = targetPackage;

        // Without an available SecureSession no crypto manager is created here, and send then
        // falls back to plain requests unless one already exists.
        if (SecureSession.isAvailable()) {
            this.initCryptoManager();
        }
    }

    public void send(Request request) {
        send(request, false);
    }

    /**
     * Encryption needs all three conditions; for example shouldEncrypt true with the gate disabled
     * for targetPackage goes straight to sendRequest.
     */
    public void send(Request request, boolean shouldEncrypt) {
        LogHelper.d(TAG, "send");

        if (shouldEncrypt && EncryptionGate.isEnabled(context, targetPackage) && cryptoManager != null) {
            cryptoManager.sendEncrypted(request);
        } else {
            sendRequest(request);
        }
    }

    /**
     * Runs once the service connects and sends every queued request; a RemoteException fails and
     * removes only that request.
     */
    public final void sendPendingRequests() {
        synchronized (lock) {
            // Iterate over a copy because a failure removes the request from the list
            for (Request request : new ArrayList<>(pendingRequests)) {
                try {
                    sendMessage(request);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                    notifyFailure(request, Request.FailReason.SERVICE_NOT_CONNECTED);
                }
            }
        }

        // If every send failed the list is now empty and the binding is released at once.
        if (pendingRequests.isEmpty()) {
            unbindService();
        }
    }

    /**
     * Idempotent: the first call creates the shared static instance and later calls keep it.
     */
    public final void initCryptoManager() {
        LogHelper.d(TAG, "initCryptoManager");

        if (cryptoManager != null) {
            return;
        }

        cryptoManager = new CryptoManager();
    }

    public final void unbindService() {
        LogHelper.d(TAG, "unBindService");

        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // which is caught so the state below is still reset.
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            serviceConnection = null;
        }

        bound = false;
        // Cancels the pending timeout, so after an unbind no timeout fires; requests still in the
        // list are not failed here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates a fresh ServiceConnection on every call; the callback's onConnected runs only after
     * the messenger field is set.
     */
    public final void bindService(final ConnectionCallback callback) {
        LogHelper.d(TAG, "bindService");

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogHelper.d(TAG, "onServiceConnected");

                serviceMessenger = new Messenger(service);

                if (callback != null) {
                    callback.onConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogHelper.d(TAG, "onServiceDisconnected");

                serviceMessenger = null;
            }
        };

        Intent i = new Intent();
        // The component uses this app's MessengerService class name inside targetPackage.
        i.setComponent(new ComponentName(targetPackage, MessengerService.class.getName()));

        try {
            bound = context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
            // A false result means the service could not be bound; the caller is told and the
            // half-made connection is dropped.
            if (!bound) {
                if (callback != null) {
                    callback.onFailure(Request.FailReason.SERVICE_NOT_CONNECTED);
                }
                unbindService();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(Request.FailReason.SERVICE_NOT_CONNECTED);
            }
            unbindService();
        }
    }

    /**
     * The request code becomes Message.what and replies come back to replyMessenger;
     * serviceMessenger must be non-null, which callers check or guarantee by calling from
     * onConnected.
     */
    public final void sendMessage(Request request) throws RemoteException {
        Message message = Message.obtain(null, request.getCode());

        if (request.getData() != null) {
            message.setData(request.getData());
        }

        message.replyTo = replyMessenger;

        serviceMessenger.send(message);
    }

    /**
     * The request is queued before any send so a reply or timeout can always find it. Bound and
     * connected: sent now. Bound without a messenger, as between bindService returning and
     * onServiceConnected: failed at once. Not bound: a bind is started and all queued requests go
     * out on connect.
     */
    public void sendRequest(final Request request) {
        LogHelper.d(TAG, "sendRequest");

        // Add to pending list
        synchronized (lock) {
            pendingRequests.add(request);
        }

        if (bound) {
            if (serviceMessenger != null) {
                try {
                    sendMessage(request);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    notifyFailure(request, Request.FailReason.SERVICE_NOT_CONNECTED);
                }
            } else {
                notifyFailure(request, Request.FailReason.TEMPORARILY_DISCONNECTED);
            }
        } else {
            bindService(new ConnectionCallback() {
                @Override
                public void onConnected() {
                    sendPendingRequests();
                }

                @Override
                public void onFailure(Request.FailReason reason) {
                    // A bind failure reports only this request; it is removed from the list by
                    // notifyFailure.
                    notifyFailure(request, reason);
                }
            });
        }

        // Fail all pending requests after 5 seconds without a response
        scheduleTimeout(5000);
    }

    public final void scheduleTimeout(int timeoutInMS) {
        // Only one timeout is ever pending because earlier ones are removed first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The binding is released first; its callback removal cannot stop this runnable,
                // which is already running.
                if (bound) {
                    unbindService();
                }

                synchronized (lock) {
                    // Iterate over a copy because a failure removes the request from the list
                    for (Request request : new ArrayList<>(pendingRequests)) {
                        notifyFailure(request, Request.FailReason.REQUEST_TIMEOUT);
                    }
                }
            }
        }, timeoutInMS);
    }

    /**
     * The listener runs outside the lock, then the request is removed by equality from the list.
     */
    public final void notifyFailure(Request request, Request.FailReason reason) {
        if (request.getListener() != null) {
            request.getListener().onFail(reason);
        }

        synchronized (lock) {
            pendingRequests.remove(request);
        }
    }

    /**
     * Same order as notifyFailure: listener first, then removal from the pending list.
     */
    public final void notifyResponse(Request request, Bundle data) {
        if (request.getListener() != null) {
            request.getListener().onResponse(data);
        }

        synchronized (lock) {
            pendingRequests.remove(request);
        }
    }

    public class ReplyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            LogHelper.d(TAG, "handleMessage");

            int code = message.what;
            Request request = null;
            synchronized (lock) {
                // The first match is the oldest pending request with that code, which keeps
                // replies in arrival order.
                for (Request pending : pendingRequests) {
                    if (pending.getCode() == code) {
                        request = pending;
                        break;
                    }
                }
            }

            // A reply whose code matches nothing pending, for example one arriving after a
            // timeout, is ignored.
            if (request != null) {
                // A set lowest bit in arg1 reports the request as UNKNOWN_REQUEST instead of
                // passing its data on.
                if ((message.arg1 & 0x01) != 0) {
                    notifyFailure(request, Request.FailReason.UNKNOWN_REQUEST);
                } else {
                    notifyResponse(request, message.getData());
                }
            }

            // Unbinds as soon as the last pending request has been answered or failed.
            if (pendingRequests.isEmpty()) {
                unbindService();
            }
        }
    }

    /**
     * Keys encryptedRequests by request code, so a second encrypted request with the same code
     * replaces the first entry. Its lock and handler shadow the outer ones inside this class.
     */
    public class CryptoManager {
        public final Map<Integer, EncryptedRequest> encryptedRequests;
        public final Object lock;
        /**
         * Holds the failure timer armed by the inner scheduleTimeout.
         */
        public final Handler handler;

        public CryptoManager() {
            this.encryptedRequests = new HashMap<>();
            this.lock = new Object();
            this.handler = new Handler(Looper.getMainLooper());

            this.addHandshakeResponder();
        }

        private void addHandshakeResponder() {
            // Answers incoming code-500 messages from the peer; one bundle may carry a handshake,
            // an encrypted request, or both, and the response holds a matching entry for each.
            MsgRequestHandler.addResponder(500, new MsgRequestHandler.Responder() {
                @Override
                public Bundle respond(Bundle bundle) {
                    // Any code-500 message from the peer cancels a pending failAll timer armed
                    // after a failed exchange.
                    handler.removeCallbacksAndMessages(null);

                    Bundle response = new Bundle();

                    // Handle HandshakeBundle
                    Serializable temp = bundle.getSerializable("HANDSHAKE_BUNDLE");
                    if (temp != null) {
                        HandshakeBundle sendersHB = (HandshakeBundle) temp;

                        HandshakeBundle hb = cryptoManager.handleHandshake(sendersHB);
                        if (hb != null) {
                            response.putSerializable("HANDSHAKE_BUNDLE", hb);
                        }
                    }

                    // Handle EncryptedBundle
                    temp = bundle.getSerializable("ENCRYPTED_BUNDLE");
                    if (temp != null) {
                        EncryptedBundle encryptedRB = (EncryptedBundle) temp;
                        try {
                            // Decrypt, do request, prepare the response bundle
                            Pair<EncryptedAckBundle, EncryptedBundle> pair = cryptoManager.handleEncrypted(encryptedRB);

                            // Prepare the ack bundle
                            if (pair.first != null) {
                                response.putSerializable("ENCRYPTED_ACK_BUNDLE", pair.first);
                            }

                            // Attach the encrypted response bundle
                            if (pair.second != null) {
                                response.putSerializable("ENCRYPTED_BUNDLE", pair.second);
                            }
                        } catch (MsgRequestHandler.ListenerNotFoundException e) {
                            // Raised when MsgRequestHandler has no responder for the decrypted
                            // code; the peer then gets this flag instead of an ack.
                            response.putBoolean("KEY_LISTENER_NOT_FOUND_EXCEPTION_DETECTED", true);
                        }
                    }

                    return response;
                }
            });
        }

        /**
         * Sends this side's handshake bundle as a plain code-500 request. A reply's bundle goes to
         * handleHandshake; a failure marks the handshake failed and fails every buffered encrypted
         * request with the same reason.
         */
        public void sendHandshake() {
            LogHelper.d(TAG, "sendHandShake");

            HandshakeBundle hb = SecureSession.getInstance().getHandshakeBundle();
            Bundle data = new Bundle();
            data.putSerializable("HANDSHAKE_BUNDLE", hb);

            Request request = new Request(500, data, new Request.OnResponseListener() {

                @Override
                public void onResponse(Bundle bundle) {
                    LogHelper.d(TAG, "onResponseHandshake");

                    Serializable temp = bundle.getSerializable("HANDSHAKE_BUNDLE");
                    if (temp != null) {
                        HandshakeBundle receivedHB = (HandshakeBundle) temp;
                        handleHandshake(receivedHB);
                    }
                }

                @Override
                public void onFail(Request.FailReason reason) {
                    LogHelper.e(TAG, "onFail - " + reason.name());

                    SecureSession.getInstance().onHandshakeFailed();
                    failAll(reason);
                }
            });

            sendRequest(request);
        }

        /**
         * Posting to the current thread's looper delays the handshake until the current message is
         * done, such as after the responder has returned its bundle.
         */
        public void sendHandshakeInFuture() {
            LogHelper.d(TAG, "sendHandshakeInFuture");

            Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendHandshake();
                }
            });
        }

        /**
         * Without a sender key, or when compareHandshakeVersion is negative, it only returns this
         * side's bundle. A positive result adopts the new version and peer key and starts a new
         * handshake. Equal versions store the peer key; if the peer's view of this side's key
         * differs, keys are regenerated, paired and handshaken again, otherwise keys are paired if
         * needed and the session is marked complete. Every branch returns this side's bundle as it
         * stands after these changes.
         */
        public HandshakeBundle handleHandshake(HandshakeBundle sendersHB) {
            LogHelper.d(TAG, "onReceivedHandshake");

            PublicKey sendersPK = sendersHB.getSendersPublicKey();

            if (sendersPK == null) {
                LogHelper.d(TAG, "sendersPK is null");
                return SecureSession.getInstance().getHandshakeBundle();
            }

            PublicKey receiversPK = sendersHB.getReceiversPublicKey();
            int versionDiff = SecureSession.getInstance().compareHandshakeVersion(sendersHB);

            if (versionDiff != 0) {
                LogHelper.d(TAG, "onReceivedHandshake: different handshake version is detected");

                if (versionDiff < 0) {
                    return SecureSession.getInstance().getHandshakeBundle();
                }

                SecureSession.getInstance().setHandshakeVersion(versionDiff);
                SecureSession.getInstance().setPeerPublicKey(sendersPK);

                sendHandshakeInFuture();
                return SecureSession.getInstance().getHandshakeBundle();
            }

            LogHelper.d(TAG, "Same handshake key");
            SecureSession.getInstance().setPeerPublicKey(sendersPK);

            // If the peer holds a public key other than mine
            if (SecureSession.getInstance().differsFromMyPublicKey(receiversPK)) {
                LogHelper.d(TAG, "Peer has different PK of mine");

                SecureSession.getInstance().generateKeyPair();
                SecureSession.getInstance().pairKeys();
                sendHandshakeInFuture();

            }
            else {
                // If my key is not paired with peer's PK, we pair
                if (!SecureSession.getInstance().isPaired()) {
                    SecureSession.getInstance().pairKeys();
                }

                // Now make the secure session!
                boolean isComplete = SecureSession.getInstance().setHandshakeComplete(true);
                LogHelper.d(TAG, "Handshake state is changed into complete: " + isComplete);

                if (isComplete) {
                    sendBufferedRequests();
                }
            }

            return SecureSession.getInstance().getHandshakeBundle();
        }

        /**
         * Synchronized on the CryptoManager instance, like the other methods that touch the
         * session's encryption.
         */
        public synchronized EncryptedBundle encryptRequest(Request request) throws SecureSession.EncryptFailedException {
            return encrypt(request.getCode(), request.getData());
        }

        public synchronized EncryptedBundle encrypt(int requestCode, Bundle data) throws SecureSession.EncryptFailedException {
            return SecureSession.getInstance().encryptRequest(requestCode, data);
        }

        /**
         * Handles an encrypted request from the peer and returns the ack with an optional
         * encrypted response. A version mismatch or a decrypt or encrypt failure yields an ack
         * marked failed and a null response; ListenerNotFoundException propagates to the
         * responder.
         */
        public Pair<EncryptedAckBundle, EncryptedBundle> handleEncrypted(EncryptedBundle encryptedBundle) throws MsgRequestHandler.ListenerNotFoundException {
            LogHelper.d(TAG, "onReceivedEncrypted");

            int versionDiff = SecureSession.getInstance().compareHandshakeVersion(encryptedBundle);

            if (versionDiff != 0) {
                LogHelper.d(TAG, "onReceivedEncrypted: failed to decrypt: different handshake version");

                // Only when the peer is ahead does this side adopt a version and send a new
                // handshake.
                if (versionDiff > 0) {
                    SecureSession.getInstance().setHandshakeVersion(versionDiff + 1);
                    sendHandshake();
                }

                // Prepare the ack bundle without response
                EncryptedAckBundle ackBundle = new EncryptedAckBundle(SecureSession.getInstance().getHandshakeVersion(), encryptedBundle.getSequenceNumber(), true);
                // A null second element means the responder omits ENCRYPTED_BUNDLE, which the
                // sending side treats as a failed exchange.
                return new Pair<>(ackBundle, null);
            }

            EncryptedBundle encryptedResponseBundle = null;
            EncryptedAckBundle encryptedAckBundle;

            try {
                // Decrypt the received bundle
                Pair<Integer, Bundle> decrypted = SecureSession.getInstance().decryptRequest(encryptedBundle);

                // Handle the request
                Bundle response = MsgRequestHandler.handleData(decrypted.first, decrypted.second);

                // Encrypt the response bundle
                encryptedResponseBundle = SecureSession.getInstance().encryptResponse(response);

                // Prepare the ack bundle
                encryptedAckBundle = new EncryptedAckBundle(SecureSession.getInstance().getHandshakeVersion(), encryptedBundle.getSequenceNumber(), false);

                LogHelper.d(TAG, "onReceivedEncrypted: successfully decrypted");

            } catch (SecureSession.DecryptFailedException e) {
                LogHelper.e(TAG, e.getLocalizedMessage());

                // Start new handshake if the handshake is not pending now
                if (!SecureSession.getInstance().isHandshakePending()) {
                    SecureSession.getInstance().restartHandshake();
                    sendHandshakeInFuture();
                }

                // Prepare the ack bundle
                encryptedAckBundle = new EncryptedAckBundle(SecureSession.getInstance().getHandshakeVersion(), encryptedBundle.getSequenceNumber(), true);

                LogHelper.d(TAG, "onReceivedEncrypted: failed to decrypt");

            } catch (SecureSession.EncryptFailedException e) {
                LogHelper.e(TAG, e.getLocalizedMessage());

                // Start new handshake if the handshake is not pending now
                if (!SecureSession.getInstance().isHandshakePending()) {
                    SecureSession.getInstance().restartHandshake();
                    sendHandshakeInFuture();
                }

                // Prepare the ack bundle
                encryptedAckBundle = new EncryptedAckBundle(SecureSession.getInstance().getHandshakeVersion(), encryptedBundle.getSequenceNumber(), true);

                LogHelper.d(TAG, "onReceivedEncrypted: failed to encrypt the response bundle");
            }

            return new Pair<>(encryptedAckBundle, encryptedResponseBundle);
        }

        /**
         * Searches linearly by sequence number and removes the match by its code; entries stored
         * with -1 match only an ack carrying -1.
         */
        public void handleEncryptedAck(EncryptedAckBundle receivedAck) {
            LogHelper.d(TAG, "onReceivedEncryptedAck: " + receivedAck.getSequenceNumber());

            // Find the request this ack-bundle is representing
            int sequenceNumber = receivedAck.getSequenceNumber();

            EncryptedRequest foundRequest = null;
            for (EncryptedRequest request : encryptedRequests.values()) {
                if (sequenceNumber == request.getEncryptionSequenceNumber()) {
                    foundRequest = request;
                    break;
                }
            }

            // Remove the request
            if (foundRequest != null) {
                synchronized (lock) {
                    encryptedRequests.remove(foundRequest.getCode());
                }
            }
        }

        /**
         * Delivers the decrypted response to the original request's listener. On a decrypt failure
         * the handshake restarts at once rather than deferred, and the request fails with
         * NOT_ACCEPTABLE and leaves the map.
         */
        public void handleEncryptedResponse(Request request, EncryptedBundle receivedEB) {
            LogHelper.d(TAG, "onReceivedEncryptedResponse");

            try {
                // Decrypt the response bundle
                Bundle decryptedBundle = SecureSession.getInstance().decryptResponse(receivedEB);

                // Response to listener
                if (request.getListener() != null) {
                    request.getListener().onResponse(decryptedBundle);
                }
            } catch (SecureSession.DecryptFailedException e) {
                LogHelper.e(TAG, e.getLocalizedMessage());

                SecureSession.getInstance().restartHandshake();
                sendHandshake();
                notifyFailure(request, Request.FailReason.NOT_ACCEPTABLE);
            }
        }

        /**
         * The work is posted to the current looper, and a snapshot is taken under the lock because
         * each sendEncrypted call replaces the map entry for its code.
         */
        public synchronized void sendBufferedRequests() {
            LogHelper.d(TAG, "sendRequestsInBuffer");

            Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<EncryptedRequest> buffered;
                    synchronized (lock) {
                        buffered = new ArrayList<>(encryptedRequests.values());
                    }
                    for (EncryptedRequest request : buffered) {
                        sendEncrypted(request);
                    }
                }
            });
        }

        /**
         * Unqualified notifyFailure calls inside this class resolve here, which removes from
         * encryptedRequests, not from the outer pending list.
         */
        public final void notifyFailure(Request request, Request.FailReason reason) {
            if (request.getListener() != null) {
                request.getListener().onFail(reason);
            }

            synchronized (lock) {
                encryptedRequests.remove(request.getCode());
            }
        }

        /**
         * Listeners run while the lock is held; Java locks are reentrant, so a listener on the
         * same thread may still take it.
         */
        public final void failAll(Request.FailReason reason) {
            synchronized (lock) {
                for (EncryptedRequest request : encryptedRequests.values()) {
                    if (request.getListener() != null) {
                        request.getListener().onFail(reason);
                    }
                }
                encryptedRequests.clear();
            }
        }

        /**
         * When paired, the request is encrypted and sent, then recorded under its code with the
         * bundle's sequence number. When not paired it is recorded with -1 and a handshake starts
         * unless one is in progress, in which case the flush after completion resends it.
         */
        public synchronized void sendEncrypted(Request originRequest) {
            LogHelper.d(TAG, "sendRequestWithEncrypt");

            EncryptedRequest encryptedRequest = null;
            int encryptionSequenceNumber = -1;

            if (SecureSession.getInstance().isPaired()) {
                try {
                    EncryptedBundle eb = encryptRequest(originRequest);

                    sendEncryptedBundle(eb, originRequest);

                    encryptionSequenceNumber = eb.getSequenceNumber();
                } catch (SecureSession.EncryptFailedException e) {
                    // An encryption failure still records the request with -1, so a later flush or
                    // failAll reaches it.
                    LogHelper.e(TAG, "FailToEncryptException: " + e.fillInStackTrace());
                }

                encryptedRequest = new EncryptedRequest(originRequest, encryptionSequenceNumber);
                synchronized (lock) {
                    encryptedRequests.put(originRequest.getCode(), encryptedRequest);
                }
            }
            else {
                encryptedRequest = new EncryptedRequest(originRequest, -1);
                synchronized (lock) {
                    encryptedRequests.put(originRequest.getCode(), encryptedRequest);
                }

                if (SecureSession.getInstance().isHandshakeInProgress()) {
                    return;
                }

                // A new key pair is generated before each handshake started from here.
                SecureSession.getInstance().generateKeyPair();    // Make a new key
                sendHandshake();
            }
        }

        /**
         * Wraps the bundle in a plain code-500 request sent through the outer sendRequest. A reply
         * without an ack fails the request with NOT_ACCEPTABLE. An ack marked failed, or one
         * without a response bundle, marks the handshake failed and arms a five-second timer that
         * fails every buffered request unless a code-500 message from the peer arrives first.
         * Otherwise the ack clears the entry and the decrypted response goes to the listener.
         */
        public final synchronized void sendEncryptedBundle(EncryptedBundle encryptedBundle, final Request request) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ENCRYPTED_BUNDLE", encryptedBundle);

            Request requestEncrypted = new Request(500, bundle, new Request.OnResponseListener() {
                @Override
                public void onResponse(Bundle bundle) {
                    // Handle EncryptedAckBundle
                    Serializable temp = bundle.getSerializable("ENCRYPTED_ACK_BUNDLE");
                    if (temp == null) {
                        notifyFailure(request, Request.FailReason.NOT_ACCEPTABLE);
                        return;
                    }

                    EncryptedAckBundle receivedAck = (EncryptedAckBundle) temp;

                    // Handle EncryptedBundle
                    temp = bundle.getSerializable("ENCRYPTED_BUNDLE");
                    if (receivedAck.isFailedToDecrypt() || temp == null) {
                        SecureSession.getInstance().onHandshakeFailed();
                        scheduleTimeout(5000);
                        return;
                    }

                    handleEncryptedAck(receivedAck);

                    EncryptedBundle encryptedResponseBundle = (EncryptedBundle) temp;
                    handleEncryptedResponse(request, encryptedResponseBundle);
                }

                @Override
                public void onFail(Request.FailReason reason) {
                    LogHelper.e(TAG, "onFail() - " + reason.name());

                    notifyFailure(request, reason);
                }
            });

            sendRequest(requestEncrypted);
        }

        /**
         * Each call replaces any earlier timer, so only the latest failed exchange decides when
         * failAll runs.
         */
        public final void scheduleTimeout(int timeoutInMS) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failAll(Request.FailReason.NOT_ACCEPTABLE);
                }
            }, timeoutInMS);
        }
    }

    /**
     * Passed to bindService: onConnected runs from onServiceConnected, onFailure when the bind is
     * refused or throws SecurityException.
     */
    public interface ConnectionCallback {
        void onConnected();

        void onFailure(Request.FailReason reason);
    }
}
