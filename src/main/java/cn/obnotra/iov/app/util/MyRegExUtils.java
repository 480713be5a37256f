package cn.obnotra.iov.app.util;

import java.util.regex.Pattern;

public class MyRegExUtils {

    /**
     * A province character, a letter, then 5 letters or digits (6 on new-energy plates); the last
     * may instead be one of 挂学警港澳.
     */
    private static final Pattern CAR_PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");

    public static boolean checkCarPlate(String plate) {
        return plate != null && CAR_PLATE.matcher(plate).matches();
    }
}
