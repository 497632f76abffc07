/*
 * Requests a single transaction by id from /transaction/get, passing the id as a URL parameter
 * through URLFormatter, and hands the parsed Transaction to a Listener; errors and failures are
 * forwarded unchanged.
 */
package com.seldavo.android.api.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.GetTransactionResponse;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.URLFormatter;

public class GetTransactionRequest extends Request {

	/**
	 * Needs to be set before the response arrives, as the callbacks use it without a null check.
	 */
	public Listener listener;

	public GetTransactionRequest(Context context, Long transactionId) {
		URLFormatter urlFormatter = new URLFormatter("/transaction/get");
		urlFormatter.add("transaction_id", transactionId);
		setRequest(context, urlFormatter.getUrl());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		GetTransactionResponse transactionResponse = new Gson().fromJson(response, GetTransactionResponse.class);
		// Only the Transaction inside the response wrapper reaches the listener; any other fields
		// of GetTransactionResponse are dropped here.
		listener.onTransactionSuccess(transactionResponse.getTransaction());
	}

	@Override
	public void onRequestError(Error error) {
		listener.onTransactionError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onTransactionFailed(exception);
	}

	public interface Listener {
		void onTransactionSuccess(Transaction transaction);

		void onTransactionError(Error error);

		void onTransactionFailed(Exception exception);
	}
}
