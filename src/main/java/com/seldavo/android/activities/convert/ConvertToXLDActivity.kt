/*
 * Shows a screen where the user picks how many coins from a wallet to convert and sees the
 * resulting value. On start it reads the wallet from the launching intent, shows balances, and
 * asks for a rate: the token price when the wallet's name equals the XLD abbreviation, otherwise
 * the coins' market value. Each success callback stores the rate in conversionRate and on the
 * wallet, then builds the slider. The slider listener recomputes coinsToConvert and xldValue, and
 * the continue button passes both on. Error and failure callbacks close the loader and report the
 * problem.
 */
package com.seldavo.android.activities.convert

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.api.Error
import com.seldavo.android.api.convert.GetCoinsMarketValueRequest
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.models.token.Price
import com.seldavo.android.api.token.xld.GetXLDTokenPriceRequest
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.persistence.model.Wallet

class ConvertToXLDActivity : ActivityWithBackButton(), GetCoinsMarketValueRequest.Companion.Listener, GetXLDTokenPriceRequest.Listener, View.OnClickListener {
    /**
     * Rate from whichever price request succeeded; the slider reads it and treats null as 0.
     */
    private var conversionRate: Double? = 0.0
    /**
     * Whole-number slider progress held as a Double; the continue button proceeds only when it is
     * above zero.
     */
    private var coinsToConvert: Double? = 0.0
    private var xldValue: Double? = 0.0
    var wallet: Wallet? = null

    override fun initializeComponents(bundle: Bundle?) {
        // The cast needs the launching intent to carry a Wallet under this key.
        this.wallet = intent.getSerializableExtra("account_to_convert") as Wallet
        this.findViewById<FontedTextView>(R.id.ftvAccountBalance).text = "${Currency.format(wallet?.balance ?: 0.0, true)}"
        this.findViewById<FontedTextView>(R.id.balance).text = "${Currency.format(user?.xld ?: 0.0, true)}"
        showWalletName(wallet)
        // The loader stays up until one of the request callbacks closes it.
        showLoader()
        setupConvertButton()

        // The wallet name picks both the label text and which request runs, and so which callback
        // pair later fills in the rate.
        if (this.wallet?.name == Currency.XLD.abbreviation) {
            findViewById<FontedTextView>(R.id.ftvCoinsValueLabel).text = this.wallet?.name
            findViewById<FontedTextView>(R.id.ftvConversionFeeTitle).setOnClickListener {
                MessagePopup.show(this,this.getString(R.string.what_is_network_fee),this.getString(R.string.network_fee_definition), EmptyOkClickListener)
            }
            requestXldTokenPrice()
        } else {
            showCoinsLabel(this.wallet?.name)
            requestCoinsMarketValue()
        }
    }

    fun showWalletName(wallet: Wallet?) {
        findViewById<FontedTextView>(R.id.ftvAccountChoice).text = wallet?.name
    }

    fun showCoinsLabel(name: String?) {
        findViewById<FontedTextView>(R.id.ftvCoinsValueLabel).text = "$name Coins:"
    }

    fun requestCoinsMarketValue() {
        GetCoinsMarketValueRequest(this, this.wallet?.xldUserId, this).execute()
    }

    fun requestXldTokenPrice() {
        GetXLDTokenPriceRequest(this, this.wallet, this).execute()
    }

    fun setupCoinsSlider() {
        // The slider range is 0 up to the balance truncated to an Int, so a balance of 7.9 gives a
        // max of 7 and fractions cannot be chosen.
        findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).max = wallet!!.balance!!.toInt()
        findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                coinsToConvert = progress.toDouble()
                if (wallet != null) {
                    // With a rate of 2.0 and progress 10, an XLD wallet gets 10 × 2.0 = 20, while
                    // any other wallet gets 10 / 2.0 = 5.
                    xldValue = if (wallet?.name == Currency.XLD.abbreviation) {
                        coinsToConvert!! * (conversionRate ?: 0.0)
                    }
                    else {
                        coinsToConvert!! / (conversionRate ?: 0.0)
                    }
                }
                findViewById<FontedTextView>(R.id.ftvXLDValue).text = "${Currency.format(xldValue!!, true)}"
                findViewById<FontedTextView>(R.id.ftvCoinsValue).text = "${Currency.format(coinsToConvert!!, true)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // This is set after the listener is attached so the starting values and texts are filled
        // in. SeekBar only calls back when the progress changes, so a balance that truncates to 0
        // leaves both values at 0.0.
        findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).progress = wallet!!.balance!!.toInt()
        // SeekBar clamps progress to 0..max, so the minus and plus buttons stop at the ends of the
        // range.
        findViewById<ImageView>(R.id.btnMinus).setOnClickListener {
            this.findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).progress =
                    this.findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).progress - 1
        }

        findViewById<ImageView>(R.id.btnAdd).setOnClickListener {
            this.findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).progress =
                    this.findViewById<AppCompatSeekBar>(R.id.acsbCoinsToConvert).progress + 1
        }
    }

    fun setupConvertButton() {
        findViewById<FontedButton>(R.id.btnContinueToConvertDetails).setOnClickListener {
            // A null count counts as zero and gets the toast instead of opening the details
            // screen.
            if((coinsToConvert ?: 0.0) > 0.0) {
                Activities.openConvertDetails(this, wallet, xldValue, coinsToConvert)
            } else {
                ToastManager.show(this, this.getString(R.string.error_convert_message))
            }
        }
    }

    override fun onConvertCoinsToXLDError(error: Error?) {
        com.seldavo.android.libs.popups.MessagePopup.show(this, error)
        closeLoader()
    }

    override fun onConvertCoinsToXLDFailed(exception: Exception?) {
        com.seldavo.android.libs.ToastManager.show(this, exception)
        closeLoader()
    }

    override fun onConvertCoinsToXLDSuccess(accountWallet: AccountWallet?) {
        // Stored both here for the slider and on the wallet, which is passed on to the details
        // screen.
        conversionRate = accountWallet?.conversion
        if(wallet != null) {
            wallet!!.conversion = accountWallet?.conversion ?: 0.0
        }
        findViewById<FontedTextView>(R.id.ftvMarketValue).text = "Convert value: 1 Prepaid Rewards = ${accountWallet?.conversion} ${this.wallet?.name} Coins"
        findViewById<FontedTextView>(R.id.ftvConversionFee).text = getString(R.string.conversion_fee_num_xld).format(19)
        // The slider is built only after the rate is known, so its first callback already uses the
        // fetched rate.
        setupCoinsSlider()
        closeLoader()
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.convert_to_prepaid_rewards
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_convert_to_xld
    }

    override fun onClick(v: View?) {
    }

    override fun onGetTokenPriceError(error: Error?) {
        com.seldavo.android.libs.popups.MessagePopup.show(this, error)
        closeLoader()
        // Clears any highlight that a delayed call from an earlier success may have set.
        setHighlighted(false)
    }

    override fun onGetTokenPriceFailed(exception: Exception?) {
        com.seldavo.android.libs.ToastManager.show(this, exception)
        closeLoader()
        setHighlighted(false)
    }

    override fun onGetTokenPriceSuccess(price: Price) {
        conversionRate = price.prepaidRewardsPerXLD
        if(wallet != null) {
            wallet!!.conversion = price.prepaidRewardsPerXLD
        }
        findViewById<FontedTextView>(R.id.ftvMarketValue).text = getString(R.string.prepaid_reward_convert_value).format(wallet?.name, conversionRate)
        findViewById<FontedTextView>(R.id.ftvConversionFee).text = getString(R.string.num_xld).format(price.feeInXLD)
        findViewById<FontedTextView>(R.id.ftvDollarPrice).text = getString(R.string.num_dollar).format(price.dollarPrice)
        findViewById<LinearLayout>(R.id.llNetworkFeeContainer).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDollarPriceContainer).visibility = View.VISIBLE
        findViewById<FontedTextView>(R.id.ftvEstimatedNetworkFee).visibility = View.VISIBLE
        setupCoinsSlider()
        closeLoader()
        // Highlights the three price texts 2000 ms after they are shown. The Handler takes the
        // looper of the thread this callback runs on.
        Handler().postDelayed({
            setHighlighted(true)
        }, 2000)
    }

    /**
     * Toggles the selected state of the three price texts together, so the layout can style them
     * as highlighted.
     */
    fun setHighlighted(isHighlighted: Boolean) {
        findViewById<FontedTextView>(R.id.ftvMarketValue).isSelected = isHighlighted
        findViewById<FontedTextView>(R.id.ftvConversionFee).isSelected = isHighlighted
        findViewById<FontedTextView>(R.id.ftvDollarPrice).isSelected = isHighlighted
    }

}
