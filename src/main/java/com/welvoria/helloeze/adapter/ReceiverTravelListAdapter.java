/*
 * Binds a list of travel entries to rows that show a one-line summary and an editable reservation
 * note. Edits to the note and taps on the attachment icon go back through TravelInterface, keyed
 * by row position. getView reuses rows through ViewHolder. The holder also keeps the TextWatcher
 * last attached to that row's EditText, so the watcher can be swapped out on each rebind. getCount
 * and getView read the list given to the constructor directly, so changes to that list appear on
 * the next refresh.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.TravelDto;
import com.welvoria.helloeze.listener.TravelInterface;

import java.util.ArrayList;

public class ReceiverTravelListAdapter extends ArrayAdapter<TravelDto> {
    /**
     * Holder of the most recently bound row; getView reassigns it at the start of every call.
     */
    ViewHolder holder = null;
    private ArrayList<TravelDto> dataList = null;
    private TravelInterface travelInterface;
    Context context;

    public ReceiverTravelListAdapter(Context context, int textViewResourceID, ArrayList<TravelDto> dataList,TravelInterface travelInterface) {
        super(context, textViewResourceID, dataList);
        this.context = context;
        this.dataList = dataList;
        this.travelInterface=travelInterface;
    }

    @Override
    public int getCount() {
        // Reads the size from the list passed to the constructor.
        return dataList.size();
    }

    @Override
    public TravelDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the stored list directly and throws IndexOutOfBoundsException for a position outside 0
     * to size-1.
     */
    public TravelDto getItemAtPosition(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater viewInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.reciever_travel_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.etInfo=(EditText) convertView.findViewById(R.id.et_info);
            holder.ivAttachment=(ImageView)convertView.findViewById(R.id.iv_attachment);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TravelDto dto = dataList.get(position);

        // The summary is built in three steps. For example, mode "Bus", a one-way type, from "X"
        // to "Y" and start "S" gives "Bus (One way), X - Y, S". A type matching neither constant
        // gives empty parentheses.
        String travelInfo=dto.getTravelModeTitle()+" ("+getTypeString(dto.getTravelType())+")";


        travelInfo=travelInfo+", "+dto.getFromLocation()+" - "+dto.getToLocation();

        // Travel type 0 is a return trip
        if(dto.getTravelType()==HelloEzeConstant.TRAVEL_TYPE_RETURN)
        {
            // Return trips add the return time after a dash, giving "start - return".
            travelInfo=travelInfo+", "+dto.getStartDateTime()+" - "+dto.getReturnDateTime();
        }
        else
        {
            travelInfo=travelInfo+", "+dto.getStartDateTime();
        }

        holder.tvTitle.setText(travelInfo);

        // Detach the watcher of a recycled row so it does not update another item
        if(holder.infoWatcher!=null)
        {
            holder.etInfo.removeTextChangedListener(holder.infoWatcher);
        }

        if(dto.getReservationInfo()!=null)
        {
            // The stored note is written while no watcher is attached, so loading it does not call
            // changeItem. The new watcher is added only after this.
            holder.etInfo.setText(dto.getReservationInfo());
        }
        else
        {
            holder.etInfo.setText("");
        }


        // The listener is replaced on every bind so the captured position matches the item now
        // shown; the second argument is always 0.
        holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travelInterface.openAttachment(position,0);
            }
        });

        // The new watcher captures this bind's position and is kept in the holder so the next
        // rebind of this row can remove it.
        holder.infoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every text change. Whitespace-only text is reported as an empty string,
                // while non-blank text is passed untrimmed, including any leading or trailing
                // spaces.
                if(s.toString().trim().length()>0) {
                    travelInterface.changeItem(position, s.toString());
                }
                else
                {
                    travelInterface.changeItem(position, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etInfo.addTextChangedListener(holder.infoWatcher);



        return convertView;
    }

    /**
     * Maps the two travel type constants to labels; any other value yields an empty string.
     */
    private Object getTypeString(int travelType) {
        String typestring="";
        switch (travelType)
        {
            case HelloEzeConstant.TRAVEL_TYPE_RETURN:
                typestring="Return";
            break;
            case HelloEzeConstant.TRAVEL_TYPE_ONEWAY:
                typestring="One way";
            break;
        }
        return typestring;
    }

    /**
     * Per-row cache of views found once at inflation and stored in the row's tag, plus the watcher
     * currently attached.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private EditText etInfo;
        private ImageView ivAttachment;
        private TextWatcher infoWatcher;
    }

}
