/*
 * Names the kinds of web content a screen can be asked to show.
 */
package com.seldavo.android.libs.models;

public enum WebContent {
    FAQS,
    PRIVACY_POLICY,
    TERMS_AND_CONDITION,
    FACEBOOK,
    DEFAULT,
    XLOAD_REMITTANCE
}
