/*
 * Serializable handshake message carrying the sender's public key and the key it holds for the
 * receiver, both stored as Base64 strings and decoded on each getter call.
 */
package com.zenvitec.buzzscreen.bridge;

import unnamed.PublicKey;

public class HandshakeBundle extends BaseBundle {

    public static final long serialVersionUID = 1L;

    public String sendersPublicKeyBase64;
    public String receiversPublicKeyBase64;

    public HandshakeBundle(int handshakeVersion, PublicKey sendersPublicKey, PublicKey receiversPublicKey) {
        super(handshakeVersion);
        // A null key leaves its string null, and the matching getter then returns null.
        if (sendersPublicKey != null) {
            this.sendersPublicKeyBase64 = sendersPublicKey.toBase64();
        }

        if (receiversPublicKey != null) {
            this.receiversPublicKeyBase64 = receiversPublicKey.toBase64();
        }
    }

    public PublicKey getSendersPublicKey() {
        return sendersPublicKeyBase64 == null ? null : PublicKey.fromBase64(sendersPublicKeyBase64);
    }

    public PublicKey getReceiversPublicKey() {
        return receiversPublicKeyBase64 == null ? null : PublicKey.fromBase64(receiversPublicKeyBase64);
    }
}
