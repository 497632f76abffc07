/*
 * Sends the caller's JSON to "/load/get-operator" and uses Gson to map the reply onto an
 * OperatorResponse before passing it to the listener. Errors and failures from the Request base
 * class are forwarded unchanged. setListener must be called before the request completes.
 */
package com.seldavo.android.api.load;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.operator.OperatorResponse;

import org.json.JSONObject;

public class GetOperatorRequest extends Request {

    /**
     * Get Operator Request Listener
     */
    public interface Listener{
        void onGetOperatorSuccess(OperatorResponse operatorResponse);

        void onGetOperatorFailed(Exception e);

        void onGetOperatorError(Error error);
    }

    public Listener listener;

    /**
     * Create the request
     * @param context the app context
     * @param jsonObject the JSON object
     */
    public GetOperatorRequest(Context context, JSONObject jsonObject){
        super(context, "/load/get-operator", jsonObject.toString());
    }

    /**
     * Set the listener of the event
     * @param listener the listener
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onRequestError(Error error) {
        listener.onGetOperatorError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetOperatorFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        // Gson fills OperatorResponse fields from matching JSON keys. Keys with no field are
        // skipped, and absent keys leave fields at their defaults, so a partial body still yields
        // an object.
        OperatorResponse operatorResponse = new Gson().fromJson(response, OperatorResponse.class);
        listener.onGetOperatorSuccess(operatorResponse);
    }
}
