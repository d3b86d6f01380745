/*
 * Exercises the Matches list, the match details screen and the league table against the backend
 * fixture the tests reach through BackendTestBase. Most tests launch MainActivity, wait for an
 * asynchronously filled list, force a layout so rows exist as child views, then assert on row
 * text, visibility and backgrounds. The details screen is always built from the Intent a list
 * click started, so the extras "id", "position" and "isLive" tie the two screens together. Clock
 * and polling behaviour is driven by feeding canned JSON straight into the task's onPostExecute
 * and advancing the paused main looper with idleFor.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest extends BackendTestBase {

    /**
     * Waits until the adapter exists and reports exactly four rows: a header at index 0 and
     * fixtures at 1 to 3, as the tests index them. It then lays the list out, because before a
     * layout the RecyclerView has no children and getChildAt would return null.
     */
    private static RecyclerView loadedMatches(MainActivity activity) {
        final RecyclerView list = (RecyclerView) fragment(activity, MatchesFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(list);
        return list;
    }

    /**
     * Returns the drawable resource id Robolectric recorded when the background was inflated, so a
     * background can be compared with an R.drawable constant rather than by its pixels.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void formHeaderAndFixtureRowsShowAndARowOpensItsDetails() {
        MainActivity activity = launch(1);
        RecyclerView list = loadedMatches(activity);
        View header = list.getChildAt(0);
        assertEquals(R.drawable.wround, background(header.findViewById(R.id.button0)));
        assertEquals(R.drawable.round, background(header.findViewById(R.id.button1)));
        assertEquals(R.drawable.lround, background(header.findViewById(R.id.button2)));
        assertEquals(R.drawable.wround, background(header.findViewById(R.id.button4)));

        View played = list.getChildAt(1);
        assertEquals("3 : 1", text(played, R.id.resultTxt));
        assertEquals("Ligue 1 Dec 10, 2026", text(played, R.id.lequestxt));
        assertEquals(View.GONE, played.findViewById(R.id.dateTxt).getVisibility());
        // Team images load asynchronously, so the test polls for a drawable instead of asserting
        // one straight away.
        waitUntil(() -> ((ImageView) played.findViewById(R.id.team1Image)).getDrawable() != null);
        View unplayed = list.getChildAt(3);
        assertEquals(View.GONE, unplayed.findViewById(R.id.resultTxt).getVisibility());
        assertEquals("Dec 22, 2026", text(unplayed, R.id.dateTxt));
        assertEquals("19:00", text(unplayed, R.id.timeTxt));

        // Clicking the played row must start MatchDetailsActivity with fixture id "11", row
        // position 1 and isLive false. The defaults -1 and true are chosen so that a missing extra
        // fails the assert.
        played.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("id"));
        assertEquals(1, details.getIntExtra("position", -1));
        assertFalse(details.getBooleanExtra("isLive", true));
    }

    /** Opens the details of fixture row {@code row} as the Matches list does. */
    private static ActivityController<MatchDetailsActivity> details(int row) {
        // The started Intent is replayed into a fresh MatchDetailsActivity, so the details screen
        // sees exactly the extras the list sent. Returning the controller rather than the activity
        // lets a caller later drive pause, stop and destroy.
        MainActivity activity = launch(1);
        loadedMatches(activity).getChildAt(row).performClick();
        return Robolectric.buildActivity(MatchDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    @Test
    public void detailsShowTheHeaderTimelineAndFullTime() {
        final MatchDetailsActivity details = details(1).get();
        // The timeline fills asynchronously. For row 1 four entries are expected, and the header
        // is read only after they are in place.
        waitUntil(() -> ((LinearLayout) details.findViewById(R.id.chat_layout)).getChildCount() == 4);
        assertEquals("PSG", text(details, R.id.team1Name));
        assertEquals("Lyon", text(details, R.id.team2Name));
        assertEquals("Dec 10, 2026 20:45", text(details, R.id.dateTxt));
        assertEquals("Parc des Princes", text(details, R.id.stadiumTxt));
        waitUntil(() -> ((ImageView) details.findViewById(R.id.team2Image)).getDrawable() != null);
        // A finished fixture shows "Full Time" in Datetxt where a running match shows its clock.
        assertEquals("Full Time", text(details, R.id.Datetxt));
        LinearLayout timeline = (LinearLayout) details.findViewById(R.id.chat_layout);
        // Child 1 is an event with a single player, so the second player field is hidden. Child 0
        // is only checked to contain a time field.
        View lyonGoal = timeline.getChildAt(1);
        assertEquals("40'", text(lyonGoal, R.id.timeTxt));
        assertEquals("Depay", text(lyonGoal, R.id.player1Txt));
        assertEquals(View.GONE, lyonGoal.findViewById(R.id.player2Txt).getVisibility());
        assertTrue(timeline.getChildAt(0).findViewById(R.id.timeTxt) != null);
    }

    /**
     * Builds a Time payload and passes it straight to onPostExecute without any network call.
     * flags holds four comma-separated booleans in this order: first-half start, first-half end,
     * second-half start, second-half end. firstTime and secondTime fill the two clock fields, so
     * "true,false,false,false" with "44:59" describes a first half running at 44:59. Key names are
     * copied exactly, odd spellings included.
     */
    private static void answer(MatchDetailsActivity details, String flags, String firstTime, String secondTime) {
        String[] f = flags.split(",");
        details.new getPostLiveAsyncTask(false).onPostExecute("{\"Data\":{\"FixtureResult\":[],\"Time\":{\"Id\":\"12\","
                + "\"First_Halft_Start\":\"" + f[0] + "\",\"First_Half_Time\":\"" + firstTime + "\",\"First_Half_End\":\"" + f[1] + "\","
                + "\"Second_Half_Start\":\"" + f[2] + "\",\"Second_half_Time\":\"" + secondTime + "\",\"Secod_Half_End\":\"" + f[3] + "\","
                + "\"ResultOne\":\"1\",\"ResultTwo\":\"0\"}}}");
    }

    @Test
    public void detailsClockStatesStopAt45And90() {
        // The fixture on row 2 comes back with a running clock reading 23:41, and the test waits
        // for that before feeding any answer.
        final MatchDetailsActivity details = details(2).get();
        waitUntil(() -> text(details, R.id.Datetxt).equals("23:41"));
        assertEquals("1 : 0", text(details, R.id.resultTxt));
        answer(details, "true,false,false,false", "44:59", "");
        // The first half starts at 44:59, and three seconds would reach 45:02, yet 45:00 is
        // expected, so the clock holds at 45. Likewise 89:58 plus five seconds holds at 90:00. A
        // half-time flag shows "Half Time", all-false flags show the given time as it is, and a
        // first-half flag with an empty time keeps the last shown value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("45:00", text(details, R.id.Datetxt));
        answer(details, "false,false,true,false", "", "89:58");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("90:00", text(details, R.id.Datetxt));
        answer(details, "false,true,false,false", "", "");
        assertEquals("Half Time", text(details, R.id.Datetxt));
        answer(details, "false,false,false,false", "12:00", "");
        assertEquals("12:00", text(details, R.id.Datetxt));
        answer(details, "true,false,false,false", "", "");
        assertEquals("12:00", text(details, R.id.Datetxt));
    }

    @Test
    public void detailsRepollOnceEveryThirtySecondsUntilBackAndStopWhenClosed() {
        ActivityController<MatchDetailsActivity> controller = details(2);
        final MatchDetailsActivity details = controller.get();
        waitUntil(() -> text(details, R.id.Datetxt).equals("23:41"));
        answer(details, "true,false,false,false", "23:41", "");
        answer(details, "true,false,false,false", "23:41", "");
        int polls = backend.calls("GetFixtureResultnew");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(text(details, R.id.Datetxt).startsWith("24:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> text(details, R.id.Datetxt).equals("23:41"));
        assertEquals(polls + 1, backend.calls("GetFixtureResultnew"));

        // After back, 60 seconds of ticking from 23:41 give 24:41. A poll at 30 seconds would have
        // reset the clock and left it near 24:11, so the "24:4" prefix shows polling stopped. Once
        // the controller is destroyed the shown text must stay the same for a further 10 seconds.
        details.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        String shown = text(details, R.id.Datetxt);
        assertTrue(shown.startsWith("24:4"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, text(details, R.id.Datetxt));
    }

    @Test
    public void detailsOpenedFromALiveCardReadTheLiveList() {
        final MainActivity activity = launch(0);
        waitUntil(() -> ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildCount() == 3);
        card(activity, "PSG", "Monaco").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isLive", false));
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, open).setup().get();
        assertEquals("PSG", text(details, R.id.team1Name));
        assertEquals("Monaco", text(details, R.id.team2Name));
        assertEquals("Dec 17, 2026 21:00", text(details, R.id.dateTxt));
        assertEquals(View.VISIBLE, details.findViewById(R.id.stadiumlayout).getVisibility());
    }

    @Test
    public void anUnknownMatchKeepsTheCachedHeader() {
        MainActivity activity = launch(1);
        loadedMatches(activity);
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class,
                new Intent().putExtra("id", "99").putExtra("position", 3)).setup().get();
        // One second of main-looper time lets pending response callbacks run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Nice", text(details, R.id.team1Name));
        assertEquals(View.GONE, details.findViewById(R.id.stadiumlayout).getVisibility());
        assertEquals(0, ((LinearLayout) details.findViewById(R.id.chat_layout)).getChildCount());
    }

    @Test
    public void tableRowsAreColouredByRankAndExpandToTheirFigures() {
        MainActivity activity = launch(2);
        final ExpandableListView table = (ExpandableListView) fragment(activity, TableFrament.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> table.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = table.getExpandableListAdapter();
        assertEquals(20, adapter.getGroupCount());
        View first = adapter.getGroupView(0, false, null, table);
        assertEquals("PSG", text(first, R.id.parentTxt));
        assertEquals("1", text(first, R.id.numberTxt));
        assertEquals("17", text(first, R.id.playedTxt));
        assertEquals("45", text(first, R.id.pointsTxt));
        waitUntil(() -> ((ImageView) first.findViewById(R.id.teamImage)).getDrawable() != null);
        // Each pair is a zero-based group index and the colour its background must be. Groups 5
        // and 6 differ, so the colour band changes between them, and 17 and 19 share the bottom
        // colour.
        int[][] ranks = {{3, R.color.greenish}, {5, R.color.skyblue}, {6, R.color.white}, {17, R.color.reddidsh}, {19, R.color.reddidsh}};
        for (int[] rank : ranks) {
            assertEquals(ContextCompat.getColor(activity, rank[1]),
                    ((ColorDrawable) adapter.getGroupView(rank[0], false, null, table).getBackground()).getColor());
        }
        // Child 0 of group 0 is that team's figures row, with each total shown behind its label.
        View figures = adapter.getChildView(0, 0, true, null, table);
        assertEquals("Wins - 14", text(figures, R.id.wonTxt));
        assertEquals("Draws - 3", text(figures, R.id.drewTxt));
        assertEquals("Losses - 0", text(figures, R.id.lostTxt));
        assertEquals("Goals - 30", text(figures, R.id.goalsTxt));
    }
}
