/*
 * Shows a full-screen dialog with a transparent background, holding a message, an optional title
 * and an OK button, or else a countdown. Each constructor stores its arguments and then runs
 * createDialog, bindContent and setupOkButton in that order, since bindContent reads the stored
 * fields and both later steps look up views in the dialog content. The static show overloads build
 * a popup and show it in one call. OK calls the optional listener and then dismisses.
 */
package com.seldavo.android.libs.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldavo.android.R;

import java.util.concurrent.TimeUnit;

public class MessagePopup implements View.OnClickListener
{
    public Context context;
    public String message;
    public Dialog dialog;
    public Button okButton;
    public OnClickListener listener;
    /**
     * Used only when timerMode is true, as the countdown's total length.
     */
    public long durationMillis;
    /**
     * Only the constructor with a duration and a flag can set this to true.
     */
    public boolean timerMode = false;
    public String title;

    public interface OnClickListener
    {
        void onOkClick();
    }

    public static void show(Context context, String message)
    {
        MessagePopup messagePopup = new MessagePopup(context, message);
        messagePopup.show();
    }

    public static void show(Context context, String message, OnClickListener listener)
    {
        MessagePopup messagePopup = new MessagePopup(context, message, listener);
        messagePopup.show();
    }

    public static void show(Context context, String title, String message, OnClickListener listener)
    {
        MessagePopup messagePopup = new MessagePopup(context, title, message, listener);
        messagePopup.show();
    }

    /**
     * Shows the error's message text.
     */
    public static void show(Context context, com.seldavo.android.api.Error error)
    {
        show(context, error.getMessage());
    }

    /**
     * Resolves a string resource id before showing it.
     */
    public static void show(Context context, int message)
    {
        show(context, context.getString(message));
    }

    public MessagePopup(Context context, String message)
    {
        this.context = context;
        this.message = message;
        this.timerMode = false;

        createDialog();
        bindContent();
        setupOkButton();
    }

    public MessagePopup(Context context, int message) {
        this(context, context.getString(message));
        timerMode = false;
    }

    /**
     * With useTimer true, message and title are not displayed and the countdown text replaces the
     * message.
     */
    public MessagePopup(Context context, String message, long durationMillis, boolean useTimer) {
        this.context = context;
        this.message = message;
        this.durationMillis = durationMillis;
        this.timerMode = useTimer;

        createDialog();
        bindContent();
        setupOkButton();
    }

    public MessagePopup(Context context, String title, String message, OnClickListener listener)
    {
        this.context = context;
        this.title = title;
        this.message = message;
        this.listener = listener;

        createDialog();
        bindContent();
        setupOkButton();
    }

    public MessagePopup(Context context, String message, OnClickListener listener)
    {
        this.context = context;
        this.message = message;
        this.listener = listener;

        createDialog();
        bindContent();
        setupOkButton();
    }

    public final void createDialog()
    {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_message);
        // Back and outside touches also dismiss the dialog, and in that case the listener is not
        // called.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void bindContent()
    {
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_message);

        // In timer mode the title view keeps whatever the layout gives it.
        if(timerMode) {

            // Timer format
            final String timerFormat = context.getString(R.string.format_timer);

            // Ticks once per 1000 ms, from durationMillis down to zero.
            CountDownTimer countDownTimer = new CountDownTimer(durationMillis, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Gives minutes within the hour and seconds within the minute, dropping hours.
                    // For 3,725,000 ms: 62 minutes minus 60 gives 2, and 3725 seconds minus 62
                    // times 60 gives 5, so the format receives 2 and 5.
                    String timeText = String.format(timerFormat,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    messageView.setText("Available in: " + timeText);
                }

                // When the countdown ends the dialog closes by itself, so the final text is shown
                // only briefly.
                public void onFinish() {
                    messageView.setText("Reward Available!");
                    dialog.dismiss();
                }
            }.start();

            // The countdown stops when the dialog's window goes: dismissed, or closed with its
            // activity.
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                }

                public void onViewDetachedFromWindow(View v) {
                    // Cancelling here stops further ticks from writing to a view that is no longer
                    // shown.
                    countDownTimer.cancel();
                }
            });

        }
        else {
            messageView.setText(message);

            // A null or empty title hides the title view rather than showing a blank line.
            if (title == null || title.isEmpty()) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
        }
    }

    public final void setupOkButton()
    {
        okButton = (Button) dialog.findViewById(R.id.btn_okay);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The listener is optional; OK dismisses either way, after the listener has run.
        if (okButton != null && okButton.getId() == v.getId())
        {
            if (listener != null)
                listener.onOkClick();
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show()
    {
        try
        {
            // Does nothing when already showing, and any exception from show is ignored.
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }
        catch(Exception e)
        {

        }
    }
}
