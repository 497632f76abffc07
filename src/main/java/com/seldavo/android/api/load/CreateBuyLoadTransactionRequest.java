/*
 * Builds a Request for "/load/top-up" whose body is the caller's JSON, converted to text once at
 * construction.
 */
package com.seldavo.android.api.load;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

public class CreateBuyLoadTransactionRequest extends Request {

    public interface Listener{
        void onCreateBuyLoadTransactionSuccess();

        void onCreateBuyLoadTransactionFailed(Exception e);

        void onCreateBuyLoadTransactionError(Error error);
    }

    public CreateBuyLoadTransactionRequest(Context context, JSONObject jsonObject){
        // Because toString() runs here, the body text is fixed at this point, and later edits to
        // jsonObject do not reach the request.
        super(context, "/load/top-up", jsonObject.toString());
    }

    public void setListener(Listener listener){

    }

    @Override
    public void onRequestError(Error error) {

    }

    @Override
    public void onRequestFailed(Exception e) {

    }

    @Override
    public void onRequestSuccess(String response) {

    }
}
