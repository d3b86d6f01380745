// The README's start. Robolectric stands in for the device here: this starts the backend
// replacement, points the app at it, launches the launcher activity as a user would and prints
// what the screen shows once the Live page has loaded. Run it with `mvn test -Dtest=AppStart`.
package backendstub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrizo.weareneymar.MainActivity;
import com.melrizo.weareneymar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        backend.pointAppHere();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager sections = (ViewPager) activity.findViewById(R.id.pager);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !(loaded(activity, R.id.linearLayout) && loaded(activity, R.id.newslinearLayout)
                && loaded(activity, R.id.linearLayoutWallpaper) && loaded(activity, R.id.tweet_video_layout))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder screen = new StringBuilder("Sections:");
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            screen.append(' ').append(sections.getAdapter().getPageTitle(i));
        }
        screen.append("\nShowing: ").append(sections.getAdapter().getPageTitle(sections.getCurrentItem())).append('\n');
        print((View) activity.findViewById(R.id.pager1).getParent(), screen);
        screen.append("Photos: ").append(((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildCount())
                .append(", wallpapers: ").append(((LinearLayout) activity.findViewById(R.id.linearLayoutWallpaper)).getChildCount());
        System.out.println(screen);
        backend.stop();
    }

    private static boolean loaded(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    /** Every shown text of the page, in order, one a line. */
    private static void print(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
