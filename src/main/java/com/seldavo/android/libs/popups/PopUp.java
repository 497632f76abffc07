/*
 * Builds and shows the app's modal AlertDialogs: a feedback form inflated from a layout, and
 * confirm dialogs with two buttons. Each static method sets up an AlertDialog.Builder, wires the
 * buttons to a caller-supplied listener, shows the dialog at once and returns it so the caller can
 * close it later. Every dialog is non-cancelable, so it closes only through its buttons or the
 * caller. The two-button variants report through OnSimpleOnClickListener, and the feedback form
 * reports the entered text through OnFeedBackClickListener.
 */
package com.seldavo.android.libs.popups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.seldavo.android.R;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;

/**
 * This class is created for every Dialog popup this application uses
 */
public class PopUp
{
    /**
     * @param context from creating this PopUp
     * @param listener listener for the feedback buttons
     */
    public static AlertDialog onFeedbackPopUp(Context context, OnFeedBackClickListener listener) {

        LayoutInflater factory = LayoutInflater.from(context);
        // The view is inflated without a parent because the builder makes it the dialog's content,
        // so any layout params on its root are not applied.
        final View dialogueView = factory.inflate(R.layout.popup_feedback, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialogue layout
        alert.setView(dialogueView);
        // With cancelable off, back presses and taps outside the dialog do nothing, so the
        // listener's buttons are the only way out.
        alert.setCancelable(false);

        // The views are looked up on the inflated view before the dialog exists, and these same
        // instances are the ones the dialog later shows.
        FontedEditText feedbackText = dialogueView.findViewById(R.id.fet_feedback);
        // The cast is to FontedButton, so the layout must have FontedButtons at these ids or a
        // ClassCastException is thrown.
        Button okButton = (FontedButton) dialogueView.findViewById(R.id.btn_ok);
        Button cancelButton = (FontedButton) dialogueView.findViewById(R.id.btn_cancel);
        // The OK handler never closes the dialog itself, so closing is left to the listener or to
        // whoever holds the returned dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener only gets text that Validation.isEmpty does not treat as empty;
                // otherwise a toast is shown and the form stays open for another try.
                if(!Validation.isEmpty(feedbackText.getText().toString()))
                {
                    listener.onOkClick(feedbackText.getText().toString());
                }
                else {
                    ToastManager.show(context, context.getString(R.string.error_feedback_empty));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // As with OK, cancelling only notifies the listener and does not close the dialog
                // here.
                listener.onCancelClick();
            }
        });
        final AlertDialog dialog = alert.create();
        dialog.show();
        return dialog;

    }


    /**
     * @param context from creating this PopUp
     * @param message as message to be shown on the PopUp
     * @param callback from creating this PopUp
     */
    public static AlertDialog showPopUp(Context context, String title, String message, OnSimpleOnClickListener callback) {
        // Fills in the localized ok and no_thanks strings as the button labels and delegates to
        // the full variant.
        return showPopUp(context, title, message, context.getString(R.string.ok), context.getString(R.string.no_thanks), callback);
    }

    /**
     * @param context from creating this PopUp
     * @param message as message to be shown on the PopUp
     * @param positiveText text for accepting the pop up
     * @param negativeText text for canceling the pop up
     * @param callback from creating this PopUp
     */
    public static AlertDialog showPopUp(Context context, String title, String message, String positiveText, String negativeText, OnSimpleOnClickListener callback)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setCancelable(false);

        alert.setTitle(title);
        alert.setMessage(message);

        alert.setInverseBackgroundForced(true);
        // The callback runs before cancel(), so the dialog is still showing while the callback
        // runs.
        alert.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onOkClick();
                dialog.cancel();
            }
        });
        // Mirrors the positive button: it notifies onCancelClick first and then cancels the
        // dialog.
        alert.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onCancelClick();
                dialog.cancel();
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();
        return dialog;
    }

    /**
     * @param context from creating this PopUp
     * @param message as message to be shown on the PopUp
     * @param positiveText text for accepting the pop up
     * @param negativeText text for canceling the pop up
     * @param colorResId resource id for text color
     * @param callback from creating this PopUp
     */
    public static AlertDialog showPopUp(Context context, String title, String message, String positiveText, int colorResId, String negativeText, OnSimpleOnClickListener callback)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setCancelable(false);

        alert.setTitle(title);
        alert.setMessage(message);

        alert.setInverseBackgroundForced(true);
        // Button wiring is the same as in the variant above; this variant only adds the text color
        // on the positive button.
        alert.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onOkClick();
                dialog.cancel();
            }
        });
        alert.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onCancelClick();
                dialog.cancel();
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();

        // getButton returns null until the dialog has been shown, which is why the color is set
        // only after show().
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // colorResId must be a color resource id, since it is resolved through Resources.getColor.
        okButton.setTextColor(context.getResources().getColor(colorResId));

        return dialog;
    }

    /**
     * Callback for the two-button pop up
     */
    public interface OnSimpleOnClickListener
    {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * Callback for the feedback pop up
     */
    public interface OnFeedBackClickListener
    {
        void onOkClick(String feedBack);

        void onCancelClick();
    }
}
