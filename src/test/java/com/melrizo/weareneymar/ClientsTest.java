/*
 * Runs the app's network clients against the seeded backend that BackendTestBase starts for each
 * test: the plain GET helper, the retrofit RestClient, the RSS task and the XML parser. Plain GETs
 * return at once. Retrofit answers arrive through a callback, so call() waits for them by idling
 * the main looper. The asserted ids and counts are the backend's seed values as changed by earlier
 * steps of the same test. ArrayConstants.postDataList is static, so its contents carry over from
 * one step of the RSS test to the next.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.DetailData;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.retrofit.RestClient;
import com.melrizo.weareneymar.rss.HandleXML;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.melrizo.weareneymar.rss.RSSAsynckTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest extends BackendTestBase {

    /**
     * getInstanceOfHttpConnectRequest never reads its context, so null is enough; every test
     * shares the one process-wide instance.
     */
    private final HttpConnectRequest http = HttpConnectRequest.getInstanceOfHttpConnectRequest(null);

    /**
     * Sends the like toggle for one photo and user and returns the answer's "Data" object, which
     * holds IsLike and LikeCount.
     */
    private JSONObject likePhoto(String photo, String user) throws Exception {
        return new JSONObject(http.makeHttpGetRequest("http://api.example/api/messi/LikePhoto?photoID=" + photo + "&userid=" + user))
                .getJSONObject("Data");
    }

    /**
     * Turns retrofit's callback into a return value, so each test reads as a sequence of blocking
     * calls.
     */
    private static DetailData call(java.util.function.Consumer<Callback<DetailData>> request) {
        // The anonymous callback can only capture effectively final locals, so the answer goes
        // through a mutable holder.
        final AtomicReference<DetailData> answer = new AtomicReference<>();
        request.accept(new Callback<DetailData>() {
            @Override
            public void success(DetailData data, Response response) {
                answer.set(data);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        // If success ever delivered null, this wait could never end and would hit waitUntil's 15 s
        // timeout.
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aLikeTogglesForItsUserThroughHttpConnectRequestAndRestClient() throws Exception {
        // Likes toggle per photo and user pair. Trace: 1001 gives Yes/1, then 1002 gives Yes/2,
        // and 1002 again removes only its own like, which drops the count to 1.
        JSONObject liked = likePhoto("201", "1001");
        assertEquals("Yes", liked.getString("IsLike"));
        assertEquals("1", liked.getString("LikeCount"));
        JSONObject likedByAnother = likePhoto("201", "1002");
        assertEquals("Yes", likedByAnother.getString("IsLike"));
        assertEquals("2", likedByAnother.getString("LikeCount"));
        assertEquals("1", likePhoto("201", "1002").getString("LikeCount"));

        // Hosts differ from call to call, and every one of them must still reach the test backend
        // for these assertions to hold.
        final RestClient client = new RestClient("http://backend.example/api/messi/");
        DetailData photos = call(callback -> client.getService().getGetPhotosObject(callback));
        // Position 1 of the seeded photo list is photo 201, whose count is 1 after the three
        // toggles above.
        assertEquals("201", photos.Data.get(1).getId());
        assertEquals("1", photos.Data.get(1).LikeCount);

        // A second toggle by 1001 removes its like, taking the count from 1 to 0.
        JSONObject unliked = likePhoto("201", "1001");
        assertEquals("No", unliked.getString("IsLike"));
        assertEquals("0", unliked.getString("LikeCount"));
    }

    @Test
    public void favouritesAreKeptPerUserAndPaged() {
        for (String photo : new String[]{"200", "202", "204"}) {
            http.makeHttpGetRequest("http://api.example/api/messi/FovoritePhoto?photoid=" + photo + "&userid=1001");
        }
        final RestClient client = new RestClient("http://app-server.example/api/player/");
        // Pages are numbered from 0. With three favourites and a page size of 2, page 0 holds 2
        // items and page 1 holds the last one, 204.
        assertEquals(2, call(callback -> client.getService().getGetFavObject(0, 2, "1001", callback)).Data.size());
        DetailData second = call(callback -> client.getService().getGetFavObject(1, 2, "1001", callback));
        assertEquals(1, second.Data.size());
        assertEquals("204", second.Data.get(0).getId());
        assertEquals("Yes", second.Data.get(0).IsFavorite);
        // User 1002 favourited nothing, so favourites are kept per user.
        assertEquals(0, call(callback -> client.getService().getGetFavObject(0, 2, "1002", callback)).Data.size());
    }

    @Test
    public void theServerSettingReplacesOnlySchemeAndHostAndFailuresGiveNull() {
        // Only the scheme and host change. The search for '/' starts just after "://", so the
        // first slash found opens the path, and "/api/rapi" is appended to backend.url().
        assertEquals(backend.url() + "/api/rapi", HttpConnectRequest.serverUrl("http://www.service.example/api/rapi"));
        // Any answer other than 200, and any IOException, comes back as null rather than as an
        // exception.
        assertNull(http.makeHttpGetRequest("http://fanhub.example/api/team/GetFixtureResultnew?id=99"));
        assertNull(http.makeHttpGetRequest("http://fanhub.example/api/team/NoSuchCall"));
        // With the property cleared, serverUrl returns its input unchanged. stopBackend clears it
        // again, which does no harm.
        System.clearProperty(HttpConnectRequest.SERVER_PROPERTY);
        assertEquals("http://www.service.example/api/rapi", HttpConnectRequest.serverUrl("http://www.service.example/api/rapi"));
    }

    @Test
    public void rssTaskFillsTheNewsListOrSaysItFailed() throws Exception {
        final AtomicReference<String> message = new AtomicReference<>();
        RSSAsynckTask task = new RSSAsynckTask();
        task.setListener(message::set);
        // Only params[0] is read by doInBackground, so the extra "1" has no effect.
        task.execute("http://www.90min.in/teams/barca.rss", "1");
        waitUntil(() -> message.get() != null);
        assertEquals("success", message.get());
        assertEquals(3, ArrayConstants.postDataList.size());
        assertEquals("Brazil squad named", ArrayConstants.postDataList.get(2).getPostTitle());
        // The feed's image link comes back pointing at the test backend's address.
        assertEquals(backend.url() + "/img/photo.png", ArrayConstants.postDataList.get(2).getPostImage());

        // The holder is reset so that the second wait can only end on the second task's message.
        message.set(null);
        RSSAsynckTask failing = new RSSAsynckTask();
        failing.setListener(message::set);
        failing.execute("http://www.90min.in/teams/none.rss", "1");
        waitUntil(() -> message.get() != null);
        assertEquals("failure", message.get());
        // A failed fetch hands null to onPostExecute, which then skips clearing the list, so the
        // three items from the first run stay.
        assertEquals(3, ArrayConstants.postDataList.size());

        // The channel's own title does not become an item, item titles are trimmed, and an item
        // with no image gives null. When an item has both a media:thumbnail and an enclosure, the
        // thumbnail URL "a.png" is the one kept.
        ArrayList<GroupRSS> items = new HandleXML().parse("<rss><channel><title>Feed</title><item><title> Plain </title></item>"
                + "<item><title>Pictured</title><media:thumbnail xmlns:media=\"m\" url=\"a.png\"/><enclosure url=\"b.png\"/></item></channel></rss>");
        assertEquals(2, items.size());
        assertEquals("Plain", items.get(0).getPostTitle());
        assertNull(items.get(0).getPostImage());
        assertEquals("a.png", items.get(1).getPostImage());
    }
}
