/*
 * Hosts the Cocos2d-x game screen and wires ads into it: an AdMob bottom banner and interstitial,
 * plus rewarded videos from Chartboost and Unity Ads. The static show entry points post a message
 * to a shared static Handler, whose handleMessage runs the matching handle method on the handler's
 * thread, while hasVideoAd answers directly. Those handlers read static state that onCreate fills
 * in (the activity reference and the interstitial), so onCreate must run before any show call. The
 * video path picks a network from a remote config value, and both networks report the end of a
 * video through the native closeVideo.
 */
package com.cyverix.diff;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyverix.diff3.R;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{

    /**
     * Message codes read by mHandler; only the interstitial and video codes are handled, and any
     * other code is ignored.
     */
    private static final int MSG_SHOW_ADMOB_INTERS_AD  = 113;
    private static final int MSG_SHOW_VIDEO_AD         = 114;
    private static final int MSG_SHOW_LEADER           = 115;
    private static final int MSG_UNUSED                = 116;
    private static final int MSG_SIGN_IN               = 117;
    private static final int MSG_SHARE_TO_WX           = 118;

    /**
     * Set in onCreate and used by the static video handlers as the context for the remote config
     * and Unity Ads, so it is null until the activity is created.
     */
    static Activity activity = null;

    /**
     * Created in onCreate; handleShowAdmobIntersAd dereferences it, so showing an interstitial
     * before onCreate would throw.
     */
    private static InterstitialAd interstitial = null;
    private static String interstitialPlacementId = null; 

    //声明接收消息Handler
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no Looper binds to the looper of the thread that initializes
            // this class, so the show work runs there rather than on the caller's thread.
            switch (msg.what) {
            case MSG_SHOW_ADMOB_INTERS_AD:
                handleShowAdmobIntersAd();
                break;
            case MSG_SHOW_VIDEO_AD:
                handleShowVideoAd();
                break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // DO OTHER INITIALIZATION BELOW
        activity = this;

        // Starts fetching the remote parameters that handleShowVideoAd later reads under the
        // "video_config" key.
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);  

            /**
         * Initialize Unity Ads
         */
        UnityAds.initialize(this, getString(R.string.UnityAds_id), new UnityAdsListener());

        // The Chartboost delegate is registered right after start, before any caching, so load and
        // dismiss events reach it.
        Chartboost.startWithAppId(this, getString(R.string.appId), getString(R.string.appSignature));

        Chartboost.setDelegate(chartboost_delegate);

        Chartboost.onCreate(this);

        // Pre-caches a rewarded video for the "Main Menu" location, the same location every
        // Chartboost check and show in this class uses.
        Chartboost.cacheRewardedVideo("Main Menu");
        //AdMob
        AdView adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.banner_ad_id));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( 
                          FrameLayout.LayoutParams.MATCH_PARENT, 
                          FrameLayout.LayoutParams.WRAP_CONTENT); 
        // Pins the full-width banner to the bottom centre, overlaying the game view rather than
        // resizing it.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL; 
        addContentView(adview, params); 

        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        //init interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.inters_ad_id));
        // The first load is requested before the listener is attached, so onAdLoaded or
        // onAdFailedToLoad for this first request may not be logged.
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener(){
            @Override public void onAdLoaded(){
                Log.e("InterAd","Loaded");
            }
            @Override public  void onAdFailedToLoad(int errorCode){
                Log.e("InterAd","Loaded fail");
            } 
            @Override public void onAdOpened() {}
            // Loads the next ad as soon as one closes, so a later showInterAd finds a ready ad
            // again.
            @Override public  void onAdClosed(){
                requestNewInterstitial();
                Log.e("InterAd","next InterAd");
            }
        });
    }

    /* Show inter ad*/
    public static void showInterAd()
    {
        showAdmobIntersAd();
    }
    //Admob
    public static void showAdmobIntersAd()
    {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_ADMOB_INTERS_AD ;

        mHandler.sendMessage(msg);
    }

    public static void handleShowAdmobIntersAd()
    {
        Log.i("InterAd", "start showInterAd");
        // If no ad has finished loading, the request is dropped and only logged; nothing queues it
        // for later.
        if(interstitial.isLoaded()){
            Log.e("InterAd","showInterAd true!");
            interstitial.show();
        }
        else{
            Log.e("InterAd","showInterAd false!");
        }
        
    }

    //request Inter ad
    public void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /* Show video ad*/
    public static void playVideoAd()
    {
        showVideoAd();
    }
    public static void showVideoAd()
    {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_VIDEO_AD ;

        mHandler.sendMessage(msg);
    }

    public static void handleShowVideoAd()
    {
        Log.e("video","play video!");
        // Reads the remote value that picks the network; before the config arrives this value may
        // not match any of the names below, which sends it to the random branch.
        String s =  OnlineConfigAgent.getInstance().getConfigParams(activity, "video_config");  
        Log.i("UM","UMOnlineConfig: " + s);

        // Choice is made only when both networks have a video ready; "auto" and any unknown value
        // behave the same, a 50/50 split via getRandom.
        if(Chartboost.hasRewardedVideo("Main Menu") && UnityAds.isReady("rewardedVideo"))
        {
            if ("chartboost".equals(s))
            {
                Log.i("UM", "chartboost video");
                showChartboostAd();
            }
            else if("unity".equals(s))
            {
                Log.i("UM", "unity video");
                showUnityAds();
            }
            else if("auto".equals(s))
            {
                Log.i("UM", "auto video");
                if(getRandom(50))
                    showChartboostAd();
                else
                    showUnityAds();
            }
            else
            {
                if(getRandom(50))
                    showChartboostAd();
                else
                    showUnityAds();
            }
        }
        else
        {
            // At most one network is ready here, and each show method checks its own readiness, so
            // only the ready one plays, or neither does, with both logging a failure.
            Log.i("UM", "One of them video");
                showUnityAds();
            showChartboostAd();
        }
    }

    public static void showUnityAds()
    {
        // Uses the "rewardedVideo" placement, matching the readiness checks in handleShowVideoAd
        // and hasVideoAd.
        if (UnityAds.isReady("rewardedVideo"))
        {
             UnityAds.show(activity, "rewardedVideo");
        }
        else
        {
            Log.e("video", "show fail unity ads, no ad found!!!");
        }
    }

    public static void showChartboostAd()
    {
        if(Chartboost.hasRewardedVideo("Main Menu"))
            Chartboost.showRewardedVideo("Main Menu");
         else
        {
            Log.e("video", "show fail chartboost ads, no ad found!!!");
        }

    }

    public static boolean getRandom(int rate)
    {
        // Math.random is in [0,1), so n is an integer from 1 to 100 and n <= rate holds with
        // chance rate/100; for example 0.495 gives 1+49.5 = 50.5, cast to 50, which is true for
        // rate 50.
        int n = (int)(1+Math.random()*(99+1));
        if(n <= rate)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean hasVideoAd()
    {
        Log.e("video","check video!");
        boolean res = false;
        // True when either network has a video ready, the same condition under which
        // handleShowVideoAd can play something.
        if(!Chartboost.hasRewardedVideo("Main Menu") && !UnityAds.isReady("rewardedVideo"))
        {
            Log.e("video","no video!");
            res = false;
        }
        else
        {
            Log.e("video","has video!");
            res = true;
        }
        return res;
    }

    /**
     * Declared native, so its body is supplied by native code; it is called when a Chartboost
     * video is dismissed or a Unity video finishes.
     */
    public static native void closeVideo();

    /**
     * Every callback only logs, with a null location printed as "null", except dismissal, which
     * also calls closeVideo.
     */
    private ChartboostDelegate chartboost_delegate = new ChartboostDelegate(){

        @Override
        public void didCacheRewardedVideo(String location){
            Log.i("video", String.format("DID CACHE REWARDED VIDEO: '%s'", location == null ? "null" : location));
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error){
            Log.i("video", String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location == null ? "null" : location, error.name()));
        }

        @Override
        public void didDismissRewardedVideo(String location){
            Log.i("video", String.format("DID DISMISS REWARDED VIDEO '%s'", location == null ? "null" : location));
            closeVideo();
        }

        @Override
        public void didCloseRewardedVideo(String location){
            Log.i("video", String.format("DID CLOSE REWARDED VIDEO '%s'", location == null ? "null" : location));
        }

        @Override
        public void didClickRewardedVideo(String location){
            Log.i("video", String.format("DID CLICK REWARDED VIDEO '%s'", location == null ? "null" : location));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward){
            Log.i("video", String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location == null ? "null" : location, reward));
            //阔以在这里给玩家加个钱什么的洏！
        }
    };

    /**
     * Inner class, so it holds a reference to the activity that created it in onCreate.
     */
    private class UnityAdsListener implements IUnityAdsListener 
    {
        @Override
        public void onUnityAdsReady(String zoneId) 
        {
            Log.e("video", "onUnityAdsReady: " +zoneId);
        }

        @Override
        public void onUnityAdsStart(String zoneId) 
        {
            Log.e("video", "Start  "+zoneId);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) 
        {
            Log.e("video", "Finish  "+zoneId + " " + result);
            // Called for every finish state, including skipped or errored videos, so the native
            // side is told the video ended whatever the result.
            closeVideo();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) 
        {
            Log.e("video", "Error  "+error+ " "+message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback first calls super and then forwards the event to Chartboost, as
        // the Chartboost SDK requires for its session handling.
        Chartboost.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    
}
