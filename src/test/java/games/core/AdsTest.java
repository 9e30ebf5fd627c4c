/*
 * Robolectric tests of the ad calls on CoreActivity. Each test starts the game with Game.start and
 * reads the calls the game received through Game.received. Game.idle runs queued main-looper work,
 * which is where reloads after a show or a failed load finish, so asserts placed before and after
 * it separate what happens at once from what happens later. MobileAds.failNextLoad makes the
 * following load fail.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenravik.xemhinhdoanchu.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Banner, interstitial and rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerSitsAtBottomCentreAndShowsOrHides() {
        MainActivity activity = Game.start();
        // The banner's parent is a RelativeLayout whose height fills its parent; with
        // ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, that puts the banner at the bottom centre.
        RelativeLayout layer = (RelativeLayout) activity.adView.getParent();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);
        int[] rules = ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(activity.adView.isLoaded());
        CoreActivity.setShowAdsBanner(false);
        assertEquals(View.GONE, activity.adView.getVisibility());
        CoreActivity.setShowAdsBanner(true);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void interstitialReportsStatusShowsAndReloads() {
        MainActivity activity = Game.start();
        // Start-up sends calls of its own, so the list is cleared to keep only this test's events.
        Game.received().clear();
        CoreActivity.checkForInterstitialShowStatus(false);
        CoreActivity.checkForInterstitialShowStatus(true);
        // The false check sends nothing; only the true check, with the interstitial loaded, sends
        // event 8.
        assertEquals(Collections.singletonList("event 8"), Game.received());

        CoreActivity.showInterstitialAds();
        // Showing uses up the loaded ad, and the reload completes only after the looper runs.
        assertFalse(activity.interstitial.isLoaded());
        Game.idle();
        assertTrue(activity.interstitial.isLoaded());
    }

    @Test
    public void failedInterstitialLoadReportsNotReadyAndLoadsAgain() {
        MainActivity activity = Game.start();
        // The reload after this show fails, so the status check then sends event 9 instead of 8,
        // and the next idle loads the ad again.
        MobileAds.failNextLoad();
        CoreActivity.showInterstitialAds();
        Game.idle();
        Game.received().clear();
        CoreActivity.checkForInterstitialShowStatus(true);
        assertEquals(Collections.singletonList("event 9"), Game.received());
        Game.idle();
        assertTrue(activity.interstitial.isLoaded());
    }

    @Test
    public void rewardedVideoRewardsClosesAndReloads() {
        Game.start();
        // The rewarded video's load at start-up sends event 10, right after the device info.
        assertEquals("event 10", Game.received().get(1));
        Game.received().clear();
        CoreActivity.showRewardedVideo();
        // A show sends event 12 with REWARD_AMOUNT, then event 13, then event 11, all at once; the
        // reload's event 10 arrives only after idle.
        assertEquals(Arrays.asList("event 12 " + RewardedVideoAd.REWARD_AMOUNT, "event 13", "event 11"), Game.received());
        Game.idle();
        assertEquals("event 10", Game.received().get(3));
    }

    @Test
    public void rewardedVideoNotLoadedFailsShowAndLoadsOnce() {
        Game.start();
        MobileAds.failNextLoad();
        CoreActivity.showRewardedVideo();
        Game.received().clear();
        CoreActivity.showRewardedVideo();
        // With no video loaded, a show sends only event 14, and the queued work then adds event
        // 11. A later show sends 11 and then 14 at once, and the load that finishes on idle adds
        // event 10.
        assertEquals(Collections.singletonList("event 14"), Game.received());
        Game.idle();
        assertEquals(Arrays.asList("event 14", "event 11"), Game.received());

        Game.received().clear();
        CoreActivity.showRewardedVideo();
        assertEquals(Arrays.asList("event 11", "event 14"), Game.received());
        Game.idle();
        assertEquals(Arrays.asList("event 11", "event 14", "event 10"), Game.received());
    }

    @Test
    public void lifecyclePassesToRewardedVideo() {
        MainActivity activity = Game.start();
        // Pause and resume of the activity reach the rewarded video view, and pause, stop and
        // destroy leave that view destroyed.
        Game.controller.pause();
        assertTrue(activity.rewardAdView.isPaused());
        Game.controller.resume();
        assertFalse(activity.rewardAdView.isPaused());
        Game.controller.pause().stop().destroy();
        assertTrue(activity.rewardAdView.isDestroyed());
    }
}
