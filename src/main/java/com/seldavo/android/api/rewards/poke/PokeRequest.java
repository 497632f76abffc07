/*
 * Sends a string payload to the /poke endpoint and turns the outcome into Listener calls: a
 * success body is parsed with Gson into a PokeResponse, while server errors and transport failures
 * are forwarded unchanged.
 */
package com.seldavo.android.api.rewards.poke;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.PokeResponse;

public class PokeRequest extends Request {

	/**
	 * Must be set through setListener before the request finishes, because each callback
	 * dereferences it without a null check.
	 */
	public Listener listener;

	public PokeRequest(Context context, String data) {
		super(context, "/poke", data);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		PokeResponse pokeResponse = new Gson().fromJson(response, PokeResponse.class);
		listener.onPokeSuccess(pokeResponse);
	}

	@Override
	public void onRequestError(Error error) {
		listener.onPokeError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onPokeFailed(exception);
	}

	public interface Listener {
		void onPokeSuccess(PokeResponse pokeResponse);

		void onPokeError(Error error);

		void onPokeFailed(Exception exception);
	}
}
