/*
 * Fetches a page of transactions from /transaction/get-transactions, choosing the page with an
 * offset URL parameter, and delivers the whole Gson-parsed TransactionResponse to a Listener;
 * errors go to the error callback and failures to onGetTransactionsFailure.
 */
package com.seldavo.android.api.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.transaction.TransactionResponse;
import com.seldavo.android.libs.URLFormatter;

public class GetTransactionsRequest extends Request {

	public Listener listener;

	/**
	 * The offset is sent exactly as given; no range check is done here, so the caller works out
	 * the next offset itself.
	 */
	public GetTransactionsRequest(Context context, int offset) {
		URLFormatter urlFormatter = new URLFormatter("/transaction/get-transactions");
		urlFormatter.add("offset", offset);
		setRequest(context, urlFormatter.getUrl());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		// Unlike the single-transaction request, the whole response object is passed on rather
		// than one field taken from it.
		TransactionResponse transactionResponse = new Gson().fromJson(response, TransactionResponse.class);
		listener.onGetTransactionsSuccess(transactionResponse);
	}

	@Override
	public void onRequestError(Error error) {
		listener.onGetTransactionsError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onGetTransactionsFailure(exception);
	}

	public interface Listener {
		void onGetTransactionsSuccess(TransactionResponse transactionResponse);

		void onGetTransactionsError(Error error);

		void onGetTransactionsFailure(Exception exception);
	}
}
