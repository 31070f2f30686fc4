package com.galnodor.data;

/**
 * The brand of a payment card, told by the first digits of its number.
 */
public enum CardBrand {
    VISA,
    MASTERCARD,
    OTHER;

    /**
     * Visa numbers start with 4; Mastercard numbers with 51-55 or 2221-2720.
     */
    public static CardBrand fromDigits(String digits) {
        String d = digits == null ? "" : digits.replaceAll("\\D", "");
        if (d.startsWith("4")) {
            return VISA;
        }
        if (d.length() >= 2) {
            int two = Integer.parseInt(d.substring(0, 2));
            if (two >= 51 && two <= 55) {
                return MASTERCARD;
            }
        }
        if (d.length() >= 4) {
            int four = Integer.parseInt(d.substring(0, 4));
            if (four >= 2221 && four <= 2720) {
                return MASTERCARD;
            }
        }
        return OTHER;
    }
}
