// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.AdConfig), which the registry does not serve.
package com.vungle.warren;

/**
 * Per-play options; the app passes null, so it holds nothing.
 */
public class AdConfig {
}
