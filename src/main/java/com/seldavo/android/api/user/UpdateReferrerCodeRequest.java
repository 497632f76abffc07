/*
 * Posts the given register request's string form to /user/update-referral-code and forwards the
 * outcome to a Listener; unlike most sibling requests, the success body is handed over as raw text
 * with no parsing.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.entities.CommonRegisterRequest;

public class UpdateReferrerCodeRequest extends Request {

	/**
	 * Set it before the request completes, since every callback dereferences it directly.
	 */
	public Listener listener;

	public UpdateReferrerCodeRequest(Context context, CommonRegisterRequest commonRegisterRequest) {
		super(context, "/user/update-referral-code", commonRegisterRequest.toString());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		listener.onUpdateReferrerCodeSuccess(response);
	}

	@Override
	public void onRequestError(Error error) {
		listener.onUpdateReferrerCodeError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onUpdateReferrerCodeFailed(exception);
	}

	public interface Listener {
		void onUpdateReferrerCodeSuccess(String response);

		void onUpdateReferrerCodeError(Error error);

		void onUpdateReferrerCodeFailed(Exception exception);
	}
}
