/*
 * Drives the feed screen through the launcher against the seeded backend: paging, ads, the image
 * popup, the sign-in redirect, likes, delete and report, comments and new posts. Most assertions
 * read the static ArrayConstants.feedsArrayList, which backs the rows, and wait on it because each
 * action answers from a background call. Tests that act as a user call signIn before launching, so
 * the fragment starts with a stored session. The list never lays itself out under Robolectric, so
 * row() lays it out before each look at a row.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.SharedData.SessionClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends BackendTestBase {

    private static void signIn() {
        // Writes the stored session for user 1001, "testfan", with provider "twitter", the same
        // values the login screen's twitter button produces in the sign-in test, without going
        // through LoginActivity.
        new SessionClass(RuntimeEnvironment.getApplication()).createLoginSession("1001", "testfan", "", "twitter");
    }

    private static RecyclerView feed(MainActivity activity) {
        final RecyclerView list = (RecyclerView) fragment(activity, FeedsFragment.class).getView().findViewById(R.id.recycler_view);
        // At least 10 rows means the first page of posts has been bound to the adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        return list;
    }

    /** The row of the post at the given place, bound as the list shows it. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only keeps view holders for rows it has laid out. Without this step,
        // findViewHolderForAdapterPosition would return null for rows that were never measured.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedLoadsPagesOfTenLoadsMoreAndRefreshReplaces() {
        // Section 4 is the one whose FeedsFragment owns the list.
        MainActivity activity = launch(4);
        final RecyclerView list = feed(activity);
        View first = row(list, 0);
        assertEquals("parisfan", text(first, R.id.name_txt));
        assertEquals("Fan post 23", text(first, R.id.content_txt));
        assertTrue(text(first, R.id.time_txt).length() > 0);
        assertEquals("2", text(first, R.id.favTxt));
        // The adapter holds 12 rows for 10 posts, and one extra row is the ad at position 5. Rows
        // 0 to 4 show posts 23 down to 19, and row 6 shows post 18, so from row 6 onward the row
        // index is one more than the index into feedsArrayList.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(row(list, 5).findViewById(R.id.native_ad_container) != null);
        assertEquals("Fan post 18", text(row(list, 6), R.id.content_txt));
        // Each pass lays the list out again so that it keeps binding rows. The wait ends once a
        // second page of 10 has been appended, 20 posts in all.
        waitUntil(() -> {
            layout(list);
            return ArrayConstants.feedsArrayList.size() == 20;
        });
        // Index 10 is the first post of the second page.
        assertEquals("112", ArrayConstants.feedsArrayList.get(10).getId());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> ArrayConstants.feedsArrayList.size() == 10);
        // Refresh replaces the list rather than adding to it: 10 posts again, starting from the
        // newest, 122.
        assertEquals("122", ArrayConstants.feedsArrayList.get(0).getId());
    }

    @Test
    public void imageOpensTheZoomablePopup() {
        MainActivity activity = launch(4);
        RecyclerView list = feed(activity);
        View withImage = row(list, 1);
        // Row 1 is a post with an image; the image view is only visible for such posts.
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.content_img).getVisibility());
        withImage.findViewById(R.id.content_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.largeimage) != null);
    }

    @Test
    public void signedOutTapsOpenLoginWhichSignsInTheTestAccount() {
        MainActivity activity = launch(4);
        RecyclerView list = feed(activity);
        // getNextStartedActivity consumes each started intent, so every assertion sees only the
        // activity that the tap just before it started.
        row(list, 0).findViewById(R.id.likeTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 0).findViewById(R.id.favTxt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment(activity, FeedsFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_contact));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen is built from the intent the menu sent. Its twitter button leaves the
        // session for 1001/testfan and finishes the activity.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        loginActivity.findViewById(R.id.twitter_login_button).performClick();
        SessionClass session = new SessionClass(loginActivity);
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getUserId());
        assertEquals("testfan", session.getUserLoginDetails().get(SessionClass.KEY_NAME));
        assertEquals("twitter", session.getProviderKey());
        assertTrue(loginActivity.isFinishing());

        // The same menu item opens the post composer once a session exists.
        fragment(activity, FeedsFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_contact));
        assertEquals(PostFeedsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeTogglesTheUsersLikeAndCountOnThePostsRow() {
        signIn();
        MainActivity activity = launch(4);
        final RecyclerView list = feed(activity);
        // Row 6 is feedsArrayList index 5, because of the ad row at position 5.
        row(list, 6).findViewById(R.id.likeTxt).performClick();
        waitUntil(() -> ArrayConstants.feedsArrayList.get(5).getIsliked().equals("Yes"));
        // row() lays the list out again, so the text and icon come from the rebound row rather
        // than from the one that was tapped.
        TextView like = (TextView) row(list, 6).findViewById(R.id.likeTxt);
        assertEquals("1", like.getText().toString());
        assertEquals(R.drawable.likeselect, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        like.performClick();
        waitUntil(() -> ArrayConstants.feedsArrayList.get(5).getIsliked().equals("No"));
        // A second tap on the same view toggles the like back off, and the count returns from 1 to
        // 0.
        assertEquals("0", text(row(list, 6), R.id.likeTxt));
    }

    @Test
    public void ownPostIsDeletedAfterAskingAndAnothersIsReported() {
        signIn();
        MainActivity activity = launch(4);
        final RecyclerView list = feed(activity);
        // Index 2 is the signed-in user's own post, id 120. Rows 0 to 2 sit before the ad, so row
        // and index agree here.
        assertEquals("1001", ArrayConstants.feedsArrayList.get(2).getUserid());
        row(list, 2).findViewById(R.id.editButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // For an own post, the edit button asks first; only the positive button deletes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !ArrayConstants.feedsArrayList.get(2).getId().equals("120"));

        // Row 0 belongs to another user, so the same button opens the report popup instead of the
        // delete dialog.
        row(list, 0).findViewById(R.id.editButton).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        report.getContentView().findViewById(R.id.reason1).performClick();
        report.getContentView().findViewById(R.id.reportBtn).performClick();
        waitUntil(() -> "Report successfully submitted".equals(ShadowToast.getTextOfLatestToast()));
        // After the report, the list is reloaded without the reported post 122, so 121 moves to
        // the top.
        waitUntil(() -> ArrayConstants.feedsArrayList.size() >= 10 && !ArrayConstants.feedsArrayList.get(0).getId().equals("122"));
        assertEquals("121", ArrayConstants.feedsArrayList.get(0).getId());
    }

    @Test
    public void commentsListPostAndDeleteOwn() {
        signIn();
        MainActivity activity = launch(4);
        RecyclerView feed = feed(activity);
        row(feed, 0).findViewById(R.id.favTxt).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Tapping the comment count opens CommentActivity for post 122.
        assertEquals("122", open.getStringExtra("postId"));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.commentList);
        // The seed gives post 122 two comments, and neither belongs to 1001, so their modify
        // button is hidden.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("What a goal!", text(row(list, 0), R.id.txtUpdateMessage_comment));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgBtnModifyComment).getVisibility());

        comments.findViewById(R.id.post_comment).performClick();
        // An empty comment only shows this toast; nothing is sent.
        assertEquals("Please add comment..", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.txtcomments)).setText("Great match");
        comments.findViewById(R.id.post_comment).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View own = row(list, 2);
        assertEquals("Great match", text(own, R.id.txtUpdateMessage_comment));
        // The new comment carries the session's display name, and it is the only row with a
        // visible modify button.
        assertEquals("testfan", text(own, R.id.txtUserName_comment));
        assertEquals(View.VISIBLE, own.findViewById(R.id.imgBtnModifyComment).getVisibility());

        own.findViewById(R.id.imgBtnModifyComment).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void newPostIsSentAndShowsOnRefresh() {
        signIn();
        PostFeedsActivity post = Robolectric.buildActivity(PostFeedsActivity.class).setup().get();
        post.findViewById(R.id.post_feed).performClick();
        // An empty post is refused with a toast.
        assertEquals("Please add post..", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.postEditText)).setText("Allez Paris");
        post.findViewById(R.id.post_feed).performClick();
        // The composer finishes once its send is done, so waiting on isFinishing orders the send
        // before the feed is loaded.
        waitUntil(post::isFinishing);

        MainActivity activity = launch(4);
        feed(activity);
        // The newest post comes first in the freshly loaded feed.
        assertEquals("Allez Paris", ArrayConstants.feedsArrayList.get(0).getContent());
        assertEquals("testfan", ArrayConstants.feedsArrayList.get(0).getDisplayname());
    }
}
