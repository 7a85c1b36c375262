/*
 * Binds a list of message records to transaction cards in an Android list, with like, comment,
 * share and archive actions on each card. The constructor stores the list, opens the database and
 * preference helpers, reads the user's group id from shared preferences, and sorts the list by
 * created date before any row is drawn. For each row, getView loads form settings and footer
 * counts from the database and chooses between a form-picker grid and a transaction card. For a
 * card, it parses the stored form JSON for title, status and attachments, then attaches click
 * listeners. Taps go to the TransactionLikeInterface callback or start the share, like-count and
 * comments activities with the row's ids as extras.
 */
package com.welvoria.whatmatetransaction;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.MyMediaController;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.CommentsList;
import com.welvoria.helloeze.form.newdesigns.LikeCountList;
import com.welvoria.helloeze.form.newdesigns.ShareListActivity;
import com.welvoria.helloeze.listener.TransactionLikeInterface;
import com.welvoria.home.dto.TransactionFooterCountDto;
import com.welvoria.messaging.adapter.ChatFormGridViewAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter passes itself to every TransactionAnnouncementListAdapter it builds as that
 * adapter's TransactionSelectInterface, so attachment lists inside a card report back through
 * selectItem.
 */
public class TransactionAdapter extends ArrayAdapter<MessageDto> implements TransactionSelectInterface {
    /**
     * getView reassigns this on every call to the holder of the row being bound, and
     * setToObjectList reads it, so it refers to the most recently bound row.
     */
    private ViewHolder holder=null;
    private static final int INTENT_COMMENT_COUNT=1101;
    private Context context;
    /**
     * This is the same list object handed to the ArrayAdapter superclass, so sorting it in place
     * also reorders what getItem and getPosition see.
     */
    private ArrayList<MessageDto> messageList;
    private GroupContactsDto groupContactDto;
    private ArrayList<HelloEzeFormDto> formList;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Compared with each message's sender id to decide whether the tick, timer and new badges
     * apply.
     */
    private int userGroupId;
    TransactionLikeInterface transactionLikeInterface;
    private ChatFormGridViewAdapter chatFormGridViewAdapter;
    /**
     * Set by openHelloEzeCommentForm to the message whose comment button was last tapped.
     */
    private MessageDto rowDataItem;
    /**
     * Scratch value filled from the helloeze_form table by the comment click handlers just before
     * it is passed on; reset to null at the start of each lookup.
     */
    String commentsList;
    ArrayList<HelloEzeFormDto> getFormListEnable;

    /**
     * The resource id only goes to the superclass; getView inflates its own row layout.
     */
    public TransactionAdapter(Context context, int textViewResourceId, ArrayList<MessageDto> objects, GroupContactsDto groupContactDto, ArrayList<HelloEzeFormDto> formList, TransactionLikeInterface transactionLikeInterface) {

        // The helpers must exist before the sort and before any getView call, because every bind
        // queries messageDbHelper.
        super(context, textViewResourceId, objects);
        this.context = context;
        this.messageList = objects;
        this.groupContactDto = groupContactDto;
        this.formList = formList;
        this.transactionLikeInterface = transactionLikeInterface;
        messageDbHelper = new MessageDbHelper(context);
        preferenceHelper = new PreferenceHelper(context);
        // Integer.parseInt throws NumberFormatException when the stored GroupID value is not a
        // decimal integer, which makes construction fail.
        userGroupId = Integer.parseInt(new PreferenceHelper(context).GetValueFromSharedPrefs("GroupID"));
        handleShortedMessageList();
    }

    /**
     * Sorts messageList in place, oldest first. Comparing with greater-than and less-than instead
     * of subtracting avoids overflow on large values. Equal dates return 0, and Collections.sort
     * is stable, so ties keep their incoming order. For example, dates 300, 100, 200 end up as
     * 100, 200, 300.
     */
    private void handleShortedMessageList() {
        Collections.sort(messageList, new Comparator<MessageDto>() {
            @Override
            public int compare(MessageDto o1, MessageDto o2) {
                if (o1.getCreatedDate() > o2.getCreatedDate()) {
                    return 1;
                } else if (o1.getCreatedDate() < o2.getCreatedDate()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so the count always matches the entries that
        // getItemAtPosition and getView index into.
        return messageList.size();
    }

    @Override
    public MessageDto getItem(int position) {
        // The superclass reads the same list, so this returns the same element as
        // getItemAtPosition.
        return super.getItem(position);
    }

    @Override
    public int getPosition(MessageDto item) {
        return super.getPosition(item);
    }

    /**
     * Indexes the list directly and throws IndexOutOfBoundsException for positions outside 0 to
     * size minus 1.
     */
    public MessageDto getItemAtPosition(int position) {
        return messageList.get(position);
    }

    /**
     * Rows are recycled: a new row is inflated and its child views are cached in a ViewHolder only
     * when convertView is null. Every visibility and listener is then set again, so a reused row
     * does not show the previous item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Each newly inflated row gets its own ViewHolder, stored as the row's tag so later reuses
        // skip the findViewById lookups.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.transaction_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.cvHelloEzeForm = (CardView) row.findViewById(R.id.cv_helloeze_form);
            holder.gdForm = (NonScrollableGridView) row.findViewById(R.id.gd_form);
            holder.fmMain = (RelativeLayout) row.findViewById(R.id.fm_main);
            holder.ivForm = (ImageView) row.findViewById(R.id.iv_form);
            holder.tvFormTitle = (TextView) row.findViewById(R.id.tv_form_title);
            holder.tvFormReference = (TextView) row.findViewById(R.id.tv_form_reference);
            holder.vTransactionLine = row.findViewById(R.id.v_transaction_line);
            holder.tvMessage = (TextView) row.findViewById(R.id.tv_message);
            holder.lnAnnouncement = (LinearLayout) row.findViewById(R.id.ln_announcement);
            holder.lvObject = (ExpandableHeightListView) row.findViewById(R.id.lv_object);
            holder.tvAnnouncement = (TextView) row.findViewById(R.id.tv_announcement);
            holder.ivStatus = (ImageView) row.findViewById(R.id.iv_status);
            holder.tvStatus = (TextView) row.findViewById(R.id.tv_status);
            holder.tvCreatedDate = (TextView) row.findViewById(R.id.tv_created_date);
            holder.tvLikeCount = (TextView) row.findViewById(R.id.like_count);
            holder.tvCommentCount = (TextView) row.findViewById(R.id.comment_count);
            holder.ivTick = (ImageView) row.findViewById(R.id.iv_tick);
            holder.ivTimer = (ImageView) row.findViewById(R.id.iv_timer);
            holder.vLine = row.findViewById(R.id.v_line);
            holder.lscvLine = row.findViewById(R.id.lsc_v_line);
            holder.lnFooter = (LinearLayout) row.findViewById(R.id.ln_footer);
            holder.lnLike = (LinearLayout) row.findViewById(R.id.ln_like);
            holder.lnComment = (LinearLayout) row.findViewById(R.id.ln_comment);
            holder.lnShare = (LinearLayout) row.findViewById(R.id.ln_share);
            holder.lntransactionView = (LinearLayout) row.findViewById(R.id.ln_transaction_view);
            holder.lnLscLayout = (LinearLayout) row.findViewById(R.id.ln_lsc_layout);
            holder.ivNew = (ImageView) row.findViewById(R.id.iv_new);
            holder.ivLike = (ImageView) row.findViewById(R.id.like_iv);
            holder.tvLike = (TextView) row.findViewById(R.id.tv_like);
            holder.lnTransactionDelete = (LinearLayout) row.findViewById(R.id.ln_transaction_delete);
            row.setTag(holder);
        } else {
            // A recycled row already carries the holder made when it was inflated.
            holder = (ViewHolder) row.getTag();
        }

        // Form settings and footer counts are queried from the database on every bind, keyed by
        // the message's form id, the group id and, for counts, the parent id.
        final MessageDto messageDto = messageList.get(position);
        HelloEzeFormDto helloEzeFormDto = messageDbHelper.getFormDetails(messageDto.getFormId(), groupContactDto.getGroupId());
        TransactionFooterCountDto count = messageDbHelper.getTransactionFooterCount(messageDto.getFormId(), groupContactDto.getGroupId(), messageDto.getParentId());
        // The counts are stored on the message so that the like, open and select handlers later
        // read the like count from the message instead of querying again.
        messageDto.setTransactionFooterCountDto(count);
        // Any exception here, including a null form or count result, is caught and printed, and
        // the footer visibility is left as the recycled row had it.
        try {
            holder.tvLikeCount.setText(count.getLikeCount() + " Likes");
            holder.tvCommentCount.setText(count.getCommentCount() + " Comments");

            // The four form flags switch the footer. When like, comment, share and archive are all
            // 0, the whole footer and both counters are hidden.
            if (helloEzeFormDto.getLike() == 0 && helloEzeFormDto.getComment() == 0 && helloEzeFormDto.getShare() == 0 && helloEzeFormDto.getArchiveEnabled() == 0) {
                holder.vLine.setVisibility(View.GONE);
                holder.lnFooter.setVisibility(View.GONE);
                holder.lnLscLayout.setVisibility(View.GONE);
                holder.lscvLine.setVisibility(View.GONE);
                holder.tvLikeCount.setVisibility(View.GONE);
                holder.tvCommentCount.setVisibility(View.GONE);

            } else {
                holder.vLine.setVisibility(View.VISIBLE);
                holder.lnFooter.setVisibility(View.VISIBLE);
                holder.lnLscLayout.setVisibility(View.VISIBLE);
                holder.lscvLine.setVisibility(View.VISIBLE);

                // Each flag shows its button only when it equals exactly 1. Any other value hides
                // the button, and for like and comment also the matching counter.
                if (helloEzeFormDto.getLike() == 1) {
                    holder.lnLike.setVisibility(View.VISIBLE);
                    holder.tvLikeCount.setVisibility(View.VISIBLE);
                } else {
                    holder.lnLike.setVisibility(View.GONE);
                    holder.tvLikeCount.setVisibility(View.GONE);
                }
                if (helloEzeFormDto.getShare() == 1) {
                    holder.lnShare.setVisibility(View.VISIBLE);

                } else {
                    holder.lnShare.setVisibility(View.GONE);
                }
                if (helloEzeFormDto.getComment() == 1) {
                    holder.lnComment.setVisibility(View.VISIBLE);
                    holder.tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holder.lnComment.setVisibility(View.GONE);
                    holder.tvCommentCount.setVisibility(View.GONE);
                }
                if (helloEzeFormDto.getArchiveEnabled() == 1) {
                    holder.lnTransactionDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.lnTransactionDelete.setVisibility(View.GONE);
                }
                // Overrides the visibility set just above: the like and comment summary bar shows
                // when at least one of those two flags is nonzero. For example, like 0, comment 0
                // and share 1 leaves the footer visible with only Share, and hides the summary
                // bar.
                if (helloEzeFormDto.getLike() == 0 && helloEzeFormDto.getComment() == 0) {
                    holder.lscvLine.setVisibility(View.GONE);
                    holder.lnLscLayout.setVisibility(View.GONE);
                } else {
                    holder.lscvLine.setVisibility(View.VISIBLE);
                    holder.lnLscLayout.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Messages of type 1000 are drawn as a grid of selectable forms instead of a transaction
        // card, so the card body is hidden.
        if (messageDto.getMessageType() == 1000) {
            holder.fmMain.setVisibility(View.GONE);

            try {
                if (formList != null && !formList.isEmpty()) {
                    holder.cvHelloEzeForm.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on every bind and kept in the field. The click
                    // listener looks up the tapped form through this field, so it resolves against
                    // the adapter most recently assigned.
                    chatFormGridViewAdapter = new ChatFormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, formList);
                    chatFormGridViewAdapter.notifyDataSetChanged();
                    holder.gdForm.setAdapter(chatFormGridViewAdapter);
                    holder.gdForm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final HelloEzeFormDto helloEzeFormDto = chatFormGridViewAdapter.getItemAtPosition(position);
                            // Starts a form from the grid through launchFormActivity, which builds
                            // a fresh MessageDto around the chosen form.
                            launchFormActivity(helloEzeFormDto);
                        }
                    });
                } else {
                    holder.cvHelloEzeForm.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other message type is drawn as a transaction card, with the form grid hidden.
            holder.cvHelloEzeForm.setVisibility(View.GONE);
            holder.fmMain.setVisibility(View.VISIBLE);
            // Send-state icons apply only to messages whose sender id equals the user's group id:
            // the timer while the status is MESSAGE_NOT_SENT, and the tick for any other status.
            // Messages from others show neither icon.
            if (messageDto.getSenderId() != userGroupId) {
                holder.ivTimer.setVisibility(View.GONE);
                holder.ivTick.setVisibility(View.GONE);
            } else {
                if (messageDto.getSentStatus() == MessageConstant.MESSAGE_NOT_SENT) {
                    holder.ivTimer.setVisibility(View.VISIBLE);
                    holder.ivTick.setVisibility(View.GONE);

                } else {
                    holder.ivTimer.setVisibility(View.GONE);
                    holder.ivTick.setVisibility(View.VISIBLE);
                }

            }
            // The new badge appears only on messages from others that are not yet marked
            // READ_STATUS. The open-card handler below sets that status and refreshes, which
            // removes the badge.
            if (messageDto.getReadStatus() != MessageConstant.READ_STATUS && messageDto.getSenderId() != userGroupId) {
                holder.ivNew.setVisibility(View.VISIBLE);
            } else {
                holder.ivNew.setVisibility(View.GONE);
            }

            // A null or empty message hides the text view. Otherwise the text is shown after
            // CommonClass.decodeMessage.
            if (messageDto.getMessage() != null && !messageDto.getMessage().equals("")) {
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(CommonClass.decodeMessage(messageDto.getMessage()));
            } else {
                holder.tvMessage.setVisibility(View.GONE);
            }


            holder.tvCreatedDate.setText(CommonClass.getFormattedDate(messageDto.getCreatedDate()));

            try {
                // The stored form JSON for this transaction drives the title, reference, status
                // and announcement block. A JSONException, for example a missing parentId key,
                // skips the rest of this block, but the listeners below are still attached because
                // they come after the catch.
                JSONObject jObject = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
                holder.tvFormReference.setText("" + jObject.getString("parentId"));
                // A formTitle from the JSON is used only when present, non-null and not blank
                // after trimming; otherwise the default title for the form id is used.
                if (jObject.has("formTitle") && !jObject.isNull("formTitle") && jObject.getString("formTitle").trim().length() > 0) {
                    holder.tvFormTitle.setText(jObject.getString("formTitle"));
                } else {
                    holder.tvFormTitle.setText(HelloEzeConstant.getFormTitle(messageDto.getFormId()));
                }
                Drawable formIcon = HelloEzeConstant.getFormIcon(messageDto.getFormId(), context);
                holder.ivForm.setImageDrawable(formIcon);
                // Sales enquiries take their status text from stageTitle in the same stored JSON,
                // read and parsed again here, with a fixed approved icon. Every other form derives
                // both icon and title from its form id and form status.
                if (messageDto.getFormId() == HelloEzeConstant.FORM_SALES_ENQUIRY) {
                    String message = messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId());
                    JSONObject jsonObject = new JSONObject(message);
                    String status = jsonObject.getString("stageTitle");
                    holder.tvStatus.setText(status);
                    holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.status_approved));
                } else {
                    Drawable statusIcon = HelloEzeConstant.getStatusIcon(context, messageDto.getFormId(), messageDto.getFormStatus());
                    holder.ivStatus.setImageDrawable(statusIcon);
                    holder.tvStatus.setText(HelloEzeConstant.getStatusTitle(messageDto.getFormId(), messageDto.getFormStatus()));
                }

                // Only announcement-style forms show the announcement block with its attachments
                if (messageDto.getFormId() == HelloEzeConstant.FORM_SEND_MESSAGE
                        || messageDto.getFormId() == HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR
                        || messageDto.getFormId() == HelloEzeConstant.FORM_LEAVE_LETTER
                        || messageDto.getFormId() == HelloEzeConstant.FORM_GREETINGS
                        || messageDto.getFormId() == HelloEzeConstant.FORM_INFORMATION_FINDER
                        || messageDto.getFormId() == HelloEzeConstant.FORM_REWARDS_RECOGNITION
                        || messageDto.getFormId() == HelloEzeConstant.FORM_PROCESS_UPDATE) {

                    // Document request and leave letter forms pass the outer test but not this
                    // one, so they reach the branch below that hides the announcement block and
                    // shows the plain transaction line.
                    if (messageDto.getFormId() == HelloEzeConstant.FORM_SEND_MESSAGE
                            || messageDto.getFormId() == HelloEzeConstant.FORM_GREETINGS
                            || messageDto.getFormId() == HelloEzeConstant.FORM_INFORMATION_FINDER
                            || messageDto.getFormId() == HelloEzeConstant.FORM_REWARDS_RECOGNITION
                            || messageDto.getFormId() == HelloEzeConstant.FORM_PROCESS_UPDATE) {
                        holder.lnAnnouncement.setVisibility(View.VISIBLE);
                        holder.vTransactionLine.setVisibility(View.GONE);


                        // The announcement text is shown only when the message key exists, is not
                        // null and is non-empty; whitespace-only text still shows.
                        if (jObject.has("message") && !jObject.isNull("message") && jObject.getString("message").length() > 0) {
                            holder.tvAnnouncement.setVisibility(View.VISIBLE);

                            holder.tvAnnouncement.setText(jObject.getString("message"));

                        } else {
                            holder.tvAnnouncement.setVisibility(View.GONE);
                        }

                        // Attachments are chosen in priority order: a non-empty embededImages
                        // array, then a single non-empty CDNPath, and otherwise the attachment
                        // list is hidden.
                        if (jObject.has("embededImages") && !jObject.isNull("embededImages") && 0 < jObject.getJSONArray("embededImages").length()) {
                            ArrayList<AttachmentDto> list = new ArrayList<>();
                            if (jObject.has("embededImages") && !jObject.isNull("embededImages")) {

                                JSONArray array = jObject.getJSONArray("embededImages");
                                // Each array entry must have CDNPath and fileName. A missing key
                                // throws a JSONException caught at the end of the outer try, so no
                                // list is set for this bind.
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject objectdata = array.getJSONObject(j);
                                    AttachmentDto attachment = new AttachmentDto();
                                    attachment.setFileUrl(objectdata.getString("CDNPath"));

                                    attachment.setFileName(objectdata.getString("fileName"));

                                    // The file kind comes from the extension, compared
                                    // case-insensitively: pdf gives 1, the listed audio and video
                                    // types give 2 with their own media controller, and anything
                                    // else gives 0. For example, Report.PDF gives 1, clip.mov
                                    // gives 2, and photo.jpg or a name with no extension gives 0.
                                    String extn = FilenameUtils.getExtension(objectdata.getString("fileName"));
                                    if (extn.equalsIgnoreCase("pdf")) {
                                        attachment.setIsFile(1);

                                    } else if (extn.equalsIgnoreCase("mp3") || extn.equalsIgnoreCase("mp4") || extn.equalsIgnoreCase("wmv") || extn.equalsIgnoreCase("avi") || extn.equalsIgnoreCase("flv") || extn.equalsIgnoreCase("mov") || extn.equalsIgnoreCase("3gp")) {

                                        attachment.setIsFile(2);
                                        MyMediaController mediaController = new MyMediaController(context);
                                        attachment.setMediaController(mediaController);
                                    } else {
                                        attachment.setIsFile(0);
                                    }

                                    list.add(attachment);
                                }

                            }
                            // The label string is passed through to
                            // TransactionAnnouncementListAdapter along with the row position.
                            setToObjectList(list, "announcement", position);

                        } else if (jObject.has("CDNPath") && !jObject.isNull("CDNPath") && jObject.getString("CDNPath").length() > 0) {
                            ArrayList<AttachmentDto> list = new ArrayList<>();
                            AttachmentDto attachment = new AttachmentDto();
                            attachment.setFileUrl(jObject.getString("CDNPath"));
                            // Greetings forms get the label greetings and never set the file kind.
                            // All other forms get Knowledge Center, and setIsFile(1) is called
                            // only when the path ends in pdf; otherwise setIsFile is not called.
                            String label = "";
                            if (messageDto.getFormId() == HelloEzeConstant.FORM_GREETINGS) {
                                label = "greetings";
                            } else {
                                label = "Knowledge Center";
                                String extn = FilenameUtils.getExtension(jObject.getString("CDNPath"));
                                if (extn.equalsIgnoreCase("pdf")) {
                                    attachment.setIsFile(1);

                                }

                            }


                            list.add(attachment);

                            setToObjectList(list, label, position);

                        } else {
                            // Hides the attachment list, so a recycled row does not show the
                            // previous item's attachments.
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


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Listeners are attached again on every bind, replacing those of the recycled row, and
            // each one captures this bind's position. Tapping the card opens the form, which also
            // marks it read in the database. It then marks the in-memory message read, reports to
            // applyLike with both flags 0 and the stored like count, and refreshes the list.
            holder.lntransactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) v.getTag();
                        MessageDto likeMessge = messageList.get(position);
                        openHelloEzeForm(likeMessge);
                        likeMessge.setReadStatus(MessageConstant.READ_STATUS);
                        transactionLikeInterface.applyLike(likeMessge, 0, 0, position, likeMessge.getTransactionFooterCountDto().getLikeCount());
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The comment button looks up the form's commentList column and hands it, with the
            // message and position, to openHelloEzeCommentForm.
            holder.lnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MessageDto commentMessage = messageList.get(position);
                        // The last matching row's commentList wins. If no row matches,
                        // commentsList is null.
                        commentsList = null;
                        // The form id is concatenated into the query as a quoted literal. It comes
                        // from the messageDto captured at bind time, while the message passed on
                        // is re-read from the list by position.
                        Cursor cur = messageDbHelper.fetchQuery("select * from helloeze_form where formId='" + messageDto.getFormId() + "'");
                        while (cur.moveToNext()) {
                            commentsList = cur.getString(cur.getColumnIndex("commentList"));
                        }
                        // The cursor is closed before the callback so it is released even though
                        // only the last value is kept.
                        cur.close();
                        openHelloEzeCommentForm(commentMessage, commentsList, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Archiving is delegated to archiveTransaction with the message and its position, and
            // the list is refreshed afterward.
            holder.lnTransactionDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) v.getTag();
                        MessageDto message = messageList.get(position);
                        transactionLikeInterface.archiveTransaction(message, position);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Like status 1 renders Liked in the primary tint, and a tap calls applyLike with 1
            // and 0. Any other status renders Like in dark grey, and a tap calls applyLike with 1
            // and 1. Clearing the color filter in the else branch keeps a recycled row from
            // keeping the liked tint.
            if (count.getLikeStatus() == 1) {
                holder.tvLike.setText("Liked");
                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                holder.tvLike.setTextColor(context.getResources().getColor(R.color.primary));
                holder.lnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MessageDto likeMessge = messageList.get(position);
                            transactionLikeInterface.applyLike(likeMessge, 1, 0, position, likeMessge.getTransactionFooterCountDto().getLikeCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                holder.ivLike.setColorFilter(null);
                holder.tvLike.setText("Like");
                holder.tvLike.setTextColor(context.getResources().getColor(R.color.dark_grey));
                holder.lnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MessageDto likeMessge = messageList.get(position);
                            transactionLikeInterface.applyLike(likeMessge, 1, 1, position, likeMessge.getTransactionFooterCountDto().getLikeCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Share opens ShareListActivity with the row's group, form, transaction, parent and
            // message ids, the heMasterId of the group contact, and type 3.
            holder.lnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MessageDto message = messageList.get(position);
                        Intent shareintent = new Intent(context, ShareListActivity.class);
                        shareintent.putExtra("share", "yes");
                        shareintent.putExtra("heMasterId",groupContactDto.getHeMasterId());
                        shareintent.putExtra("groupId", message.getGroupId());
                        shareintent.putExtra("formId", message.getFormId());
                        shareintent.putExtra("transId", message.getLocalTransactionId());
                        shareintent.putExtra("heParentId", message.getParentId());
                        shareintent.putExtra("messageId", message.getMessageId());
                        shareintent.putExtra("type",3);
                        context.startActivity(shareintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The like counter opens LikeCountList with type 1. The comment counter below opens
            // CommentsList with type 2.
            holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MessageDto likeMessge = messageList.get(position);
                        Intent likeCountIntent = new Intent(context, LikeCountList.class);
                        likeCountIntent.putExtra("heMasterId",groupContactDto.getHeMasterId());
                        likeCountIntent.putExtra("groupId", likeMessge.getGroupId());
                        likeCountIntent.putExtra("formId", likeMessge.getFormId());
                        likeCountIntent.putExtra("transId", likeMessge.getLocalTransactionId());
                        likeCountIntent.putExtra("heParentId", likeMessge.getParentId());
                        likeCountIntent.putExtra("type",1);
                        context.startActivity(likeCountIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reset before the lookup so that a form with no matching helloeze_form
                        // row sends a null commentsList extra; otherwise the last matching row's
                        // value is sent.
                        commentsList = null;
                        Cursor cur = messageDbHelper.fetchQuery("select * from helloeze_form where formId='" + messageDto.getFormId() + "'");
                        while (cur.moveToNext()) {
                            commentsList = cur.getString(cur.getColumnIndex("commentList"));
                        }
                        cur.close();
                        MessageDto likeCmntLsc = messageList.get(position);
                        Intent intent = new Intent(context, CommentsList.class);
                        intent.putExtra("heMasterId",groupContactDto.getHeMasterId());
                        intent.putExtra("groupId", likeCmntLsc.getGroupId());
                        intent.putExtra("formId", likeCmntLsc.getFormId());
                        intent.putExtra("transId", likeCmntLsc.getLocalTransactionId());
                        intent.putExtra("heParentId", likeCmntLsc.getParentId());
                        intent.putExtra("type",2);
                        intent.putExtra("commentsList",commentsList);
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return row;
    }

    /**
     * Reads the shared holder field, so it must only be called from getView while the row it
     * should fill is the one just bound. It builds a new attachment adapter on each call, passes
     * this adapter as the selection callback, and hides the list when the list is null or empty.
     */
    private void setToObjectList(ArrayList<AttachmentDto> list, String label, int position) {
        try {
            if (list != null && !list.isEmpty()) {
                holder.lvObject.setVisibility(View.VISIBLE);
                TransactionAnnouncementListAdapter transactionAnnouncementListAdapter = new TransactionAnnouncementListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, list, label, position, this);
                holder.lvObject.setAdapter(transactionAnnouncementListAdapter);
                holder.lvObject.setExpanded(true);
                transactionAnnouncementListAdapter.notifyDataSetChanged();
            } else {
                holder.lvObject.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the row in rowDataItem, then calls applyComment with flag 1, the position and the
     * comment list string, which may be null.
     */
    private void openHelloEzeCommentForm(MessageDto messageDto, String commentsList,int position) {
        try {
            rowDataItem=messageDto;
            transactionLikeInterface.applyComment(messageDto,1,position,commentsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the message read in the database before launching. When the message has a nonzero
     * local transaction id, only the form name is filled, from the stored formTitle; otherwise the
     * full form details are loaded by form id and the message's group id.
     */
    private void openHelloEzeForm(MessageDto messageDto) {
        try {
            messageDbHelper.setMessageStatusToRead(messageDto.getMessageId(), groupContactDto.getGroupId());
            HelloEzeFormDto helloEzeFormDto = new HelloEzeFormDto();
            try {
                if (messageDto.getLocalTransactionId() != 0) {
                    JSONObject jObject = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
                    helloEzeFormDto.setFormName(jObject.getString("formTitle"));
                } else {
                    helloEzeFormDto = messageDbHelper.getFormDetails(messageDto.getFormId(), messageDto.getGroupId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            HelloEzeConstant.launchFormActivity(context, groupContactDto.getGroupId(), groupContactDto.getHeMasterId(), messageDto, helloEzeFormDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a MessageDto that carries only an empty learn message id and the chosen form id, and
     * launches the form with the group contact's ids.
     */
    private void launchFormActivity(HelloEzeFormDto helloEzeFormDto) {
        try {
            MessageDto messageDto = new MessageDto();
            messageDto.setLearnMessageId("");
            messageDto.setFormId(helloEzeFormDto.getFormId());
            HelloEzeConstant.launchFormActivity(context, groupContactDto.getGroupId(), groupContactDto.getHeMasterId(), messageDto, helloEzeFormDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through TransactionSelectInterface by the attachment adapters built in
     * setToObjectList. It reports with a null message, both flags 0, the position and that row's
     * stored like count.
     */
    @Override
    public void selectItem(int position) {
        try {
            MessageDto likeMessge = messageList.get(position);
            transactionLikeInterface.applyLike(null, 0, 0, position, likeMessge.getTransactionFooterCountDto().getLikeCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the position as the id, so an item's id changes whenever the list is re-sorted or items
     * are removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one inflated row's child views, cached once at inflation and reused through the row's
     * tag on every later bind.
     */
    private class ViewHolder {
        private ImageView ivForm;
        private TextView tvFormTitle;
        private TextView tvFormReference;
        private TextView tvStatus;
        private TextView tvCreatedDate;
        private ImageView ivStatus;
        private ImageView ivTick;
        private ImageView ivTimer;
        private ImageView ivNew;
        private LinearLayout lnAnnouncement;
        private TextView tvAnnouncement;
        private TextView tvMessage;
        private ExpandableHeightListView lvObject;
        private RelativeLayout fmMain;
        private View vTransactionLine;
        private LinearLayout lntransactionView;
        private NonScrollableGridView gdForm;
        private CardView cvHelloEzeForm;
        private View vLine;
        private View lscvLine;
        private LinearLayout lnFooter, lnLscLayout, lnLike, lnComment, lnShare, lnTransactionDelete;
        private ImageView ivLike;
        private TextView tvLike;
        private TextView tvLikeCount;
        private TextView tvCommentCount;


    }
}
