/*
 * Shows a full-screen splash layout, starts loading a Facebook Audience Network interstitial ad
 * into a public static field, then after a fixed delay opens StartActivity and finishes itself.
 * The ad load and the delayed switch run side by side. The listener ignores every ad event, so the
 * switch happens on time whether or not the ad has loaded.
 */
package sr.developer.multiplevideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.util.EnumSet;

public class Recipe_SplashScreen extends AppCompatActivity
{

    //===============================FB AD ===============================================
    public static InterstitialAd interstitialAd ;
    //===============================FB AD END =================================================

    private static String logTag = Recipe_SplashScreen.class.getSimpleName();
    /**
     * In milliseconds, so StartActivity opens about three seconds after onCreate.
     */
    private static int splashDelayMillis = 3000;

    public void loadInterstitialAd()
    {
        // The placement id comes from a string resource, and each call puts a new ad object into
        // the static field, replacing any earlier one.
        interstitialAd = new InterstitialAd(this, getString(R.string.INTRESTITIAL_FB_AD));

        // The VIDEO cache flag asks for video assets to be cached during the load.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialActivityDestroyed() {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedAdCompleted() {
            }

            @Override
            public void onRewardedAdServerSucceeded() {
            }

            @Override
            public void onRewardedAdServerFailed() {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
        }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build());


    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recipe_activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadInterstitialAd();

        // The Handler is bound to the looper of the thread running onCreate, the main thread, so
        // run executes on the UI thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Back during the delay has already closed the splash, and the app with it.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(Recipe_SplashScreen.this, StartActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back in StartActivity does
                // not return here.
                finish();
            }
        }, splashDelayMillis);
    }

}
