/*
 * Looks up the required et_folder_name view in the source, casts it into the activity's folderName
 * field on bind, and sets that field back to null on unbind.
 */
package com.welvoria.newvault;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvoria.R;

public class CreateVaultFolderActivity$$ViewBinder<T extends CreateVaultFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_folder_name, "field 'folderName'");
    target.folderName = finder.castView(view, R.id.et_folder_name, "field 'folderName'");
  }

  @Override public void unbind(T target) {
    target.folderName = null;
  }
}
