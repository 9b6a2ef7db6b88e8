package com.google.android.gms.ads;

/** Stand-in for AdMob's ad sizes: a banner's height in dp; its width is the view's. */
public final class AdSize
{
    /**
     * Always 50 dp here; AdMob's smart banner is 32, 50 or 90 dp, depending on screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp)
    {
        this.heightDp = heightDp;
    }
}
