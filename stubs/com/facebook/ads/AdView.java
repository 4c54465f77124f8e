// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner, so it takes no room: loadAd fetches nothing. */
public class AdView extends LinearLayout {
    /**
     * Ignores placementId and adSize, which the SDK banner uses to request and size its ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
