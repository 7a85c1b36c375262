/*
 * Copies the five views of one selected inventory row into the fields of
 * SelectedInventoryListAdapter.ViewHolder and clears them again. ButterKnife.bind in the holder's
 * constructor reaches this binder by its class name.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SelectedInventoryListAdapter$ViewHolder$$ViewBinder<T extends SelectedInventoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each required id must exist in the row layout with the cast type, otherwise ButterKnife
        // fails naming the quoted field.
        target.lnMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvQuantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'"), R.id.tv_quantity, "field 'tvQuantity'");
    }

    @Override
    public void unbind(T target) {
        // Releases the views so the holder no longer refers to them after unbinding.
        target.lnMain = null;
        target.tvTitle = null;
        target.ivImage = null;
        target.tvPrice = null;
        target.tvQuantity = null;
    }
}
