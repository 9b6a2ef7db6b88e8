package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener: the events an ad reports, none handled by default. */
public abstract class AdListener
{
    /**
     * Only four events here; AdMob's listener also reports clicks through onAdClicked.
     */
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
