/*
 * Wraps a full-screen, non-cancelable Dialog with a transparent background that shows a message
 * while work runs. show and close first check isShowing, so repeated calls do nothing, and both
 * ignore exceptions thrown by the platform dialog. Builder collects a context and a message, then
 * creates the popup with both.
 */
package com.seldavo.android.libs.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.seldavo.android.R;
import com.seldavo.android.libs.views.FontedTextView;

public class LoadingPopup
{
    public Dialog dialog;
    public FontedTextView messageView;

    public LoadingPopup(Context context)
    {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_loading);
        // Neither the back key nor a touch outside closes it; only close does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        messageView = dialog.findViewById(R.id.message);
    }

    public void close()
    {
        if (dialog.isShowing())
        {
            try
            {
                // Android throws IllegalArgumentException here when the dialog's window is no
                // longer attached, for example after its activity has gone; that case is ignored.
                dialog.cancel();
            }
            catch(IllegalArgumentException e) {

            }
        }
    }

    public void show()
    {
        if (!dialog.isShowing())
        {
            try
            {
                // Any exception from show is ignored, so the caller goes on without a visible
                // spinner.
                dialog.show();
            }
            catch(Exception e) {

            }
        }
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    public static class Builder
    {
        public Context context;
        public String messageText;

        public Builder message(String messageText)
        {
            this.messageText = messageText;
            return this;
        }

        public Builder with(Context context)
        {
            this.context = context;
            return this;
        }

        /**
         * with must be called before build, since the context is passed straight to the Dialog.
         */
        public LoadingPopup build()
        {
            LoadingPopup loadingPopup = new LoadingPopup(this.context);
            loadingPopup.setMessage(this.messageText);

            return loadingPopup;
        }
    }
}
