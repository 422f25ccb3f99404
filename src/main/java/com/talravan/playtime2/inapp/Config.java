package com.talravan.playtime2.inapp;

/**
 * Contains the PRODUCT_ID, MERCHANT_ID and the LICENSE_KEY needed by the android market.
 * PRODUCT_ID will come back from purchase Intent.
 * MERCHANT_ID has to match the accepting developer's merchant identifier.
 * LICENSE_KEY Insert your licence key here
 */
public class Config {

    /**
     * Purchase Intents return these exact strings, so each must match the product identifier
     * character for character.
     */
    public static final String PRODUCT_ID_IAP = "iap.mobplaytime.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.mobplaytime.2";
    public static final String PRODUCT_ID_IAP_3 = "iap.mobplaytime.3";
    /**
     * Is null, so code comparing merchant identifiers must check for null first.
     */
    public static final String MERCHANT_ID = null;
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

}
