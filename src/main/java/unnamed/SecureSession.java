/*
 * Handshake state and AES-GCM sealing for the bridge session with one peer app. Each side
 * announces its EC public key in a HandshakeBundle; storing a new peer key or making a new key
 * pair clears the session key and the flags. pairKeys derives the shared AES key.
 * completeHandshake or setHandshakeComplete then marks the session complete. The encrypt and
 * decrypt pairs write their payload to a Parcel and hand the bytes to seal or open, which bind
 * version, sequence number, payload kind and sender key into the GCM tag. Timers and a retry count
 * decide when a new handshake may start.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.zenvitec.buzzscreen.bridge.BaseBundle;
import com.zenvitec.buzzscreen.bridge.EncryptedBundle;
import com.zenvitec.buzzscreen.bridge.HandshakeBundle;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted session with the peer app of the bridge. Each side holds an EC (P-256) key pair;
 * the handshake bundles carry the public keys, both sides derive the same AES-256 key by ECDH
 * (SHA-256 over the shared secret and both public keys), and every payload is sealed with
 * AES-GCM. The handshake version, the sequence number, the payload kind and the sender's key are
 * authenticated with it, so a bundle replayed under another version or kind fails to decrypt.
 *
 * The host uses the process-wide getInstance(), shared by the Messenger requests (MsgSender) and
 * the broadcasts (EventHandler). The handshake state:
 * - paired: a session key is derived from my key pair and the peer's current key;
 * - confirmed: the peer has named my current key back to me in a handshake bundle;
 * - completed: paired and confirmed; a completed session sends encrypted data right away.
 * A new key pair, or a new peer key, clears all three.
 */
public class SecureSession {
    public static final String TAG = SecureSession.class.getSimpleName();

    /** A started handshake that got no answer within this time no longer holds others back. */
    public static final long HANDSHAKE_TIMEOUT_MS = 5000;
    /** Handshakes started after failed decryption, before retries stop until a handshake works. */
    public static final int MAX_HANDSHAKE_RETRY = 5;

    public static final String KEY_ALGORITHM = "EC";
    public static final String CURVE = "secp256r1";
    public static final String AGREEMENT_ALGORITHM = "ECDH";
    public static final String CIPHER_ALGORITHM = "AES/GCM/NoPadding";
    public static final String DIGEST_ALGORITHM = "SHA-256";
    /**
     * 128 bits, so each sealed payload carries a 16-byte tag after its cipher text.
     */
    public static final int GCM_TAG_BITS = 128;
    /**
     * 12 bytes, the IV length GCMParameterSpec is given here; a fresh one is drawn for each seal.
     */
    public static final int IV_LENGTH = 12;

    /**
     * These kinds go into the associated data, so an event cannot be opened as a request or a
     * response, even under the same key.
     */
    public static final int KIND_EVENT = 1;
    public static final int KIND_REQUEST = 2;
    public static final int KIND_RESPONSE = 3;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static SecureSession instance;
    /**
     * Null until the first isSupported call, after which the result is cached.
     */
    public static Boolean supported;

    /**
     * Feeds both key generation and the per-message IVs.
     */
    public final SecureRandom random = new SecureRandom();
    /**
     * Starts at 0, so the first sealed payload carries 1. Each seal takes the next number, even
     * one that then fails.
     */
    public final AtomicInteger sequence = new AtomicInteger();

    /**
     * Null until ensureKeyPair or generateKeyPair succeeds; replaced, never cleared, by later
     * calls.
     */
    public KeyPair keyPair;
    public PublicKey myPublicKey;
    public PublicKey peerPublicKey;
    /**
     * Non-null exactly when the session is paired; derived by pairKeys and dropped whenever either
     * key changes.
     */
    public SecretKeySpec sessionKey;
    /**
     * Starts at 1; setHandshakeVersion accepts only positive values, so it never drops below 1.
     */
    public int handshakeVersion = 1;
    public boolean confirmed;
    public boolean completed;
    /** The next handshake bundle starts a round: it names only my own key. */
    public boolean announceOnly;
    /** Uptime when the open handshake started; 0 when none is open. */
    public long handshakeStartedAt;
    /**
     * Counts handshakes started by onHandshakeRequested; only resetRetry brings it back to 0.
     */
    public int retryCount;

    public static synchronized SecureSession getInstance() {
        // The check and creation happen under the class lock, so two threads never make two shared
        // instances.
        if (instance == null) {
            instance = new SecureSession();
        }
        return instance;
    }

    /**
     * A session of its own, apart from getInstance(); for a process that speaks for another peer.
     */
    public SecureSession() {
    }

    /**
     * Whether this platform offers EC key agreement, AES-GCM and SHA-256. Checked once.
     */
    public static synchronized boolean isSupported() {
        // Each getInstance call throws if the algorithm is missing, and any such failure makes the
        // cached answer false.
        if (supported == null) {
            try {
                KeyPairGenerator.getInstance(KEY_ALGORITHM);
                KeyAgreement.getInstance(AGREEMENT_ALGORITHM);
                Cipher.getInstance(CIPHER_ALGORITHM);
                MessageDigest.getInstance(DIGEST_ALGORITHM);
                supported = true;
            } catch (GeneralSecurityException e) {
                Log.w(TAG, "encryption not supported", e);
                supported = false;
            }
        }
        return supported;
    }

    /**
     * Supported, and the shared session holds a key pair (one is made if needed).
     */
    public static boolean isAvailable() {
        // False when the platform lacks the algorithms or key generation fails.
        return isSupported() && getInstance().ensureKeyPair();
    }

    // region handshake version

    /**
     * 0 when the bundle has my version, the bundle's version when it is newer than mine (callers
     * adopt it, or go one past it), and a negative number when it is older.
     */
    public int compareHandshakeVersion(HandshakeBundle bundle) {
        return compareVersion(bundle);
    }

    public int compareHandshakeVersion(EncryptedBundle bundle) {
        return compareVersion(bundle);
    }

    public synchronized int compareVersion(BaseBundle bundle) {
        int version = bundle.getHandshakeVersion();
        if (version == handshakeVersion) {
            return 0;
        }
        // Example with mine at 2: a bundle at 3 gives 3; at 2 gives 0; at 1 gives 1 - 2 = -1. So
        // the sign tells newer from older.
        return version > handshakeVersion ? version : version - handshakeVersion;
    }

    public synchronized void setHandshakeVersion(int version) {
        if (version > 0) {
            handshakeVersion = version;
        }
    }

    public synchronized int getHandshakeVersion() {
        return handshakeVersion;
    }

    // endregion

    // region keys

    /**
     * Makes the first key pair when there is none; no handshake counts as open for it.
     */
    public synchronized boolean ensureKeyPair() {
        // Only the first pair is made here; unlike generateKeyPair, it does not mark a handshake
        // as open.
        if (keyPair == null) {
            newKeyPair();
        }
        return keyPair != null;
    }

    /**
     * A fresh key pair. The session key, the confirmation and the completion go with the old one,
     * and a handshake counts as open from now on.
     */
    public synchronized void generateKeyPair() {
        // The open-handshake timer starts only when the new pair was made.
        if (newKeyPair()) {
            handshakeStartedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The peer's key is kept, so pairKeys can run again at once with the new private key. The
     * timer is left to the caller.
     */
    public synchronized boolean newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            // secp256r1 is the P-256 curve; the shared random also seeds key generation.
            generator.initialize(new ECGenParameterSpec(CURVE), random);
            keyPair = generator.generateKeyPair();
            // getEncoded gives the X.509 form that the peer parses back with X509EncodedKeySpec.
            myPublicKey = new PublicKey(keyPair.getPublic().getEncoded());
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "generateKeyPair failed", e);
            return false;
        }
        sessionKey = null;
        confirmed = false;
        completed = false;
        return true;
    }

    /**
     * Derives the session key from my private key and the peer's public key. Without either, or
     * with a peer key that is not a valid EC key, the session stays unpaired.
     */
    public synchronized void pairKeys() {
        if (keyPair == null || peerPublicKey == null) {
            return;
        }
        try {
            // Bytes that are not a valid X.509 EC key throw here, and the catch below leaves the
            // session unpaired.
            java.security.PublicKey peerKey = KeyFactory.getInstance(KEY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(peerPublicKey.getBytes()));

            KeyAgreement agreement = KeyAgreement.getInstance(AGREEMENT_ALGORITHM);
            agreement.init(keyPair.getPrivate());
            // True marks this as the last phase; two-party ECDH has only one.
            agreement.doPhase(peerKey, true);
            byte[] secret = agreement.generateSecret();

            // Both sides hash the two public keys in the same (byte) order.
            byte[] mine = myPublicKey.getBytes();
            byte[] theirs = peerPublicKey.getBytes();
            boolean mineFirst = compareBytes(mine, theirs) <= 0;

            MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            digest.update(secret);
            digest.update(mineFirst ? mine : theirs);
            digest.update(mineFirst ? theirs : mine);
            // SHA-256 gives 32 bytes, so the AES key is 256 bits.
            sessionKey = new SecretKeySpec(digest.digest(), "AES");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "pairKeys failed", e);
            sessionKey = null;
        }
    }

    public synchronized boolean isPaired() {
        return sessionKey != null;
    }

    public synchronized void setPeerPublicKey(PublicKey publicKey) {
        updateSendersPublicKey(publicKey);
    }

    /**
     * Stores the peer's key; true when it differs from the one held, which unpairs the session.
     */
    public synchronized boolean updateSendersPublicKey(PublicKey publicKey) {
        // A null or unchanged key returns false and leaves the session key and flags as they were.
        if (publicKey == null || publicKey.equals(peerPublicKey)) {
            return false;
        }
        peerPublicKey = publicKey;
        sessionKey = null;
        confirmed = false;
        completed = false;
        return true;
    }

    /**
     * True when the peer names my current key and has not done so before: the handshake completes
     * from my side. A repeat of the same key returns false, which ends the exchange of bundles.
     */
    public synchronized boolean isOwnPublicKey(PublicKey publicKey) {
        // Once confirmed is set, the same key returns false, so a repeated bundle does not
        // complete the handshake again.
        return publicKey != null && publicKey.equals(myPublicKey) && !confirmed;
    }

    /**
     * True when the key the peer holds for me is not my current key (or it holds none).
     */
    public synchronized boolean differsFromMyPublicKey(PublicKey publicKey) {
        // With no key pair yet, every answer counts as different.
        return myPublicKey == null || !myPublicKey.equals(publicKey);
    }

    // endregion

    // region handshake state

    /**
     * The bundle to answer with: my key, and the peer's key when one is known.
     */
    public synchronized HandshakeBundle getHandshakeBundle() {
        // Ensures the bundle carries my key; the peer's key is null until one has been stored.
        ensureKeyPair();
        return new HandshakeBundle(handshakeVersion, myPublicKey, peerPublicKey);
    }

    /**
     * The bundle for the next broadcast handshake. Right after onHandshakeRequested it names only
     * my key, which makes the peer answer with its own; afterwards it names the peer's key too.
     */
    public synchronized HandshakeBundle createHandshakeBundle() {
        ensureKeyPair();
        // Leaving out the peer key asks the peer to answer with its own key.
        PublicKey receiversKey = announceOnly ? null : peerPublicKey;
        // The flag lasts for one bundle; later bundles name the peer key again.
        announceOnly = false;
        return new HandshakeBundle(handshakeVersion, myPublicKey, receiversKey);
    }

    /**
     * The peer named my key: confirmed, paired if not yet, and complete when paired.
     */
    public synchronized void completeHandshake() {
        // Confirmed is set even when pairing fails, for example when no peer key is held yet.
        confirmed = true;
        if (!isPaired()) {
            pairKeys();
        }
        completed = isPaired();
        if (completed) {
            // Clearing the start time ends the open handshake, so waiting callers may proceed.
            handshakeStartedAt = 0;
        }
    }

    /**
     * Marks the session complete (true) or not (false). Returns true only when it turns complete
     * now; it cannot while unpaired.
     */
    public synchronized boolean setHandshakeComplete(boolean complete) {
        if (!complete) {
            completed = false;
            return false;
        }
        if (!isPaired()) {
            return false;
        }
        // Captured before the update, so a call on an already complete session returns false.
        boolean wasCompleted = completed;
        confirmed = true;
        completed = true;
        handshakeStartedAt = 0;
        return !wasCompleted;
    }

    public synchronized boolean isHandshakeCompleted() {
        // completed alone is not enough; a session key dropped later makes this false too.
        return completed && isPaired();
    }

    /**
     * Whether data can be encrypted for the peer: both keys are known and (when pairIfNeeded) the
     * session key is derived now if missing.
     */
    public synchronized boolean checkHandshakeReady(boolean pairIfNeeded) {
        // Without both keys there is nothing to derive, whatever pairIfNeeded says.
        if (keyPair == null || peerPublicKey == null) {
            return false;
        }
        if (!isPaired() && pairIfNeeded) {
            pairKeys();
        }
        return isPaired();
    }

    /**
     * Starts a broadcast handshake round: counts a retry, takes a fresh key pair (so the peer sees
     * a new key and answers), and makes the next bundle name only that key.
     */
    public synchronized void onHandshakeRequested() {
        // The retry is counted before the new key pair, so this call itself counts toward
        // MAX_HANDSHAKE_RETRY.
        retryCount++;
        generateKeyPair();
        announceOnly = true;
    }

    public synchronized void resetRetry() {
        retryCount = 0;
    }

    /**
     * Another handshake should wait while one started less than HANDSHAKE_TIMEOUT_MS ago is open.
     */
    public synchronized boolean shouldDelayHandshake() {
        return isHandshakeInProgress();
    }

    /**
     * No new handshake after a decrypt failure while one is open, or once the retries are used up.
     */
    public synchronized boolean shouldSkipHandshake() {
        // Example: after five onHandshakeRequested calls retryCount is 5, so every later check
        // skips until resetRetry runs.
        return retryCount >= MAX_HANDSHAKE_RETRY || isHandshakeInProgress();
    }

    /**
     * The peer could not decrypt what I sent: the session is no longer complete, so the next
     * encrypted event starts a handshake.
     */
    public synchronized void onPeerDecryptFailed() {
        // The session key is kept, so a new confirmation can complete the session again without
        // pairing anew.
        completed = false;
        confirmed = false;
    }

    /**
     * A Messenger handshake got no answer, or the peer could not decrypt a request: the session key
     * is dropped and no handshake counts as open, so the next request starts a new one.
     */
    public synchronized void onHandshakeFailed() {
        // Unlike onPeerDecryptFailed, the session key goes too, so the next send must pair again.
        sessionKey = null;
        confirmed = false;
        completed = false;
        handshakeStartedAt = 0;
    }

    /**
     * A decrypt failure on my side: a fresh key pair, and a handshake counts as open.
     */
    public synchronized void restartHandshake() {
        // The peer's key stays; the session is unpaired until the peer confirms the new key.
        generateKeyPair();
    }

    public synchronized boolean isHandshakeInProgress() {
        // Example: started at uptime 10000, at 14999 the handshake is still open; at 15000 it has
        // timed out. A start time of 0 means none is open.
        return handshakeStartedAt != 0
                && !completed
                && SystemClock.elapsedRealtime() - handshakeStartedAt < HANDSHAKE_TIMEOUT_MS;
    }

    /**
     * A restarted handshake has not been answered yet.
     */
    public synchronized boolean isHandshakePending() {
        return isHandshakeInProgress();
    }

    // endregion

    // region encryption

    public EncryptedBundle encrypt(String action, Bundle extra) throws EncryptFailedException {
        // The action is written before the bundle, and decrypt reads them back in the same order.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(action);
            parcel.writeBundle(extra);
            return seal(KIND_EVENT, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public Pair<String, Bundle> decrypt(EncryptedBundle encryptedBundle) throws DecryptFailedException {
        Parcel parcel = open(KIND_EVENT, encryptedBundle);
        try {
            String action = parcel.readString();
            // This class's loader lets Parcelable values from the app be read back out of the
            // bundle.
            Bundle extra = parcel.readBundle(getClass().getClassLoader());
            if (action == null) {
                throw new DecryptFailedException("event without action");
            }
            return new Pair<>(action, extra);
        } catch (RuntimeException e) {
            throw new DecryptFailedException("malformed event: " + e);
        } finally {
            parcel.recycle();
        }
    }

    public EncryptedBundle encryptRequest(int requestCode, Bundle data) throws EncryptFailedException {
        Parcel parcel = Parcel.obtain();
        try {
            // Request code first, then data, matching the read order in decryptRequest.
            parcel.writeInt(requestCode);
            parcel.writeBundle(data);
            return seal(KIND_REQUEST, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public Pair<Integer, Bundle> decryptRequest(EncryptedBundle encryptedBundle) throws DecryptFailedException {
        Parcel parcel = open(KIND_REQUEST, encryptedBundle);
        try {
            int requestCode = parcel.readInt();
            Bundle data = parcel.readBundle(getClass().getClassLoader());
            return new Pair<>(requestCode, data);
        } catch (RuntimeException e) {
            throw new DecryptFailedException("malformed request: " + e);
        } finally {
            parcel.recycle();
        }
    }

    public EncryptedBundle encryptResponse(Bundle data) throws EncryptFailedException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(data);
            return seal(KIND_RESPONSE, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public Bundle decryptResponse(EncryptedBundle encryptedBundle) throws DecryptFailedException {
        Parcel parcel = open(KIND_RESPONSE, encryptedBundle);
        try {
            return parcel.readBundle(getClass().getClassLoader());
        } catch (RuntimeException e) {
            throw new DecryptFailedException("malformed response: " + e);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The bundle's data is IV || cipher text; its identifier is my public key.
     */
    public synchronized EncryptedBundle seal(int kind, byte[] plain) throws EncryptFailedException {
        // Sealing needs only a session key; completion is not checked here.
        if (!isPaired()) {
            throw new EncryptFailedException("no session key: handshake not done");
        }
        int sequenceNumber = sequence.incrementAndGet();
        // The identifier is my public key, which the peer checks against the key it holds for me
        // before decrypting.
        byte[] identifier = myPublicKey.getBytes();
        try {
            byte[] iv = new byte[IV_LENGTH];
            // GCM needs a new IV for every message under one key, so it is drawn each time and
            // never counted.
            random.nextBytes(iv);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, sessionKey, new GCMParameterSpec(GCM_TAG_BITS, iv));
            cipher.updateAAD(associatedData(handshakeVersion, sequenceNumber, kind, identifier));
            // Java's GCM output has the 16-byte tag appended after the cipher text.
            byte[] sealed = cipher.doFinal(plain);

            // Example: 100 plain bytes seal to 116, so data is 12 + 116 = 128 bytes.
            byte[] data = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(sealed, 0, data, iv.length, sealed.length);

            return new EncryptedBundle(handshakeVersion, sequenceNumber, new PublicKey(identifier), new PublicKey(data));
        } catch (GeneralSecurityException e) {
            throw new EncryptFailedException("encryption failed: " + e);
        }
    }

    /**
     * Checks version, sender and tag, and returns the plain text in a parcel at position 0; the
     * caller recycles it.
     */
    public synchronized Parcel open(int kind, EncryptedBundle encryptedBundle) throws DecryptFailedException {
        if (encryptedBundle == null || encryptedBundle.dataBytes == null) {
            throw new DecryptFailedException("empty bundle");
        }
        if (!isPaired()) {
            throw new DecryptFailedException("no session key: handshake not done");
        }
        // Only an exact match passes; a newer or older version is rejected before any decryption.
        if (encryptedBundle.getHandshakeVersion() != handshakeVersion) {
            throw new DecryptFailedException("handshake version " + encryptedBundle.getHandshakeVersion()
                    + " differs from " + handshakeVersion);
        }
        PublicKey identifier = encryptedBundle.getIdentifier();
        // A bundle sealed under an earlier key of the peer fails here, before the cipher is
        // touched.
        if (identifier == null || !identifier.equals(peerPublicKey)) {
            throw new DecryptFailedException("sealed under a key this session does not hold");
        }

        byte[] data = encryptedBundle.dataBytes;
        // At least 12 IV bytes plus the 16-byte tag, so fewer than 28 bytes cannot hold a valid
        // payload.
        if (data.length < IV_LENGTH + GCM_TAG_BITS / 8) {
            throw new DecryptFailedException("bundle too short");
        }
        byte[] plain;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The IV is read from the first 12 bytes of data, as seal wrote it.
            cipher.init(Cipher.DECRYPT_MODE, sessionKey, new GCMParameterSpec(GCM_TAG_BITS, data, 0, IV_LENGTH));
            // Built from the bundle's own fields, so any change to version, sequence, kind or
            // sender makes the tag check fail.
            cipher.updateAAD(associatedData(encryptedBundle.getHandshakeVersion(),
                    encryptedBundle.getSequenceNumber(), kind, identifier.getBytes()));
            // A wrong key or altered bytes throw AEADBadTagException, caught below as a general
            // security failure.
            plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new DecryptFailedException("decryption failed: " + e);
        }

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(plain, 0, plain.length);
        // unmarshall leaves the position at the end, so it is moved back before the caller reads.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static byte[] associatedData(int version, int sequenceNumber, int kind, byte[] senderKey) {
        // Three 4-byte big-endian ints then the key; with version 1, sequence 7, kind 2 and a
        // 91-byte P-256 key this is 103 bytes.
        return ByteBuffer.allocate(12 + senderKey.length)
                .putInt(version)
                .putInt(sequenceNumber)
                .putInt(kind)
                .put(senderKey)
                .array();
    }

    public static int compareBytes(byte[] a, byte[] b) {
        int length = Math.min(a.length, b.length);
        for (int i = 0; i < length; i++) {
            // The & 0xff reads bytes as unsigned, so 0x80 counts as 128 and sorts after 0x7f.
            int diff = (a[i] & 0xff) - (b[i] & 0xff);
            if (diff != 0) {
                return diff;
            }
        }
        // When one array is a prefix of the other, the shorter sorts first.
        return a.length - b.length;
    }

    // endregion

    public static class EncryptFailedException extends Exception {
        public EncryptFailedException(String message) {
            super(message);
        }
    }

    public static class DecryptFailedException extends Exception {
        public DecryptFailedException(String message) {
            super(message);
        }
    }
}
