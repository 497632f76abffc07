/*
 * Builds an ACTION_SEND intent in the static shareIntent and launches it through a system chooser.
 * shareSocial always calls prepareIntent first, so each share replaces the previous intent, whose
 * state is shared by all callers.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.content.Intent;

public class Share {

    public enum Action {
        TEXT,
        IMAGE
    }

    public static Intent shareIntent;

    /**
     * For IMAGE only the MIME type changes; the text still goes in EXTRA_TEXT and no stream extra
     * is added.
     */
    public static void prepareIntent(Action action, String text) {
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        switch (action) {
            case TEXT:
                shareIntent.setType("text/plain");
                break;
            case IMAGE:
                shareIntent.setType("image/*");
                break;
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Uses the fixed chooser title "XLoad Share"; the overload below takes a caller-supplied
     * title.
     */
    public static void shareSocial(Context context, Action action, String text) {
        prepareIntent(action, text);
        context.startActivity(Intent.createChooser(shareIntent, "XLoad Share"));
    }

    public static void shareSocial(Context context, Action action, String text, String title) {
        prepareIntent(action, text);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

}
