package com.welvoria.vault.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.vault.listener.VaultFolderInterface;

import java.util.ArrayList;

/**
 * The items of a vault folder as vault grid tiles (items are no folders, so each shows the document
 * icon). A long press asks whether to delete the item and then reports its position in the
 * folder's full item list, as the folder screens look it up there.
 */
public class VaultFolderItemGridAdapter extends VaultMainGridAdapter {
    private VaultFolderInterface vaultFolderInterface;

    public VaultFolderItemGridAdapter(Context context, int resource, ArrayList<VaultMainDto> dataList,
                                      VaultFolderInterface vaultFolderInterface) {
        super(context, resource, dataList);
        this.vaultFolderInterface = vaultFolderInterface;
    }

    /**
     * While filtered, drops from the shown rows the items the folder screen removed from the full
     * list.
     */
    @Override
    public void notifyDataSetChanged() {
        if (dataList != originalList) {
            dataList.retainAll(originalList);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final VaultMainDto dto = dataList.get(position);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(dto);
                return true;
            }
        });
        return convertView;
    }

    private void confirmDelete(final VaultMainDto dto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Delete " + dto.getTitle() + "?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vaultFolderInterface.deleteItem(originalList.indexOf(dto));
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }
}
