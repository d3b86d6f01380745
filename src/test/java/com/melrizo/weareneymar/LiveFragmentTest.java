/*
 * Checks the live page: the fixture cards in pager1 with their dot indicator, the photo,
 * wallpaper, news and tweet strips, the taps that open other screens, and the match clock. The
 * clock tests skip the network by handing JSON straight to the fragment's AsyncTask onPostExecute.
 * They then move the main looper's clock forward to run the per-second updates and the 30 s poll.
 * In the seed, the live fixture is id 12, PSG - Monaco, at 23:41 in the first half.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrizo.weareneymar.model.StatsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest extends BackendTestBase {

    private static MainActivity launchLoaded() {
        final MainActivity activity = launch(0);
        // The page counts as loaded only when all four strips are filled: 3 photos, 4 wallpapers,
        // 3 news items and 1 tweet.
        waitUntil(() -> childCount(activity, R.id.linearLayout) == 3 && childCount(activity, R.id.linearLayoutWallpaper) == 4
                && childCount(activity, R.id.newslinearLayout) == 3 && childCount(activity, R.id.tweet_video_layout) == 1);
        return activity;
    }

    private static int childCount(MainActivity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void cardsStripsAndTweetLoadWithTheLiveFixtureSelected() {
        final MainActivity activity = launchLoaded();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager1);
        // Of the three fixtures, the pager opens on the live one at index 1, between a finished
        // match and an upcoming one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View live = card(activity, "PSG", "Monaco");
        assertEquals("Ligue 1", text(live, R.id.lequestxt));
        assertEquals("1 : 0", text(live, R.id.resultTxt));
        // On the live card, Datetxt shows the running clock. A finished match shows "Full Time"
        // there and an upcoming one shows its date.
        assertEquals("23:41", text(live, R.id.Datetxt));
        assertEquals("Full Time", text(card(activity, "PSG", "Lyon"), R.id.Datetxt));
        View horizontalNews = ((LinearLayout) activity.findViewById(R.id.newslinearLayout)).getChildAt(0);
        assertEquals("Neymar scores twice in Paris", text(horizontalNews, R.id.title_min));
        assertEquals("Tweet 912345678901234567", ((TextView) ((LinearLayout) activity.findViewById(R.id.tweet_video_layout)).getChildAt(0)).getText());

        CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
        assertEquals(1, currentDot(indicator));
        pager.setCurrentItem(2);
        assertEquals(2, currentDot(indicator));
        // Paging away and back must not disturb the labels; all three cards are checked again
        // after the pager has moved.
        pager.setCurrentItem(1);
        assertEquals("Full Time", text(card(activity, "PSG", "Lyon"), R.id.Datetxt));
        assertEquals("Dec 22, 2026", text(card(activity, "Nice", "PSG"), R.id.Datetxt));
        assertEquals("23:41", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        // Team images load asynchronously, so the check waits for them instead of asserting at
        // once.
        waitUntil(() -> ((ImageView) card(activity, "PSG", "Monaco").findViewById(R.id.team1Image)).getDrawable() != null);
    }

    /** Draws the indicator and returns which of its one-a-page dots is filled as the current one. */
    private static int currentDot(CirclePageIndicator indicator) {
        // Without layout the indicator has no size to draw in.
        layout(indicator);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 100, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        // Robolectric's shadow canvas records each drawn circle; the assertion expects exactly
        // three, one per page.
        assertEquals(3, shadowOf(canvas).getCirclePaintHistoryCount());
        int green = ContextCompat.getColor(indicator.getContext(), R.color.green);
        int current = -1;
        for (int i = 0; i < 3; i++) {
            // The current page's dot is the one painted green, and at most one may be green. If
            // none is, -1 is returned and the caller's assertion fails.
            if (shadowOf(canvas).getDrawnCircle(i).paint.getColor() == green) {
                assertEquals(-1, current);
                current = i;
            }
        }
        return current;
    }

    @Test
    public void linksMenuAndTapsOpenTheirScreens() {
        MainActivity activity = launchLoaded();
        // VideosActivity is built from the started intent, and it shows 2 tweets where the live
        // page shows only 1.
        activity.findViewById(R.id.view_video_layout).performClick();
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
        LinearLayout tweets = (LinearLayout) Robolectric.buildActivity(VideosActivity.class, videos).setup().get().findViewById(R.id.video_list);
        assertEquals(2, tweets.getChildCount());
        assertEquals("Tweet 912345678901234568", ((TextView) tweets.getChildAt(1)).getText());

        ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(2).findViewById(R.id.horizontalImg).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSwipeActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen gets both the tapped position and the whole list, so item 2 of that
        // list is the tapped photo, 202.
        assertEquals(2, photo.getIntExtra("position", -1));
        assertEquals("202", ((ArrayList<StatsDetail>) photo.getSerializableExtra("arrayList")).get(2).getId());

        ((LinearLayout) activity.findViewById(R.id.linearLayoutWallpaper)).getChildAt(1).findViewById(R.id.horizontalImg).performClick();
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals("301", ((ArrayList<StatsDetail>) wallpaper.getSerializableExtra("arrayList")).get(1).getId());

        card(activity, "PSG", "Monaco").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The live card sends its fixture id and isLive true to the details screen.
        assertEquals("12", details.getStringExtra("id"));
        assertTrue(details.getBooleanExtra("isLive", false));

        // The news and photo links switch the outer section pager to pages 3 and 7; tapping a news
        // item also switches it to 3.
        ViewPager sections = (ViewPager) activity.findViewById(R.id.pager);
        activity.findViewById(R.id.view_news_layout).performClick();
        assertEquals(3, sections.getCurrentItem());
        activity.findViewById(R.id.view_photo_layout).performClick();
        assertEquals(7, sections.getCurrentItem());
        ((LinearLayout) activity.findViewById(R.id.newslinearLayout)).getChildAt(1).findViewById(R.id.horizontalImg).performClick();
        assertEquals(3, sections.getCurrentItem());

        fragment(activity, LiveFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_contact));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share item opens a chooser that wraps the actual send intent, whose text is checked.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Android"));
    }

    /**
     * Builds one fixture as the server sends it. flags holds four comma-separated booleans:
     * first-half start, first-half end, second-half start, second-half end, so
     * "true,false,false,false" means the first half is under way. Only id "12" is marked active.
     * firstTime and secondTime are the server's clock values for the two halves.
     */
    private static String fixture(String id, String team1, String team2, String r1, String r2, String flags, String firstTime, String secondTime) {
        String[] f = flags.split(",");
        String live = id.equals("12") ? "true" : "false";
        return "{\"Id\":\"" + id + "\",\"Team1\":\"" + team1 + "\",\"Team2\":\"" + team2 + "\",\"Date\":\"Dec 22, 2026\",\"Time\":\"19:00\","
                + "\"Legues\":\"Ligue 1\",\"result1\":\"" + r1 + "\",\"result2\":\"" + r2 + "\",\"icon1\":\"\",\"icon2\":\"\",\"Status\":\"\","
                + "\"number\":\"1\",\"Stadium\":\"\",\"ActiveOne\":\"" + live + "\",\"ActiveTwo\":\"" + live + "\","
                + "\"First_half_Start\":\"" + f[0] + "\",\"First_Half_End\":\"" + f[1] + "\",\"Second_half_Start\":\"" + f[2] + "\","
                + "\"Second_Half_End\":\"" + f[3] + "\",\"First_half_Time\":\"" + firstTime + "\",\"Second_half_time\":\"" + secondTime + "\"}";
    }

    /** The 30 s re-poll's answer, as the live page takes it. */
    private static void refresh(MainActivity activity, String json) {
        LiveFragment live = fragment(activity, LiveFragment.class);
        // The inner task's result step runs directly on the main thread with the given answer, and
        // the looper is then idled so the card is rebound.
        live.new getMatchLiveAsyncTask().onPostExecute(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(int seconds) {
        // Advances the main looper's clock, which runs every delayed post that falls due, such as
        // the one-second clock steps and the 30 s poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstHalfClockTicksFromTheServersTimeAndStopsAt45() {
        MainActivity activity = launchLoaded();
        LiveFragment live = fragment(activity, LiveFragment.class);
        // A full page answer with a first-half time of 46:30 is shown capped at 45:00.
        live.new getPostLiveAsyncTask().onPostExecute("{\"Data\":{\"ActiveFixturesRecord\":["
                + fixture("12", "PSG", "Monaco", "1", "0", "true,false,false,false", "46:30", "")
                + "],\"Photo\":[],\"Videos\":[],\"TeamName\":\"PSG\"}}");
        assertEquals("45:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "true,false,false,false", "44:58", "") + "]}");
        assertEquals("44:58", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        tick(1);
        assertEquals("44:59", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        // From 44:59, five more seconds stop at 45:00 instead of reaching 45:04.
        tick(5);
        assertEquals("45:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "true,false,false,false", "47:10", "") + "]}");
        assertEquals("45:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        // Later server times past 45, and an empty time, keep showing 45:00 while the first half
        // is flagged.
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "true,false,false,false", "", "") + "]}");
        assertEquals("45:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
    }

    @Test
    public void everyThirtySecondsThePollResetsTheClockFromTheServer() {
        final MainActivity activity = launchLoaded();
        tick(20);
        // Twenty one-second steps from 23:41 reach 24:01; only the prefix is checked, which allows
        // a little slack.
        assertTrue(text(card(activity, "PSG", "Monaco"), R.id.Datetxt).startsWith("24:0"));
        tick(10);
        // At 30 s the poll asks the backend again, which still answers 23:41, so the clock jumps
        // back. The wait is needed because the poll is a real request on a background thread.
        waitUntil(() -> text(card(activity, "PSG", "Monaco"), R.id.Datetxt).equals("23:41"));
    }

    @Test
    public void secondHalfClockStopsAt90() {
        MainActivity activity = launchLoaded();
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "false,false,true,false", "", "89:59") + "]}");
        assertEquals("89:59", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        // Three seconds from 89:59 stop at 90:00, and a server time of 93:00 is also shown as
        // 90:00.
        tick(3);
        assertEquals("90:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "false,false,true,false", "", "93:00") + "]}");
        assertEquals("90:00", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
    }

    @Test
    public void halfTimeFullTimeAndKickOffLinesAndOnePollAtHalfTime() {
        final MainActivity activity = launchLoaded();
        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "false,true,false,false", "45:00", "") + ","
                + fixture("11", "PSG", "Lyon", "3", "1", "false,false,false,true", "", "") + ","
                + fixture("13", "Nice", "PSG", "", "", "false,false,false,false", "", "") + "]}");
        // The half-time flag gives "Half Time" and the second-half-end flag gives "Full Time". A
        // fixture with no flags shows its date in Datetxt and its kick-off time in resultTxt.
        assertEquals("Half Time", text(card(activity, "PSG", "Monaco"), R.id.Datetxt));
        assertEquals("Full Time", text(card(activity, "PSG", "Lyon"), R.id.Datetxt));
        View upcoming = card(activity, "Nice", "PSG");
        assertEquals("Dec 22, 2026", text(upcoming, R.id.Datetxt));
        assertEquals("19:00", text(upcoming, R.id.resultTxt));

        refresh(activity, "{\"Data\":[" + fixture("12", "PSG", "Monaco", "1", "0", "false,true,false,false", "45:00", "") + "]}");
        // At half time the clock does not tick, but the poll still runs: 30 s later there is
        // exactly one more GetActivefixtureTime call, and the clock resumes from the server's
        // 23:41.
        final int polls = backend.calls("GetActivefixtureTime");
        tick(30);
        waitUntil(() -> text(card(activity, "PSG", "Monaco"), R.id.Datetxt).equals("23:41"));
        assertEquals(polls + 1, backend.calls("GetActivefixtureTime"));
    }

    @Test
    public void leavingStopsTheClockAndThePoll() {
        // Built without launch() so that the controller stays at hand for pause, stop and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitUntil(() -> childCount(activity, R.id.linearLayout) == 3);
        // The pager reference is kept because its views stay readable after the activity is
        // destroyed.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager1);
        controller.pause().stop().destroy();
        tick(40);
        assertEquals("23:41", text(card(pager, "PSG", "Monaco"), R.id.Datetxt));
        // Forty seconds after destroy, the clock still reads 23:41 and the backend has seen no
        // poll, so neither the one-second update nor the 30 s poll runs once the activity is gone.
        assertEquals(0, backend.calls("GetActivefixtureTime"));
    }

    @Test
    public void aMissingBackendLeavesThePageUpWithNoCards() {
        backend.stop();
        try {
            MainActivity activity = launch(0);
            tick(1);
            shadowOf(Looper.getMainLooper()).idle();
            // With no server, the page still comes up, with an empty card pager.
            assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager1)).getAdapter().getCount());
        } finally {
            try {
                // A fresh backend is started and the app is pointed back at it, so that the @After
                // stopBackend has a running server to stop.
                startBackend();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
