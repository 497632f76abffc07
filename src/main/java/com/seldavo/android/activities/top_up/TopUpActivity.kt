/*
 * Shows a top-up screen that lists cash-in payment methods and account wallets in one recycler
 * view, fed by the view model's data-state stream. On setup, the screen builds the list, starts
 * observing the stream, and then asks for accounts. Each emission does three things: it swaps a
 * shimmer placeholder with the list, sends any message to a toast, loader or dialog, and stores
 * new payment methods or accounts before asking for a model rebuild. Tapping an account row opens
 * an external view, a conversion screen, an unlink confirmation or a link screen, depending on the
 * wallet's token and linked flag.
 */
package com.seldavo.android.activities.top_up

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.top_up.state.TopUpStateEvent
import com.seldavo.android.adapters.accounts.AccountListener
import com.seldavo.android.adapters.payment.PaymentMethod
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.popups.PopUp
import com.seldavo.android.libs.toast
import com.seldavo.android.ui.view_item_models.common.HeaderModel_
import com.seldavo.android.ui.view_item_models.token.TokenItemModel_
import com.seldavo.android.ui.view_item_models.topup.PaymentItemModel_
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_top_up.*

@AndroidEntryPoint
class TopUpActivity : Hilt_TopUpActivity(){

    private val viewModel : TopUpViewModel by viewModels()

    private var paymentMethods = emptyList<PaymentMethod>()
    private var accounts = emptyList<AccountWallet>()

    // The model builder is registered before observing, so a rebuild requested by the first
    // emission already has a builder that reads the current lists.
    override fun initializeComponents(bundle: Bundle) {
        initRecyclerView()
        observeDataState()
        viewModel.setStateEvent(TopUpStateEvent.GetAccounts)
    }

    override fun start() {}

    private fun observeDataState() {
        // Each emission applies the loading flag first, then the message, then the data, so a
        // single emission can update the lists and show a message together.
        viewModel.dataState.observe(this, { dataState ->
            setLoading(dataState.loading)

            dataState.message?.getContentIfNotHandled()?.let {
                handleResponse(it.response)
            }

            // Each list is replaced whole only when its field is non-null, so an emission carrying
            // just accounts leaves the stored payment methods untouched.
            dataState.data?.getContentIfNotHandled()?.let { data ->
                data.paymentMethods?.let {
                    paymentMethods = it
                    rvTopUp.requestModelBuild()
                }
                data.accounts?.let {
                    accounts = it
                    rvTopUp.requestModelBuild()
                }
            }
        })
    }

    // Error, Success and Info all pass the component type and message on unchanged. Success also
    // fetches the accounts again, so the list picks up changes such as an unlink. None only closes
    // the loader, and any other type is ignored.
    private fun handleResponse(response: Response) {
        when (response.messageType) {
            is MessageType.Error -> {
                handleUiComponent(
                    response.uiComponentType,
                    response.message
                )
            }
            is MessageType.Success -> {
                handleUiComponent(
                    response.uiComponentType,
                    response.message
                )
                viewModel.setStateEvent(TopUpStateEvent.GetAccounts)
            }
            is MessageType.Info -> {
                handleUiComponent(
                    response.uiComponentType,
                    response.message
                )
            }
            is MessageType.None -> {
                closeLoader()
            }
            else -> {}
        }
    }

    // A Toast with a null message skips both the toast and closeLoader, so a loader that is
    // already open stays open. Dialog closes the loader before showing the popup, so the two never
    // overlap.
    private fun handleUiComponent(uiComponentType: UIComponentType, message: String?) {
        when (uiComponentType) {
            is UIComponentType.Toast -> {
                message?.let {
                    this.toast(it)
                    closeLoader()
                }
            }
            is UIComponentType.LoadingDialog -> {
                showLoader(message)
            }
            is UIComponentType.Dialog -> {
                closeLoader()
                MessagePopup.show(this, message)
            }
            is UIComponentType.None -> {
                closeLoader()
            }
            else -> {}
        }
    }

    // Runs on every emission, so the shimmer shows only while the latest state reports loading.
    private fun setLoading(loading : Boolean) {
        if (loading) {
            //onLoading anything in this Activity
            showShimmer()
        } else {
            //onFinishedLoading anything in this Activity
            showContent()
        }
    }

    private fun showShimmer() {
        sflTopUp.visibility = View.VISIBLE
        rvTopUp.visibility = View.GONE
    }

    private fun showContent() {
        sflTopUp.visibility = View.GONE
        rvTopUp.visibility = View.VISIBLE
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_top_up
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.topup_title
    }

    // The wallet name is interpolated as-is, so a null wallet puts the text null in both strings.
    // Only the OK button sends the unlink event, carrying the same wallet.
    private fun showUnlinkPopup(b : AccountWallet?) {
        PopUp.showPopUp(
            this,
            "Unlink from ${b?.name}",
            "Are you sure want to unlink ${b?.name} account?",
            getString(R.string.unlink), R.color.red,
            getString(R.string.cancel),
            object : PopUp.OnSimpleOnClickListener {
                override fun onOkClick() {
                    viewModel.setStateEvent(TopUpStateEvent.UnLinkedAccount(b))
                }
                override fun onCancelClick() {}
            }
        )
    }

    // Every payment-method tap ends here, whichever method was chosen.
    private fun showFeatureUnavailable() {
        val text = getString(R.string.format_feature_is_not_yet_available_in_your_country)
        val reason = getString(R.string.topup_cash_in_methods)
        MessagePopup(this, getString(R.string.feature_not_available)).show()
    }

    // The token check comes before the linked flag. For example, an XLD wallet with linked true
    // still opens the external page and not the conversion screen. Tokens that are neither XLD nor
    // XFT open conversion only when linked. A null wallet matches no branch and does nothing.
    private fun handleAccountClick(b : AccountWallet?) {
        if (b?.token == Currency.XLD.symbol) {
            val url = "https://info.uniswap.org/token/${b?.contractAddress}"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        } else if (b?.token == Currency.XFT.symbol) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://rinkeby.opensea.io/collection/cryptokittiesrinkeby")
            startActivity(i)
        } else if (b?.linked == true) Activities.openConvertToXLoad(this, b.toWallet())
    }

    // A linked wallet gets the unlink confirmation, and a non-null unlinked wallet opens the link
    // screen with its xldUserId. A null wallet does nothing.
    private fun handleLinkedAccountClick(b: AccountWallet?) {
        if (b?.linked == true) showUnlinkPopup(b)
        else if (b != null) Activities.openLinkedAccount(this, b.xldUserId)
    }

    // Rows are built in a fixed order: cash-in header, one row per payment method keyed by its
    // position, account header, then one row per wallet keyed by its name, so wallet names need to
    // be unique within a build.
    private fun initRecyclerView() {
        rvTopUp.withModels {

            HeaderModel_()
                .id(CASH_IN_HEADER)
                .showSeparatorView(false)
                .title(getString(R.string.topup_cash_in_methods))
                .addTo(this)

            paymentMethods.forEach { paymentMethod ->
                PaymentItemModel_()
                    .id(paymentMethod.position)
                    .context(this@TopUpActivity)
                    .paymentMethod(paymentMethod)
                    .onItemClickListener(object: OnItemClickListener<PaymentMethod> {
                        override fun onItemClick(obj: PaymentMethod) {
                            showFeatureUnavailable()
                        }
                    })
                    .addTo(this)
            }

            HeaderModel_()
                .id(ACCOUNT_HEADER)
                .showSeparatorView(false)
                .title(getString(R.string.account))
                .addTo(this)

            accounts.forEach { wallet ->
                TokenItemModel_()
                    .id(wallet.name)
                    .context(this@TopUpActivity)
                    .accountWallet(wallet)
                    .onAccountClickListener(object : AccountListener {

                        override fun onAccountClicked(account: AccountWallet?) {
                            handleAccountClick(account)
                        }

                        override fun onLinkedAccountClicked(account: AccountWallet?) {
                            handleLinkedAccountClick(account)
                        }
                    })
                    .addTo(this)
            }
        }
    }

    // These fixed ids keep the two header rows apart from each other and from the item rows.
    companion object {
        const val CASH_IN_HEADER = "cash_in_header"
        const val ACCOUNT_HEADER = "account_header"
    }
}
