/*
 * Error value with an int code and a message. It comes with a factory for a generic localised
 * message with code 0, and can be written out as a JSON object nested under an "error" key.
 */
package com.seldavo.android.api;

import android.content.Context;

import com.seldavo.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Error {

    public int code;
    public String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Code 0 marks this generic fallback; the text comes from string resources, so it follows the
     * device language.
     */
    public static Error getDefaultMessage(Context context) {
        return new Error(0, context.getString(R.string.oops_theres_something_wrong));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Example: new Error(404, "x") gives {"error":{"code":404,"message":"x"}}. A JSONException
     * makes this return null.
     */
    public JSONObject toJSONObject() {

        try {

            JSONObject jsonObject     = new JSONObject();
            JSONObject messageObject = new JSONObject();

            messageObject.put(Property.CODE, getCode());
            messageObject.put(Property.MESSAGE, getMessage());
            jsonObject.put(Property.KEY, messageObject);

            return jsonObject;

        } catch (JSONException jsonException) {
            return null;
        }

    }

    @Override
    public String toString() {
        // Delegates to toJSONObject, so the string form is that nested JSON.
        return toJSONObject().toString();
    }

    public static class Property {

        public static final String CODE     = "code";
        public static final String KEY      = "error";
        public static final String MESSAGE  = "message";

    }

}
