/*
 * Shows a confirmation screen for turning a wallet balance into prepaid rewards, using the wallet,
 * its XLD value and the chosen amount from the launching intent. initializeComponents fills the
 * labels and picks one of two requests for the confirm button, based on whether the wallet name
 * equals the XLD abbreviation. The activity listens to both requests. Each click shows a loader
 * that one of that request's error, failure or success callbacks closes. Errors leave the user on
 * this screen, and success shows a popup whose OK opens home.
 */
package com.seldavo.android.activities.convert

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.api.convert.ConvertCoinToPrepaidRewardsRequest
import com.seldavo.android.api.convert.ConvertXLDToPrepaidRewardsRequest
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.persistence.model.Wallet
import org.json.JSONObject

class ConvertXLDDetailsActivity : ActivityWithBackButton(), ConvertCoinToPrepaidRewardsRequest.Listener, ConvertXLDToPrepaidRewardsRequest.Listener {

    // region Variables

    var wallet: Wallet? = null

    /**
     * Worth of the chosen amount in XLD, used only in the "to get" label; it is 0.0 when the extra
     * is absent.
     */
    var coinsValueInXld = 0.0

    /**
     * Amount the user chose to convert; both requests send it as "amount", and the loader and
     * success messages show it.
     */
    var numberOfCoins = 0.0

    // endregion

    // region Methods

    fun convertCoinsToRewards() {
        // A coin conversion names the account by the wallet's xld user id; with a null wallet,
        // JSONObject.put with a null value leaves the key out.
        val data = JSONObject().apply {
            put("xld_user_id", wallet?.xldUserId)
            put("amount", numberOfCoins)
        }
        ConvertCoinToPrepaidRewardsRequest(this, data, this).execute()
    }

    fun convertXldToRewards() {
        val data = JSONObject().apply {
            // The XLD request body carries only the amount.
            put("amount", numberOfCoins)
        }
        ConvertXLDToPrepaidRewardsRequest(this, data, this).execute()
    }

    // endregion

    // region Overridden Methods

    override fun start() {}

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_convert_xld_details
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        // The launching intent must hold a Wallet under this key, because the cast throws if it is
        // missing.
        wallet = intent.getSerializableExtra("account_to_convert") as Wallet
        coinsValueInXld = intent.getDoubleExtra("coins_value_to_xld", 0.0)
        numberOfCoins = intent.getDoubleExtra("number_of_coins", 0.0)

        // UI
        findViewById<TextView>(R.id.ftvCoinsValue).text = Currency.format(numberOfCoins, true).toString()
        findViewById<TextView>(R.id.ftvXldToGet).text = Html.fromHtml(String.format(getString(R.string.convert_format), Currency.format(coinsValueInXld, true)))
        // Only a wallet whose name equals the XLD abbreviation takes the XLD path; every other
        // name, null included, is treated as a coin wallet. The rate text runs the other way on
        // each path: with conversion 2 it reads "1 XLD = 2 Prepaid Rewards", or for a wallet named
        // ABC "1 Prepaid Rewards = 2 ABC Coins".
        when(wallet?.name){
            Currency.XLD.abbreviation ->{
                findViewById<TextView>(R.id.ftvConvertion).text = "Convert Value: 1 ${wallet?.name} = ${wallet?.conversion} Prepaid Rewards"
                findViewById<TextView>(R.id.ftvCoinsSymbol).text = "${wallet?.name}"
                findViewById<FontedButton>(R.id.btnConfirmToConvert).setOnClickListener {
                    // The loader stays up until a callback of the request sent here closes it.
                    showLoader(String.format(getString(R.string.format_convert_prepaid_rewards_loading), Currency.format(numberOfCoins, true)))
                    convertXldToRewards()
                }
            }
            else ->{
                findViewById<TextView>(R.id.ftvConvertion).text = "Convert Value: 1 Prepaid Rewards = ${wallet?.conversion} ${wallet?.name} Coins"
                findViewById<TextView>(R.id.ftvCoinsSymbol).text = "${wallet?.name} Coins"
                findViewById<FontedButton>(R.id.btnConfirmToConvert).setOnClickListener {
                    showLoader(String.format(getString(R.string.format_convert_coins_loading), wallet?.name))
                    convertCoinsToRewards()
                }
            }
        }

    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    // Convert Coins To XLD
    //------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onConvertCoinToXLDError(error: com.seldavo.android.api.Error?) {
        // The click listener stays attached after an error, so the user can confirm again from
        // this screen.
        MessagePopup.show(this, error)
        closeLoader()
    }

    override fun onConvertCoinToXLDFailed(e: Exception?) {
        ToastManager.show(this, e)
        closeLoader()
    }

    /**
     * This success callback belongs to the coin request. It closes the loader before the popup,
     * and OK sends the user home instead of back to this screen.
     */
    override fun onConvertCoinToXLDSuccess() {
        closeLoader()
        MessagePopup.show(this, String.format(getString(R.string.format_convert_coins_success), Currency.format(numberOfCoins, true)), object : MessagePopup.OnClickListener {
            override fun onOkClick() {
                Activities.openHome(this@ConvertXLDDetailsActivity)
            }
        })
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    // Convert XLD To Rewards
    //------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onConvertXLDToPrepaidRewardsError(error: com.seldavo.android.api.Error?) {
        MessagePopup.show(this, error)
        closeLoader()
    }

    override fun onConvertXLDToPrepaidRewardsFailed(e: Exception?) {
        ToastManager.show(this, e)
        closeLoader()
    }

    /**
     * This success callback belongs to the XLD request and uses its own success string with the
     * same amount.
     */
    override fun onConvertXLDToPrepaidRewardsSuccess() {
        closeLoader()
        MessagePopup.show(this, String.format(getString(R.string.format_convert_prepaid_rewards_success), Currency.format(numberOfCoins, true)), object : MessagePopup.OnClickListener {
            override fun onOkClick() {
                Activities.openHome(this@ConvertXLDDetailsActivity)
            }
        })
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.convert_to_prepaid_rewards
    }

    // endregion
}
