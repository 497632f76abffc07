/*
 * Lists the ad networks and the callback told which network's ad finished.
 */
package com.seldavo.android.monetization;

public class Ads {

	public enum Network {
		APP_LOVIN, IN_MOBI, VUNGLE, LEADBOLT, UNITY
	}

	public interface Listener {
		void onAdFinish(Network network);
	}
}
