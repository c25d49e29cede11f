/*
 * Builds a 16-digit string ID: "1" followed by the absolute hash of a random UUID, zero-padded to
 * 15 digits, so a hash of 42 gives "1000000000000042".
 */
package com.almefen.translate.business.translate.utils;

import java.util.UUID;

public class UDIDUtil {
    public static String getIdByUUId() {
        String udid = "";
        int in = UUID.randomUUID().toString().hashCode();
        if (in < 0) {
            in = -in;
        }
        udid = "1" + String.format("%015d", in);
        return udid;
    }
}
