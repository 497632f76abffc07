package com.seldavo.android.adapters.language;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class LanguageAdapter {
}
