// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the banner keeps its
// size and stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * getResources().getDisplayMetrics().density)));
    }

    /**
     * Empty here, whereas the SDK requests and shows a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
