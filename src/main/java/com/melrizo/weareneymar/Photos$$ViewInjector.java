/*
 * Binds the fragment's required LinearLayout to its field by looking it up by id through the
 * finder when views are injected, and sets that field back to null on reset.
 */
package com.melrizo.weareneymar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class Photos$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melrizo.weareneymar.Photos target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Overall_ll_setting, "field 'Overall_ll_setting'");
    target.Overall_ll_setting = (LinearLayout) view;
  }

  public static void reset(com.melrizo.weareneymar.Photos target) {
    target.Overall_ll_setting = null;
  }
}
