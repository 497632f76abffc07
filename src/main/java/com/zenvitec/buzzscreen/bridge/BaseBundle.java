/*
 * Serializable base for the bundles passed between apps, carrying the handshake version that each
 * receiver compares against its own session.
 */
package com.zenvitec.buzzscreen.bridge;

import java.io.Serializable;

public class BaseBundle implements Serializable {

    public static final long serialVersionUID = 1L;

    public final int handshakeVersion;

    public BaseBundle(int handshakeVersion) {
        this.handshakeVersion = handshakeVersion;
    }

    public int getHandshakeVersion() {
        return handshakeVersion;
    }
}
