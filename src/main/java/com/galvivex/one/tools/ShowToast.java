/*
 * Shows msg as a short toast, built and shown in one call.
 */
package com.galvivex.one.tools;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {
    public static void ShowShorttoast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
