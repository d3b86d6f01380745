/*
 * Covers the Photos list, the PhotoSwipeActivity viewer, wallpapers, favourites and the menu's
 * login state. Signing in is done directly through SessionClass, and after that like and favourite
 * taps change state instead of opening LoginActivity. Several screens share static lists in
 * ArrayConstants (photo details and favourites), so tests wait on those lists' sizes as well as on
 * adapters. The Photos section is opened only after the Live page has loaded. Each swipe screen is
 * built from the exact Intent a list click started.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.rss.HttpConnectRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest extends BackendTestBase {

    /**
     * Creates a login session with user id "1001", name "testfan", an empty third value and
     * "twitter". It returns the session so a test can check its state after logout.
     */
    private static SessionClass signIn() {
        SessionClass session = new SessionClass(RuntimeEnvironment.getApplication());
        session.createLoginSession("1001", "testfan", "", "twitter");
        return session;
    }

    /** The Photos section, opened once the Live page has loaded, since both fill the shared photo list. */
    private static MainActivity launchPhotos() {
        // Three Live cards mark that page as loaded. Switching with handleClickeEvent(7) and then
        // idling the main looper lets the Photos fragment attach before it is looked up.
        final MainActivity activity = launch(0);
        waitUntil(() -> ((android.view.ViewGroup) activity.findViewById(R.id.linearLayout)).getChildCount() == 3);
        activity.handleClickeEvent(7);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits for exactly 90 photos, then lays the list out so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView photos(MainActivity activity) {
        final RecyclerView list = (RecyclerView) fragment(activity, Photos.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 90);
        layout(list);
        return list;
    }

    private static PhotoSwipeActivity swipe(Intent intent) {
        return Robolectric.buildActivity(PhotoSwipeActivity.class, intent).setup().get();
    }

    /**
     * Reads the resource id of the left compound drawable, which is where the like and favourite
     * counters show their state icon.
     */
    private static int icon(TextView view) {
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void photosLoadRefreshAndOpenTheSwipeScreenAndTheMenu() {
        MainActivity activity = launchPhotos();
        RecyclerView list = photos(activity);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gallery_image_imageView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("position", -1));
        assertEquals("202", ((ArrayList<StatsDetail>) open.getSerializableExtra("arrayList")).get(2).getId());

        // setRefreshing does not call a SwipeRefreshLayout's listener, so the listener is read
        // from the private mListener field and called. The refresh must end with the shared list
        // back at 90 entries and the spinner stopped.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment(activity, Photos.class).getView().findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> ArrayConstants.detailsArrayList.size() == 90 && !swipe.isRefreshing());

        // The toolbar item action_contact is titled "Menu", and handing it to the Photos fragment
        // starts MenuActivity.
        MenuItem menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_contact);
        assertEquals("Menu", menu.getTitle().toString());
        fragment(activity, Photos.class).onOptionsItemSelected(menu);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPhotosCallSaysSo() {
        // Stopping the backend before opening section 7 makes the photo request fail, and that
        // failure must surface as a toast.
        backend.stop();
        launch(7);
        waitUntil(() -> "Please try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void swipeScreenCountsFollowsAndGatesLikeAndFavourite() {
        MainActivity activity = launchPhotos();
        photos(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gallery_image_imageView).performClick();
        PhotoSwipeActivity swipe = swipe(shadowOf(activity).getNextStartedActivity());
        assertEquals("1 of 90", text(swipe, R.id.totcountTxt));
        assertEquals("1", text(swipe, R.id.likeTxt));
        ((ViewPager) swipe.findViewById(R.id.pager1)).setCurrentItem(3);
        assertEquals("4 of 90", text(swipe, R.id.totcountTxt));
        assertEquals("0", text(swipe, R.id.likeTxt));
        swipe.findViewById(R.id.likeTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(swipe).getNextStartedActivity().getComponent().getClassName());
        swipe.findViewById(R.id.favTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(swipe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndFavouriteToggleForTheUser() {
        signIn();
        MainActivity activity = launchPhotos();
        photos(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gallery_image_imageView).performClick();
        final PhotoSwipeActivity swipe = swipe(shadowOf(activity).getNextStartedActivity());
        final TextView like = (TextView) swipe.findViewById(R.id.likeTxt);
        final TextView favourite = (TextView) swipe.findViewById(R.id.favTxt);
        assertEquals(R.drawable.like, icon(like));
        assertEquals(R.drawable.unfav, icon(favourite));
        // Responses arrive asynchronously, so the count and icons are polled rather than read at
        // once.
        like.performClick();
        waitUntil(() -> like.getText().toString().equals("1"));
        assertEquals(R.drawable.likeselect, icon(like));
        favourite.performClick();
        waitUntil(() -> icon(favourite) == R.drawable.fav);
        // Moving to page 2 and back to 1 checks that the selected icons belong to photo 1 and are
        // not kept by the shared views. The second pair of taps then reverses both.
        ViewPager pager = (ViewPager) swipe.findViewById(R.id.pager1);
        pager.setCurrentItem(2);
        assertEquals(R.drawable.like, icon(like));
        assertEquals(R.drawable.unfav, icon(favourite));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.likeselect, icon(like));
        assertEquals(R.drawable.fav, icon(favourite));
        like.performClick();
        waitUntil(() -> like.getText().toString().equals("0"));
        assertEquals(R.drawable.like, icon(like));
        favourite.performClick();
        waitUntil(() -> icon(favourite) == R.drawable.unfav);
    }

    @Test
    public void downloadSavesTheShownPhotoAndRegistersIt() {
        MainActivity activity = launchPhotos();
        photos(activity).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gallery_image_imageView).performClick();
        PhotoSwipeActivity swipe = swipe(shadowOf(activity).getNextStartedActivity());
        final File saved = new File(Environment.getExternalStorageDirectory(), "Evented/2.jpg");
        assertFalse(saved.exists());
        // On the swipe screen, action_contact saves the shown photo as Evented/2.jpg, matching the
        // shown position 2. It also inserts a MediaStore Images row whose _data column holds that
        // file's absolute path.
        swipe.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact));
        waitUntil(saved::exists);
        assertFalse(ShadowToast.showedToast("Please try after sometime."));
        ContentValues row = shadowOf(swipe.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString("_data"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(swipe.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void wallpapersShowTwoSquaresARowAndOpenTheSwipeScreen() {
        MainActivity activity = launch(6);
        final GridView grid = (GridView) fragment(activity, Wallpaper.class).getView().findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getNumColumns());
        View cell = grid.getAdapter().getView(1, null, grid);
        View image = cell.findViewById(R.id.gallery_image_imageView);
        // Each image is half the screen width on both sides, so cells are square: a 320-pixel-wide
        // display gives 160 by 160.
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, image.getLayoutParams().width);
        assertEquals(half, image.getLayoutParams().height);
        image.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSwipeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", ((ArrayList<StatsDetail>) open.getSerializableExtra("arrayList")).get(1).getId());
    }

    @Test
    public void favouritesListLikeAndUnfavouriteRemoves() {
        signIn();
        HttpConnectRequest http = HttpConnectRequest.getInstanceOfHttpConnectRequest(null);
        http.makeHttpGetRequest("http://api.example/api/messi/FovoritePhoto?photoid=203&userid=1001");
        http.makeHttpGetRequest("http://api.example/api/messi/FovoritePhoto?photoid=205&userid=1001");
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        // Liking row 1 sets IsLike to "Yes" on the shared favouriteArrayList entry. A second
        // layout then rebinds the row so its count shows "1".
        final TextView like = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeTxt);
        like.performClick();
        waitUntil(() -> ArrayConstants.favouriteArrayList.get(1).IsLike.equals("Yes"));
        layout(list);
        assertEquals("1", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.likeTxt));

        // Opening row 0 in the swipe screen must show the favourite icon already selected.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gallery_image_imageView).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(PhotoSwipeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(R.drawable.fav, icon((TextView) swipe(open).findViewById(R.id.favTxt)));

        // Tapping favourite on row 0 removes it from the list, which leaves only 205.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favTxt).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("205", ArrayConstants.favouriteArrayList.get(0).getId());
    }

    @Test
    public void favouritesLoadMorePagesNearTheEnd() {
        new SessionClass(RuntimeEnvironment.getApplication()).createLoginSession("1003", "parisfan", "", "twitter");
        final FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 40);
        // Layout and scrolling are repeated inside each wait, because every new page lengthens the
        // list and needs another scroll to the end to request the next.
        for (final int count : new int[]{80, 90}) {
            waitUntil(() -> {
                layout(list);
                list.scrollBy(0, 1000000);
                return ArrayConstants.favouriteArrayList.size() == count;
            });
        }
        assertEquals("289", ArrayConstants.favouriteArrayList.get(89).getId());
    }

    @Test
    public void menuOffersFavouritesAndLoginThenLogout() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Login", text(menu, R.id.loginTxt));
        menu.findViewById(R.id.favouritesTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.loginTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // After signIn a newly built menu reads "Logout" and favourites opens FavouriteActivity.
        // Tapping logout flips the label back and clears both the login flag and the user id.
        SessionClass session = signIn();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Logout", text(menu, R.id.loginTxt));
        menu.findViewById(R.id.favouritesTxt).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.loginTxt).performClick();
        assertEquals("Login", text(menu, R.id.loginTxt));
        assertFalse(session.isLoggedIn());
        assertTrue(session.getUserId().isEmpty());
    }
}
