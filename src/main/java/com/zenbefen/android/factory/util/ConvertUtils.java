package com.zenbefen.android.factory.util;

public class ConvertUtils {

    /** True for "1" and "true", as the APIs write their flags. */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
