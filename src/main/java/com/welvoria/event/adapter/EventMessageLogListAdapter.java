/*
 * Binds a list of EventMessageDto entries to list rows, each showing the message text and a line
 * with the recipient count, the sent date and the sender's name. The constructor passes the same
 * list reference to the superclass and also stores it in dataList, which getCount,
 * getItemAtPosition and getView read directly. getView inflates a row only when no recycled view
 * is supplied and caches the row's two text views in a ViewHolder kept as the row's tag.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.event.dto.EventMessageDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class EventMessageLogListAdapter extends ArrayAdapter<EventMessageDto> {

    private ArrayList<EventMessageDto> dataList;

    Context context;
    /**
     * Shared across calls and overwritten on every getView, so it only ever refers to the holder
     * of the row being bound at that moment.
     */
    ViewHolder holder = null;

    public EventMessageLogListAdapter(Context context, int textViewResourceId, ArrayList<EventMessageDto> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
    }
    @Override
    public int getCount() {
        // The count comes from dataList rather than from the superclass.
        return dataList.size();
    }

    @Override
    public EventMessageDto getItem(int position) {
        return super.getItem(position);
    }

    public EventMessageDto getItemAtPosition(int position) {
        // Reads dataList directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the message, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the inflater applies no layout params from the
            // template's root.
            row = inflater.inflate(R.layout.event_message_log_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvMessage = (TextView) row.findViewById(R.id.tv_message);
            holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);

            // The tag lets a recycled row reach its text views later without calling findViewById
            // again.
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        EventMessageDto itemValue = dataList.get(position);
        // The empty-string concatenation turns a null message into the text "null" instead of
        // throwing.
        holder.tvMessage.setText("" + itemValue.getMessage());
        // With a user count of 12, this reads "Sent to 12 members on " followed by the date
        // formatted by CommonClass.getEventDate, then " by " and the sender's name.
        holder.tvTitle.setText("Sent to " + itemValue.getUserCount() + " members on " + CommonClass.getEventDate(itemValue.getCreatedDate()) + " by " + itemValue.getName());

        return row;
    }

    private class ViewHolder {
        private TextView tvMessage;
        private TextView tvTitle;
    }
}
