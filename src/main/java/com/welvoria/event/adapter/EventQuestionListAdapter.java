/*
 * Shows event questions in a list whose row controls depend on per-question flags. Rows with
 * isSpeaker 1 get a larger question text, hide answers and status, and show only respond and the
 * tick. Other rows show the status and any answers, and show accept, reject, respond and the tick
 * only when isModerator is 1. Clicks are not handled here but forwarded with the row position to
 * the EventQuestionInterface given to the constructor, as changeStatus(position, 1 or 2),
 * respond(position) or replyStatus(position). Rows are recycled through a ViewHolder tag, and both
 * role branches set the visibility of the same group of views and the question text size, so a
 * recycled row doesn't keep these from its previous question.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.event.dto.EventAnswerDto;
import com.welvoria.event.dto.EventQuestionDto;
import com.welvoria.event.listener.EventQuestionInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class EventQuestionListAdapter extends ArrayAdapter<EventQuestionDto> {

    private ArrayList<EventQuestionDto> dataList;

    Context context;
    /**
     * Shared across calls and overwritten on every getView; it only refers to the holder of the
     * row currently being bound.
     */
    ViewHolder holder = null;
    /**
     * Receives every click made in a row; each click calls it, so it has to be non-null by the
     * time a row is tapped.
     */
    private EventQuestionInterface eventQuestionInterface;

    public EventQuestionListAdapter(Context context, int textViewResourceId, ArrayList<EventQuestionDto> objects, EventQuestionInterface eventQuestionInterface) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.eventQuestionInterface = eventQuestionInterface;
    }
    @Override
    public int getCount() {
        // The count comes from dataList rather than from the superclass.
        return dataList.size();
    }

    @Override
    public EventQuestionDto getItem(int position) {
        return super.getItem(position);
    }

    public EventQuestionDto getItemAtPosition(int position) {
        // Reads dataList directly; a position outside 0..size-1 throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the inflater applies no layout params from the template's root.
            row = inflater.inflate(R.layout.event_question_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvQuestionBy = (TextView) row.findViewById(R.id.tv_question_by);
            holder.tvQuestion = (TextView) row.findViewById(R.id.tv_question);
            holder.lnAnswer = (LinearLayout) row.findViewById(R.id.ln_answer);
            holder.lnAnswerList = (LinearLayout) row.findViewById(R.id.ln_answer_list);
            holder.ivSelect = (ImageView) row.findViewById(R.id.iv_select);
            holder.lnStatusShow = (LinearLayout) row.findViewById(R.id.ln_status_show);
            holder.tvStatus = (TextView) row.findViewById(R.id.tv_status);
            holder.lnStatus = (LinearLayout) row.findViewById(R.id.ln_status);
            holder.tvAccept = (TextView) row.findViewById(R.id.tv_accept);
            holder.tvReject = (TextView) row.findViewById(R.id.tv_reject);
            holder.tvRespond = (TextView) row.findViewById(R.id.tv_respond);

            // Caching the holder in the tag spares recycled rows the eleven findViewById lookups.
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        EventQuestionDto itemValue = dataList.get(position);
        // A null question becomes the text "null" through the concatenation rather than throwing.
        holder.tvQuestion.setText("" + itemValue.getQuestion());
        holder.tvQuestionBy.setText("By " + itemValue.getName() + ", " + CommonClass.getEventDate(itemValue.getCreatedDate()));
        // getStatus turns the numeric status into a word; for example, 2 shows "Rejected".
        holder.tvStatus.setText(getStatus(itemValue.getStatus()));

        // Only a replyStatus of exactly 0 shows the untick image; any other value, such as 1 or
        // -1, shows the tick.
        if (itemValue.getReplyStatus() == 0) {
            holder.ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.event_untick));
        } else {
            holder.ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.event_tick));
        }


        if (itemValue.getIsSpeaker() == 1) {
            holder.lnStatus.setVisibility(View.VISIBLE);
            holder.lnAnswerList.setVisibility(View.GONE);
            holder.lnStatusShow.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so accept and reject still take up their space in the
            // row while hidden.
            holder.tvAccept.setVisibility(View.INVISIBLE);
            holder.tvReject.setVisibility(View.INVISIBLE);
            holder.tvRespond.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.VISIBLE);
            // setTextSize(float) uses sp units, so speaker rows show the question at 24sp against
            // 17sp elsewhere.
            holder.tvQuestion.setTextSize(24);
        } else {
            holder.lnAnswerList.setVisibility(View.VISIBLE);
            holder.lnStatusShow.setVisibility(View.VISIBLE);

            holder.tvQuestion.setTextSize(17);

            // The moderator flag is only consulted for non-speaker rows; a speaker row with
            // isModerator 1 still hides accept and reject.
            if (itemValue.getIsModerator() == 1) {
                holder.lnStatus.setVisibility(View.VISIBLE);
                holder.tvAccept.setVisibility(View.VISIBLE);
                holder.tvReject.setVisibility(View.VISIBLE);
                holder.tvRespond.setVisibility(View.VISIBLE);
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.lnStatus.setVisibility(View.GONE);
                holder.tvAccept.setVisibility(View.GONE);
                holder.tvReject.setVisibility(View.GONE);
                holder.tvRespond.setVisibility(View.GONE);
                holder.ivSelect.setVisibility(View.GONE);
            }

            if (itemValue.getAnswerList() != null && !itemValue.getAnswerList().isEmpty()) {
                holder.lnAnswerList.setVisibility(View.VISIBLE);
                try {

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A recycled row still holds the answer views of its previous question, so
                    // they are cleared first; without this, answers would pile up on every rebind.
                    holder.lnAnswer.removeAllViews();
                    for (int i = 0; i < itemValue.getAnswerList().size(); i++) {
                        EventAnswerDto answerDto = itemValue.getAnswerList().get(i);
                        // One answer view is inflated per answer on every bind; for example, a
                        // question with 5 answers inflates 5 views each time its row scrolls back
                        // into view.
                        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.event_answer_tmpl_list_item, null);
                        TextView tvAnswer = (TextView) ll.findViewById(R.id.tv_answer);
                        TextView tvAnswerBy = (TextView) ll.findViewById(R.id.tv_answer_by);

                        tvAnswer.setText("" + answerDto.getAnswer());
                        tvAnswerBy.setText("By " + answerDto.getName() + ", " + CommonClass.getEventDate(answerDto.getCreatedDate()));

                        holder.lnAnswer.addView(ll);
                    }
                } catch (Exception e) {
                    // If inflating or filling an answer throws, the trace is printed and the
                    // remaining answers are skipped, while those already added stay in place.
                    e.printStackTrace();
                }

            } else {
                holder.lnAnswerList.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind so they capture this call's position; otherwise a
        // recycled row would report the position it was first bound to. Accept sends 1, which
        // getStatus shows as "Accepted".
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventQuestionInterface.changeStatus(position, 1);
            }
        });

        holder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject sends 2, which getStatus shows as "Rejected".
                eventQuestionInterface.changeStatus(position, 2);
            }
        });

        holder.tvRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventQuestionInterface.respond(position);
            }
        });

        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventQuestionInterface.replyStatus(position);
            }
        });

        return row;
    }


    /**
     * Maps 0 to "Pending", 1 to "Accepted" and 2 to "Rejected"; any other value gives an empty
     * string, leaving the status text blank.
     */
    private String getStatus(int status) {
        String statusValue = "";
        if (status == 0) {
            statusValue = "Pending";
        } else if (status == 1) {
            statusValue = "Accepted";
        } else if (status == 2) {
            statusValue = "Rejected";
        }

        return statusValue;
    }

    private class ViewHolder {
        private TextView tvQuestionBy, tvQuestion, tvStatus, tvAccept, tvReject, tvRespond;
        private LinearLayout lnAnswer, lnAnswerList, lnStatusShow, lnStatus;
        private ImageView ivSelect;
    }
}
