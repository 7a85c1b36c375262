package com.welvoria.OFS.adapters;

import android.content.Context;

import com.welvoria.OFS.dto.PaymentDto;
import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the payments on the OFS order entry prototype.
 */
public class OFSPaymentListAdapter extends OFSSampleRowAdapter<PaymentDto> {

    public OFSPaymentListAdapter(Context context, ArrayList<PaymentDto> dataList) {
        super(context, dataList, R.layout.ofs_payment_row_tmpl);
    }
}
