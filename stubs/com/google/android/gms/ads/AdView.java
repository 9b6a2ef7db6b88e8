package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner: once a load fills, after a post, it shows as a plain blue bar. */
public class AdView extends View
{
    private AdSize adSize;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    /**
     * The id is ignored; AdMob's loadAd throws if no ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request)
    {
        post(() -> {
            setBackgroundColor(0xFF1E88E5);
            setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
