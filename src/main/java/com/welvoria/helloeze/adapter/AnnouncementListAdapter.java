/*
 * Shows announcements as rows with a title, the sender, a Sent or Draft date line and, for the
 * sender's own sent items, total and read counts. Two flags given at construction, isNormal and
 * isTaxSaving, together with each row's draft, sender and type values, decide whether the row's
 * menu appears and which of its copy and read status entries it shows. Menu choices go back by
 * position through AnnouncementListInterface; the adapter itself never changes the list.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.AnnouncementListDto;
import com.welvoria.helloeze.listener.AnnouncementListInterface;

import java.util.ArrayList;

/**
 * This class is used to show the list of announcements
 */

public class AnnouncementListAdapter extends ArrayAdapter<AnnouncementListDto> {

    Context context;
    private ArrayList<AnnouncementListDto> dataList;
    ViewHolder holder = null;
    /**
     * Replaced by a new popup on every menu tap.
     */
    PopupMenu popMenu = null;
    private AnnouncementListInterface announcementListInterface;
    /**
     * Each flag is compared with 1 to allow copying announcements of type 1 (isNormal) or type 2
     * (isTaxSaving), and both being 0 also hides a non-sender's menu.
     */
    private int isNormal,isTaxSaving;
    public AnnouncementListAdapter(Context context, int resource, ArrayList<AnnouncementListDto> dataList, AnnouncementListInterface announcementListInterface, int isNormal, int isTaxSaving) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.announcementListInterface = announcementListInterface;
        this.isNormal = isNormal;
        this.isTaxSaving = isTaxSaving;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public AnnouncementListDto getItem(int position) {
        return super.getItem(position);
    }
    public AnnouncementListDto getItemAtPosition(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.announcement_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnMenu = (LinearLayout) convertView.findViewById(R.id.ln_menu);
            holder.tvCreatedBy = (TextView) convertView.findViewById(R.id.tv_created_by);
            holder.tvCreatedDate = (TextView) convertView.findViewById(R.id.tv_created_date);
            holder.rlAll = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            holder.tvAllCount = (TextView) convertView.findViewById(R.id.tv_all_count);
            holder.rlRead = (RelativeLayout) convertView.findViewById(R.id.rl_read);
            holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_read_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnnouncementListDto announcementListDto = dataList.get(position);
        // Counts are shown only for sent announcements where the user is the sender; a draft, or
        // any row where isSender is 0, hides both.
        if(announcementListDto.getIsDraft()==1 || announcementListDto.getIsSender()==0){
            holder.rlAll.setVisibility(View.GONE);
            holder.rlRead.setVisibility(View.GONE);
        }else{
            holder.rlAll.setVisibility(View.VISIBLE);
            holder.rlRead.setVisibility(View.VISIBLE);
        }
        // The menu is hidden for drafts, and for non-senders when neither copy flag is set; for
        // example, isDraft 0, isSender 0 and isNormal 1 keeps the menu, where copy may still
        // apply.
        if(announcementListDto.getIsDraft()==1 || (isNormal==0 && isTaxSaving==0 && announcementListDto.getIsSender()==0)){
            holder.lnMenu.setVisibility(View.GONE);
        }else{
            holder.lnMenu.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(announcementListDto.getTitle());
        holder.tvCreatedBy.setText("By "+announcementListDto.getSenderName());
        // getTypeString maps 0 to Sent and 1 to Draft, so a draft reads "Draft on " followed by
        // the created date as given; any other value leaves the word empty.
        String dateString = getTypeString(announcementListDto.getIsDraft()) +" on "+announcementListDto.getCreatedDate();
        holder.tvCreatedDate.setText(dateString);
        // Concatenating with an empty string passes text, since TextView.setText with an int would
        // look the number up as a string resource.
        holder.tvAllCount.setText(""+announcementListDto.getTotalCount());
        holder.tvReadCount.setText(""+announcementListDto.getReadCount());

        holder.lnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is inflated fresh on each tap, and its entries are shown or hidden from
                // the row's current values.
                popMenu = new PopupMenu(context, v);
                MenuInflater inflater = popMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_announcement_item, popMenu.getMenu());
                MenuItem copyMenuItem =  popMenu.getMenu().findItem(R.id.copy);
                MenuItem readStatusMenuItem =  popMenu.getMenu().findItem(R.id.read_status);

                AnnouncementListDto announcementListDto = dataList.get(position);
                if(announcementListDto.getIsSender()==1){
                    readStatusMenuItem.setVisible(true);
                }else{
                    readStatusMenuItem.setVisible(false);
                }
                // Copy is offered only when the row's type matches an enabled flag: type 1 needs
                // isNormal 1 and type 2 needs isTaxSaving 1; any other type never shows it.
                if((announcementListDto.getAnnouncementType()==1 && isNormal==1) || (announcementListDto.getAnnouncementType()==2 && isTaxSaving==1)) {
                    copyMenuItem.setVisible(true);
                }else{
                    copyMenuItem.setVisible(false);
                }
                popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.copy:
                                announcementListInterface.copy(position);
                                break;
                            case R.id.read_status:
                                announcementListInterface.readStatus(position);
                                break;
                        }
                        // Returning true marks every click as handled, including items with no
                        // case here.
                        return true;
                    }
                });
                popMenu.show();
            }
        });


        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private LinearLayout lnMenu;
        private TextView tvCreatedBy,tvCreatedDate,tvAllCount,tvReadCount;
        private RelativeLayout rlAll,rlRead;
    }
    private String getTypeString(int isDraft) {
        String type = "";
        switch (isDraft){
            case 0:
                type = "Sent";
                break;
            case 1:
                type = "Draft";
                break;
        }
        return type;
    }

}
