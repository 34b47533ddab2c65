/*
 * Holds the payment parameters that Gson fills from the reply. Gson matches fields to JSON keys by
 * name, so the field names must stay as written, including Payparam with its capital P. Any key
 * missing from the reply leaves its field null.
 */
package com.obviro.ejiaxiu.pay.wxpay;

/**
 * WeChat pay parameters from webchatpay/getparam and getpartialpay, read by Gson:
 * {"Payparam":{"appid","partnerid","prepayid","noncestr","timestamp","sign"}}.
 */
public class WXPay {

    private PayparamBean Payparam;

    public PayparamBean getPayparam() {
        return Payparam;
    }

    public static class PayparamBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
