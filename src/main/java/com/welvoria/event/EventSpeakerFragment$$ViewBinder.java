/*
 * Binds and releases the grid view of an EventSpeakerFragment. bind finds the required gd_main
 * view in the source, casts it and stores it in gdMain, and unbind sets that field back to null.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EventSpeakerFragment$$ViewBinder<T extends EventSpeakerFragment> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
        target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    }

    @Override public void unbind(T target) {
        target.gdMain = null;
    }
}
