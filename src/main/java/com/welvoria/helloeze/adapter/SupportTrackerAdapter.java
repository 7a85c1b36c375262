/*
 * Renders each SupportTrackerDto as a list row showing client name, company, phone and email,
 * requirement, stage, reference and priority, and hides any part whose value is blank. getView
 * inflates the row layout only when the list offers no recycled view. It caches the row's child
 * views in a ViewHolder stored as the view's tag. Tapping the phone or email text passes that
 * row's item to launchDialerIntent or launchEmailIntent, which start the dialer or an email
 * chooser through the adapter's context. Rows are read straight from the list given to the
 * constructor, the same list handed to the superclass.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.SupportTrackerDto;

import java.util.ArrayList;

public class SupportTrackerAdapter extends ArrayAdapter<SupportTrackerDto> {

    private Context context;
    /**
     * Reassigned on every getView call, so it refers only to the row currently being bound and
     * holds no per-row state between calls.
     */
    SupportTrackerAdapter.ViewHolder holder = null;
    private ArrayList<SupportTrackerDto> dataList;

    public SupportTrackerAdapter(Context context, int resourceId,
                               ArrayList<SupportTrackerDto> dataList) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The count comes from dataList, the same list passed to super, so both views of the data
        // agree on size.
        return dataList.size();
    }



    @Override
    public SupportTrackerDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads dataList directly; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public SupportTrackerDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and the row is returned as far as binding got.
        try{
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.support_tracker_list_item_tmpl, null);
                holder = new ViewHolder();
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.tvCompanyName = convertView.findViewById(R.id.tv_company_name);
                holder.lnMobMailMain = convertView.findViewById(R.id.ln_mob_mail);
                holder.lnMobile = convertView.findViewById(R.id.ln_mobile);
                holder.tvMobileNo = convertView.findViewById(R.id.tv_mobile_no);
                holder.lnEmail = convertView.findViewById(R.id.ln_email);
                holder.tvEmailId = convertView.findViewById(R.id.tv_email_id);
                holder.tvRequirement = convertView.findViewById(R.id.tv_requirement);
                holder.tvStage = convertView.findViewById(R.id.tv_stage);
                holder.tvReference = convertView.findViewById(R.id.tv_reference);
                holder.tvPriority = convertView.findViewById(R.id.tv_priority);
                // The tag lets the else branch recover these cached views when the list hands this
                // row back for reuse, skipping the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (SupportTrackerAdapter.ViewHolder) convertView.getTag();
            }

            final SupportTrackerDto rowItem = dataList.get(position);
            // A value of only spaces counts as blank here, so it hides the view rather than
            // showing empty text.
            if(rowItem.getClientName()!=null && rowItem.getClientName().trim().length()>0){
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(rowItem.getClientName());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            if(rowItem.getCompany()!=null && rowItem.getCompany().trim().length()>0){
                holder.tvCompanyName.setVisibility(View.VISIBLE);
                holder.tvCompanyName.setText(rowItem.getCompany());
            } else {
                holder.tvCompanyName.setVisibility(View.GONE);
            }
            // The contact block appears if any one of ISD code, mobile or email is non-blank. The
            // phone line inside it needs both ISD and mobile. For example, ISD "+91" with an empty
            // mobile and empty email shows the block but hides both of its lines.
            if((rowItem.getClientISDMobile()!=null && rowItem.getClientISDMobile().trim().length()!=0) || (rowItem.getClientMobile()!=null && rowItem.getClientMobile().trim().length()!=0)
                || (rowItem.getClientEmail()!=null && rowItem.getClientEmail().trim().length()!=0)){
                holder.lnMobMailMain.setVisibility(View.VISIBLE);
                // The underline flag is ORed into the existing paint flags so other flags survive;
                // on a recycled row the flag is already set and the OR changes nothing.
                holder.tvMobileNo.setPaintFlags(holder.tvMobileNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.tvEmailId.setPaintFlags(holder.tvEmailId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                if(rowItem.getClientISDMobile()!=null && rowItem.getClientISDMobile().trim().length()>0 && rowItem.getClientMobile()!=null && rowItem.getClientMobile().trim().length()>0){
                    holder.lnMobile.setVisibility(View.VISIBLE);
                    // ISD and number are joined by one space, e.g. "+91" and "9876543210" give
                    // "+91 9876543210".
                    holder.tvMobileNo.setText(rowItem.getClientISDMobile() + " "+rowItem.getClientMobile());
                } else {
                    holder.lnMobile.setVisibility(View.GONE);
                }
                if(rowItem.getClientEmail()!=null && rowItem.getClientEmail().trim().length()>0){
                    holder.lnEmail.setVisibility(View.VISIBLE);
                    holder.tvEmailId.setText(rowItem.getClientEmail());
                } else {
                    holder.lnEmail.setVisibility(View.GONE);
                }
            } else {
                holder.lnMobMailMain.setVisibility(View.GONE);
            }

            // Concatenating with "" turns a null description into the text "null" instead of
            // throwing.
            holder.tvRequirement.setText(""+rowItem.getDescription());
            // Reads as status, " On ", then creation time, e.g. "Open On " followed by the date
            // text.
            holder.tvStage.setText(rowItem.getStatus()+" On "+rowItem.getCreatedDateTime());
            holder.tvReference.setText("Ref.:"+rowItem.getParentId());
            // A priority matching none of the three constants gives an empty label.
            holder.tvPriority.setText(""+getPriorityTitle(rowItem.getPriority()));
            // Listeners are set again on every bind, and each captures this bind's final rowItem,
            // so a recycled row acts on its current item.
            holder.tvMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDialerIntent(rowItem);
                }
            });
            holder.tvEmailId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchEmailIntent(rowItem);
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return convertView;
    }

    private void launchDialerIntent(SupportTrackerDto rowItem) {
        try{
            // Uses the same ISD-space-mobile pairing as the row text. ACTION_DIAL opens the dialer
            // with the number filled in and does not place the call.
            Uri uri = Uri.parse("tel:" + rowItem.getClientISDMobile()+" "+rowItem.getClientMobile());
            Intent it = new Intent(Intent.ACTION_DIAL, uri);

            try {
                context.startActivity(it);
            } catch (SecurityException s) {
                Toast.makeText(context, s.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void launchEmailIntent(SupportTrackerDto rowItem) {
        try{
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto: URI is resolved by apps that handle that scheme,
            // offered through a chooser titled "Send Email".
            intent.setData(Uri.parse("mailto:"+ rowItem.getClientEmail())); // only email apps should handle this
            context.startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Holds the child views of one inflated row; it is created once per inflation and kept as that
     * row's tag.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvCompanyName;
        LinearLayout lnMobMailMain;
        LinearLayout lnMobile;
        TextView tvMobileNo;
        LinearLayout lnEmail;
        TextView tvEmailId;
        private TextView tvRequirement;
        private TextView tvStage;
        private TextView tvReference;
        private TextView tvPriority;
    }

    /**
     * Compares against the HelloEzeConstant priority codes in order and returns "" when none
     * match.
     */
    private String getPriorityTitle(int priority) {
        String title = "";
        if(priority == HelloEzeConstant.LOW_PRIORITY ){
            title = "Low";
        } else if(priority == HelloEzeConstant.NORMAL_PRIORITY ){
            title = "Normal";
        } else if(priority == HelloEzeConstant.HIGH_PRIORITY ){
            title = "High";
        }
        return title;
    }
}
