package com.seldavo.android.api.load;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches SKUs for an operator and mobile number, both sent as query parameters.
 */
public class GetSKUsForDataPromoRequest extends Request {

    /**
     * Get SKUs request event listener
     */
    public interface Listener{
        void onGetSKUSuccess(List<Sku> skus);

        void onGetSKUFailed(Exception e);

        void onGetSKUError(Error error);
    }

    public Listener listener;
    /**
     * SKUs are appended; a second run on the same instance adds duplicates.
     */
    public List<Sku> skus = new ArrayList<>();

    /**
     * Create a get sku request
     * @param context the app context
     * @param operatorId the operator id
     * @param mobile_number the mobile number
     */
    public GetSKUsForDataPromoRequest(Context context, int operatorId, String mobile_number){
        URLFormatter urlFormatter = new URLFormatter("/load/data/skus");
        urlFormatter.add("operator_id", operatorId);
        urlFormatter.add("mobile_number", mobile_number);
        setRequest(context, urlFormatter.getUrl());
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
       listener.onGetSKUError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetSKUFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Unlike the other list requests there is no has() check, so a missing "skus" key
            // leaves jsonSKUs null.
            JSONArray jsonSKUs = jsonObject.optJSONArray("skus");

            // With jsonSKUs null the loop is skipped and an empty list is reported.
            for(int i =0; jsonSKUs != null && i<jsonSKUs.length(); i++){
                skus.add(new Sku(jsonSKUs.optJSONObject(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a caught JSONException too, reporting success with the SKUs parsed so far.
        listener.onGetSKUSuccess(skus);

    }

}
