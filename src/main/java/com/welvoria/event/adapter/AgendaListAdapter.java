/*
 * Binds a list of agenda sessions to rows and forwards each row's actions, by position, to an
 * EventAgendaInterface. getView inflates a row only when there is no view to reuse, caching its
 * child views in a ViewHolder stored as the row's tag. It then fills time, title, description,
 * stage, duration, the feedback block and button visibility from dataList. The question, feedback
 * and more buttons call questionAnswer, feedback and more with the row's position, and tapping the
 * row itself also calls more.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.event.dto.EventAgendaDto;
import com.welvoria.event.listener.EventAgendaInterface;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Date;

/**
 * A class is used to show event details into list
 */
public class AgendaListAdapter extends ArrayAdapter<EventAgendaDto> {

    private Context context;
    /**
     * Shared field reassigned on every getView call; it only points at the holder of the row
     * currently being bound.
     */
    ViewHolder holder = null;
    /**
     * The same list is given to the ArrayAdapter superclass, so getCount, getItem and
     * getItemAtPosition all read one list as long as it is not replaced.
     */
    private ArrayList<EventAgendaDto> dataList;
    private EventAgendaInterface eventAgendaInterface;

    public AgendaListAdapter(Context context, int resource, ArrayList<EventAgendaDto> objects, EventAgendaInterface mInterface) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        eventAgendaInterface = mInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EventAgendaDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the list changes.
        return position;
    }

    public EventAgendaDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the item root's layout params are not applied against
            // the list.
            convertView = mInflater.inflate(R.layout.event_agenda_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tvVenue = (TextView) convertView.findViewById(R.id.tv_venue);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.lnFeedback = (LinearLayout) convertView.findViewById(R.id.ln_feedback);
            holder.rbRating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            holder.tvFeedback = (TextView) convertView.findViewById(R.id.tv_feedback_text);
            holder.btnQuestionAnswer = (TextView) convertView.findViewById(R.id.tv_question_answer);
            holder.btnFeedback = (TextView) convertView.findViewById(R.id.tv_feedback);
            holder.btnMore = (TextView) convertView.findViewById(R.id.tv_more);

            // The tag lets a recycled row skip the findViewById calls the next time it is bound.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EventAgendaDto dto = dataList.get(position);
        try {
            // The date is parsed first. If sessionDate is missing or fails to parse, the time is
            // left blank and the rest of the row is still bound.
            Date mDate = HelloEzeConstant.serverDateFormat.parse(dto.getSessionDate());
            holder.tvTime.setText(HelloEzeConstant.formatTime.format(mDate));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }
        // An exception in this block stops binding at the failing line, and the fields after it
        // keep what the recycled row showed before.
        try {
            holder.tvTitle.setText(dto.getTitle());
            holder.tvDescription.setText(dto.getDescription());
            holder.tvVenue.setText("Stage: " + dto.getVenue());
            holder.tvDuration.setText("Duration: " + CommonClass.getTime(dto.getDuration()));

            // The feedback and question buttons show only for status 2 or 3. INVISIBLE keeps their
            // space, so the row does not shift between statuses.
            if (dto.getStatus() == 2 || dto.getStatus() == 3) {
                holder.btnFeedback.setVisibility(View.VISIBLE);
                holder.btnQuestionAnswer.setVisibility(View.VISIBLE);
            } else {
                holder.btnFeedback.setVisibility(View.INVISIBLE);
                holder.btnQuestionAnswer.setVisibility(View.INVISIBLE);
            }

            // When feedback exists the rating always shows, and the text line shows only when it
            // is non-blank. Without feedback the whole block is removed from the layout.
            if (dto.getFeedbackDto() != null) {
                holder.lnFeedback.setVisibility(View.VISIBLE);
                holder.rbRating.setRating(dto.getFeedbackDto().getRating());
                if (dto.getFeedbackDto().getFeedback() != null && dto.getFeedbackDto().getFeedback().trim().length() > 0) {
                    holder.tvFeedback.setVisibility(View.VISIBLE);
                    holder.tvFeedback.setText(dto.getFeedbackDto().getFeedback());
                } else {
                    holder.tvFeedback.setVisibility(View.GONE);
                }
            } else {
                holder.lnFeedback.setVisibility(View.GONE);
            }

            // Listeners are set on every bind because a recycled row would otherwise still report
            // the position it was first bound to.
            holder.btnQuestionAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured, so the click reports the index this row was
                    // last bound to, which getItemAtPosition resolves against dataList.
                    eventAgendaInterface.questionAnswer(position);
                }
            });

            holder.btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventAgendaInterface.feedback(position);
                }
            });

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventAgendaInterface.more(position);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventAgendaInterface.more(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /*
View holder class
 */
    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView tvVenue;
        private TextView tvDuration;
        private LinearLayout lnFeedback;
        private RatingBar rbRating;
        private TextView tvFeedback;
        private TextView btnQuestionAnswer;
        private TextView btnFeedback;
        private TextView btnMore;
    }

}
