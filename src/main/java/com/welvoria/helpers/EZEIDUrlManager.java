/*
 * Holds fixed connection settings for a message broker, the backend API and push notification
 * routing, and exposes them through static getters. The broker, ARN and APNS getters return the
 * production constants. getAPIUrl alone can be redirected at run time through a system property.
 * The class is final and all of its members are static, so callers read the values directly
 * without creating an instance.
 */
package com.welvoria.helpers;

public final class EZEIDUrlManager {

    public static final boolean isDebug = false;
    private static final String PROTOCOL = "tcp://";
    private static final String HOST = "203.0.113.10";
    private static final String PORT = "61612";
    private static final String prodPROTOCOL = "tcp://";
    private static final String prodHOST = "ms1.broker-service.example";
    private static final String prodPORT = "80";

    private static final String prodAPI = "https://www.api-service.example/api/";
    private static final String uatAPI = "http://203.0.113.20:1002/api/";

    private static final String PROD_APNS = "APNS";
    private static final String TEST_APNS = "APNS_SANDBOX";
    // SNS platform application ARNs
    private static final String PROD_platformApplicationArnAndroid = "arn:aws:sns:us-east-1:ACCOUNT_ID:app/GCM/ANDROIDDEV";
    private static final String PROD_platformApplicationArnIos = "arn:aws:sns:us-east-1:ACCOUNT_ID:app/APNS/IOSPRO";
    private static final String TEST_platformApplicationArnAndroid = "arn:aws:sns:us-east-1:ACCOUNT_ID:app/GCM/ANDROIDDEV";
    private static final String TEST_platformApplicationArnIos = "arn:aws:sns:us-east-1:ACCOUNT_ID:app/APNS_SANDBOX/IOSDEV";


    /**
     * Together with getHost and getProtocol, this returns the production broker value rather than
     * the PORT constant.
     */
    public static String getPort() {
        return prodPORT;
    }

    public static String getHost() {
        return prodHOST;
    }

    public static String getProtocol() {
        return prodPROTOCOL;
    }

    /**
     * The system property welvoria.api.url points the app at another backend, such as the
     * stand-in on this machine; production is the default.
     */
    public static String getAPIUrl() {
        // If the property is unset, the production base, ending in /api/, comes back. A value set
        // through the property is returned unchanged, with no slash added.
        return System.getProperty("welvoria.api.url", prodAPI);
    }

    /**
     * The value is an SNS platform application ARN. The production and test Android ARNs are
     * identical strings, so either constant yields the same value.
     */
    public static String getAndroidArn() {
        return PROD_platformApplicationArnAndroid;

    }

    public static String getIosArn() {
        return PROD_platformApplicationArnIos;

    }

    /**
     * Returns the production APNS label. TEST_APNS names the sandbox channel, which pairs with the
     * test iOS ARN.
     */
    public static String getApns() {
        return PROD_APNS;

    }


}
