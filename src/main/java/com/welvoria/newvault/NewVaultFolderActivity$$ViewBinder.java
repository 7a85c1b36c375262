/*
 * Binds six required views by id to the activity's search box, clear button, total label, grid,
 * empty-list label and floating add button, casting each to its field type. unbind sets all six
 * fields back to null. Every id goes through findRequiredView, so a layout lacking any of them
 * makes binding fail.
 */
package com.welvoria.newvault;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;

public class NewVaultFolderActivity$$ViewBinder<T extends NewVaultFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = (Button) finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = (GridView) finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = (TextView) finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.fab_add, "field 'fabAdd'");
    target.fabAdd = (FloatingActionButton) finder.castView(view, R.id.fab_add, "field 'fabAdd'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.tvTotal = null;
    target.gdMain = null;
    target.tvNoItem = null;
    target.fabAdd = null;
  }
}
