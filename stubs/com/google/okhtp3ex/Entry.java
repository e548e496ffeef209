// Stand-in for the native request-signing library the app calls (not on Maven Central): it signs the sorted
// request fields with an MD5 over "key=value&..." and returns the hex digest. The key the native library keeps
// for the server's encrypted settings is not available: decode() has none to give.
package com.google.okhtp3ex;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public final class Entry {
    private Entry() {
    }

    public static String decode() {
        return "";
    }

    public static String HeartBeat(Context context, SortedMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
