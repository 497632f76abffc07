/*
 * Popup with a single action for when the XLoad promo balance is too low. The close icon just
 * closes it, while the earn button notifies the listener and then closes. The views are wired once
 * from init, using the layout id returned below.
 */
package com.seldavo.android.libs.popups

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.seldavo.android.R
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView

class InsufficientXLoadPromoBalancePopup(
    context: Context,
    val message: String,
    val onButtonClickListener: OnButtonClickListener
) : BasePopup(context) {

    init {
        initializeView()
    }

    override fun getDialogLayoutResourceId(): Int {
        return R.layout.popup_insufficient_xload_promo_balance
    }

    /**
     * Calling this again replaces the click listeners and resets the message rather than adding to
     * them.
     */
    fun initializeView() {
        findViewById<FontedTextView>(R.id.ftvMessage).apply {
            text = message
        }
        findViewById<ImageView>(R.id.btnCloseDialog).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    closeDialog()
                }
            })
        }
        findViewById<FontedButton>(R.id.btnGotoEarnXLoad).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onButtonClickListener.onEarnXLoadClick()
                    closeDialog()
                }
            })
        }
    }

    companion object {
        interface OnButtonClickListener {
            fun onEarnXLoadClick()
        }
    }
}
