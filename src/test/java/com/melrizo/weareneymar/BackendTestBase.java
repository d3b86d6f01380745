package com.melrizo.weareneymar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backendstub.BackendServer;

import com.melrizo.weareneymar.rss.HttpConnectRequest;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement, fresh from its seed, on a free port for each test and points the
 * app at it.
 */
public abstract class BackendTestBase {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        backend.pointAppHere();
    }

    @After
    public void stopBackend() {
        System.clearProperty(HttpConnectRequest.SERVER_PROPERTY);
        System.clearProperty("http.proxyHost");
        backend.stop();
    }

    /** Starts the launcher as a user would and returns it once section {@code section} is shown. */
    protected static MainActivity launch(int section) {
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.handleClickeEvent(section);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown fragment of the given class. */
    protected static <T> T fragment(MainActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Live page's card of the fixture team1 - team2, as the pager shows it. */
    protected static android.view.View card(MainActivity activity, String team1, String team2) {
        return card((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager1), team1, team2);
    }

    protected static android.view.View card(android.support.v4.view.ViewPager pager, String team1, String team2) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View card = pager.getChildAt(i);
            if (text(card, R.id.team1Name).equals(team1) && text(card, R.id.team2Name).equals(team2)) {
                return card;
            }
        }
        throw new AssertionError("no card " + team1 + " - " + team2);
    }

    /** Lays a list out on a phone-sized screen, so that it binds its rows. */
    protected static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    protected static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the app's background calls have landed and the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
