/*
 * Checks under Robolectric that the launcher's ViewPager holds nine titled sections and that
 * handleClickeEvent moves the pager to the page it is given.
 */
package com.melrizo.weareneymar;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestBase {

    @Test
    public void launcherShowsNineTitledSectionsAndSwitchesSection() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // adapter exist before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("Live", pager.getAdapter().getPageTitle(0));
        assertEquals("Photos", pager.getAdapter().getPageTitle(7));
        activity.handleClickeEvent(7);
        assertEquals(7, pager.getCurrentItem());
    }
}
