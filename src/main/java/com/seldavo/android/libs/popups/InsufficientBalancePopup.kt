/*
 * Popup telling the user their balance is too low, built on BasePopup with its own layout.
 * Construction fills in the message and wires three controls. A close icon only closes the popup,
 * and two buttons each notify the OnButtonClickListener before closing.
 */
package com.seldavo.android.libs.popups

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.seldavo.android.R
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView

class InsufficientBalancePopup(
    context: Context,
    val message: String,
    private var buttonClickListener: OnButtonClickListener
) : BasePopup(context) {

    /**
     * This runs after the superclass constructor and after message and buttonClickListener are
     * assigned, so initializeView can use both.
     */
    init {
        initializeView()
    }

    override fun getDialogLayoutResourceId(): Int {
        return R.layout.popup_insufficient_balance
    }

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
        // The listener is called before closeDialog, so the callback runs while the popup is still
        // open.
        findViewById<FontedButton>(R.id.btnGoToEarnXLD).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    buttonClickListener.onEarnXLDClick()
                    closeDialog()
                }
            })
        }
        findViewById<FontedButton>(R.id.btnTopUpFiat).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    buttonClickListener.onTopUpWithFiatClick()
                    closeDialog()
                }
            })
        }
    }

    companion object {
        interface OnButtonClickListener {
            fun onEarnXLDClick()
            fun onTopUpWithFiatClick()
        }
    }
}
