// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever served.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** An interstitial that never loads: loadAd fetches nothing and no listener is called. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(LoadAdConfig config) {
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public static class LoadAdConfigBuilder {
        /**
         * Drops the listener, and withCacheFlags drops its flags; the SDK builder keeps both in
         * the config it builds.
         */
        public LoadAdConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            return this;
        }

        public LoadAdConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig();
        }
    }

    public static class LoadAdConfig {
    }
}
