/*
 * Binds the nine text views of a ConnectFragment from a view source by resource id, and clears the
 * same nine fields again. ButterKnife.inject calls inject, which asks the finder for each view in
 * turn and assigns it straight to the package-private field of the target, casting it to TextView.
 * reset sets each of those fields back to null.
 */
package com.melrizo.weareneymar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ConnectFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the given description when the id is absent from
   * source, so a layout lacking any of the nine ids stops the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, final com.melrizo.weareneymar.ConnectFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_social_txt, "field 'email_social_txt'");
    target.email_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.website_social_txt, "field 'website_social_txt'");
    target.website_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.twitter_social_txt, "field 'twitter_social_txt'");
    target.twitter_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.pitnit_social_txt, "field 'pitnit_social_txt'");
    target.pitnit_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.snapChat_social_txt, "field 'snapChat_social_txt'");
    target.snapChat_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.facebook_social_txt, "field 'facebook_social_txt'");
    target.facebook_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.evented_social_txt, "field 'evented_social_txt'");
    target.evented_social_txt = (TextView) view;
    // The id insta_social_txt differs from the field name, so the description names the field
    // instagram_social_txt, which is what any missing-view error reports.
    view = finder.findRequiredView(source, R.id.insta_social_txt, "field 'instagram_social_txt'");
    target.instagram_social_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.credits_txt, "field 'creditsTxt'");
    target.creditsTxt = (TextView) view;
  }

  /**
   * Clears exactly the fields inject assigned, so the target no longer holds references to its
   * views.
   */
  public static void reset(com.melrizo.weareneymar.ConnectFragment target) {
    target.email_social_txt = null;
    target.website_social_txt = null;
    target.twitter_social_txt = null;
    target.pitnit_social_txt = null;
    target.snapChat_social_txt = null;
    target.facebook_social_txt = null;
    target.evented_social_txt = null;
    target.instagram_social_txt = null;
    target.creditsTxt = null;
  }
}
