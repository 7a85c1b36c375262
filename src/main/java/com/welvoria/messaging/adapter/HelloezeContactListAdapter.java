/*
 * Binds each group contact to a list row that shows a coloured circle with an initial or a
 * thumbnail, the group name, and a switch for its attendance. getView reuses row views through a
 * ViewHolder kept in the view tag, colours the circle by row position, and loads thumbnails from
 * their links with Picasso. Toggling the switch reports a log-in or log-out for the row position
 * to the attendance interface. A shared flag keeps the adapter's own setChecked calls from being
 * reported. Tapping the attendance area opens the attendance calendar for that group.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.attendance.AttendanceCalendarActivity;
import com.welvoria.messaging.listeners.HelloezeAttendanceInterface;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class HelloezeContactListAdapter extends ArrayAdapter<GroupContactsDto> {



    /* -- Variables -- */
    ViewHolder holder = null;
    Context context;
    private HelloezeAttendanceInterface attendanceInterface;
    /**
     * Same list handed to the ArrayAdapter superclass; getCount, getView and both click handlers
     * read it by position.
     */
    private ArrayList<GroupContactsDto> dataList;
    /**
     * Shared by all rows; it is true only while getView sets a switch's checked state, which is
     * when the switch listeners must stay silent.
     */
    private boolean attendanceFlag;

    /* -- Constructor -- */
    public HelloezeContactListAdapter(Context context, int layoutResourceId, ArrayList<GroupContactsDto> dataList, HelloezeAttendanceInterface attendanceInterface) {
        super(context, layoutResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.attendanceInterface = attendanceInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }


    @Override
    public GroupContactsDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads straight from dataList, so the index must lie in 0..getCount()-1 or get throws
     * IndexOutOfBoundsException.
     */
    public GroupContactsDto getItemAtPosition(int index) {
        return dataList.get(index);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Grab a view of the row, and populate it!
        if (convertView == null) {
            // Only a new row inflates the layout and looks up its child views; recycled rows reuse
            // the holder stored in the tag.
            convertView = inflater.inflate(R.layout.helloeze_contact_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvContactTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLogin = (TextView) convertView.findViewById(R.id.tv_in);
            holder.tvLogout = (TextView) convertView.findViewById(R.id.tv_out);
            holder.sLogin = (Switch) convertView.findViewById(R.id.s_login);
            holder.rlCircle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
            holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
            // Retrieve background of the circle
            holder.background = holder.rlCircle.getBackground() != null ? holder.rlCircle.getBackground().mutate() : null;
            holder.lnAttendance = (LinearLayout) convertView.findViewById(R.id.ln_attendance);


            // Map Holder to the view
            convertView.setTag(holder);

        } else {
            // A recycled row still carries the listeners set for its previous position until they
            // are replaced below.
            holder = (ViewHolder) convertView.getTag();
        }

        // The circle colour below comes from CommonClass.getColorCode for this position. Because
        // the background was mutated when the row was created, colouring one row's drawable does
        // not recolour other rows that share the same drawable resource.
        final GroupContactsDto dto = dataList.get(position);

        // Assign color to the circle background
        if (holder.background instanceof ShapeDrawable) {
            ((ShapeDrawable) holder.background).getPaint().setColor(context.getResources().getColor(CommonClass.getColorCode(position, "search")));
        } else if (holder.background instanceof GradientDrawable) {
            ((GradientDrawable) holder.background).setColor(context.getResources().getColor(CommonClass.getColorCode(position, "search")));
        } else if (holder.background instanceof ColorDrawable) {
            ((ColorDrawable) holder.background).setColor(context.getResources().getColor(CommonClass.getColorCode(position, "search")));
        }

        // --------------------------------------------------------- //
        // ------------ Group Contact Name ------------------------- //
        // --------------------------------------------------------- //

        holder.tvContactName.setText(dto.getGroupName());

        // --------------------------------------------------------- //
        // ------------ Group Contact Name Title ------------------- //
        // --------------------------------------------------------- //

        if (dto.getGroupName() != null && !dto.getGroupName().equals("")) {
            // A name starting with "@" takes its second character as the initial, so "@ravi" shows
            // "R". A lone "@" takes the first.
            if (dto.getGroupName().startsWith("@") && dto.getGroupName().length() > 1) {
                // substring(1, 2) is within bounds here because length() > 1 was checked.
                holder.tvContactTitle.setText(dto.getGroupName().substring(1, 2).toUpperCase());
            } else {
                holder.tvContactTitle.setText(dto.getGroupName().substring(0, 1).toUpperCase());
            }
        } else {
            holder.tvContactTitle.setText("");
        }

        // --------------------------------------------------------- //
        // ------------ Group Contact Image ------------------------ //
        // --------------------------------------------------------- //

        if (dto.getThumbnailLink() != null && dto.getThumbnailLink().trim().length() > 0) {
            // Any non-blank link is parsed, and Picasso shows the noimage drawable while loading
            // and when loading fails.
            Uri ImageUri = Uri.parse(dto.getThumbnailLink());
            try {
                Picasso.with(context).load(ImageUri)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.ivPicture);
            } catch (Exception e) {
                // A failure while starting the load is only logged, and the row is still switched
                // to the image view below.
                e.printStackTrace();
            }
            // Update layout
            holder.tvContactTitle.setVisibility(View.GONE);
            // The image and the initial are shown one at a time: a thumbnail hides the letter, and
            // a row without a link shows the letter and hides the image.
            holder.ivPicture.setVisibility(View.VISIBLE);
        } else {
            holder.tvContactTitle.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
        }

        //---------------------------------------------------------- //
        //--------------- Group Attendance   ----------------------- //
        //---------------------------------------------------------- //

        if (dto.getAttendance() == 1) {
            // An attendance value of 1 turns the switch on and shows the "in" label. Any other
            // value turns it off and shows the "out" label.
            attendanceFlag = true;
            holder.sLogin.setChecked(true);
            holder.tvLogin.setVisibility(View.VISIBLE);
            holder.tvLogout.setVisibility(View.GONE);
        } else {
            // The flag is set in both branches so that setChecked on a recycled switch, whose old
            // listener is still attached, does not report a log-in or log-out for the earlier
            // position.
            attendanceFlag = true;
            holder.sLogin.setChecked(false);
            holder.tvLogout.setVisibility(View.VISIBLE);
            holder.tvLogin.setVisibility(View.GONE);
        }

        // Cleared before the new listener is attached, so later user toggles get reported.
        attendanceFlag = false;

        // The listener captures this row's position. Replacing it on every bind keeps a recycled
        // switch reporting for the row it now shows.
        holder.sLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the callback while getView itself is setting the checked state.
                if (!attendanceFlag) {
                    if (isChecked) {
                        attendanceInterface.logInItem(position);
                    } else {
                        attendanceInterface.logOutItem(position);
                    }
                }
            }
        });

        holder.lnAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again at click time by the captured position.
                GroupContactsDto groupDto = dataList.get(position);
                launchAttendanceCalendarActivity(groupDto);
            }
        });
        return convertView;
    }

    // --------------------------------------------------------- //
    // ------------ Launch Attendance Calendar Activity -------- //
    // --------------------------------------------------------- //

    private void launchAttendanceCalendarActivity(GroupContactsDto groupDto) {
        // The group id goes in the "groupId" extra. The activity is started from the constructor's
        // context with no FLAG_ACTIVITY_NEW_TASK, so that context must be an Activity.
        Intent launchAttendanceCalendarActivityIntent = new Intent(context, AttendanceCalendarActivity.class);
        launchAttendanceCalendarActivityIntent.putExtra("groupId", groupDto.getGroupId());
        context.startActivity(launchAttendanceCalendarActivityIntent);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    // --------------------------------------------------------- //
    // ------------ View Holder -------------------------------- //
    // --------------------------------------------------------- //

    private class ViewHolder {
        private TextView tvContactTitle;
        private TextView tvContactName;
        private TextView tvLogin;
        private TextView tvLogout;
        private Switch sLogin;
        private RelativeLayout rlCircle;
        private CircleImageView ivPicture;
        /**
         * Holds the mutated circle background, or null when the circle has none; in that case no
         * colour is applied.
         */
        public Drawable background;
        private LinearLayout lnAttendance;
    }
}
