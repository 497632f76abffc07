/*
 * Builds a URL with a query string from key/value pairs added in order. The pairs are kept in two
 * parallel lists, and getUrl encodes each in UTF-8 form encoding and joins them with "&".
 */
package com.seldavo.android.libs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class URLFormatter {

    public List<Object> keys;
    public List<Object> values;
    public String baseUrl;

    public URLFormatter(String baseUrl) {
        // The "?" is added here, so a formatter with no pairs returns the base URL followed by a
        // bare "?".
        this.baseUrl = baseUrl +"?";
        this.keys   = new ArrayList();
        this.values = new ArrayList();
    }

    /**
     * Stores the toString() of each argument, so a null key or value throws NullPointerException;
     * duplicate keys are kept and emitted twice.
     */
    public void add(Object key, Object value) {
        keys.add(key.toString());
        values.add(value.toString());
    }

    /**
     * Base "api/search" with ("q", "a b") and ("page", 2) gives "api/search?q=a+b&page=2", since
     * URLEncoder writes a space as "+".
     */
    public String getUrl() {
        String url = "";
        try {
            url = baseUrl;
            for(int i = 0; i < keys.size(); i++) {
                if(i >= 1) {
                    url += "&";
                }
                url += URLEncoder.encode(keys.get(i).toString(), "UTF-8");
                url += "=";
                url += URLEncoder.encode(values.get(i).toString(), "UTF-8");
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Broken VM does not support UTF-8");
        }
        return url;
    }

}
