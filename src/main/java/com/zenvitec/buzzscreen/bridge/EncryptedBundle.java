/*
 * Serializable carrier for one encrypted message: the sender's sequence number, the encrypted
 * payload bytes and an optional identifier, with PublicKey wrappers built on demand.
 */
package com.zenvitec.buzzscreen.bridge;

import unnamed.PublicKey;

public class EncryptedBundle extends BaseBundle {

    public static final long serialVersionUID = 1L;

    public final int sequenceNumber;

    /**
     * Left null by the constructors that take only the payload; getIdentifier then returns null.
     */
    public byte[] idBytes;
    public byte[] dataBytes;

    public EncryptedBundle(int handshakeVersion, int sequenceNumber, PublicKey data) {
        // Delegates to the byte-array constructor, so no identifier is set.
        this(handshakeVersion, sequenceNumber, data.getBytes());
    }

    public EncryptedBundle(int handshakeVersion, int sequenceNumber, byte[] dataBytes) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.dataBytes = dataBytes;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public PublicKey getIdentifier() {
        return idBytes == null ? null : new PublicKey(idBytes);
    }

    /**
     * Builds a new PublicKey from dataBytes on each call.
     */
    public PublicKey getData() {
        return new PublicKey(dataBytes);
    }

    public EncryptedBundle(int handshakeVersion, int sequenceNumber, PublicKey identifier, PublicKey data) {
        this(handshakeVersion, sequenceNumber, identifier.getBytes(), data.getBytes());
    }

    public EncryptedBundle(int handshakeVersion, int sequenceNumber, byte[] idBytes, byte[] dataBytes) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.idBytes = idBytes;
        this.dataBytes = dataBytes;
    }
}
