/*
 * Binds R.identifier toolbar into TermsAndConditions.toolbar through the ButterKnife finder, which
 * fails if the layout lacks that view; reset sets the field back to null.
 */
package com.melrizo.weareneymar;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class TermsAndConditions$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TermsAndConditions target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
    }

    public static void reset(TermsAndConditions target) {
        target.toolbar = null;
    }
}
