package com.welvoria.OFS.adapters;

import android.app.Activity;

import com.welvoria.OFS.dto.FeedbackDto;
import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the OFS wall of fame prototype.
 */
public class WallOfFameListAdapter extends OFSSampleRowAdapter<FeedbackDto> {

    public WallOfFameListAdapter(Activity context, ArrayList<FeedbackDto> dataList) {
        super(context, dataList, R.layout.ofs_wall_of_fame_row_tmpl);
    }
}
