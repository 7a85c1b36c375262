/*
 * Binds a list of MemberDto rows, each showing the member's name, an upper-cased initial and a
 * tick when the member's id is a key in the supplied map. Row views are recycled through a
 * ViewHolder stored in each row's tag. When isOnlyView is 0, tapping a row flips its tick and
 * reports the change through the HelloezeGroupInterface callback: remove on untick, and add with
 * the id and DTO on tick. With any other value, rows ignore taps.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.HelloezeGroupInterface;

import java.util.ArrayList;
import java.util.Map;

public class GroupListAdapter extends ArrayAdapter<MemberDto> {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    private int resource;
    private ArrayList<MemberDto> formList;
    private HelloezeGroupInterface formInterFace;
    private Map<Integer, MemberDto> memberMap;
    /**
     * 0 lets taps toggle selection; any other value makes the list read-only, as checked in the
     * click listener.
     */
    private int isOnlyView;

    public GroupListAdapter(Context context, int resource, ArrayList<MemberDto> itemList,
                            HelloezeGroupInterface formInterFace, Map<Integer, MemberDto> memberMap, int isOnlyView) {
        super(context, resource, itemList);
        this.context = context;
        this.resource = resource;
        this.formList = itemList;
        this.formInterFace = formInterFace;
        this.memberMap = memberMap;
        this.isOnlyView = isOnlyView;


    }

    /**
     * Counts formList, which is the same list handed to the superclass, so this and getItem read
     * one list.
     */
    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public MemberDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The id is just the position, so ids shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder viewHolder = null;


        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a ViewHolder on the tag; later binds then skip findViewById.
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.helloeze_group_list_item_tmpl, null);
            viewHolder = new ViewHolder();


            viewHolder.tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
            viewHolder.tvName = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.rlCircle = (RelativeLayout) rowView.findViewById(R.id.rl_circle);
            viewHolder.background = viewHolder.rlCircle.getBackground();
            viewHolder.ivTick = (ImageView) rowView.findViewById(R.id.iv_tick);

            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }


        final MemberDto item = formList.get(position);

        String name = item.getName();
        viewHolder.tvName.setText(name);
        // Guarded because substring(0,1) would throw on an empty name and the calls would fail on
        // null. A blank or missing name clears tvTitle.
        if (item.getName() != null && item.getName().trim().length() > 0)
            viewHolder.tvTitle.setText(item.getName().substring(0, 1).toUpperCase());
        else
            viewHolder.tvTitle.setText("");

        // The tick state comes from memberMap each time the row is bound, so a recycled row never
        // keeps a previous member's tick.
        if (memberMap != null && memberMap.containsKey(item.getMemberId())) {
            viewHolder.ivTick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTick.setVisibility(View.GONE);
        }


        // A new listener is set on every bind so the captured position matches the row's current
        // item.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // v is rowView itself, whose tag is the ViewHolder set above.
                ViewHolder holder = (ViewHolder) v.getTag();

                if (isOnlyView == 0) {
                    MemberDto formDto = formList.get(position);

                    // The choice reads the tick's current visibility rather than memberMap, so a
                    // tap undoes whatever state is on screen; after a rebind, the tick is taken
                    // from memberMap again.
                    if (holder.ivTick.getVisibility() == View.VISIBLE) {
                        holder.ivTick.setVisibility(View.GONE);
                        formInterFace.remove(formDto.getMemberId());
                    } else {
                        holder.ivTick.setVisibility(View.VISIBLE);
                        formInterFace.add(formDto.getMemberId(), formDto);
                    }
                }


            }
        });

        return rowView;
    }

    private class ViewHolder {

        private TextView tvTitle;
        private TextView tvName;
        private RelativeLayout rlCircle;
        public Drawable background;
        private ImageView ivTick;

    }


}
