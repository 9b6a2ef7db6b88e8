package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request, which carries nothing here. */
public final class AdRequest
{
    public static final class Builder
    {
        /**
         * The builder takes no settings, while AdMob's offers keywords and test devices.
         */
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
