/*
 * Serializable reply telling the sender which encrypted message sequence number arrived and
 * whether decrypting it failed; a failure ack makes the sender notify its session instead of
 * clearing a pending message.
 */
package com.zenvitec.buzzscreen.bridge;

public class EncryptedAckBundle extends BaseBundle {

    public static final long serialVersionUID = 1L;

    public final int sequenceNumber;

    public final boolean failedToDecrypt;

    public EncryptedAckBundle(int handshakeVersion, int sequenceNumber, boolean failedToDecrypt) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.failedToDecrypt = failedToDecrypt;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public boolean isFailedToDecrypt() {
        return failedToDecrypt;
    }
}
