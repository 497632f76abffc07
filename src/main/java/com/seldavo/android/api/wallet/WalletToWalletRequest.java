/*
 * Sends a JSON object that the caller has already built and reports the outcome to the listener.
 * The class adds no keys and checks none, so the caller must supply the destination and amount.
 * The reply body is never read.
 */
package com.seldavo.android.api.wallet;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

/**
 * Sends Prepaid Rewards to another user: posts the given JSON ({"destination": recipient email,
 * "prepaid_rewards": amount}) to "/wallet/transfer-xld", the path whose history
 * GetWalletTransactionRequest reads from "/wallet/transfer-xld/transactions". Success carries no
 * data.
 */
public class WalletToWalletRequest extends Request {

	public Listener listener;

	public WalletToWalletRequest(Context context, JSONObject jsonObject) {
		// The object is turned into text at construction, so later changes to jsonObject are not
		// sent. A null jsonObject throws here.
		super(context, "/wallet/transfer-xld", jsonObject.toString());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		// Any successful reply counts as a completed transfer; the body is not checked.
		listener.onWalletToWalletSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onWalletToWalletError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onWalletToWalletFailed(exception);
	}

	public interface Listener {
		void onWalletToWalletSuccess();

		void onWalletToWalletError(Error error);

		void onWalletToWalletFailed(Exception exception);
	}
}
