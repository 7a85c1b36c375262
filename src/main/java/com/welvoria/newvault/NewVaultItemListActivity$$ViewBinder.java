/*
 * Connects the activity's view fields to its inflated layout: bind looks up each of nine views by
 * resource id in the source, checks its type and stores it in the matching field of the target,
 * and unbind sets the same nine fields back to null. ButterKnife.bind in the activity finds this
 * class and calls bind once the layout is set.
 */
package com.welvoria.newvault;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.ezeonelib.floatingaction.FloatingActionMenu;
import com.welvoria.R;

/**
 * Only fields declared on the activity are touched, so any subclass of it can be bound the same
 * way.
 */
public class NewVaultItemListActivity$$ViewBinder<T extends NewVaultItemListActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {

		View view;
		// findRequiredView throws, naming the quoted field, when the id is absent from the layout,
		// so a missing view stops binding at once instead of leaving a null field.
		view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
		// castView does the cast and reports the id and field when the view has a different type.
		target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
		view = (View) finder.findRequiredView(source, R.id.ln_search_bar, "field 'lnSearch'");
		target.lnSearch = (LinearLayout) finder.castView(view, R.id.ln_search_bar, "field 'lnSearch'");
		view = (View) finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
		target.btnClear = (Button) finder.castView(view, R.id.btnClear, "field 'btnClear'");
		view = (View) finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
		target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
		view = (View) finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
		target.gdMain = (GridView) finder.castView(view, R.id.gd_main, "field 'gdMain'");
		view = (View) finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
		target.tvNoItem = (TextView) finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
		view = (View) finder.findRequiredView(source, R.id.fam_main, "field 'famMain'");
		target.famMain = (FloatingActionMenu) finder.castView(view, R.id.fam_main, "field 'famMain'");
		view = (View) finder.findRequiredView(source, R.id.fab_folder, "field 'fabFolder'");
		target.fabFolder = (FloatingActionButton) finder.castView(view, R.id.fab_folder, "field 'fabFolder'");
		view = (View) finder.findRequiredView(source, R.id.fab_doc, "field 'fabDoc'");
		target.fabDoc = (FloatingActionButton) finder.castView(view, R.id.fab_doc, "field 'fabDoc'");
	}

	@Override
	public void unbind(T target) {

		// Clearing each field stops the target from holding the views after it is unbound.
		target.etSearch = null;
		target.lnSearch = null;
		target.btnClear = null;
		target.tvTotal = null;
		target.gdMain = null;
		target.tvNoItem = null;
		target.famMain = null;
		target.fabFolder = null;
		target.fabDoc = null;
	}
}
