// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad is ever served.
package com.facebook.ads;

/**
 * Holds no error code or message, unlike the SDK's.
 */
public class AdError {
}
