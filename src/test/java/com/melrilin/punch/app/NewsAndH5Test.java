/*
 * Exercises two screens under Robolectric against the shared server replacement: the H5 activity
 * page in XMActivity, whose JavaScript bridge plays a video and then loads a javascript: callback
 * into its WebView, and the lock-screen news card, whose gate NewsUnLockActivity.canShowNews
 * combines a policy JSON from CloudMatch with counters in PrefsHelper. Tests that touch the
 * network call TestServer.start first and then poll with TestServer.waitFor, because answers
 * arrive on other threads. The main looper is idled so posted work runs before assertions.
 */
package com.melrilin.punch.app;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.novel.pig.free.bang.R;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.news.activity.NewsWebActivity;
import com.web.ibook.ui.activity.NewsUnLockActivity;
import com.web.ibook.ui.activity.SplashAdActivity;
import com.web.ibook.ui.activity.XMActivity;

import org.junit.After;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.DateUtil;
import unnamed.NewsResponse;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock-screen news card and the H5 activity page. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndH5Test {
    /**
     * CloudMatch key under which the tests store the news-gate policy as JSON.
     */
    static final String POLICY = "lock_screen_scene_policy";

    @After
    public void tearDown() {
        // Clears the policy after every test so a cap or block list set in one test cannot change
        // canShowNews in a later test in the same process.
        CloudMatch.get().put(POLICY, "");
    }

    /**
     * Expected URLs are built from the app's own base URL resource, the same one TestServer reads
     * to pick its port.
     */
    static String base() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    /**
     * Runs the tasks already due on the paused main looper without moving the clock, so delayed
     * posts stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a showAd bridge message: params is itself a JSON string, hence the doubled escaping,
     * and callback names the page function loaded after the video, e.g. showAd("first") ends in
     * javascript:first({}).
     */
    static String showAd(String callback) {
        return "{\"method\":\"showAd\",\"params\":\"{\\\"requestId\\\":\\\"r1\\\"}\",\"callback\":\"" + callback + "\"}";
    }

    /**
     * Opens the page as the task list does; place_id 2677 reappears as placeId in the URL checked
     * below, and setup() runs create through resume.
     */
    XMActivity openH5() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMActivity.class)
                .putExtra("place_id", "2677").putExtra("rv_id", "rv_xm").putExtra("from", "tasklist");
        return Robolectric.buildActivity(XMActivity.class, intent).setup().get();
    }

    @Test
    public void h5PageShowAdPlaysAVideoAndCallsThePageBack() throws Exception {
        TestServer.start();
        XMActivity xm = openH5();
        // waitFor idles the looper in 20 ms steps for at most 250 rounds until the WebView has
        // loaded a URL.
        TestServer.waitFor(() -> shadowOf(xm.actWebView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(xm.actWebView).getLastLoadedUrl().matches(
                base() + "xm/activity/index\\?appKey=<XM_APP_KEY>&placeId=2677&consumerId=.+&apiVersion=100&appVersion=1.0.50"));
        // The WebView must refuse plain HTTP resources inside the page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, xm.actWebView.getSettings().getMixedContentMode());
        // JsBridge is an inner class, so it is created bound to this activity instance.
        XMActivity.JsBridge bridge = xm.new JsBridge();
        bridge.showInterface(showAd("page.onAdDone"));
        // The callback is posted to the main looper, so it only appears after idling, with an
        // empty object as its argument.
        idle();
        assertEquals("javascript:page.onAdDone({})", shadowOf(xm.actWebView).getLastLoadedUrl());
        assertEquals(true, AppTest.logged("ad_close"));
    }

    @Test
    public void h5PageAskingAgainBeforeTheNextVideoIsReadyIsCalledBackLater() throws Exception {
        TestServer.start();
        XMActivity xm = openH5();
        TestServer.waitFor(() -> shadowOf(xm.actWebView).getLastLoadedUrl() != null);
        XMActivity.JsBridge bridge = xm.new JsBridge();
        bridge.showInterface(showAd("first"));
        bridge.showInterface(showAd("second"));
        // A second showAd before the next video is ready is not dropped: a toast asks the user to
        // retry, and only the first callback is loaded at once.
        assertEquals("视频还未准备好, 请稍后再试", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("javascript:first({})", shadowOf(xm.actWebView).getLastLoadedUrl());
        // The second callback appears only after the clock moves 500 ms, so it is served from a
        // delayed task rather than on the spot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("javascript:second({})", shadowOf(xm.actWebView).getLastLoadedUrl());
    }

    @Test
    public void newsGateNeedsAPolicyAndKeepsTheDailyCapTheIntervalAndBlockedChannels() {
        assertFalse(NewsUnLockActivity.canShowNews());
        CloudMatch.get().put(POLICY,
                "{\"news_max_pop\":2,\"news_max_interval\":1800,\"news_max_interval_launched\":60}");
        PrefsHelper.putString("unlock_news_pop_date", "2000-01-01");
        PrefsHelper.putInt("unlock_news_pop_daily_count", 2);
        assertTrue(NewsUnLockActivity.canShowNews());

        // Two pops today reach news_max_pop of 2, so the gate closes and logs the show_count
        // reason.
        NewsUnLockActivity.incrementPopCount();
        NewsUnLockActivity.incrementPopCount();
        assertFalse(NewsUnLockActivity.canShowNews());
        assertTrue(AppTest.logged("news_can_not_show_reason show_count"));

        // Count 1 is under the cap, but a pop 120 s ago is inside the 1800 s interval.
        PrefsHelper.putInt("unlock_news_pop_daily_count", 1);
        PrefsHelper.putLong("unlock_news_pop_last_time", System.currentTimeMillis() - 120_000);
        assertFalse(NewsUnLockActivity.canShowNews());
        // Recording today as a launch day switches to the 60 s interval, and 120 s ago exceeds it,
        // so the gate opens.
        PrefsHelper.putString("sp_last_launch_data", DateUtil.formatNow(DateUtil.DATE_FORMAT));
        assertTrue(NewsUnLockActivity.canShowNews());

        // The same count and time pass the new policy's cap, so only the block_city pattern closes
        // the gate, with the city_block reason.
        CloudMatch.get().put(POLICY, "{\"news_max_pop\":2,\"block_city\":[\"offic.*\"]}");
        assertFalse(NewsUnLockActivity.canShowNews());
        assertTrue(AppTest.logged("news_can_not_show_reason city_block"));
    }

    @Test
    public void newsCardShowsTheFirstStoryOnceTheGateAllowsAndOpensTheArticle() throws Exception {
        TestServer.start();
        CloudMatch.get().put(POLICY, "{\"news_max_pop\":3,\"news_max_interval\":1800}");
        assertTrue(NewsUnLockActivity.canShowNews());
        // launch only records an intent; the card is built from that recorded intent.
        NewsUnLockActivity.launch(RuntimeEnvironment.getApplication());
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsUnLockActivity card = Robolectric.buildActivity(NewsUnLockActivity.class, launched).setup().get();
        TestServer.waitFor(() -> !card.newsUrl.isEmpty());
        assertEquals(View.VISIBLE, card.textLayout.getVisibility());
        assertEquals("城市公园新增夜跑步道，市民点赞", card.titleArray[0].getText().toString());
        assertEquals("36评论", card.commentArray[0].getText().toString());
        // Showing the card counts one pop; with the 1800 s interval the gate is now shut again.
        assertEquals(1, NewsUnLockActivity.getDailyPopCount());
        assertFalse(NewsUnLockActivity.canShowNews());

        // Reading finishes the card and goes through SplashAdActivity, which starts
        // NewsWebActivity; each hop is built from its recorded intent.
        card.findViewById(R.id._1_read_tv).performClick();
        assertTrue(card.isFinishing());
        Intent splash = shadowOf(card).getNextStartedActivity();
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        Intent article = shadowOf(ad).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, article).setup().get();
        assertEquals(base() + "news/article/n1", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void newsOfAnotherTypeShowsAsText() throws Exception {
        TestServer.start();
        NewsUnLockActivity card = Robolectric.buildActivity(NewsUnLockActivity.class).setup().get();
        TestServer.waitFor(() -> !card.newsUrl.isEmpty());
        // A hand-built item of type 4 goes through the same showNewsItem path and still fills the
        // text layout's first title.
        NewsResponse.NewsItem video = new NewsResponse.NewsItem();
        video.type = 4;
        video.title = "夜跑步道视频";
        video.url = base() + "news/article/v1";
        NewsUnLockActivity.showNewsItem(card, video);
        assertEquals(View.VISIBLE, card.textLayout.getVisibility());
        assertEquals("夜跑步道视频", card.titleArray[0].getText().toString());
    }
}
