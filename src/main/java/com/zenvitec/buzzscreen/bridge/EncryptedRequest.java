/*
 * Request copy, taking code, data and listener from the given request, that also records the
 * sequence number of the encrypted message sent for it.
 */
package com.zenvitec.buzzscreen.bridge;

public class EncryptedRequest extends Request {
    public final int encryptionSequenceNumber;

    public EncryptedRequest(Request request, int encryptionSequenceNumber) {
        super(request.code, request.data, request.listener);
        this.encryptionSequenceNumber = encryptionSequenceNumber;
    }

    public int getEncryptionSequenceNumber() {
        return encryptionSequenceNumber;
    }
}
