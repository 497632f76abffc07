/*
 * Decides whether the current screen may use a purchase feature, based on the verification level
 * stored in ApplicationSharedPreference, and shows a popup asking for the next verification step.
 * An instance wraps either an activity or a fragment, chosen through the with factories. Fragment
 * checks compare the stored level with per-feature thresholds, while activity checks depend only
 * on the activity type. showPopupForVerification picks a message from the level and, on the
 * positive button, opens level verification.
 */
package com.seldavo.android.libs.verification

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.activities.earn.EarnXLoadActivity
import com.seldavo.android.fragments.top_up.BuyLoadFragment
import com.seldavo.android.fragments.top_up.BuyMobileDataFragment
import com.seldavo.android.libs.popups.ErrorMessagePopup
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference

class XLoadVerification {
    val activity: BaseActivity?
    private var fragment: Fragment? = null

    /**
     * The thresholds are exclusive, so access needs a level strictly above them. For example,
     * level 2 allows BUY_XLOAD, but the payment features need level 3.
     */
    private val xloadRequiredLevel = 1
    private val paymentRequiredLevel = 2

    constructor(activity: BaseActivity?) {
        this.activity = activity
    }

    /**
     * This delegates with a null activity, so an instance made from a fragment always takes the
     * fragment branches below.
     */
    constructor(fragment: Fragment) : this(null as BaseActivity?) {
        this.fragment = fragment
    }

    private fun isEarnXLoadActivity(activity: BaseActivity?): Boolean {
        return activity is EarnXLoadActivity
    }

    fun getVerificationLevel(context: Context?): Int {
        // Throws if no level is stored, because the preference value is asserted non-null.
        return ApplicationSharedPreference.getInstance(context).userVerificationLevel!!
    }

    fun hasUserAccessToFeature(feature: Feature): Boolean {
        // For activities the feature is ignored, and only an EarnXLoadActivity gets access. An
        // instance with neither an activity nor a fragment is granted access.
        if (activity is BaseActivity) {
            Log.d("DEBUG::", "activity called access")
            return isEarnXLoadActivity(this.activity)
        } else if (fragment is Fragment) {
            Log.d("DEBUG::", "fragment called access")
            return canFragmentAccessFeature(fragment, feature)
        } else {
            return true
        }
    }

    /**
     * Unlike hasUserAccessToFeature, this returns false when neither is set, and for fragments it
     * checks only the type, not the level.
     */
    fun hasUserAccessToScreenOrFeature(): Boolean {
        if (activity is BaseActivity) {
            return isEarnXLoadActivity(this.activity)
        } else if (fragment is Fragment) {
            return isBuyFragment(fragment)
        } else {
            return false
        }
    }

    fun showPopupForVerification(context: Context) {
        println("DEBUG:: msg = " + getVerificationMessage(context) + " verification = " + getVerificationLevel(context))

        ErrorMessagePopup(
            context,
            getVerificationMessage(context),
            context.getString(R.string.okay),
            context.getString(R.string.cancel),
            object : ErrorMessagePopup.Listener {
                override fun onButtonPositiveClick() {
                    // The level is read again when the button is tapped, so the screen that opens
                    // reflects the level at that moment.
                    Activities.openKycLevelVerification(context, getVerificationLevel(context))
                }

                override fun onButtonNegativeClick() {
                    // Cancelling only closes the popup
                }
            }
        ).show()
    }

    private fun isBuyFragment(fragment: Fragment?): Boolean {
        if (fragment is BuyLoadFragment || fragment is BuyMobileDataFragment) {
            return true
        } else {
            return false
        }
    }

    private fun canFragmentAccessFeature(fragment: Fragment?, feature: Feature): Boolean {
        // requireContext throws if the fragment isn't attached, and level!! below throws if no
        // level is stored.
        var level =
            ApplicationSharedPreference.getInstance(fragment?.requireContext()).userVerificationLevel
        println("DEBUG:: level = $level")

        // Any other fragment type is denied whatever its level.
        if (fragment is BuyLoadFragment || fragment is BuyMobileDataFragment) {
            when (feature) {
                Feature.BUY_XLOAD -> {
                    if (level!! > xloadRequiredLevel) {
                        return true
                    } else {
                        return false
                    }
                }

                Feature.BUY_PAYMONGO -> {
                    if (level!! > paymentRequiredLevel) {
                        return true
                    } else {
                        return false
                    }
                }

                Feature.BUY_PAYPAL -> {
                    if (level!! > paymentRequiredLevel) {
                        return true
                    } else {
                        return false
                    }
                }
            }
        } else {
            return false
        }
        return false
    }

    private fun getVerificationMessage(context: Context): String {
        // Levels -1 and 0 ask for email, 1 for a mobile number and 2 for identity, and any other
        // level gives an empty message. Each comparison reads the preference again.
        if (getVerificationLevel(context) == -1 ||
            getVerificationLevel(context) == 0
        ) {
            return context.getString(R.string.kyc_verify_email)
        } else if (getVerificationLevel(context) == 1) {
            return context.getString(R.string.kyc_verify_mobile_number)
        } else if (getVerificationLevel(context) == 2) {
            return context.getString(R.string.kyc_verify_identify)
        }
        return ""
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment): XLoadVerification {
            return XLoadVerification(fragment)
        }

        @JvmStatic
        fun with(activity: BaseActivity): XLoadVerification {
            return XLoadVerification(activity)
        }
    }
}
