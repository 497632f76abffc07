/*
 * Gson target that wraps the single Operator entity found under the "operator" key, or holds null
 * when the key is absent.
 */
package com.seldavo.android.api.response.operator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.api.entities.Operator;

public class OperatorResponse {

    @Expose
    @SerializedName("operator")
    public Operator operator;

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }
}
