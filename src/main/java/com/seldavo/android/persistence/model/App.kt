/*
 * Models an app entry that Gson reads from JSON, with an optional AppAction and flags for
 * availability and coming soon. Equality uses only some fields, so two entries can be equal while
 * their type, action or button text differ.
 */
package com.seldavo.android.persistence.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class App(

    @SerializedName("id")
    @Expose
    var id: String,

    var type: String,

    var packageName: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("logo")
    @Expose
    var logo: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("action")
    @Expose
    val action: AppAction? = null,

    @SerializedName("button_text")
    @Expose
    val buttonText: String? = null,

    var available: Boolean = false,

    @SerializedName("coming_soon")
    @Expose
    val isComingSoon: Boolean = false

) : Serializable {

    /**
     * Declared in the body, so it stays out of copy, toString and equality.
     */
    var timeRemaining: Long = 0L

    /**
     * Returns false for null or another class. Otherwise it compares id, packageName, name, logo,
     * description and available.
     */
    override fun equals(other: Any?): Boolean {
        if (App::class.java != other?.javaClass) {
            return false
        }

        with(other as App) {
            return this@App.id == id
                    && this@App.packageName == packageName
                    && this@App.name == name
                    && this@App.logo == logo
                    && this@App.description == description
                    && this@App.available == available
        }
    }

    /**
     * Folds the same six fields as equals, multiplying by 31 each step, with nulls as 0 and
     * available as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (available) 1 else 0)
        return result
    }

}
