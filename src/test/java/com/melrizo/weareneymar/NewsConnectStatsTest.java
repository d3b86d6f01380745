/*
 * Covers the NewsFragment shop list, the TermsAndConditions web screen, the Connect section's
 * links and popups, and the Stats section with its season details. Every outbound link is checked
 * the same way: a click must start TermsAndConditions carrying the target URL in WEB_APP_URL and
 * the toolbar title in SCREEN_NAME. Popups are read as the latest PopupWindow Robolectric recorded
 * for the application, so each one is fetched right after the click that shows it.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melrizo.weareneymar.SharedData.ArrayConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsConnectStatsTest extends BackendTestBase {

    /**
     * Compares the started component by class name and checks both string extras. A missing extra
     * reads as null and fails the equality.
     */
    private static void assertWebScreen(Intent intent, String url, String title) {
        assertEquals(TermsAndConditions.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("WEB_APP_URL"));
        assertEquals(title, intent.getStringExtra("SCREEN_NAME"));
    }

    @Test
    public void shopListShowsItsEntriesAndAPhotoOpensTheWebScreen() {
        MainActivity activity = launch(3);
        final RecyclerView list = (RecyclerView) fragment(activity, NewsFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        View boots = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Boots", text(boots, R.id.groupTitleTxt));
        assertEquals("$220", text(boots, R.id.groupPrice));
        boots.findViewById(R.id.groupImg).performClick();
        assertWebScreen(shadowOf(activity).getNextStartedActivity(), backend.url() + "/shop/boots", "News");
    }

    @Test
    public void aShopEntryWithAKeyMissingKeepsTheList() {
        MainActivity activity = launch(3);
        NewsFragment news = fragment(activity, NewsFragment.class);
        final RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter before = list.getAdapter();
        news.new getPostLiveAsyncTask().onPostExecute("{\"Data\":{\"Urls\":[{\"Id\":\"9\",\"Name\":\"Cap\",\"PhotoLink\":\"\",\"Url\":\"\"}]}}");
        assertSame(before, list.getAdapter());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void webScreenLoadsTheUrlUnderItsTitleShowsLoadingAndUpCloses() {
        TermsAndConditions web = Robolectric.buildActivity(TermsAndConditions.class, new Intent()
                .putExtra("WEB_APP_URL", backend.url() + "/shop/boots").putExtra("SCREEN_NAME", "News")).setup().get();
        WebView page = (WebView) web.findViewById(R.id.terms_conditions_webView);
        assertEquals(backend.url() + "/shop/boots", shadowOf(page).getLastLoadedUrl());
        assertEquals("News", web.getSupportActionBar().getTitle());
        // Under Robolectric a load does not fire the WebViewClient callbacks, so onLoadResource
        // and onPageFinished are invoked by hand to show and then dismiss the loading dialog.
        shadowOf(page).getWebViewClient().onLoadResource(page, backend.url() + "/shop/boots");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A non-null window token in the dialog's attributes shows it was attached to a window
        // when shown.
        assertTrue(loading.getWindow().getAttributes().token != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, backend.url() + "/shop/boots");
        assertFalse(loading.isShowing());
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }

    @Test
    public void connectLinksOpenTheWebScreenAndPopupsShowAndClose() {
        MainActivity activity = launch(8);
        View connect = fragment(activity, ConnectFragment.class).getView();
        Object[][] links = {
                {R.id.website_social_txt, "http://www.fanpage.example/", "Website"},
                {R.id.twitter_social_txt, "https://twitter.com/ExampleFanPage", "Twitter"},
                {R.id.pitnit_social_txt, "https://www.pitnit.com/fanpage/examplefanpage", "Pitnit"},
                {R.id.facebook_social_txt, "https://www.facebook.com/ExampleFanPage", "Facebook"},
                {R.id.evented_social_txt, "http://www.eventedapp.com/profile/examplefanpage", "Evented"},
                {R.id.insta_social_txt, "https://www.instagram.com/example.fan.page/", "Instagram"}};
        for (Object[] link : links) {
            connect.findViewById((Integer) link[0]).performClick();
            assertWebScreen(shadowOf(activity).getNextStartedActivity(), (String) link[1], (String) link[2]);
        }

        // The email and snapChat_social_txt views open a popup showing the address or handle in
        // its report_abuse_activity_list_options view. Clicking that text dismisses the email
        // popup.
        connect.findViewById(R.id.email_social_txt).performClick();
        PopupWindow email = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("fanpage@example.com", text(email.getContentView(), R.id.report_abuse_activity_list_options));
        email.getContentView().findViewById(R.id.report_abuse_activity_list_options).performClick();
        assertFalse(email.isShowing());
        connect.findViewById(R.id.snapChat_social_txt).performClick();
        PopupWindow snapchat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("ExampleFanPage", text(snapchat.getContentView(), R.id.report_abuse_activity_list_options));

        // In the credits popup, the view with id second opens its author page in the web screen
        // and also dismisses the popup.
        connect.findViewById(R.id.credits_txt).performClick();
        PopupWindow credits = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        credits.getContentView().findViewById(R.id.second).performClick();
        assertWebScreen(shadowOf(activity).getNextStartedActivity(), "http://www.flaticon.com/authors/icon-artist", "www.flaticon.com");
        assertFalse(credits.isShowing());
    }

    @Test
    public void statsListCareerRowsAndSeasonsAndASeasonOpensItsTeams() {
        MainActivity activity = launch(5);
        final View stats = fragment(activity, StatsFragment.class).getView();
        waitUntil(() -> ((LinearLayout) stats.findViewById(R.id.stats_list)).getChildCount() == 2
                && ((LinearLayout) stats.findViewById(R.id.seasons_list)).getChildCount() == 2);
        View career = ((LinearLayout) stats.findViewById(R.id.stats_list)).getChildAt(1);
        assertEquals("Champions League", text(career, R.id.statsTitleTxt));
        assertEquals("45", text(career, R.id.gamesScoreTxt));
        assertEquals("28", text(career, R.id.golsScoreTxt));
        assertEquals("22", text(career, R.id.assistsScoreTxt));
        View season = ((LinearLayout) stats.findViewById(R.id.seasons_list)).getChildAt(1);
        assertEquals("2016-2017", text(season, R.id.yearsTxt));
        // The click sends only index 1 in "position", while the detail screen shows season row 1's
        // title and per-team figures. The detail therefore relies on the static
        // seasonsDetailsArrayList still holding both seasons.
        assertEquals(2, ArrayConstants.seasonsDetailsArrayList.size());

        season.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("position", -1));
        final SeasonsDetailActivity detail = Robolectric.buildActivity(SeasonsDetailActivity.class, open).setup().get();
        assertEquals("2016-2017", detail.getSupportActionBar().getTitle());
        assertEquals("Barcelona", text(detail, R.id.yearsTxt));
        assertEquals("20", text(detail, R.id.golsScoreTxt));
        assertEquals("Brazil", text(detail, R.id.yearsTxt2));
        assertEquals("2", text(detail, R.id.penaltiScoreTxt2));
        // The team image loads asynchronously and is polled for, like the other image checks.
        waitUntil(() -> ((ImageView) detail.findViewById(R.id.profile_img)).getDrawable() != null);
    }
}
