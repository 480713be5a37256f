/*
 * Shows short toasts for plain messages and network errors and a long toast for failures.
 * showError always shows the network_error string.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.widget.Toast;

import cn.cstonline.kartor3.R;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showFailure(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context) {
        show(context, context.getString(R.string.network_error));
    }
}
