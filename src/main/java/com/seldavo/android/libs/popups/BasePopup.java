/*
 * Dialog base that removes the title bar and inflates the subclass's layout inside both
 * constructors. Every popup is therefore fully built when construction ends. closeDialog cancels
 * the dialog.
 */
package com.seldavo.android.libs.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Base of the app's popups. The constructor already sets the content view from
 * getDialogLayoutResourceId(), so a subclass can look up its views right after super(...).
 * getDialogLayoutResourceId() runs before the subclass's own fields are assigned, so it must only
 * return a layout id.
 */
public abstract class BasePopup extends Dialog {

    public BasePopup(@NonNull Context context) {
        super(context);
        initializeContentView();
    }

    public BasePopup(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initializeContentView();
    }

    @LayoutRes
    public abstract int getDialogLayoutResourceId();

    /**
     * requestWindowFeature must come before setContentView.
     */
    public final void initializeContentView() {
        // initializeContentView is final, so a subclass cannot split or reorder these two steps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getDialogLayoutResourceId());
    }

    public void closeDialog() {
        // cancel notifies any OnCancelListener and then dismisses the dialog, which dismiss alone
        // would not.
        cancel();
    }
}
