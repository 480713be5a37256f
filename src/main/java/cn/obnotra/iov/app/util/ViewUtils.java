/*
 * Sets a view's visibility. gone frees the view's layout space, while invisible keeps it.
 */
package cn.obnotra.iov.app.util;

import android.view.View;

public class ViewUtils {

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
