/*
 * Shows a list of messages as cards in a RecyclerView, sorted oldest first when the adapter is
 * built. Each card shows sent and unread markers, the decoded message text, the date and a
 * selection checkbox. When the message carries form JSON, the card also shows the form's
 * reference, title, icon and status, and for some form types an attachment list. Checkbox taps go
 * to the BulkTransactionInterface with the row position. A tap on the transaction area marks the
 * message read in the database, works out the form details and launches the form screen. The
 * holder field is shared state: onBindViewHolder sets it before anything else, and setToObjectList
 * draws into it.
 */
package com.welvoria.helloeze.form.newdesigns.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.MyMediaController;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.BulkTransactionInterface;
import com.welvoria.messaging.adapter.ChatFormGridViewAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.whatmatetransaction.TransactionAnnouncementListAdapter;
import com.welvoria.whatmatetransaction.TransactionSelectInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulkTransactionAdapter extends RecyclerView.Adapter<BulkTransactionAdapter.ViewHolder> implements TransactionSelectInterface {

    private Context context;
    private BulkTransactionInterface bulkTransactionInterface;
    private ArrayList<MessageDto> messageList;
    /**
     * groupId is passed on when marking a message read and when launching a form. userGroupId
     * comes from shared preferences and is compared with each sender id to tell the user's own
     * messages apart.
     */
    private int groupId, userGroupId;
    private MessageDbHelper messageDbHelper;
    private String heMasterId;
    private PreferenceHelper preferenceHelper;

    /**
     * The holder that was bound most recently. setToObjectList reads it, so that method is only
     * valid during an onBindViewHolder call, after this field has been assigned.
     */
    private ViewHolder holder = null;

    private ChatFormGridViewAdapter chatFormGridViewAdapter;

    /**
     * The caller's list is kept by reference and reordered in place by the constructor's sort, so
     * the caller sees the new order too.
     */
    public BulkTransactionAdapter(Context context, ArrayList<MessageDto> messageList, int groupId, String heMasterId,BulkTransactionInterface bulkTransactionInterface){
        this.context=context;
        this.messageList=messageList;
        this.groupId=groupId;
        this.heMasterId=heMasterId;
        this.bulkTransactionInterface = bulkTransactionInterface;
        messageDbHelper =new MessageDbHelper(context);
        preferenceHelper = new PreferenceHelper(context);
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // parseInt throws NumberFormatException if the stored "GroupID" value is not a decimal
        // integer, and then the adapter is never constructed.
        userGroupId = Integer.parseInt(preferenceHelper.GetValueFromSharedPrefs("GroupID"));
        handleShortedMessageList();
    }

    /**
     * Sorts messageList ascending by created date. For example, dates 200 and 100 compare as 1, so
     * 100 is placed first. Equal dates return 0, and Collections.sort keeps such items in their
     * existing order.
     */
    private void handleShortedMessageList() {

        // oldest message first
        Collections.sort(messageList, new Comparator<MessageDto>() {
            @Override
            public int compare(MessageDto s1, MessageDto s2) {
                if (s1.getCreatedDate() > s2.getCreatedDate()) {
                    return 1;
                } else if (s1.getCreatedDate() < s2.getCreatedDate()) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });
    }

    @NonNull
    @Override
    public BulkTransactionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params from the layout file are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_transaction_list_item_tmpl,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Must come first: setToObjectList, which is called further down, draws into this field
        // rather than into the parameter.
        this.holder = holder;

        // The last row gets 72 dp of bottom margin converted to pixels, for example 72 × 2.0 = 144
        // px on a density-2.0 screen. Every other row is reset to 0 so a recycled last-row holder
        // does not keep the gap.
        if (position + 1 == getItemCount()) {
            // set some bottom margin
            CommonClass.setBottomMargin(holder.itemView,
                    (int) (72 * Resources.getSystem().getDisplayMetrics().density));
        } else {
            // reset the bottom margin
            CommonClass.setBottomMargin(holder.itemView, 0);
        }

        MessageDto messageDto = messageList.get(position);
        holder.cvHelloEzeForm.setVisibility(View.GONE);
        holder.fmMain.setVisibility(View.VISIBLE);
        // Only the user's own messages show a delivery marker: a timer while the status is
        // MESSAGE_NOT_SENT, otherwise a tick. Messages from others show neither.
        if(messageDto.getSenderId() == userGroupId) {
            if(messageDto.getSentStatus() == MessageConstant.MESSAGE_NOT_SENT) {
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

        // The "new" badge appears only for messages that are unread and sent by someone else.
        if(messageDto.getReadStatus()==MessageConstant.READ_STATUS || messageDto.getSenderId() == userGroupId){
            holder.ivNew.setVisibility(View.GONE);
        } else {
            holder.ivNew.setVisibility(View.VISIBLE);
        }

        // A null or empty message hides the text view. Otherwise the stored text is passed through
        // CommonClass.decodeMessage before it is shown.
        if(messageDto.getMessage() != null && !messageDto.getMessage().equals("")) {
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(CommonClass.decodeMessage(messageDto.getMessage()));
        } else {
            holder.tvMessage.setVisibility(View.GONE);
        }

        // The checkbox mirrors the item's isSelected flag. Toggling it changes no state here; the
        // click is only reported through the listener set below.
        holder.cbSelect.setChecked(messageDto.isSelected());
        holder.tvCreatedDate.setText(CommonClass.getFormattedDate(messageDto.getCreatedDate()));

        // Clear the form section so a recycled holder shows nothing from an earlier row.
        holder.tvFormReference.setText("");
        holder.tvFormTitle.setText("");
        holder.ivForm.setImageDrawable(null);
        holder.tvStatus.setText("");
        holder.ivStatus.setImageDrawable(null);
        holder.lvObject.setVisibility(View.GONE);
        holder.lnAnnouncement.setVisibility(View.GONE);

        try {
            String formData = messageDto.getFormData();
            // Null or blank form data skips the whole form section, leaving the cleared values set
            // just above.
            if (formData != null && formData.trim().length()>0) {

                final JSONObject object = new JSONObject(formData);
                // getString throws when "parentId" is absent. The JSONException catch then skips
                // the rest of the form section, so only the cleared values remain.
                holder.tvFormReference.setText(""+object.getString("parentId"));

                // The JSON formTitle is used when present, non-null and not blank. Otherwise the
                // title is looked up by form id.
                if (object.has("formTitle") && !object.isNull("formTitle") && object.getString("formTitle").trim().length()>0) {
                    holder.tvFormTitle.setText(object.getString("formTitle"));
                } else {
                    holder.tvFormTitle.setText(HelloEzeConstant.getFormTitle(messageDto.getFormId()));
                }
                Drawable dr = HelloEzeConstant.getFormIcon(messageDto.getFormId(),context);
                holder.ivForm.setImageDrawable(dr);
                // For sales enquiries, the status text is the "stageTitle" read from the stored
                // transaction form data, and the icon is always status_approved. Every other form
                // takes its icon and text from its form id and form status.
                if(messageDto.getFormId() == HelloEzeConstant.FORM_SALES_ENQUIRY) {
                    String formSource = messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId());
                    JSONObject object1 = new JSONObject(formSource);
                    String stageStatus = object1.getString("stageTitle");
                    holder.tvStatus.setText(""+stageStatus);

                    Drawable dr1 = context.getResources().getDrawable(R.drawable.status_approved);
                    holder.ivStatus.setImageDrawable(dr1);
                } else {
                    Drawable dr1 = HelloEzeConstant.getStatusIcon(context,messageDto.getFormId(),messageDto.getFormStatus());
                    holder.ivStatus.setImageDrawable(dr1);
                    holder.tvStatus.setText(HelloEzeConstant.getStatusTitle(messageDto.getFormId(),messageDto.getFormStatus()));
                }

                // Seven form ids qualify here. The inner check keeps five of them for the
                // announcement layout. Document requests and leave letters drop to the else
                // branch, which hides the announcement area and shows the transaction line, as
                // non-qualifying forms do.
                if(messageDto.getFormId()==HelloEzeConstant.FORM_SEND_MESSAGE ||
                        messageDto.getFormId()==HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR ||
                        messageDto.getFormId()==HelloEzeConstant.FORM_LEAVE_LETTER ||
                        messageDto.getFormId()==HelloEzeConstant.FORM_GREETINGS ||
                        messageDto.getFormId()==HelloEzeConstant.FORM_INFORMATION_FINDER ||
                        messageDto.getFormId() == HelloEzeConstant.FORM_REWARDS_RECOGNITION ||
                        messageDto.getFormId() == HelloEzeConstant.FORM_PROCESS_UPDATE) {

                    if(messageDto.getFormId()==HelloEzeConstant.FORM_SEND_MESSAGE ||
                            messageDto.getFormId()==HelloEzeConstant.FORM_GREETINGS ||
                            messageDto.getFormId()==HelloEzeConstant.FORM_INFORMATION_FINDER ||
                            messageDto.getFormId() == HelloEzeConstant.FORM_REWARDS_RECOGNITION ||
                            messageDto.getFormId() == HelloEzeConstant.FORM_PROCESS_UPDATE) {

                        holder.lnAnnouncement.setVisibility(View.VISIBLE);
                        holder.vTransactionLine.setVisibility(View.GONE);

                        // Unlike the title check, this one is not trimmed, so a message made only
                        // of spaces is still shown.
                        if(object.has("message") && !object.isNull("message") && object.getString("message").length()>0){
                            holder.tvAnnouncement.setVisibility(View.VISIBLE);
                            holder.tvAnnouncement.setText(object.getString("message"));
                        } else {
                            holder.tvAnnouncement.setVisibility(View.GONE);
                        }

                        // Each "embededImages" entry becomes an attachment. isFile is set to 1 for
                        // pdf, to 2 with a media controller for the listed audio and video
                        // extensions, and to 0 otherwise. For example, "report.PDF" gives the
                        // extension "PDF", which matches pdf case-insensitively and yields 1.
                        if(object.has("embededImages") && !object.isNull("embededImages") && object.getJSONArray("embededImages").length()>0){
                            ArrayList<AttachmentDto> attachmentDtos = new ArrayList<>();

                            if(object.has("embededImages") && !object.isNull("embededImages")){
                                JSONArray jsonArray =  object.getJSONArray("embededImages");
                                for(int i =0;i<jsonArray.length();i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AttachmentDto attachmentDto = new AttachmentDto();
                                    attachmentDto.setFileUrl(jsonObject.getString("CDNPath"));
                                    attachmentDto.setFileName(jsonObject.getString("fileName"));
                                    String extension = FilenameUtils.getExtension(jsonObject.getString("fileName"));
                                    if(extension.equalsIgnoreCase("pdf")){
                                        attachmentDto.setIsFile(1);
                                    } else if(extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("mp4") ||
                                            extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") ||
                                            extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") ||
                                            extension.equalsIgnoreCase("3gp")){
                                        attachmentDto.setIsFile(2);
                                        attachmentDto.setMediaController(new MyMediaController(context));
                                    }else {
                                        attachmentDto.setIsFile(0);
                                    }
                                    attachmentDtos.add(attachmentDto);
                                }
                            }

                            // All embedded-image attachments are listed under the title
                            // "announcement", with the row position passed along.
                            setToObjectList(attachmentDtos,"announcement",position);


                        } else if(object.has("CDNPath") && !object.isNull("CDNPath") && object.getString("CDNPath").length()>0) {

                            ArrayList<AttachmentDto> attachmentDtos = new ArrayList<>();
                            AttachmentDto attachmentDto = new AttachmentDto();
                            attachmentDto.setFileUrl(object.getString("CDNPath"));
                            String title;
                            if(messageDto.getFormId()==HelloEzeConstant.FORM_GREETINGS) {
                                title = "greetings";
                            } else {
                                title = "Knowledge Center";
                                String extension = FilenameUtils.getExtension(object.getString("CDNPath"));
                                if(extension.equalsIgnoreCase("pdf")){
                                    attachmentDto.setIsFile(1);
                                }
                            }
                            attachmentDtos.add(attachmentDto);
                            setToObjectList(attachmentDtos,title,position);

                        } else {
                            holder.lvObject.setVisibility(View.GONE);
                        }

                    } else {
                        holder.lnAnnouncement.setVisibility(View.GONE);
                        holder.vTransactionLine.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.lnAnnouncement.setVisibility(View.GONE);
                    holder.vTransactionLine.setVisibility(View.VISIBLE);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Both listeners capture the position as it was when this row was bound, not a position
        // read at click time.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bulkTransactionInterface.isChecked(position);
            }
        });
        holder.lntransactionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openHelloEzeForm marks the message read in the database. The in-memory flag is
                // set afterwards, but nothing is notified here, so the "new" badge stays until the
                // row is bound again. Any exception is caught and printed, so a failed launch
                // leaves the item unchanged.
                try {
                    ViewHolder holder = (BulkTransactionAdapter.ViewHolder) v.getTag();
                    MessageDto messageDto = messageList.get(position);
                    openHelloEzeForm(messageDto);
                    messageDto.setReadStatus(MessageConstant.READ_STATUS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Relies on the holder field rather than a parameter. A null or empty list hides the list
     * view. Otherwise a new TransactionAnnouncementListAdapter is built for each bind, with this
     * adapter passed as its TransactionSelectInterface and the row position passed along.
     */
    private void setToObjectList(ArrayList<AttachmentDto> objectList,String title,int selectedPosition){
        try {
            if(objectList != null && !objectList.isEmpty()) {
                holder.lvObject.setVisibility(View.VISIBLE);
                TransactionAnnouncementListAdapter transactionAnnouncementListAdapter = new TransactionAnnouncementListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, objectList,title,selectedPosition,this);
                holder.lvObject.setAdapter(transactionAnnouncementListAdapter);
                holder.lvObject.setExpanded(true);
                transactionAnnouncementListAdapter.notifyDataSetChanged();
            }else {
                holder.lvObject.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Its constructor runs ButterKnife.bind, which fills every annotated field from the inflated
     * row. All of these ids must exist in bulk_transaction_list_item_tmpl.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.gd_form)
        NonScrollableGridView gdForm;
        @Bind(R.id.ln_helloeze_form)
        LinearLayout lnHelloezeForm;
        @Bind(R.id.cv_helloeze_form)
        CardView cvHelloEzeForm;
        @Bind(R.id.cb_select)
        CheckBox cbSelect;
        @Bind(R.id.iv_form)
        ImageView ivForm;
        @Bind(R.id.tv_form_title)
        TextView tvFormTitle;
        @Bind(R.id.tv_form_reference)
        TextView tvFormReference;
        @Bind(R.id.tv_message)
        TextView tvMessage;
        @Bind(R.id.lv_object)
        ExpandableHeightListView lvObject;
        @Bind(R.id.tv_announcement)
        TextView tvAnnouncement;
        @Bind(R.id.ln_announcement)
        LinearLayout lnAnnouncement;
        @Bind(R.id.v_transaction_line)
        View vTransactionLine;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_created_date)
        TextView tvCreatedDate;
        @Bind(R.id.iv_tick)
        ImageView ivTick;
        @Bind(R.id.iv_timer)
        ImageView ivTimer;
        @Bind(R.id.ln_transaction_view)
        LinearLayout lntransactionView;
        @Bind(R.id.sc_main)
        CardView scMain;
        @Bind(R.id.container)
        LinearLayout container;
        @Bind(R.id.iv_new)
        ImageView ivNew;
        @Bind(R.id.fm_main)
        RelativeLayout fmMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * First marks the message read in the database. When the message has a non-zero local
     * transaction id, the form name is taken from the stored transaction JSON's formTitle.
     * Otherwise the form details are fetched by form id and the message's group id. If that lookup
     * fails, the trace is printed and the form screen is still launched with whatever formDto
     * holds at that point.
     */
    private void openHelloEzeForm(MessageDto messageDto) {
        try {
            messageDbHelper.setMessageStatusToRead(messageDto.getMessageId(), groupId);
            HelloEzeFormDto formDto = new HelloEzeFormDto();
            try {
                if(messageDto.getLocalTransactionId()!=0) {
                    String formSource = messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId());
                    JSONObject object = new JSONObject(formSource);
                    formDto.setFormName(object.getString("formTitle"));
                }else {
                    formDto = messageDbHelper.getFormDetails(messageDto.getFormId(),messageDto.getGroupId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Launches with this adapter's groupId and heMasterId, not the message's own group id.
            HelloEzeConstant.launchFormActivity(context, groupId, heMasterId, messageDto,formDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int pos) {

    }
}
