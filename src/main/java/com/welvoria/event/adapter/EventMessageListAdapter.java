/*
 * Shows a list of message texts, each row with edit, delete and send controls that call
 * EventMessageInterface with the row's position. Rows are inflated only when no view is given for
 * reuse, and their child views are cached in a ViewHolder stored as the tag. dataList is the same
 * list the ArrayAdapter superclass receives.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.event.dto.EventMessageDto;
import com.welvoria.event.listener.EventMessageInterface;

import java.util.ArrayList;

/**
 * A class is used to show messages into list
 */
public class EventMessageListAdapter extends ArrayAdapter<EventMessageDto> {

    Context context;
    /**
     * Field shared by all getView calls; it holds the holder of whichever row was bound last.
     */
    ViewHolder holder = null;
    private ArrayList<EventMessageDto> dataList;
    private EventMessageInterface eventMessageInterface;

    public EventMessageListAdapter(Context context, int resource, ArrayList<EventMessageDto> objects, EventMessageInterface mInterface) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        eventMessageInterface = mInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EventMessageDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    public EventMessageDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = mInflater.inflate(R.layout.event_message_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tvSend = (TextView) convertView.findViewById(R.id.tv_send);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the message text is bound. The three controls carry no per-row state beyond the
        // position their listeners capture.
        EventMessageDto dto = dataList.get(position);
        holder.tvMessage.setText("" + dto.getMessage());

        // Listeners are replaced on each bind, so a recycled row reports its current position and
        // not the one it had when first shown.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventMessageInterface.editMessage(position);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventMessageInterface.deleteMessage(position);
            }
        });

        holder.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventMessageInterface.sendMessage(position);
            }
        });

        return convertView;
    }

    /*
View holder class
 */
    private class ViewHolder {
        private TextView tvMessage;
        private ImageView ivEdit;
        private ImageView ivDelete;
        private TextView tvSend;
    }

}
