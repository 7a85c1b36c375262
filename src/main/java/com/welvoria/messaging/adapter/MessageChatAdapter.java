/*
 * Binds a date-sorted list of chat messages to list rows, choosing per row between a form grid, a
 * plain or transaction bubble, and image, file, location or voice content. getView fills a shared
 * ViewHolder and then calls layoutSetup, showMap, showImage and showFile, which all draw into that
 * same holder, so they only act on the right row while getView is binding it. Taps open forms,
 * member lists, attachments or an audio player dialog. Once a long press has switched on selection
 * mode, taps instead toggle rows in selectedPositionList and report each change through the
 * callback. Downloads run through ThinDownloadManager and, on completion, store the local path in
 * the database and the list and rebind the rows. The audio dialog shares one MediaPlayer, seek bar
 * and Handler-driven updater, which releasePlayer tears down when the dialog closes.
 */
package com.welvoria.messaging.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenjuly.library.ArrowDownloadButton;
import com.squareup.picasso.Picasso;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.MessageDetailsCallback;
import com.welvoria.messaging.listeners.NotificationSoundService;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the caller's message list as its own data source, so getCount, getView and the download
 * updates all read and write that same list object, which the constructor sorts in place.
 */
public class MessageChatAdapter extends ArrayAdapter<MessageDto> {
    /**
     * Holder of the row currently being bound; getView reassigns it for every row, and the private
     * drawing helpers read it instead of taking a parameter.
     */
    private ViewHolder holder = null;
    private Context context = null;
    private ThinDownloadManager downloadManager;
    /**
     * Message whose download button was pressed last, looked up through the position stored in the
     * button's tag.
     */
    private MessageDto selectedMesageDto;


    private View lastSelectedView = null;

    /**
     * Single player shared by every audio dialog opened from this adapter; it is null until the
     * first Play press and again after releasePlayer.
     */
    private MediaPlayer mediaPlayer;

    private Button btnPause,btnPlay;
    /**
     * Playback position and total duration in milliseconds, kept as double and cast back to int
     * for the seek bar.
     */
    private double timeElapsed = 0,
            finalTime = 0;
    /**
     * Created with the looper of the thread that constructs the adapter, so updateSeekBarTime runs
     * on that thread.
     */
    private Handler durationHandler = new Handler();
    private SeekBar seekBar;
    private TextView tvTime;
    private int forwardTime = 2000; // 2000 milliseconds
    private int backwardTime = 2000; // 2000 milliseconds
    private PreferenceHelper preferenceHelper;
    private MessageDetailsCallback forwordCallback;
    /**
     * Adapter positions of the rows picked in selection mode; getView reads it to restore the
     * highlight on recycled rows, and clearSelection empties it.
     */
    private ArrayList<Integer> selectedPositionList;
    /**
     * Becomes true on a long press; while it is true, row clicks toggle selection instead of
     * opening content.
     */
    private boolean forwardFlag;
    private AlertDialog contactSelectDialog;
    private ListView lvContact;

    /**
     * Most recently opened audio dialog; Cancel dismisses this one, which in turn releases the
     * shared player.
     */
    private AlertDialog audioRecordDialog;

    private MessageDbHelper messageDbHelper;
    private ArrayList<MessageDto> messageList;
    /**
     * Receiver names for the open member dialog, rebuilt on each open and shared with the search
     * filter.
     */
    private ArrayList<String> memberNameList;
    private MemberViewAdapter memberListAdapter;

    /**
     * userGroupId is the current user's id, parsed from preferences and compared with sender ids;
     * thumbnailWidth and thumbnailHeight are recomputed by mainLayoutSetUp on every bind.
     */
    private int userGroupId, thumbnailWidth, thumbnailHeight;
    private GroupContactsDto groupContactDto;
    /**
     * Forms shown in the grid of type 1000 rows; when it is null or empty, that grid is hidden.
     */
    private ArrayList<HelloEzeFormDto> formList;
    private ChatFormGridViewAdapter chatFormGridViewAdapter;
    /**
     * The stored GroupID preference must be a decimal integer, because Integer.parseInt throws
     * NumberFormatException on null or non-numeric text; the adapter cannot be built before that
     * preference exists.
     */
    public MessageChatAdapter(Context context, int layoutResId, ArrayList<MessageDto> MessageList, GroupContactsDto groupContactDto, MessageDetailsCallback forwordCallback,ArrayList<HelloEzeFormDto>formList) {
        super(context, layoutResId, MessageList);
        this.context = context;
        this.messageList = MessageList;
        this.groupContactDto = groupContactDto;
        this.forwordCallback = forwordCallback;
        this.formList=formList;
        messageDbHelper = new MessageDbHelper(context);
        preferenceHelper = new PreferenceHelper(context);
        downloadManager = new ThinDownloadManager();
        selectedPositionList = new ArrayList<>();
        String groupID = preferenceHelper.GetValueFromSharedPrefs("GroupID");
        userGroupId = Integer.parseInt(groupID);
        // Sorting before any getView call makes positions follow chronological order from the
        // first bind; only the constructor calls this.
        handleShortedMessageList();
    }
    /**
     * Sorts in place by getCreatedDate, oldest first. Collections.sort is stable, so messages with
     * equal dates keep their incoming order; dates 300, 100, 200 become 100, 200, 300.
     */
    private void handleShortedMessageList() {
        Collections.sort(messageList, new Comparator<MessageDto>() {
            public int compare(MessageDto message_1, MessageDto message_2) {
                if (message_1.getCreatedDate() > message_2.getCreatedDate())
                    return 1;
                else if (message_1.getCreatedDate() < message_2.getCreatedDate())
                    return -1;
                else
                    return 0;
            }
        });
    }


    @Override
    public int getCount() {
        // The count comes from messageList rather than the superclass, so it always matches the
        // list that getView indexes.
        return this.messageList.size();
    }

    @Override
    public MessageDto getItem(int position) {
        // ArrayAdapter keeps the list object passed to super in the constructor, so these
        // positions are the same as those in messageList.
        return super.getItem(position);
    }

    @Override
    public int getPosition(MessageDto item) {

        return super.getPosition(item);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // All child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.chat_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.lnHelloEzeForm=convertView.findViewById(R.id.ln_helloeze_form);
            holder.gdForm=convertView.findViewById(R.id.gd_form);
            holder.fmMain = convertView.findViewById(R.id.fm_main);
            holder.lnMain = convertView.findViewById(R.id.ln_main);
            holder.lnSuper = convertView.findViewById(R.id.ln_super);
            holder.lnMainLayout = convertView.findViewById(R.id.ln_main_layout);
            holder.tvSenderName = convertView.findViewById(R.id.tv_sender_name);
            holder.lnFileLayout = convertView.findViewById(R.id.ln_file_layout);
            holder.ivImageFile = convertView.findViewById(R.id.iv_image_file);
            holder.ivFile = convertView.findViewById(R.id.iv_file);
            holder.tvFileName = convertView.findViewById(R.id.tv_filename);
            holder.btnDownload = convertView.findViewById(R.id.btn_download);
            holder.tvMessage = convertView.findViewById(R.id.tv_message);
            holder.tvSendingTime = convertView.findViewById(R.id.tv_sending_time);
            holder.ivTick = convertView.findViewById(R.id.iv_tick);
            holder.ivTimer = convertView.findViewById(R.id.iv_timer);
            holder.tvReceiver = convertView.findViewById(R.id.tv_receiver);
            holder.lnTransaction = convertView.findViewById(R.id.ln_transaction);
            holder.tvFormTitle = convertView.findViewById(R.id.tv_form_title);
            holder.tvReference = convertView.findViewById(R.id.tv_reference);
            holder.tvCreatedDate = convertView.findViewById(R.id.tv_created_date);
            holder.tvStatus = convertView.findViewById(R.id.tv_form_status);
            holder.tvLink = convertView.findViewById(R.id.tv_form_link);
            holder.vLine = convertView.findViewById(R.id.v_line);
            holder.tvMessageLink = convertView.findViewById(R.id.tv_message_link);
            holder.lnSubTransaction = convertView.findViewById(R.id.ln_sub_transaction);
            holder.lnSubTransactionMessage = convertView.findViewById(R.id.ln_sub_transaction_message);
            holder.tvSubTransactionMessage = convertView.findViewById(R.id.tv_sub_transaction_message);
            holder.lnPlayVoiceRecord = convertView.findViewById(R.id.ln_play_record);
            holder.lnStopAlarm = convertView.findViewById(R.id.ln_stop_alarm);
            holder.ivNew=convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every listener below captures this position rather than the message and reads
        // messageList again when it fires.
        final MessageDto messageDto = messageList.get(position);
        ArrayList<String> replyMembersList = null;
        // Type 1000 rows replace the chat bubble with a grid of the forms passed to the
        // constructor.
        if(messageDto.getMessageType()==1000) {
            if(messageDto.getMessageType()==1000){
                holder.lnMainLayout.setVisibility(View.GONE);
                try {
                    if (!(formList == null || formList.isEmpty())) {
                        holder.lnHelloEzeForm.setVisibility(View.VISIBLE);
                        // A new grid adapter is built on each bind; the click listener reads
                        // chatFormGridViewAdapter, the field that the latest bind of such a row
                        // has set.
                        chatFormGridViewAdapter=new ChatFormGridViewAdapter(context,R.layout.form_grid_item_tmpl_layout,formList);
                        chatFormGridViewAdapter.notifyDataSetChanged();
                        holder.gdForm.setAdapter(chatFormGridViewAdapter);
                        holder.gdForm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                HelloEzeFormDto helloEzeFormDto = chatFormGridViewAdapter.getItemAtPosition(i);
                                    launchFormActivity(helloEzeFormDto);
                            }
                        });
                    } else {
                        holder.lnHelloEzeForm.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else{
            // Every other type hides the form grid that a recycled type 1000 row may still show,
            // and shows the bubble again.
            holder.lnHelloEzeForm.setVisibility(View.GONE);
            holder.lnMainLayout.setVisibility(View.VISIBLE);
            // The new-message marker appears only for messages from others that are not yet marked
            // read.
            if(messageDto.getReadStatus()==MessageConstant.READ_STATUS||messageDto.getSenderId()==userGroupId){
                holder.ivNew.setVisibility(View.GONE);
            }else{
                holder.ivNew.setVisibility(View.VISIBLE);
            }


            // This must run before showMap, showImage or showFile, because mainLayoutSetUp sets
            // the thumbnail size they crop to.
            layoutSetup(messageDto);
            // Null or empty text hides the message view, so a bubble that holds only an attachment
            // has no blank line.
            if (messageDto.getMessage() == null || messageDto.getMessage().equals("")) {
                holder.tvMessage.setVisibility(View.GONE);
            } else {
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(CommonClass.decodeMessage(messageDto.getMessage()));
            }

            holder.tvSendingTime.setText(CommonClass.getFormattedDate(messageDto.getCreatedDate()));


            if (groupContactDto.getGroupType() == MessageConstant.TYPE_GROUP) {
                holder.tvMessageLink.setVisibility(View.GONE);
                // Receiver ids arrive as one comma-separated string. An empty string leaves
                // replyMembersList null, and the receiver label text is then left as it was.
                if (messageDto.getReceiverId() != null && !messageDto.getReceiverId().equals("")) {
                    replyMembersList = getMemberIdList(messageDto.getReceiverId());
                }
                if (messageDto.getSenderId() != userGroupId) {
                    holder.tvSenderName.setVisibility(View.VISIBLE);
                    holder.tvReceiver.setVisibility(View.GONE);
                    holder.tvSenderName.setText(messageDto.getSenderName());
                } else {
                    holder.tvSenderName.setVisibility(View.GONE);

                    // Only the user's own messages, in a group where the user is admin and replies
                    // are restricted, get a label telling how many members the message went to.
                    if (groupContactDto.getIsAdmin() == 1 && groupContactDto.getIsReplyRestricted() == 1) {
                        holder.tvReceiver.setVisibility(View.VISIBLE);
                        holder.tvSenderName.setVisibility(View.GONE);
                        if (replyMembersList != null) {
                            ArrayList<GroupMemberDto> replyMemberDeatilsList = messageDbHelper.getGroupMembersDetails(groupContactDto.getGroupId(), "" + userGroupId);
                            // Receiver ids 12,15,18 give a size of 3. If the database returns 3
                            // members for this group and user, the label reads All; otherwise it
                            // reads 3 members.
                            if (replyMembersList.size() == replyMemberDeatilsList.size()) {
                                holder.tvReceiver.setText("Send To : All");
                            } else {
                                holder.tvReceiver.setText("Send To : " +  replyMembersList.size() + " members");
                            }
                        }

                    } else {
                        holder.tvReceiver.setVisibility(View.GONE);

                    }
                }
            } else if (groupContactDto.getGroupType() == MessageConstant.TYPE_INDIVIDUAL) {
                // One-to-one chats show neither a sender label, a receiver label nor a message
                // link.
                holder.tvSenderName.setVisibility(View.GONE);
                holder.tvReceiver.setVisibility(View.GONE);
                holder.tvMessageLink.setVisibility(View.GONE);

            } else if (groupContactDto.getGroupType() == MessageConstant.TYPE_HELLOEZE) {
                holder.tvReceiver.setVisibility(View.GONE);
                if (messageDto.getSenderId() != userGroupId) {
                    holder.tvSenderName.setVisibility(View.VISIBLE);
                    holder.tvSenderName.setText(messageDto.getSenderName());
                } else {
                    holder.tvSenderName.setVisibility(View.GONE);

                }

                // Transaction messages show the form summary block and hide the plain message
                // link.
                if (messageDto.getMessageType() == MessageConstant.HELLOEZE_TRANSACTION) {

                    holder.tvMessageLink.setVisibility(View.GONE);
                    holder.lnTransaction.setVisibility(View.VISIBLE);
                    // Announcement-list forms fill none of the sub-transaction fields here.
                    if (messageDto.getFormId() == HelloEzeConstant.FORM_ANNOUNCEMENT_LIST) {


                    } else {
                        holder.lnSubTransaction.setVisibility(View.VISIBLE);
                        holder.lnSubTransactionMessage.setVisibility(View.GONE);
                        holder.tvFormTitle.setVisibility(View.VISIBLE);
                        holder.vLine.setVisibility(View.VISIBLE);

                        try {
                            // Form data is stored as JSON text keyed by the local transaction id.
                            // getString throws JSONException when parentId is missing, and the
                            // catch below then leaves title, status and date unset for this bind.
                            JSONObject jsonObject = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
                            String reference = jsonObject.getString("parentId");
                            holder.tvReference.setText("" + reference);
                            // A non-blank formTitle in the JSON is used; otherwise the title comes
                            // from HelloEzeConstant by form id.
                            if(jsonObject.has("formTitle") && !jsonObject.isNull("formTitle") && jsonObject.getString("formTitle").trim().length() > 0) {
                                //Field Available in JSON
                                holder.tvFormTitle.setText(jsonObject.getString("formTitle"));
                            }else {
                                holder.tvFormTitle.setText(HelloEzeConstant.getFormTitle(messageDto.getFormId()));
                            }


                            // The status is the JSON stageTitle for sales enquiries, Sent or
                            // Received by message direction for send-message forms, and a
                            // HelloEzeConstant lookup by form id and status otherwise.
                            if (messageDto.getFormId() == HelloEzeConstant.FORM_SALES_ENQUIRY) {
                                String data = messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId());
                                JSONObject jsonObject1 = new JSONObject(data);
                                String statusTitle = jsonObject1.getString("stageTitle");
                                holder.tvStatus.setText(statusTitle);
                            } else if (messageDto.getFormId() == HelloEzeConstant.FORM_SEND_MESSAGE) {
                                if (messageDto.getSenderId() == userGroupId) {
                                    holder.tvStatus.setText("Sent");
                                } else {
                                    holder.tvStatus.setText("Received");
                                }
                            } else {
                                holder.tvStatus.setText(HelloEzeConstant.getStatusTitle(messageDto.getFormId(), messageDto.getFormStatus()));
                            }
                            // createdDate is read from a fresh parse of the same stored JSON and
                            // formatted by CommonClass. Without the field the text is cleared, so
                            // a recycled row does not keep an older date.
                            if(jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                                //Field Available in JSON
                                JSONObject jsonObject1 = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
                                holder.tvCreatedDate.setText(CommonClass.getHelloEzeDate(jsonObject1.getString("createdDate")));

                            } else {
                                holder.tvCreatedDate.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    holder.lnTransaction.setVisibility(View.GONE);
                    // A non-empty message link is shown with an UnderlineSpan covering its full
                    // length.
                    if (messageDto.getMessageLink() != null && messageDto.getMessageLink().length() > 0) {
                        holder.tvMessageLink.setVisibility(View.VISIBLE);
                        SpannableString content = new SpannableString(messageDto.getMessageLink());
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        holder.tvMessageLink.setText(content);
                    } else {
                        holder.tvMessageLink.setVisibility(View.GONE);
                    }

                }
            }

            // A new listener is set on every bind, so a recycled row always acts on its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ViewHolder viewHolder = (ViewHolder) view.getTag();
                    // Outside selection mode, HelloEze rows open their form, and restricted-reply
                    // groups where the user is admin list the message's receivers; other chats
                    // ignore the tap.
                    if (forwardFlag == false) {
                        if (groupContactDto.getGroupType() == MessageConstant.TYPE_HELLOEZE) {
                            MessageDto messageDto = messageList.get(position);
                            openHelloEzeForm(messageDto);
                        } else if(groupContactDto.getGroupType() == MessageConstant.TYPE_GROUP){
                            if(groupContactDto.getIsAdmin()==1&&groupContactDto.getIsReplyRestricted()==1){
                                MessageDto messageDto = messageList.get(position);
                                openMemberListDialog(messageDto.getReceiverId());
                            }
                        }

                    }else{
                        // In selection mode the tap toggles the row: it removes or adds the
                        // position, reports the message id and the new state to the callback, and
                        // sets the background to match.
                        if (selectedPositionList.contains(position)) {
                            // Boxing the position makes ArrayList call remove(Object), which
                            // removes the value rather than the element at that index; with the
                            // list [5, 2], removing position 2 leaves [5].
                            selectedPositionList.remove(new Integer(position));
                            forwordCallback.onLongClick(messageList.get(position).getMessageId(), false);
                            view.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            selectedPositionList.add(new Integer(position));
                            forwordCallback.onLongClick(messageList.get(position).getMessageId(), true);
                            view.setBackgroundColor(Color.parseColor("#80000000"));
                        }
                        forwardFlag = true;
                    }

                }
            });

            // Because rows are recycled, the background is reset on every bind from
            // selectedPositionList rather than left as the last click set it.
            if(!selectedPositionList.isEmpty()){
                if(selectedPositionList.contains(position)){
                    convertView.setBackgroundColor(Color.parseColor("#80000000"));

                }else{
                    convertView.setBackgroundColor(Color.TRANSPARENT);

                }

            }else{
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }


            // A long press highlights the row and turns on selection mode for all later clicks
            // until clearSelection.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    view.setBackgroundColor(Color.parseColor("#80000000"));
                    forwardFlag = true;
                    // Returning false leaves the press unconsumed, so the click listener can still
                    // run on release and, with forwardFlag already true, add this row to the
                    // selection.
                    return false;
                }
            });

            // Location messages always use the image view for their map picture.
            if (messageDto.getMessageType() == MessageConstant.LOCATION) {
                holder.ivImageFile.setVisibility(View.VISIBLE);

                // The case depends on which of attachment path and link are set. With only a local
                // path, the map thumbnail is drawn from the file. With only a remote link, a
                // thumbnail comes from a local thumbnail file or, through Picasso, from the
                // thumbnail link, and the download button is shown. Any other case, including both
                // being set after a download, hides the button and draws from the local path.
                if(messageDto.getAttachmentPath()!=null&&!messageDto.getAttachmentPath().equals("")&&(messageDto.getAttachmentLink()==null||messageDto.getAttachmentLink().equals(""))){
                    holder.btnDownload.setVisibility(View.GONE);
                    showMap(messageDto);
                }else if(messageDto.getAttachmentLink()!=null&&!messageDto.getAttachmentLink().equals("")&&(messageDto.getAttachmentPath()==null||messageDto.getAttachmentPath().equals(""))){
                    if(messageDto.getThumbnailPath()!=null&&!messageDto.getThumbnailPath().equals("")){
                        holder.ivImageFile.setImageBitmap(BitmapFactory.decodeFile(messageDto.getThumbnailPath()));

                    }else{
                        Uri myUri = Uri.parse(messageDto.getThumbnailLink());
                        Picasso.with(context).load(myUri).into(holder.ivImageFile);
                    }
                    holder.btnDownload.setVisibility(View.VISIBLE);
                }else {
                    holder.btnDownload.setVisibility(View.GONE);
                    showMap(messageDto);
                }

            } else if (messageDto.getMessageType() == MessageConstant.ATTACHMENT) {
                // define (eventually) holder

                if (messageDto.getFileName().contains(".jpg") || messageDto.getFileName().contains(".JPG") || messageDto.getFileName().contains(".jpeg") || messageDto.getFileName().contains(".JPEG")
                        || messageDto.getFileName().contains(".png") || messageDto.getFileName().contains(".PNG")) {
                    // Reached for names containing .jpg, .jpeg or .png in all-lower or all-upper
                    // case, which show in the image view. Any other name, such as report.pdf or
                    // Photo.Jpg, uses the file row.
                    holder.ivImageFile.setVisibility(View.VISIBLE);
                    holder.lnFileLayout.setVisibility(View.GONE);
                } else {
                    holder.ivImageFile.setVisibility(View.GONE);
                    holder.lnFileLayout.setVisibility(View.VISIBLE);

                }
                // These are the same three path and link cases as for locations. After a completed
                // download both are set, so the last branch shows the local file.
                if(messageDto.getAttachmentPath()!=null&&!messageDto.getAttachmentPath().equals("")&&(messageDto.getAttachmentLink()==null||messageDto.getAttachmentLink().equals(""))){
                    holder.btnDownload.setVisibility(View.GONE);
                    if (messageDto.getFileName().contains(".jpg") || messageDto.getFileName().contains(".JPG") || messageDto.getFileName().contains(".jpeg") || messageDto.getFileName().contains(".JPEG")
                            || messageDto.getFileName().contains(".png") || messageDto.getFileName().contains(".PNG")) {
                        showImage(messageDto);
                    } else {
                        showFile(messageDto);

                    }

                }else if(messageDto.getAttachmentLink()!=null&&!messageDto.getAttachmentLink().equals("")&&(messageDto.getAttachmentPath()==null||messageDto.getAttachmentPath().equals(""))){

                    if (messageDto.getFileName().contains(".jpg") || messageDto.getFileName().contains(".JPG") || messageDto.getFileName().contains(".jpeg") || messageDto.getFileName().contains(".JPEG")
                            || messageDto.getFileName().contains(".png") || messageDto.getFileName().contains(".PNG")) {
                        if(messageDto.getThumbnailPath()!=null&&!messageDto.getThumbnailPath().equals("")){
                            // Local image thumbnails go through CommonUtils.checkRotation, while a
                            // remote thumbnail loads through Picasso with the noimage drawable as
                            // placeholder and as error image.
                            holder.ivImageFile.setImageBitmap(CommonUtils.checkRotation(messageDto.getThumbnailPath()));
                        }else{
                            Uri myUri = Uri.parse(messageDto.getThumbnailLink());
                            try {
                                Picasso.with(context).load(myUri).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivImageFile);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }




                    } else {
                        if(messageDto.getThumbnailPath()!=null&&!messageDto.getThumbnailPath().equals("")){
                            holder.ivFile.setImageBitmap(BitmapFactory.decodeFile(messageDto.getThumbnailPath()));
                        }else{
                            Uri myUri = Uri.parse(messageDto.getThumbnailLink());
                            Picasso.with(context).load(myUri).into(holder.ivFile);
                        }


                    }
                    holder.btnDownload.setVisibility(View.VISIBLE);
                }else {
                    holder.btnDownload.setVisibility(View.GONE);
                    if (messageDto.getFileName().contains(".jpg") || messageDto.getFileName().contains(".JPG") || messageDto.getFileName().contains(".jpeg") || messageDto.getFileName().contains(".JPEG")
                            || messageDto.getFileName().contains(".png") || messageDto.getFileName().contains(".PNG")) {
                        showImage(messageDto);
                    } else {
                        showFile(messageDto);
                    }
                }
            } else {
                // Text-only messages hide the download button and both attachment views that a
                // recycled row may still show.
                holder.btnDownload.setVisibility(View.GONE);
                holder.ivImageFile.setVisibility(View.GONE);
                holder.lnFileLayout.setVisibility(View.GONE);
            }

            // The position is stored in the button's tag so that the click can look the message up
            // through getItem.
            holder.btnDownload.setTag(position);
            holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast holds because the holder types btnDownload as an
                    // ArrowDownloadButton.
                    final ArrowDownloadButton btnDownload = (ArrowDownloadButton) view;
                    selectedMesageDto = getItem((Integer) btnDownload.getTag());
                    downloadAttachment(btnDownload, selectedMesageDto, position);
                }
            });

            // Both the message link and the form link open the same form flow as a tap on a
            // HelloEze row.
            holder.tvMessageLink.setTag(position);
            holder.tvMessageLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDto messageDto = messageList.get(position);
                    openHelloEzeForm(messageDto);
                }
            });

            holder.tvLink.setTag(position);
            holder.tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDto messageDto = messageList.get(position);
                     openHelloEzeForm(messageDto);
                }
            });
            // Opens the voice player dialog for this row's message.
            holder.lnPlayVoiceRecord.setTag(position);
            holder.lnPlayVoiceRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDto messageDto = messageList.get(position);
                    openAudioPopUp(messageDto);
                }
            });
            holder.lnStopAlarm.setTag(position);
            holder.lnStopAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopAlarm();
                }
            });
        }
        return convertView;
    }

    /**
     * Stops NotificationSoundService through an explicit intent; stopping a service that is not
     * running changes nothing.
     */
    private void stopAlarm() {
        Intent intent = new Intent(context, NotificationSoundService.class);
        context.stopService(intent);
    }

    /**
     * Caches the looked-up child views of one inflated row so that recycled rows skip
     * findViewById; getView stores it as the row's tag, and click handlers read it back from
     * there.
     */
    private static class ViewHolder {
        private LinearLayout lnHelloEzeForm, lnMainLayout,lnTransaction,lnSubTransaction,lnSubTransactionMessage,lnFileLayout,lnMain,lnSuper ;
        private TextView tvSenderName, tvFileName, tvMessage, tvSendingTime,tvReceiver, tvFormTitle, tvReference,tvMessageLink,tvCreatedDate, tvLink,tvStatus,tvSubTransactionMessage;
        private ImageView ivImageFile, ivFile, ivTimer, ivTick,ivNew;
        private ArrowDownloadButton btnDownload;
        private LinearLayout lnPlayVoiceRecord,lnStopAlarm;
        private View vLine;
        private FrameLayout fmMain;
        private NonScrollableGridView gdForm;

    }



    /**
     * Each call replaces the shared btnPlay, btnPause, seekBar and tvTime fields with this
     * dialog's views, so play, pause and the updater always drive the latest dialog.
     */
    private void openAudioPopUp(final MessageDto messageDto) {
        LayoutInflater inflaterInstance = LayoutInflater.from(context);
        View view = inflaterInstance.inflate(R.layout.play_audio_record_dialog_layout, null);
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(context);
        dialogbuilder.setView(view);

       btnPlay=view.findViewById(R.id.btn_play);
       btnPause=view.findViewById(R.id.btn_pause);
        seekBar = view.findViewById(R.id.seekBar);
        tvTime = view.findViewById(R.id.tv_time);
        Button btnCancel=view.findViewById(R.id.btn_cancel);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An existing player is resumed; the first press, or a press after releasePlayer,
                // builds a new one.
                if (mediaPlayer != null) {
                    play();
                } else {
                    setUpPlay(messageDto);
                }
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioRecordDialog.dismiss();
            }
        });
        audioRecordDialog = dialogbuilder.create();
        // Every way of closing the dialog, whether Cancel, back or a touch outside, passes through
        // here, which releases the player and stops the updater.
        audioRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                releasePlayer();
            }
        });
        audioRecordDialog.show();

    }



    /**
     * Leaves selection mode and empties the selection; notifyDataSetChanged rebinds the visible
     * rows, which resets their backgrounds to transparent.
     */
    public void clearSelection() {
        this.selectedPositionList.clear();
        forwardFlag = false;
        this.notifyDataSetChanged();
    }

    /**
     * Greys the given row view and keeps it in lastSelectedView, then asks the list to rebind;
     * selectedPositionList is left unchanged.
     */
    public void toggleSelection(int adaptorPosition, View mItemView) {
        lastSelectedView = mItemView;
        mItemView.setBackgroundColor(Color.GRAY);
        notifyDataSetChanged();
    }

    /**
     * Maps each receiver id to getGroupName of its member record. Ids must be plain integers,
     * because Integer.parseInt throws on spaces: 12,15 works, while 12, 15 fails on the second id.
     */
    private void openMemberListDialog(String receiverId) {
        ArrayList<String> idList=getMemberIdList(receiverId);
        memberNameList=new ArrayList<>();
        for (String id:idList) {
            GroupMemberDto groupMemberDto = messageDbHelper.getGroupMemberDetails(Integer.parseInt(id));
            String memberName=groupMemberDto.getGroupName();
            memberNameList.add(memberName);
        }
        LayoutInflater inflaterInstance = LayoutInflater.from(context);
        View view = inflaterInstance.inflate(R.layout.contact_select_dialog_layout, null);
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(context);
        dialogbuilder.setView(view);
        final EditText etSearchInput=view.findViewById(R.id.et_search_input);
        lvContact=view.findViewById(R.id.lv_contact);
        populateContactSelectListView();
        // Passing a null listener gives an Ok button that only closes the dialog.
        dialogbuilder.setPositiveButton("Ok", null);

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence constraint, int start, int before, int count) {
                String searchTxt=etSearchInput.getText().toString().trim();
                if(searchTxt.length()>0){
                    if(!memberNameList.isEmpty()) {
                        memberListAdapter.getFilter().filter((constraint));
                    }
                }else{
                    populateContactSelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        contactSelectDialog = dialogbuilder.create();
        contactSelectDialog.show();

    }
    /**
     * Builds a new memberListAdapter over memberNameList and attaches it to lvContact, so
     * openMemberListDialog has to set lvContact first.
     */
    private void populateContactSelectListView() {
        memberListAdapter = new MemberViewAdapter(context, R.layout.contact_select_item_tmpl,memberNameList);
        lvContact.setAdapter(memberListAdapter);
    }

    /**
     * Splits on commas without trimming. split drops trailing empty pieces, so 12,15, gives [12,
     * 15], and a string without commas gives a single entry.
     */
    private ArrayList<String> getMemberIdList(String memberIdString) {
        ArrayList<String> memberIdList=new ArrayList<>();
        String[] idList=memberIdString.split(",");
        for (String idStr:idList ) {
            memberIdList.add(idStr);
        }
        return memberIdList;
    }



    /**
     * Own messages get a timer icon while unsent and a tick once sent; others' messages hide both
     * icons. The flag passed to mainLayoutSetUp is true for messages from others.
     */
    private void layoutSetup(MessageDto messageDto) {
        if (messageDto.getSenderId() == userGroupId) {

            mainLayoutSetUp(false, messageDto.getMessageType());
            if (messageDto.getSentStatus() == MessageConstant.MESSAGE_NOT_SENT) {
                holder.ivTimer.setVisibility(View.VISIBLE);
                holder.ivTick.setVisibility(View.GONE);

            } else {
                holder.ivTimer.setVisibility(View.GONE);
                holder.ivTick.setVisibility(View.VISIBLE);
            }
        } else {

            mainLayoutSetUp(true, messageDto.getMessageType());
            holder.ivTimer.setVisibility(View.GONE);
            holder.ivTick.setVisibility(View.GONE);
        }
    }

    /**
     * Transaction rows stretch the bubble to full width; other rows wrap content at each nesting
     * level so that the bubble fits what it holds.
     */
    private void mainLayoutSetUp(boolean isSender, int messageType) {
        try {
            LinearLayout.LayoutParams mainLayoutparam;
            if (messageType == MessageConstant.HELLOEZE_TRANSACTION) {
                mainLayoutparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.lnMainLayout.setLayoutParams(mainLayoutparam);
            } else {

                mainLayoutparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.lnMainLayout.setLayoutParams(mainLayoutparam);
                LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.fmMain.setLayoutParams(frameParam);
                FrameLayout.LayoutParams lnParam = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.lnMain.setLayoutParams(lnParam);
                LinearLayout.LayoutParams lnSuperParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.lnSuper.setLayoutParams(lnSuperParam);
            }

            // Sizes follow the screen width. On a 1080 px wide display the square thumbnail is 399
            // px (0.37 × 1080 = 399.6, truncated by the int cast) and the bubble padding is 23 px
            // (0.022 × 1080 = 23.76).
            WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowmanager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            holder.ivImageFile.requestLayout();
            ViewGroup.LayoutParams params = holder.ivImageFile.getLayoutParams();
            int result = (int) (width * 0.37);
            params.width = result;
            holder.ivImageFile.getLayoutParams().height = result;
            thumbnailWidth = result;
            thumbnailHeight = result;
            // The frame and outer params objects are edited in place; the frame params are set
            // back at the end so that the new margins take effect.
            ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) holder.fmMain.getLayoutParams();
            LinearLayout.LayoutParams lnParam = (LinearLayout.LayoutParams) holder.lnSuper.getLayoutParams();

            int padding = (int) (width * 0.022);
            holder.lnMainLayout.setPadding(padding, padding, padding, padding);
            // When true, the bubble sits left with a 2 percent leading margin and a 9 percent
            // trailing margin, 21 px and 97 px on a 1080 px display. The other branch mirrors them
            // to the right.
            if (isSender) {
                holder.lnMainLayout.setBackgroundResource(R.drawable.ic_chat_left_white);
                marginParam.setMargins((int) (width * 0.02), 0, (int) (width * 0.09), 0);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.vLine.getLayoutParams();
                params1.setMargins(5, 0, 0, 0);
                holder.lnTransaction.setBackgroundResource(R.drawable.in2);
                holder.lnTransaction.setPadding(0, 0, 0, 10);
                if (messageType != MessageConstant.HELLOEZE_TRANSACTION) {
                    lnParam.gravity = Gravity.LEFT;
                }

            } else {
                holder.lnMainLayout.setBackgroundResource(R.drawable.ic_chat_right_green);
                marginParam.setMargins((int) (width * 0.09), 0, (int) (width * 0.02), 0);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.vLine.getLayoutParams();
                params1.setMargins(0, 0, 5, 0);
                holder.lnTransaction.setBackgroundResource(R.drawable.out2);
                holder.lnTransaction.setPadding(0, 10, 0, 0);
                if (messageType != MessageConstant.HELLOEZE_TRANSACTION) {
                    lnParam.gravity = Gravity.RIGHT;
                }

            }

            // Any exception while styling is printed and leaves the row only partly styled.
            holder.fmMain.setLayoutParams(marginParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Draws the saved map image from the attachment path, cropped by ThumbnailUtils to the size
     * set in mainLayoutSetUp, into the current holder's image view.
     */
    private void showMap(final MessageDto messageDto) {

        Bitmap ThumbImage = BitmapFactory.decodeFile(messageDto.getAttachmentPath());
        ThumbImage = ThumbnailUtils.extractThumbnail(ThumbImage, thumbnailWidth, thumbnailHeight);
        holder.ivImageFile.setImageBitmap(ThumbImage);
        holder.ivImageFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap builds a map query from the latitude, the longitude and the URI-encoded
                // message text, and opens it through an ACTION_VIEW intent.
                String mapURL = "http://maps.google.com/maps?q=loc:" + messageDto.getLatitude() + "," + messageDto.getLongitude() + " (" + Uri.encode(messageDto.getMessage()) + ")";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapURL));
                context.startActivity(intent);
            }
        });
    }

    /**
     * A null or empty path sets neither the thumbnail nor its click listener.
     */
    private void showImage(final MessageDto messageDto) {
        if (messageDto.getAttachmentPath() != null && messageDto.getAttachmentPath().length() > 0) {

            Bitmap ThumbImage = BitmapFactory.decodeFile(messageDto.getAttachmentPath());
            ThumbImage = ThumbnailUtils.extractThumbnail(ThumbImage, thumbnailWidth, thumbnailHeight);
            holder.ivImageFile.setImageBitmap(ThumbImage);
            // Image full view
            holder.ivImageFile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap opens the image from its path in a full-screen dialog.
                    final Dialog settingsDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    settingsDialog.setContentView(R.layout.image_fullview_screen);
                    ImageView imageView = settingsDialog
                            .findViewById(R.id.full_view_image);
                    try {
                        File f = new File(messageDto.getAttachmentPath());
                        imageView.setImageURI(Uri.parse(messageDto.getAttachmentPath()));
                    } catch (OutOfMemoryError outOfMemory) {
                        if (imageView.getDrawable() != null) {

                            if (!((BitmapDrawable) imageView.getDrawable()).getBitmap().isRecycled()) {
                                ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
                            }

                        }

                        // Retry with a downsampled bitmap
                        BitmapFactory.Options o = new BitmapFactory.Options();

                        o.inSampleSize = 2;
                        imageView.setImageBitmap(BitmapFactory.decodeFile(messageDto.getAttachmentPath(), o));
                    }

                    settingsDialog.show();
                }
            });
        }
    }

    /**
     * Shows the thumbnail link when there is one, along with the file name; a tap opens the local
     * file with a viewer chosen by its name.
     */
    private void showFile(final MessageDto messageDto) {

        if(messageDto.getThumbnailLink()!=null && !messageDto.getThumbnailLink().equals("")){
            Uri myUri = Uri.parse(messageDto.getThumbnailLink());
            Picasso.with(context).load(myUri).into(holder.ivFile);
        }
         holder.tvFileName.setText("" + messageDto.getFileName());

        holder.ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    File file = new File(messageDto.getAttachmentPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The MIME type comes from the first substring that matches in this order. A
                    // name with none of them leaves the intent without data, and
                    // ActivityNotFoundException is caught when no app handles it.
                    if (messageDto.getFileName().contains(".xls")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                    } else if (messageDto.getFileName().contains(".xlsx")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                    } else if (messageDto.getFileName().contains(".doc")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/msword");
                    } else if (messageDto.getFileName().contains(".docx")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/msword");
                    } else if (messageDto.getFileName().contains(".pdf")) {
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    } else if (messageDto.getFileName().contains(".txt")) {
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");
                    } else if (messageDto.getFileName().contains(".rtf")) {
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");
                    }
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts the arrow animation, checks the destination and queues a high-priority request. The
     * listener drives the button's progress up to 100, and sets -1 when the path check or the
     * download fails.
     */
    private void downloadAttachment(final ArrowDownloadButton button, final MessageDto messageDto, final int position) {
        button.startAnimating();
        try {
            final String storagePath = MessageConstant.getImageStoragePath();
            // The file name joined to the storage folder must still resolve inside that folder; a
            // name such as ../x.jpg under /data/img resolves to /data/x.jpg and is refused.
            final String attachmentPath = storagePath + File.separator + messageDto.getFileName();
            if (!isInsideFolder(storagePath, attachmentPath)) {
                button.setProgress(-1);
                return;
            }
            Uri downloadUri = Uri.parse(messageDto.getAttachmentLink());
            Uri destinationUri = Uri.parse(attachmentPath);

            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                    .setDownloadListener(new DownloadStatusListener() {
                        @Override
                        public void onDownloadComplete(int id) {
                            try {
                                // On success the path is saved in the database and in the message,
                                // the entry at the captured position is replaced and the rows are
                                // rebound. With both path and link set, getView now hides the
                                // download button and shows the local content.
                                button.setProgress(100);
                                messageDbHelper.updateAttachmentPath(attachmentPath, messageDto.getMessageId());
                                messageDto.setAttachmentPath(attachmentPath);

                                // An empty list skips the list update and the rebind.
                                if (messageList.size() != 0) {
                                    messageList.set(position, messageDto);
                                    notifyDataSetChanged();

                                    if (messageDto.getMessageType() == MessageConstant.ATTACHMENT) {
                                        if (messageDto.getFileName().contains(".jpg") || messageDto.getFileName().contains(".JPG") || messageDto.getFileName().contains(".jpeg") || messageDto.getFileName().contains(".JPEG")
                                                || messageDto.getFileName().contains(".png") || messageDto.getFileName().contains(".PNG")) {
                                            showImage(messageDto);
                                        } else {
                                            showFile(messageDto);
                                        }
                                    } else if (messageDto.getMessageType() == MessageConstant.LOCATION) {
                                        showMap(messageDto);
                                    }
                                    button.setVisibility(View.GONE);
                                }
                            }catch (ArrayIndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                            button.setProgress(-1);
                        }

                        @Override
                        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                            button.setProgress(progress);
                        }
                    });
            downloadManager.add(downloadRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and gives the base a
     * trailing separator so that /a/b accepts /a/b/c.jpg but not /a/bc.jpg. IOException from
     * canonicalising reaches the caller's catch.
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder == null ? "" : folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    private void openHelloEzeForm(MessageDto messageDto) {
        // The message is marked read before launching, so the next bind hides its new-message
        // marker.
        messageDbHelper.setMessageStatusToRead(messageDto.getMessageId(),groupContactDto.getGroupId());
        HelloEzeFormDto helloEzeFormDto = new HelloEzeFormDto();
        try {
            // With a local transaction, the form name comes from the stored JSON's formTitle;
            // otherwise the form details are looked up by form id and group id. A failure is
            // printed and the launch still goes ahead with whatever form object was built.
            if (messageDto.getLocalTransactionId() != 0) {
                JSONObject jsonObject = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
                helloEzeFormDto.setFormName(jsonObject.getString("formTitle"));
            } else {
                helloEzeFormDto = messageDbHelper.getFormDetails(messageDto.getFormId(), messageDto.getGroupId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Transactions and messages with a form id go through HelloEzeConstant.launchFormActivity.
        // A plain message with form id 0 opens HelloEzeFormActivity directly, passing the group
        // id, the master id and the learn message id as extras.
        if (messageDto.getMessageType() == MessageConstant.HELLOEZE_TRANSACTION) {
            HelloEzeConstant.launchFormActivity(context, groupContactDto.getGroupId(), groupContactDto.getHeMasterId(), messageDto, helloEzeFormDto);
        } else {
            if (messageDto.getFormId() == 0) {
                Intent intent = new Intent(context, HelloEzeFormActivity.class);
                intent.putExtra("groupId", groupContactDto.getGroupId());
                intent.putExtra("heMasterId", groupContactDto.getHeMasterId());
                intent.putExtra("learnMessageId", messageDto.getLearnMessageId());
                context.startActivity(intent);
            } else {
                HelloEzeConstant.launchFormActivity(context, groupContactDto.getGroupId(), groupContactDto.getHeMasterId(), messageDto, helloEzeFormDto);
            }
        }
    }

    /**
     * Reads recordedVoiceUrl from the transaction's stored JSON, releases any earlier player and
     * builds a new one on the storage URL joined with that value. The seek bar maximum is the
     * duration in milliseconds. Any failure, including a missing field, is printed and nothing
     * plays.
     */
    private void setUpPlay(MessageDto messageDto) {

        try{
            JSONObject jsonObject = new JSONObject(messageDbHelper.getTransactionFormData(messageDto.getLocalTransactionId()));
            String voiceUrl=jsonObject.getString("recordedVoiceUrl");
            releasePlayer();
            mediaPlayer = MediaPlayer.create(context, Uri.parse("https://storage.googleapis.com/ezeone/" + voiceUrl));
            finalTime = mediaPlayer.getDuration();
            seekBar.setMax((int) finalTime);
            seekBar.setClickable(false);
            play();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Starts or resumes playback, swaps Play for Pause and schedules the first seek bar update 100
     * ms later. mediaPlayer must be non-null here, which is why the Play button calls setUpPlay
     * first when there is no player.
     */
    public void play() {
        mediaPlayer.start();
        timeElapsed = mediaPlayer.getCurrentPosition();
        seekBar.setProgress((int) timeElapsed);
        btnPause.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    //handler to change seekBarTime
    private Runnable updateSeekBarTime = new Runnable() {
        // Runs every 100 ms until it is removed, moving the seek bar and the remaining-time text
        // along with playback.
        public void run() {
            //get current position
            timeElapsed = mediaPlayer.getCurrentPosition();
            //set seekbar progress
            seekBar.setProgress((int) timeElapsed);
            //set time remaing
            double timeRemaining = finalTime - timeElapsed;
            // The remaining time prints as minutes and leftover seconds: 75000 ms gives 1 minute
            // and 75 - 60 = 15 seconds, shown as 1:15.
            tvTime.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining), TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));
            // The next run is posted before the end check, so the removeCallbacks in
            // handleAudioFinish also cancels that pending run.
            durationHandler.postDelayed(this, 100);
            // Below 80 ms left, the loop ends before another 100 ms tick could pass the end of the
            // clip.
            if (timeRemaining < 80) {
                handleAudioFinish();
            }
        }
    };

    /**
     * Resets the seek bar and the buttons and stops the updater; the player itself is kept, so a
     * later Play press goes through play() on it.
     */
    private void handleAudioFinish() {
        seekBar.setProgress(0);
        btnPlay.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
        durationHandler.removeCallbacks(updateSeekBarTime);
    }


    /**
     * Stops the updater before releasing, so no pending run reads the player afterwards; with no
     * player, only the callbacks are removed.
     */
    private void releasePlayer() {
        durationHandler.removeCallbacks(updateSeekBarTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses and swaps the buttons back; the updater keeps its schedule, so the time shown stays
     * at the paused position.
     */
    public void pause() {
        mediaPlayer.pause();
        btnPlay.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
    }

    /**
     * Builds a blank MessageDto that carries only an empty learn message id and the chosen form's
     * id, so the launch is not tied to any existing message; failures are printed.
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


}
