/*
 * Lists team members, each with a checkbox for membership and a radio button for marking the team
 * lead. Rows come from the TeamMemberDto list given to the constructor, which getCount and getView
 * read directly while ArrayAdapter's own storage stays empty. A row tap passes its position to
 * TeamMemberInterface.selectItem. The radio button edits isTeamLead on the items itself and stores
 * the tapped position in selectedPosition, which decides which radio is drawn checked.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.TeamMemberDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.TeamMemberInterface;

import java.util.ArrayList;

public class TeamMemberAdapter extends ArrayAdapter<InterviewPanelMembersDto> {

    Context context;
    ArrayList<TeamMemberDto> selectedMembersList;
    ArrayList<ManpowerContactDto> selectedRoleList;
    TeamMemberInterface teamMemberInterface;
    /**
     * Defaults to 0, so until a radio is tapped the first row's radio is drawn checked.
     */
    private int selectedPosition;

    ViewHolder holder = null;

    public TeamMemberAdapter(Context context, int teamMemberListItemTmpl
            , ArrayList<ManpowerContactDto> selectedRoleList
            , ArrayList<TeamMemberDto> dataList
            ,TeamMemberInterface teamMemberInterface) {

        // No list is passed up, so ArrayAdapter's storage starts empty; the overrides supply the
        // rows instead.
        super(context, teamMemberListItemTmpl);
        this.context = context;
        this.selectedRoleList = selectedRoleList;
        this.selectedMembersList = dataList;
        this.teamMemberInterface = teamMemberInterface;

    }

    public int getCount(){
        return selectedMembersList.size();
    }
    @Nullable
    @Override
    public InterviewPanelMembersDto getItem(int position) {
        return super.getItem(position);
    }

    private class ViewHolder{
        private TextView tvMembers;
        private CheckBox cbSelect;
        private RadioButton rbSelect;

    }

    public long getItemId(int position){
        return position;
    }
    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is given; otherwise the ViewHolder comes from the
        // tag.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.manpower_team_member_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvMembers = (TextView) view.findViewById(R.id.tv_members);
            holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            holder.rbSelect = (RadioButton) view.findViewById(R.id.rb_select);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TeamMemberDto rowItem = this.selectedMembersList.get(position);

        // Membership is drawn from getIsSelected() equal to 1; this adapter never changes that
        // flag, so a row tap shows only after the listener changes it and redraws.
        if (rowItem.getIsSelected() == 1) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }


        holder.tvMembers.setText(rowItem.getMemberName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamMemberInterface.selectItem(position);
            }
        });

        // The radio follows selectedPosition, not isTeamLead. So tapping the current lead's radio
        // again sets its flag to 0 while its radio stays checked.
        if(selectedPosition == position){
            holder.rbSelect.setChecked(true);
        } else {
            holder.rbSelect.setChecked(false);
        }

        // rowItem and position are captured from this bind, and the listener is replaced on every
        // bind so a recycled view acts on its current item.
        holder.rbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this member's isTeamLead between 1 and 0. Setting it to 1 clears every
                // other row's flag first.
                if (rowItem.getIsTeamLead() == 1){
                    rowItem.setIsTeamLead(0);
                }
                else{
                    for (TeamMemberDto member : selectedMembersList) {
                        member.setIsTeamLead(0);
                    }
                    rowItem.setIsTeamLead(1);
                }
                // Set in both branches. Example: with three members and row 0 as lead, tapping row
                // 2 zeroes all three flags, sets row 2 to 1, and the redraw checks only row 2's
                // radio.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });


        return view;
    }


}
