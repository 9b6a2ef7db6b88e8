/*
 * Robolectric tests that drive AppActivity's static ad entry points against the stubbed ad SDKs
 * and read the outcome from the "InterAd", "video" and "native" log tags. The stubs fill their ads
 * only through tasks posted to the main looper, so each test picks how far to advance it: idle()
 * runs every queued task, while runOneTask() runs just the next one, which lets a test act between
 * a show and the refill it starts. start() serves a video_config value from a temp file, waits for
 * the background fetch to store it, then drains the looper and clears the log so the assertions
 * see only what the test itself causes.
 */
package com.cyverix.diff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    /** Starts the app with video_config served from a file, once the fetch has kept it. */
    private static void start(String videoConfig) throws Exception
    {
        // The config goes through a temp file whose file URI the OnlineConfigAgent stub reads from
        // the onlineconfig.url property, which stays set for the rest of the JVM, so later fetches
        // use the last file written.
        File file = File.createTempFile("onlineconfig", ".txt");
        Files.writeString(file.toPath(), "video_config=" + videoConfig + "\n");
        System.setProperty("onlineconfig.url", file.toURI().toString());
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The fetch runs on its own thread, so this polls the stored value up to 500 times 10 ms,
        // about 5 s, and simply ends if it never matches.
        for (int i = 0; i < 500 && !videoConfig.equals(OnlineConfigAgent.getInstance().getConfigParams(app, "video_config")); i++)
            Thread.sleep(10);
        // Draining the looper lets the posted ad fills run before the test acts, and clearing the
        // log afterwards drops the start-up lines.
        idle();
        ShadowLog.clear();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runOneTask()
    {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static List<String> log(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Which network's video played to its end since the last call. */
    private static String played()
    {
        List<String> video = log("video");
        // The two checks are independent, so both videos finishing gives "chartboostunity" and
        // neither gives "", which is how a test detects a show that did nothing.
        String played = (video.contains("DID DISMISS REWARDED VIDEO 'Main Menu'") ? "chartboost" : "")
                + (video.contains("Finish  rewardedVideo COMPLETED") ? "unity" : "");
        // Clearing makes each call count only what happened since the previous call.
        ShadowLog.clear();
        return played;
    }

    @Test
    public void startLaysTheBannerOverTheBottomAndLoadsTheAds()
    {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        ViewGroup content = app.findViewById(android.R.id.content);
        // The banner is taken to be the last child added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(content.getWidth(), banner.getWidth());
        // A bottom equal to the frame's height means the banner touches the lower edge of the
        // content.
        assertEquals(content.getHeight(), banner.getBottom());
        // A positive height shows that the AdView stub's posted fill has run and set its minimum
        // height.
        assertTrue(banner.getHeight() > 0);
        assertEquals(Arrays.asList("Loaded"), log("InterAd"));
        assertTrue(Chartboost.hasRewardedVideo("Main Menu"));
    }

    @Test
    public void interstitialShowsWhenLoadedAndTheNextLoadsAfterItCloses() throws Exception
    {
        start("auto");
        AppActivity.showInterAd();
        // Running one task shows the first ad but leaves the reload it starts unfilled, so the
        // direct call next logs "showInterAd false!"; idle() then fills it ("Loaded") in time for
        // the third show.
        runOneTask();
        AppActivity.handleShowAdmobIntersAd();
        idle();
        AppActivity.showInterAd();
        idle();
        assertEquals(Arrays.asList("start showInterAd", "showInterAd true!", "next InterAd",
                "start showInterAd", "showInterAd false!", "Loaded",
                "start showInterAd", "showInterAd true!", "next InterAd", "Loaded"), log("InterAd"));
    }

    @Test
    public void videoConfigPicksTheNetworkWhenBothAreReady() throws Exception
    {
        // start() fills both networks, so only video_config decides which one plays; each call
        // writes a new file, creates a new activity and waits for the new value.
        start("chartboost");
        AppActivity.playVideoAd();
        idle();
        assertEquals("chartboost", played());
        start("unity");
        AppActivity.playVideoAd();
        idle();
        assertEquals("unity", played());
    }

    @Test
    public void withOneNetworkReadyThatOnePlaysAndWithNoneBothOnlyLog() throws Exception
    {
        start("unity");
        AppActivity.showVideoAd();
        runOneTask();
        assertEquals("unity", played());
        // Unity's refill is only posted and not yet run, so this show can only use Chartboost.
        AppActivity.handleShowVideoAd();
        assertEquals("chartboost", played());

        // A new activity whose looper is never run has neither network filled, so both shows only
        // log their failure.
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.handleShowVideoAd();
        assertTrue(log("video").containsAll(Arrays.asList(
                "show fail unity ads, no ad found!!!", "show fail chartboost ads, no ad found!!!")));
        assertEquals("", played());
    }

    @Test
    public void getRandomNeverPassesRateZeroAndAlwaysPassesRateHundred()
    {
        // The check is random, so it is repeated; rates 0 and 100 must give the same answer every
        // time.
        for (int i = 0; i < 1000; i++) {
            assertFalse(AppActivity.getRandom(0));
            assertTrue(AppActivity.getRandom(100));
        }
    }

    @Test
    public void hasVideoAdWhenEitherNetworkIsReady()
    {
        Robolectric.buildActivity(AppActivity.class).create();
        // No posted fill has run yet; the next line runs only the first one, which is enough
        // because either network being ready suffices.
        assertFalse(AppActivity.hasVideoAd());
        runOneTask();
        assertTrue(AppActivity.hasVideoAd());
    }

    @Test
    public void theEndOfEitherNetworksVideoReachesTheGame() throws Exception
    {
        start("chartboost");
        AppActivity.playVideoAd();
        runOneTask();
        // Each finished video logs one "closeVideo" under the "native" tag.
        assertEquals(Arrays.asList("closeVideo"), log("native"));
        assertEquals("chartboost", played());
        // Chartboost's recache is still queued, so this show falls to Unity; played() cleared the
        // log, so a single entry again means exactly one more closeVideo.
        AppActivity.handleShowVideoAd();
        assertEquals(Arrays.asList("closeVideo"), log("native"));
        assertEquals("unity", played());
    }
}
