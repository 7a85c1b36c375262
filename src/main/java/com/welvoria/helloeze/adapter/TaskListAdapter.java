/*
 * Shows each TaskListDto as a row with a checkbox, a pending or completed badge, a summary line
 * and a description. Checkbox changes are reported to a TaskListInterface by position. getView
 * inflates a row only when no recycled view is offered, and caches its views in a ViewHolder held
 * as the row's tag. Status 1 means pending and status 2 means completed, both for the checkbox and
 * badge and for the status text. The adapter never edits the task items; it only forwards the
 * user's choice.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.TaskListDto;
import com.welvoria.helloeze.listener.TaskListInterface;

import java.util.ArrayList;

public class TaskListAdapter extends ArrayAdapter<TaskListDto> {

    Context context;
    private ArrayList<TaskListDto> dataList;
    /**
     * Reassigned on each getView call; it points at the row currently being bound.
     */
    ViewHolder holder = null;
    private TaskListInterface taskListInterface;

    public TaskListAdapter(Context context, int resourceId,
                           ArrayList<TaskListDto> dataList, TaskListInterface taskListInterface) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.taskListInterface = taskListInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }



    @Override
    public TaskListDto getItem(int position) {
        return super.getItem(position);
    }

    public TaskListDto getItemAtPosition(int position) {
        // Reads dataList directly; an out-of-range position throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.task_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvCompleted = convertView.findViewById(R.id.tv_completed);
            holder.tvPending = convertView.findViewById(R.id.tv_pending);
            holder.cbCheck = convertView.findViewById(R.id.cb_check);
            holder.tvText = convertView.findViewById(R.id.tv_text);
            holder.tvDescription = convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskListDto taskListDto = dataList.get(position);
        // A reused row still holds the previous row's listener, which setChecked below would call.
        holder.cbCheck.setOnCheckedChangeListener(null);
        // Only codes 1 and 2 set the checkbox and badges; any other status leaves them as the
        // recycled row last had them.
        if(taskListDto.getStatus()==1){
            holder.cbCheck.setChecked(false);
            holder.tvCompleted.setVisibility(View.GONE);
            holder.tvPending.setVisibility(View.VISIBLE);
        } else if(taskListDto.getStatus()==2){
            holder.cbCheck.setChecked(true);
            holder.tvCompleted.setVisibility(View.VISIBLE);
            holder.tvPending.setVisibility(View.GONE);
        }
        // For example, a TYPE_MEETING item with status 2 reads "Meeting by <user> on <time>,
        // Status: Completed"; an unknown type leaves the text starting with " by".
        String text =  getTypeString(taskListDto.getType()) + " by "+ taskListDto.getCreatedUser() + " on "+ taskListDto.getScheduledDateTime() + ", Status: " + getStatusTitle(taskListDto.getStatus());
        holder.tvText.setText(text);
        // The description is shown only when it is non-blank; otherwise the text is cleared.
        if(taskListDto.getDescription()!=null && taskListDto.getDescription().trim().length()>0){
            holder.tvDescription.setText(taskListDto.getDescription());
        } else {
            holder.tvDescription.setText("");
        }
        // The listener below uses the captured final position, not this tag.
        holder.cbCheck.setTag(position);
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the position and the new checked state are sent; whether the task item
                // changes is left to the interface.
                if(isChecked){
                    taskListInterface.changeStatus(position, true);
                } else {
                    taskListInterface.changeStatus(position, false);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CheckBox cbCheck;
        private TextView tvCompleted;
        private TextView tvPending;
        private TextView tvText;
        private TextView tvDescription;
    }

    /**
     * Type codes other than TYPE_TASK and TYPE_MEETING give an empty string.
     */
    private String getTypeString(int type) {
        String title  = "";
        switch (type) {
            case HelloEzeConstant.TYPE_TASK:
                title = "Task";
                break;
            case HelloEzeConstant.TYPE_MEETING:
                title = "Meeting";
                break;
        }
        return title;
    }

    /**
     * Uses the same 1 and 2 codes that getView uses to set the checkbox.
     */
    private String getStatusTitle(int status) {
        String title = "";
        switch (status) {
            case 1:
                title = "Pending";
                break;
            case 2:
                title = "Completed";
                break;
        }
        return title;
    }
}
