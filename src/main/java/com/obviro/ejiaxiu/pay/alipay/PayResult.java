/*
 * Pulls the resultStatus and result values out of the raw text once, in the constructor; memo is
 * not kept.
 */
package com.obviro.ejiaxiu.pay.alipay;

/**
 * The Alipay result text "resultStatus={9000};memo={...};result={...}" split into its parts.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(String raw) {
        resultStatus = valueOf(raw, "resultStatus");
        result = valueOf(raw, "result");
    }

    // The text between "key={" and the next "};" (or the last "}"); null if the key is absent.
    private static String valueOf(String raw, String key) {
        if (raw == null) {
            return null;
        }
        // Searching with the "={" suffix stops key "result" from matching inside "resultStatus".
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        // Skips the key and "={"; e.g. for "result={ok}" the start lands on "ok", no "};" follows,
        // so the end is the last "}", giving "ok".
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
