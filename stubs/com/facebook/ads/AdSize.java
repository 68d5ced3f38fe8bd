// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad is ever served.
package com.facebook.ads;

public class AdSize {
    /**
     * Only the 50 dp height is kept; width is dropped.
     */
    public static final AdSize BANNER_320_50 = new AdSize(50);

    /** The banner's height in dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
