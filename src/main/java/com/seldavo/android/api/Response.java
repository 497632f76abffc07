/*
 * Carries a Request outcome; Request fills only one of data, exception or error, and onPostExecute
 * checks them in that order.
 */
package com.seldavo.android.api;

public class Response {

    public String data;
    public Exception exception;
    public Error error;

    public Response(String data, Exception exception, Error error) {
        this.data = data;
        this.exception = exception;
        this.error = error;
    }

    public String getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public Exception getException() {
        return exception;
    }
}
