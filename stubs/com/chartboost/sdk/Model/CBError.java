package com.chartboost.sdk.Model;

/** Stand-in for Chartboost's errors; the stand-in's caches never fail. */
public final class CBError
{
    /**
     * Only NO_AD_FOUND exists here; Chartboost's enum lists many more errors.
     */
    public enum CBImpressionError { NO_AD_FOUND }
}
