/*
 * Requests the data-promo operators of one country from "/load/data/operators" and delivers them
 * as Operator objects. The constructor adds the country id to the URL under the key country_id and
 * registers it via setRequest. The Request base class then drives the callbacks, and
 * onRequestSuccess parses the body into the operators field. setListener must be called before
 * completion, because no callback checks for null.
 */
package com.seldavo.android.api.load;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.libs.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOperatorsForDataPromosRequest extends Request {

    /**
     * Get data promo operators request event listener
     */
    public interface Listener{
        void onGetOperatorSuccess(List<Operator> operatorList);

        void onGetOperatorFailed(Exception e);

        void onGetOperatorError(Error error);
    }

    public Listener listener;
    public List<Operator> operators = new ArrayList<>();

    /**
     * Create a get operators for data promos request
     * @param context the app context
     * @param countryId the country id
     */
    public GetOperatorsForDataPromosRequest(Context context, int countryId){
        // Request's no-argument constructor runs implicitly first, so setRequest below is the only
        // place the context and URL are supplied.
        URLFormatter urlFormatter = new URLFormatter("/load/data/operators");
        urlFormatter.add("country_id", countryId);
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
        listener.onGetOperatorError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetOperatorFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try{
            JSONObject jsonObject = new JSONObject(response);

            if(jsonObject.has("operators")){
                JSONArray jsonOperators = jsonObject.optJSONArray("operators");

                for(int i =0; i<jsonOperators.length(); i++){
                    operators.add(new Operator(jsonOperators.optJSONObject(i)));
                }
            }
        }catch (JSONException e){

        }
        // Called even if the body is not valid JSON or lacks an "operators" key, so those cases
        // reach the listener as a success with an empty list.
        listener.onGetOperatorSuccess(operators);
    }
}
