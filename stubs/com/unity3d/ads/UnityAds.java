package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK, with no network and no ad screen. Its game has one placement,
 * "rewardedVideo", ready after a post to the main looper; a show uses it up, reports it finished
 * COMPLETED, and the next video is ready after another post, as the service does by itself.
 */
public final class UnityAds
{
    /**
     * Only COMPLETED here; Unity's FinishState also has SKIPPED and ERROR.
     */
    public enum FinishState { COMPLETED }

    /**
     * Unity's UnityAdsError has many more values.
     */
    public enum UnityAdsError { SHOW_ERROR }

    private static final String PLACEMENT = "rewardedVideo";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean ready;

    /** Begins the state anew, as a new process would. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener)
    {
        // The game id is ignored, while Unity's initialize uses it to reach its service.
        listener = unityAdsListener;
        ready = false;
        fill();
    }

    private static void fill()
    {
        main.post(() -> {
            ready = true;
            listener.onUnityAdsReady(PLACEMENT);
        });
    }

    public static boolean isReady(String placementId)
    {
        return ready && PLACEMENT.equals(placementId);
    }

    public static void show(Activity activity, String placementId)
    {
        if (!isReady(placementId))
            return;
        ready = false;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        fill();
    }
}
