package com.seldavo.android.api.load;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

/**
 * Posts the given JSON to "/load/data/buy" and has no listener, so callers learn nothing of the
 * outcome.
 */
public class CreateBuyMobilePromoTransactionRequest extends Request {

    /**
     * Create a Create Buy Mobile Promo Transaction Request
     * @param context the class context
     * @param jsonObject the json object
     */
    public CreateBuyMobilePromoTransactionRequest(Context context, JSONObject jsonObject){
        // A null jsonObject throws here, since toString is called on it.
        super(context, "/load/data/buy", jsonObject.toString());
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
