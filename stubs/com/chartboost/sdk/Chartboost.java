package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, with no network and no ad screen. A cache fills after a post to
 * the main looper; a show uses the video up, reports it watched to its end and caches the next one,
 * as the service does by itself. The lifecycle calls have no use here and stay empty.
 */
public final class Chartboost
{
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;

    /** Begins the state anew, as a new process would. */
    public static void startWithAppId(Activity activity, String appId, String appSignature)
    {
        // The app id and signature are ignored here, while the real call starts the SDK with them.
        cached.clear();
        delegate = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate)
    {
        delegate = chartboostDelegate;
    }

    public static void cacheRewardedVideo(String location)
    {
        main.post(() -> {
            cached.add(location);
            delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location)
    {
        return cached.contains(location);
    }

    public static void showRewardedVideo(String location)
    {
        if (!cached.remove(location))
            return;
        // The reward is always 1 here; the real SDK passes the amount configured for the location.
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didCloseRewardedVideo(location);
        delegate.didDismissRewardedVideo(location);
        cacheRewardedVideo(location);
    }

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}
}
