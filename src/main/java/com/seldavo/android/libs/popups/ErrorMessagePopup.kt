/*
 * Shows a full-screen dialog that can't be cancelled, with a message and two buttons, and reports
 * the chosen button to a Listener. The dialog is built once, when the object is constructed, and
 * show() only displays it. Each button calls its listener method first and then cancels the
 * dialog.
 */
package com.seldavo.android.libs.popups

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.TextView
import com.seldavo.android.R

class ErrorMessagePopup(
    val context: Context?,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val listener: Listener
) {

    /**
     * The dialog is built in the initializer, so a null context throws here, at construction,
     * rather than at show().
     */
    private var dialog: Dialog? = Dialog(context!!).apply {
        setContentView(R.layout.popup_error_message)
        // The back key and outside taps are both disabled, so only the two buttons close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // A transparent, full-size window leaves the layout to draw all of the visible area
        // itself.
        window!!.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(R.id.ftvMessage).apply {
            text = message
        }

        findViewById<Button>(R.id.btnClose).apply {
            text = negativeButtonText
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onButtonNegativeClick()
                    cancel()
                }
            })
        }
        findViewById<Button>(R.id.btnOk).apply {
            text = positiveButtonText
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onButtonPositiveClick()
                    cancel()
                }
            })
        }
    }

    /**
     * The call is skipped while the dialog is already showing, so repeated calls don't stack
     * dialogs.
     */
    fun show() {
        if (dialog != null && !dialog!!.isShowing) {
            dialog?.show()
        }
    }

    interface Listener {
        fun onButtonPositiveClick()
        fun onButtonNegativeClick()
    }
}
