/*
 * Shows a list of archived form transactions, one reusable row per ArchivedMessageDto, and wires
 * three tap targets on each row. The constructor reads the user's group id from shared preferences
 * and opens a MessageDbHelper. getView compares each row's sender id with that group id to choose
 * between a timer and a tick, fills the text and icons from HelloEzeConstant lookups, and attaches
 * the click listeners. A restore tap goes to the TransactionArchiveInterface callback. Like and
 * comment taps start LikeCountList or CommentsList with the row's ids as extras; the comment path
 * first reads a commentList value from the helloeze_form table.
 */
package com.welvoria.helloeze.form.newdesigns.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.newdesigns.CommentsList;
import com.welvoria.helloeze.form.newdesigns.LikeCountList;
import com.welvoria.helloeze.form.newdesigns.dto.ArchivedMessageDto;
import com.welvoria.helloeze.form.newdesigns.listeners.TransactionArchiveInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

public class TransactionArchiveAdapter extends ArrayAdapter<ArchivedMessageDto> {

    /**
     * Reassigned on every getView call to the holder of the row being bound. The click listeners
     * capture messageDto and position instead of this field, so a later bind does not change what
     * an earlier row's listeners act on.
     */
    private ViewHolder holder = null;
    private Context context;
    private TransactionArchiveInterface transactionArchiveInterface;
    private int userGroupId;
    private ArrayList<ArchivedMessageDto> messageList;
    private GroupContactsDto groupContactDto;
    private MessageDbHelper messageDbHelper;
    private MessageDto rowDataItem;
    /**
     * Written only by the comment click handler, which resets it to null and then fills it from
     * the cursor just before putting it into the CommentsList intent.
     */
    String commentsList;

    public TransactionArchiveAdapter(Context context, int textViewResourceId, GroupContactsDto groupContactsDto, ArrayList<ArchivedMessageDto> messageList, TransactionArchiveInterface transactionArchiveInterface) {
        // The same messageList is passed to ArrayAdapter and kept here. getItem and getPosition go
        // through the superclass, while getCount and getItemAtPosition read the field directly.
        super(context, textViewResourceId, messageList);
        this.context = context;
        this.messageList = messageList;
        this.transactionArchiveInterface = transactionArchiveInterface;
        this.groupContactDto = groupContactsDto;
        // The user's own group id, compared with each row's sender id.
        this.userGroupId = Integer.parseInt(new PreferenceHelper(context).GetValueFromSharedPrefs("GroupID"));
        this.messageDbHelper = new MessageDbHelper(context);
    }

    @Override
    public int getCount() {
        // Reads the field rather than the superclass, so the row count follows whatever is in
        // messageList when the list asks for it.
        return messageList.size();
    }

    @Override
    public ArchivedMessageDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id is not tied to a transaction and shifts when rows
        // are inserted or removed.
        return position;
    }

    @Override
    public int getPosition(ArchivedMessageDto item) {
        return super.getPosition(item);
    }

    /**
     * Reads messageList directly and throws IndexOutOfBoundsException for a position outside
     * 0..size-1.
     */
    public ArchivedMessageDto getItemAtPosition(int position) {
        return messageList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A view is inflated and its children looked up only the first time; recycled views bring
        // their ViewHolder back through getTag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.transaction_archive_list_tmpl, null);
            holder = new ViewHolder();
            holder.cvHelloEzeForm = (CardView) convertView.findViewById(R.id.cv_helloeze_form);
            holder.gdForm = (NonScrollableGridView) convertView.findViewById(R.id.gd_form);
            holder.fmMain = (RelativeLayout) convertView.findViewById(R.id.fm_main);
            holder.ivForm = (ImageView) convertView.findViewById(R.id.iv_form);
            holder.tvFormTitle = (TextView) convertView.findViewById(R.id.tv_form_title);
            holder.tvFormReference = (TextView) convertView.findViewById(R.id.tv_form_reference);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.lnAnnouncement = (LinearLayout) convertView.findViewById(R.id.ln_announcement);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvCreatedDate = (TextView) convertView.findViewById(R.id.tv_created_date);
            holder.tvLikeCount = (TextView) convertView.findViewById(R.id.like_count);
            holder.tvCommentCount = (TextView) convertView.findViewById(R.id.comment_count);
            holder.lnTransactionRestore = (LinearLayout) convertView.findViewById(R.id.ln_transaction_restore);
            holder.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
            holder.ivTimer = (ImageView) convertView.findViewById(R.id.iv_timer);
            holder.lscvLine = convertView.findViewById(R.id.lsc_v_line);
            holder.lnFooter = (LinearLayout) convertView.findViewById(R.id.ln_footer);
            holder.lnLscLayout = (LinearLayout) convertView.findViewById(R.id.ln_lsc_layout);
            holder.ivNew = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArchivedMessageDto messageDto = messageList.get(position);
        // These four visibilities are set the same way on every bind, so a recycled row always
        // starts from the same layout state whatever it showed before.
        holder.lscvLine.setVisibility(View.GONE);
        holder.lnLscLayout.setVisibility(View.GONE);
        holder.cvHelloEzeForm.setVisibility(View.GONE);
        holder.fmMain.setVisibility(View.VISIBLE);
        // Status marks appear only on the user's own messages. For example, a row with senderId
        // equal to userGroupId and sentStatus MESSAGE_NOT_SENT shows the timer and hides the tick.
        // Any other sentStatus shows the tick. A row sent by someone else hides both.
        if (messageDto.getSenderId() == userGroupId) {
            if (messageDto.getSentStatus() == MessageConstant.MESSAGE_NOT_SENT) {
                holder.ivTimer.setVisibility(View.VISIBLE);
                holder.ivTick.setVisibility(View.GONE);
            } else {
                holder.ivTimer.setVisibility(View.GONE);
                holder.ivTick.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivTimer.setVisibility(View.GONE);
            holder.ivTick.setVisibility(View.GONE);
        }

        holder.ivNew.setVisibility(View.GONE);
        holder.lnAnnouncement.setVisibility(View.GONE);
        // A null or empty message hides the text view, so the row does not keep a blank line or
        // stale text from a recycled row.
        if (messageDto.getMessage() != null && !messageDto.getMessage().equals("")) {
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(CommonClass.decodeMessage(messageDto.getMessage()));
        } else {
            holder.tvMessage.setVisibility(View.GONE);
        }
        holder.tvCreatedDate.setText(CommonClass.getFormattedDate(messageDto.getCreatedDate()));

        //  Form Title
        if (messageDto.getFormTitle() != null && messageDto.getFormTitle().length() != 0) {
            holder.tvFormTitle.setText(messageDto.getFormTitle());
        } else {
            String formTitle = HelloEzeConstant.getFormTitle(messageDto.getFormId());
            holder.tvFormTitle.setText(formTitle);
        }
        // Appending "" turns the parent id into a String, so the CharSequence overload of setText
        // is called.
        holder.tvFormReference.setText(messageDto.getParentId() + "");

        Drawable formIcon = HelloEzeConstant.getFormIcon(messageDto.getFormId(), context);
        holder.ivForm.setImageDrawable(formIcon);
        // FORM_SALES_ENQUIRY rows show their stage title next to the fixed status_approved
        // drawable. Every other form looks up both the icon and the title from its form id and
        // current status.
        if (messageDto.getFormId() == HelloEzeConstant.FORM_SALES_ENQUIRY) {
            String status = messageDto.getStageTitle();
            holder.tvStatus.setText(status);
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.status_approved));
        } else {
            Drawable statusIcon = HelloEzeConstant.getStatusIcon(context, messageDto.getFormId(), messageDto.getCurrentStatus());
            holder.ivStatus.setImageDrawable(statusIcon);

            String status = HelloEzeConstant.getStatusTitle(messageDto.getFormId(), messageDto.getCurrentStatus());
            holder.tvStatus.setText(status);
        }
        // Listeners are replaced on every bind, so a recycled row always acts on the messageDto
        // and position it is currently showing.
        holder.lnTransactionRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionArchiveInterface.restoreTransaction(messageDto);
            }
        });
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is read again from messageList by the captured position at tap time.
                    ArchivedMessageDto message = messageList.get(position);
                    Intent intent = new Intent(context, LikeCountList.class);
                    // heMasterId comes from the GroupContactsDto given to the constructor, so it
                    // is the same for every row. The other ids are taken from the tapped row.
                    intent.putExtra("heMasterId", groupContactDto.getHeMasterId());
                    intent.putExtra("groupId", message.getGroupId());
                    intent.putExtra("formId", message.getFormId());
                    intent.putExtra("transId", message.getLocalTransactionId());
                    intent.putExtra("heParentId", message.getParentId());
                    intent.putExtra("type",HelloEzeConstant.TRANSACTION_LIKE_TYPE);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When several rows match, the last row's commentList wins. When none match,
                    // commentsList is null.
                    commentsList = null;
                    // The lookup matches on formId alone, so every transaction of the same form
                    // receives the same commentList.
                    Cursor cursor = messageDbHelper.fetchQuery("select * from helloeze_form where formId='" + messageDto.getFormId() + "'");
                    while (cursor.moveToNext()) {
                        commentsList = cursor.getString(cursor.getColumnIndex("commentList"));
                    }
                    cursor.close();
                    ArchivedMessageDto message = messageList.get(position);
                    Intent intent = new Intent(context, CommentsList.class);
                    intent.putExtra("heMasterId", groupContactDto.getHeMasterId());
                    intent.putExtra("groupId", message.getGroupId());
                    intent.putExtra("formId", message.getFormId());
                    intent.putExtra("transId", message.getLocalTransactionId());
                    intent.putExtra("heParentId", message.getParentId());
                    intent.putExtra("type", HelloEzeConstant.TRANSACTION_COMMENT_TYPE);
                    intent.putExtra("commentsList",commentsList);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the views found after inflation so that binding a recycled row skips the findViewById
     * calls.
     */
    private class ViewHolder {
        private CardView cvHelloEzeForm;
        private NonScrollableGridView gdForm;
        private RelativeLayout fmMain;
        private ImageView ivForm;
        private TextView tvFormTitle, tvFormReference, tvMessage, tvCreatedDate, tvStatus, tvLikeCount, tvCommentCount;
        private LinearLayout lnAnnouncement, lnTransactionRestore, lnFooter, lnLscLayout;
        private ImageView ivStatus, ivTimer, ivTick;
        private ImageView ivNew;
        private View lscvLine;
    }
}
