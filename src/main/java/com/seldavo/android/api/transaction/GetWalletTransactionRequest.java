/*
 * Loads a page of transfer-XLD history from /wallet/transfer-xld/transactions using an offset URL
 * parameter and reports it to a Listener. A success yields up to two callbacks: the parsed history
 * first, then a Wallet built from the response's xld value when that value is present.
 */
package com.seldavo.android.api.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.response.transaction.TransferXLDHistoryResponse;
import com.seldavo.android.libs.URLFormatter;

public class GetWalletTransactionRequest extends Request {

	public Listener listener;

	public GetWalletTransactionRequest(Context context, int offset) {
		URLFormatter urlFormatter = new URLFormatter("/wallet/transfer-xld/transactions");
		urlFormatter.add("offset", offset);
		setRequest(context, urlFormatter.getUrl());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		TransferXLDHistoryResponse transferXLDHistoryResponse = new Gson().fromJson(response, TransferXLDHistoryResponse.class);
		// The history callback always runs before the wallet callback, so the wallet has not been
		// delivered yet while the listener handles the history.
		listener.onGetTransferXLDTransactionsSuccess(transferXLDHistoryResponse);
		if (transferXLDHistoryResponse.getXld() != null) {
			// The xld value is converted with doubleValue; an xld of 12.5 gives new Wallet(12.5),
			// while a null xld skips onGetWallet entirely.
			listener.onGetWallet(new Wallet(transferXLDHistoryResponse.getXld().doubleValue()));
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onGetTransferXLDTransactionsError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onGetTransferXLDTransactionsFailed(exception);
	}

	public interface Listener {
		void onGetTransferXLDTransactionsSuccess(TransferXLDHistoryResponse transferXLDHistoryResponse);

		void onGetTransferXLDTransactionsError(Error error);

		void onGetTransferXLDTransactionsFailed(Exception exception);

		void onGetWallet(Wallet wallet);
	}
}
