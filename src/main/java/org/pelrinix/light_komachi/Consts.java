/*
 * Holds app-wide constants: ad network identifiers, the intervals that pace the ad and review
 * prompts in MainActivity, and the store link built from the package name.
 */
package org.pelrinix.light_komachi;

public class Consts {

    public static final String PACKAGE_NAME = "org.pelrinix.light_komachi";

    public static final int IMOBILE_MEDIA_ID_INT = 0;
    public static final String IMOBILE_MEDIA_ID = "" + IMOBILE_MEDIA_ID_INT;
    public static final int IMOBILE_PUBLISHER_ID_INT = 0;
    public static final String IMOBILE_PUBLISHER_ID = "" + IMOBILE_PUBLISHER_ID_INT;
    public static final int IMOBILE_SPOT_ID_INT = 0;
    public static final String IMOBILE_SPOT_ID = "" + IMOBILE_SPOT_ID_INT;

    // AID
    public static final int AID_INTERVAL = 3;
    // admob
    public static final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_AD_UNIT_ID";
    // Direct Tap
    public static final String DIRECTTAP_APP_ID = "YOUR_DIRECTTAP_APP_ID";
    /**
     * Follows the build's DEBUG flag, so DirectTap test mode is on only in a debug build.
     */
    public static final boolean TESTMODE_DIRECTTAP = BuildConfig.DEBUG;
    /**
     * 15 * 1000 = 15000 milliseconds between icon refreshes.
     */
    public static final int DIRECTTAP_INTERVAL = 15 * 1000;
    // review
    public static final int REVIEW_INTERVAL = 3;
    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";

    /**
     * Built from PACKAGE_NAME, so it stays correct if the package constant changes.
     */
    public static final String REVIEW_GOOGLEPLAY_URL = "market://details?id=" + PACKAGE_NAME;
    public static final String FRAGMENT_TAG_REVIEW = "ReviewDialogFragment";
}
