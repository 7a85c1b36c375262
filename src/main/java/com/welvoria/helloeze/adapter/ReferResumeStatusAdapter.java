/*
 * Shows referred candidates, one per row, with name, phone number and dated status on alternating
 * background colors. Each row lets the user call the number or open the entry's form. getView
 * reuses inflated rows through a ViewHolder kept in the view tag. It rebinds all three click
 * listeners on every call so they capture the current position. Opening the form is handed to
 * SalesInterface with the row position, while calling is done here by starting a call intent.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ReferResumeDto;
import com.welvoria.helloeze.listener.SalesInterface;

import java.util.ArrayList;

public class ReferResumeStatusAdapter extends ArrayAdapter<ReferResumeDto> {
    /**
     * Holder of the most recently bound row, reassigned on every getView call.
     */
    ViewHolder holder = null;
    private ArrayList<ReferResumeDto> dataList = null;
    private Context context;
    private SalesInterface salesInterface;

    public ReferResumeStatusAdapter(Context context, int textViewResourceID, ArrayList<ReferResumeDto> dataList, SalesInterface salesInterface) {
        super(context, textViewResourceID, dataList);
        this.context = context;
        this.dataList = dataList;
        this.salesInterface = salesInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ReferResumeDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the constructor's list directly; positions outside 0 to size-1 throw.
     */
    public ReferResumeDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.refer_resume_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ibPhone = (ImageButton) convertView.findViewById(R.id.ib_phone);
            holder.ibMore = (ImageButton) convertView.findViewById(R.id.ib_more);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReferResumeDto dto = dataList.get(position);

        // Even positions get the first color and odd positions the second. Because the color is
        // set on every bind, a recycled row never keeps the tint of its old position.
        if (position % 2 == 0) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#B6E9FF"));
        } else {
            holder.lnMain.setBackgroundColor(Color.parseColor("#FFE4D1"));
        }


        holder.tvName.setText(dto.getFirstName() + " " + dto.getLastName());
        // The ISD code and number are joined with no separator, so "+1" and "5550100" show as
        // "+15550100". The call button builds the same string.
        holder.tvMobile.setText(dto.getIsdMobile() + dto.getPhone());
        holder.tvStatus.setText(dto.getStatusTitle() + " as on " + dto.getCreatedDate());

        holder.ibPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the list at click time instead of using dto, so the number comes from
                // whatever entry sits at this position when tapped.
                String mobileNo = dataList.get(position).getIsdMobile() + dataList.get(position).getPhone();
                makeCall(mobileNo);
            }
        });


        // Tapping anywhere on the row and tapping the more button make the same openForm call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesInterface.openForm(position);
            }
        });

        holder.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesInterface.openForm(position);
            }
        });

        return convertView;
    }

    private void makeCall(String mobileNo) {
        // ACTION_CALL places the call without showing the dialer first; Android allows this action
        // only when the app holds the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + mobileNo));
        context.startActivity(callIntent);
    }

    /**
     * Views looked up once per inflated row and reused through the row's tag.
     */
    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvName;
        private TextView tvMobile;
        private TextView tvStatus;
        private ImageButton ibPhone;
        private ImageButton ibMore;

    }
}
