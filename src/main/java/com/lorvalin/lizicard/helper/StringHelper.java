package com.lorvalin.lizicard.helper;

/**
 * String checks.
 */
public class StringHelper {

    /**
     * A mainland mobile number: 11 digits starting with 1, e.g. "13800138000". Null is false.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
