package cn.obnotra.iov.app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Parses text with the pattern; null when it doesn't match. */
    public static Date StringToDate(String text, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text, new ParsePosition(0));
    }
}
