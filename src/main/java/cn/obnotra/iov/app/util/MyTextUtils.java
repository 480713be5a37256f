/*
 * isEmpty counts null and zero length as empty; isBlank also counts whitespace-only text.
 */
package cn.obnotra.iov.app.util;

public class MyTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
