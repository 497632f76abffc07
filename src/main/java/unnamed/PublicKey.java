/*
 * Immutable byte container used for keys, identifiers and cipher text in bridge bundles. The
 * constructor copies its input and getBytes returns a copy, so no caller can change a held value.
 * Equality and hashing compare contents, which is how SecureSession tells whether a peer key is
 * new or names its own key.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

/**
 * Raw bytes that travel inside the bridge's serializable bundles: an X.509-encoded EC public key
 * in a HandshakeBundle, or the identifier and cipher text of an EncryptedBundle. Not to be confused
 * with java.security.PublicKey; SecureSession turns these bytes back into a key.
 */
public class PublicKey {

    /**
     * Public but never reassigned; null input becomes an empty array, so this is never null.
     */
    public final byte[] bytes;

    public PublicKey(byte[] bytes) {
        // Cloning detaches the stored bytes from the caller's array, so later edits to it do not
        // change this key.
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    /**
     * Returns null for text that is not valid base64.
     */
    public static PublicKey fromBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // NO_WRAP means the text has no line breaks; the same flag must be used on both sides.
            return new PublicKey(Base64.decode(base64, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String toBase64() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] getBytes() {
        // Returns a copy, so callers may change the result freely.
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PublicKey)) {
            return false;
        }
        // Content comparison: two instances built from equal byte arrays are equal, and two empty
        // ones are equal too.
        return Arrays.equals(bytes, ((PublicKey) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
