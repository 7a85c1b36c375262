/*
 * Shows contacts for a message form as rows with a name, either an initial badge or a picture, and
 * a selection marker. When the picture URL is non-blank, Picasso loads the picture and the badge
 * is hidden; otherwise the badge letter shows. Row taps send the position, with a fixed second
 * argument of 0, to MessageFormSelectContactInterface. Selection state lives on MemberDto and is
 * only read here.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.MessageFormSelectContactInterface;

import java.util.ArrayList;

public class MessageFormSearchMemberListAdapter extends ArrayAdapter<MemberDto> {

    /**
     * Reassigned on every getView call and only valid for the row being bound.
     */
    ViewHolder holder = null;
    Context context;
    private ArrayList<MemberDto> dataList;
    private MessageFormSelectContactInterface memberInterface;

    public MessageFormSearchMemberListAdapter(Context context, int resource,
                                              ArrayList<MemberDto> objects, MessageFormSelectContactInterface memberInterface) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.memberInterface = memberInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MemberDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the stored list directly, while getItem reads ArrayAdapter's storage of the same
     * objects.
     */
    public MemberDto getItemAtPosition(int index) {
        return dataList.get(index);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.message_form_member_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvContactTitle = row.findViewById(R.id.tv_contact_title);

            holder.tvContactName = row.findViewById(R.id.tv_contact_name);

            holder.lnSelect = row.findViewById(R.id.ln_select);

            holder.rlCircle = row.findViewById(R.id.rl_circle);
            holder.ivPicture = row.findViewById(R.id.iv_picture);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Badge text, picture visibility and the selection marker are all set on every bind, so a
        // recycled row keeps none of them. Example badges: "alpha" gives A, "@team" gives T and
        // "@" alone gives "@".
        final MemberDto memberDto = dataList.get(position);
        // The name is shown as is. A null or empty name clears the badge text.
        holder.tvContactName.setText(memberDto.getName());
        // Only a name starting with "@" and at least two characters long uses substring(1, 2).
        if (memberDto.getName()!=null && !memberDto.getName().equals("")){
            // names starting with "@" use the second character as the initial
            if (memberDto.getName().startsWith("@") && memberDto.getName().length() > 1)
                holder.tvContactTitle.setText(memberDto.getName().substring(1, 2).toUpperCase());
            else
                holder.tvContactTitle.setText(memberDto.getName().substring(0, 1).toUpperCase());
        } else {
            holder.tvContactTitle.setText("");
        }

        // Only a non-blank URL loads a picture; a null or blank one shows the letter badge
        // instead.
        if (memberDto.getPictureUrl()!=null && memberDto.getPictureUrl().trim().length()>0){
            Uri selectedImage = Uri.parse(memberDto.getPictureUrl());
            // The catch only covers exceptions thrown while the request is set up. A load that
            // fails later shows the noimage drawable through error().
            try {
                Picasso.with(context).load(selectedImage)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.ivPicture);
            } catch (Exception e){
                e.printStackTrace();
            }

            // The picture takes the badge's place, so only one of the two is visible.
            holder.tvContactTitle.setVisibility(View.GONE);
            holder.ivPicture.setVisibility(View.VISIBLE);
        } else {
            holder.tvContactTitle.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
        }

        // Only a selected value of 1 shows the marker; any other value hides it.
        if (memberDto.getSelected()==1)
            holder.lnSelect.setVisibility(View.VISIBLE);
        else
            holder.lnSelect.setVisibility(View.GONE);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();

                // Reports the position captured at bind time, with 0 as the second argument.
                memberInterface.selectItem(position, 0);
            }
        });

        return row;
    }

    private class ViewHolder {
        private RelativeLayout rlCircle;
        private TextView tvContactTitle, tvContactName;
        private CircleImageView ivPicture;
        private LinearLayout lnSelect;
    }

    /**
     * Ids are plain positions, so they change when the search results change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
