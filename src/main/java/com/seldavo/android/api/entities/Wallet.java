/*
 * A single balance value that screens pass along as an extra; the field and the accessors read and
 * write the same number, and the no-argument constructor starts it at 0.
 */
package com.seldavo.android.api.entities;

import java.io.Serializable;

/**
 * The user's Prepaid Rewards balance, passed between screens as a Serializable extra. The balance
 * is the public field XLD; Java uses getXLD/setXLD and Kotlin the property xld (or the field).
 */
public class Wallet implements Serializable {

    public static final long serialVersionUID = 1L;

    public double XLD;

    public Wallet() {
    }

    public Wallet(double xld) {
        this.XLD = xld;
    }

    public double getXLD() {
        return XLD;
    }

    public void setXLD(double xld) {
        this.XLD = xld;
    }
}
