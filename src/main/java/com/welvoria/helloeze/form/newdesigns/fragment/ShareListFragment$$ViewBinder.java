/*
 * Fills the target's five bound fields from the given source and clears them again on unbind. The
 * target covers the horizontal scroll strip, the row inside it, the type radio group and its
 * internal and public buttons. Clearing lets the fragment drop its references to those views.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.view.View;

import com.welvoria.R;

public class ShareListFragment$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.fragment.ShareListFragment> implements butterknife.ButterKnife.ViewBinder<T> { @Override
        public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // Each view is looked up as required and then cast to its field's type. The quoted
            // field name only labels the error raised when the id is absent or the cast does not
            // fit.
            view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
        target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
            view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
        target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
            view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
        target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
            view = finder.findRequiredView(source, R.id.rb_internal, "field 'rbInternal'");
        target.rbInternal = finder.castView(view, R.id.rb_internal, "field 'rbInternal'");
            view = finder.findRequiredView(source, R.id.rb_public, "field 'rbPublic'");
        target.rbPublic = finder.castView(view, R.id.rb_public, "field 'rbPublic'");
        }

        @Override
        public void unbind(T target) {
            target.hsvMain = null;
            target.lnMain = null;
            target.rgType = null;
            target.rbInternal = null;
            target.rbPublic = null;
        }
        }
