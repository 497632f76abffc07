/*
 * Shows what the user needs to link one wallet account: its name, a secret code from its otp, and
 * its address as text and as a QR code, plus buttons to copy the address and to open the account's
 * app. The wallet comes from the "wallet" intent extra or, when that is missing, is fetched by the
 * "wallet_address" extra with GetWalletRequest. Both paths end in setupToolbar, showWalletDetails
 * and setupButtons with the same wallet. While fetching, the detail views are hidden by
 * setDetailsVisible(true). A failed fetch shows a popup whose OK button closes the screen.
 */
package com.seldavo.android.activities.linked_account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.wallet_accounts.GetWalletRequest
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.URLFormatter
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView

class LinkedAccountActivity : BaseActivity(), GetWalletRequest.Listener {

    /**
     * Holds only the intent extra; a fetched wallet is passed straight to the setup methods and
     * not stored here.
     */
    private var wallet: AccountWallet? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_linked_account
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {

        // A missing extra casts to null, which selects the fetch path below.
        wallet = intent.getSerializableExtra("wallet") as AccountWallet?

        if (wallet == null) {
            requestWallet()
        } else {
            setupToolbar(wallet?.name)
            showWalletDetails(wallet)
            setupButtons(wallet)
        }
    }

    fun showWalletDetails(wallet: AccountWallet?) {
        findViewById<FontedTextView>(R.id.ftvWalletAccountName).text = wallet?.name
        // The otp is formatted into a string resource and parsed as HTML so markup in that
        // resource is rendered.
        findViewById<FontedTextView>(R.id.ftvSecretCode).text = Html.fromHtml(String.format(getString(R.string.secret_code_format), wallet?.otp))
    }

    /**
     * Draws the address and QR first; both click listeners capture this wallet, so a later call
     * replaces them with listeners for the new one.
     */
    fun setupButtons(b: AccountWallet?) {
        showWalletAddress(b)

        findViewById<FontedButton>(R.id.btnCopyWalletAddress).setOnClickListener {
            // Falls back to xldUserId when the wallet has no address.
            val address: String? = b?.address?: b?.xldUserId
            copyToClipboard(address)
        }
        findViewById<FontedButton>(R.id.btnGotoApp).setOnClickListener {
            b?.let { b ->
                var launch = packageManager.getLaunchIntentForPackage(b.appPackageName);
                launch?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                launch?.putExtra("SECRET_CODE", b.address)
                launch?.putExtra("OTP", b.otp.toString())

                if (launch == null) {
                    launch = Intent(Intent.ACTION_VIEW)
                    launch.data = Uri.parse("market://details?id=" + b.appPackageName)
                }
                startActivity(launch)
            }

        }
    }

    /**
     * The action bar's own title is hidden; the account name goes into a custom header view in the
     * toolbar. The up button is handled in onOptionsItemSelected.
     */
    fun setupToolbar(s: String?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.findViewById<FontedTextView>(R.id.tvToolbarHeader).text = String.format(getString(R.string.format_account_linking), s)
    }

    override fun start() {

    }

    /**
     * Hides the details and shows a loader until a callback arrives. The address from the intent
     * is added as the "id" parameter of the wallet endpoint URL.
     */
    fun requestWallet() {
        showLoader()
        setDetailsVisible(true)
        val address = intent.getStringExtra("wallet_address")
        val formatter = URLFormatter("/endpoints/xload/wallet")
        formatter.add("id", address)
        GetWalletRequest(this, formatter.url, this).execute()

    }

    /**
     * Replaces the generate button with the copy button, QR image and address text.
     */
    fun showGeneratedAddress() {
        findViewById<FontedButton>(R.id.btnGenerateWalletAddress).visibility = View.GONE
        findViewById<FontedButton>(R.id.btnCopyWalletAddress).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivGeneratedWalletAddress).visibility = View.VISIBLE
        findViewById<FontedTextView>(R.id.ftvGeneratedWalletAddress).visibility = View.VISIBLE
    }

    /**
     * With no wallet to show, dismissing the server's error message closes the screen.
     */
    override fun onGetWalletError(error: Error?) {
        closeLoader()
        MessagePopup.show(this, error?.message, object : MessagePopup.OnClickListener {
            override fun onOkClick() {
                finish()
            }

        })
    }

    /**
     * Same as the error case, but with a generic message, since an exception carries no text meant
     * for the user.
     */
    override fun onGetWalletFailed(exception: Exception?) {
        closeLoader()
        MessagePopup.show(this, getString(R.string.oops_theres_something_wrong), object : MessagePopup.OnClickListener {
            override fun onOkClick() {
                finish()
            }

        })
    }

    /**
     * The details are revealed and the loader closed before they are filled from the fetched
     * wallet.
     */
    override fun onGetWalletSuccess(wallet: AccountWallet) {
        setDetailsVisible(false)
        closeLoader()
        setupToolbar(wallet.name)
        showWalletDetails(wallet)
        setupButtons(wallet)
    }

    /**
     * Up finishes this screen, and the item is still passed to the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> this.finish()
        }

        return super.onOptionsItemSelected(item)
    }

    fun copyToClipboard(s: String?) {
        val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the same "copied" string that the toast shows.
        var clipData = ClipData.newPlainText(getString(R.string.copied), s)
        clipBoard.setPrimaryClip(clipData)
        ToastManager.show(this, R.string.copied)
    }

    fun showQrCode(s: String?) {
        try {
            // Encodes a 200 by 200 pixel QR bitmap; if encoding throws WriterException, the image
            // view keeps its previous content.
            val bitmap = BarcodeEncoder().encodeBitmap(s, BarcodeFormat.QR_CODE, 200, 200)
            findViewById<ImageView>(R.id.ivGeneratedWalletAddress).setImageBitmap(bitmap)
        } catch (e: WriterException) {

        }
    }

    /**
     * true hides and false shows the name, secret code, copy button and copy caption; the address
     * text and QR views are set by showGeneratedAddress.
     */
    fun setDetailsVisible(loading: Boolean) {
        if (loading) {
            findViewById<FontedTextView>(R.id.ftvWalletAccountName).visibility = View.GONE
            findViewById<FontedTextView>(R.id.ftvSecretCode).visibility = View.GONE
            findViewById<FontedButton>(R.id.btnCopyWalletAddress).visibility = View.GONE
            findViewById<FontedTextView>(R.id.ftvCopyCaption).visibility = View.GONE
        } else {
            findViewById<FontedTextView>(R.id.ftvWalletAccountName).visibility = View.VISIBLE
            findViewById<FontedTextView>(R.id.ftvSecretCode).visibility = View.VISIBLE
            findViewById<FontedButton>(R.id.btnCopyWalletAddress).visibility = View.VISIBLE
            findViewById<FontedTextView>(R.id.ftvCopyCaption).visibility = View.VISIBLE
        }
    }

    fun showWalletAddress(wallet: AccountWallet?) {
        showGeneratedAddress()
        findViewById<FontedTextView>(R.id.ftvGeneratedWalletAddress).text = wallet?.address
        // The QR is encoded from the text the view now shows, so the code always matches the
        // displayed address.
        showQrCode(findViewById<FontedTextView>(R.id.ftvGeneratedWalletAddress)?.text.toString())
    }
}
