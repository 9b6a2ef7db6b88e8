package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial, with no network and no ad screen: a load fills after a post to
 * the main looper; show uses the ad up and reports it opened, then closed, as if it was watched.
 */
public class InterstitialAd
{
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Every load fills and the unit id is ignored, while AdMob's loadAd throws unless an ad unit
     * id was set first.
     */
    public void loadAd(AdRequest request)
    {
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
