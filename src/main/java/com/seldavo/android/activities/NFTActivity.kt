/*
 * Screen that shows the NFTs owned by the current investor address in a pager. Each load shows the
 * loader and requests the balance from a production or staging endpoint chosen by build name.
 * Success hides the error container, shows the pager and installs a new adapter, while error or
 * failure does the reverse. The refresh button repeats the load, and a zero balance sends the user
 * home after a popup.
 */
package com.seldavo.android.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.seldavo.android.Config
import com.seldavo.android.R
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.adapters.xft.XFTAdapter
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.token.xft.GetOwnedNFTRequest
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.toast
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.ui.view_item_models.nft.NFTModel

class NFTActivity : ActivityWithBackButton(), GetOwnedNFTRequest.Listener {
    override fun start() {
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_nft
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.nft
    }

    fun loadNFTs(){
        showLoader()

        // Only the build named xload-production uses the production host; every other build name
        // uses staging, and both append the investor address as the last path segment.
        val url = if(Config.Build.getBuild() == "xload-production") {
            "https://nft-balance.example/xft/balance/" + Account.getInstance(this).investorAddress
        }
        else {
            "https://nft-balance-staging.example/xft/balance/" + Account.getInstance(this).investorAddress
        }

        GetOwnedNFTRequest(this, this, url).execute()
    }

    fun showNFTs(){
        // showNFTs and showError are exact opposites, so after any response exactly one of the
        // pager and the error container is visible.
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
        findViewById<ViewPager2>(R.id.vp_nft).visibility = View.VISIBLE
    }

    fun showError(){
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
        findViewById<ViewPager2>(R.id.vp_nft).visibility = View.GONE
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        this.findViewById<FontedButton>(R.id.btnRefresh).setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(view: View?) {
                    loadNFTs()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadNFTs()
    }

    override fun onGetOwnedNFTError(response: Error?) {
        closeLoader()
        showError()
        toast(response?.message.toString())
    }

    override fun onGetOwnedNFTFailed(exception: Exception?) {
        closeLoader()
        showError()
        toast(getString(R.string.oops_theres_something_wrong))
    }

    override fun onGetOwnedNFTSuccess(nfts: NFTModel) {
        closeLoader()
        showNFTs()
        // A fresh adapter is created on each load, replacing whatever pages were shown before.
        this.findViewById<ViewPager2>(R.id.vp_nft).adapter = XFTAdapter(nfts)

        // With a zero or negative balance the pager is still shown behind the popup; pressing OK
        // opens home.
        if (nfts.xft_balance <= 0){
            MessagePopup.show(
                this,
            getString(R.string.no_nft_found),
            object : MessagePopup.OnClickListener {
                override fun onOkClick() {
                    Activities.openHome(this@NFTActivity)
                }
            })
        }
    }
}
