/*
 * Binds the six views of the vault folder screen to the matching fields of a VaultFolderActivity
 * and releases them again. bind must run before the activity touches any of these fields; unbind
 * clears the same six fields.
 */
package com.welvoria.vault;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;

public class VaultFolderActivity$$ViewBinder<T extends VaultFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.fab_add, "field 'fabAdd'");
    target.fabAdd = finder.castView(view, R.id.fab_add, "field 'fabAdd'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.tvTotal = null;
    target.gdMain = null;
    target.tvNoItem = null;
    target.fabAdd = null;
  }
}
