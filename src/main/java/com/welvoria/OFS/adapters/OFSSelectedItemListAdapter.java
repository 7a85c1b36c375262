package com.welvoria.OFS.adapters;

import android.content.Context;

import com.welvoria.OFS.dto.ItemsDto;
import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the items selected on the OFS order entry prototype.
 */
public class OFSSelectedItemListAdapter extends OFSSampleRowAdapter<ItemsDto> {

    public OFSSelectedItemListAdapter(Context context, ArrayList<ItemsDto> dataList) {
        super(context, dataList, R.layout.ofs_selected_item_row_tmpl);
    }
}
