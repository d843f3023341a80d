/*
 * A loading dialog built in code: a padded horizontal row of a spinner and a text view, whose text
 * setText changes.
 */
package com.galvivex.one.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog: a spinner and a line of text. */
public class DialogUtils extends Dialog {
    private final TextView text;

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        // 48 pixels of padding on each side.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        layout.addView(text);
        setContentView(layout);
        // Back presses don't close it, so the caller must dismiss it.
        setCancelable(false);
    }

    public void setText(String msg) {
        text.setText(msg);
    }
}
