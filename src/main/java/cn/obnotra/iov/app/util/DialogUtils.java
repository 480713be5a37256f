/*
 * Shows a message in an alert with a single OK button; its null listener means the tap only closes
 * the alert.
 */
package cn.obnotra.iov.app.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    public static void showOkAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
