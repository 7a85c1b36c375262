/*
 * Shows the likes or comments recorded on one form transaction and lets the user post a new
 * comment. onCreate reads the transaction keys and a JSON array of preset comments from the
 * launching intent. It builds the toolbar and a row of preset chips from them, then requests the
 * current list through NetworkHandler. Replies arrive on the shared handler, which either fills
 * the ListView or the empty-state text, or logs out on a 401. Sending posts the typed text with
 * the same keys, and a successful reply returns RESULT_OK and closes the screen.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.Commentsdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.newdesigns.dto.CommentChipsDto;
import com.welvoria.helloeze.form.newdesigns.dto.CommentDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyQuestionDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsList extends HelloEzeFormModuleActivity {

    /**
     * Kept so anonymous listeners and helpers can use the activity as a Context.
     */
    Context context = this;
    @Bind(R.id.lv_list)
    ListView lvList;
    private String TAG = CommentsList.class.getSimpleName();
    /**
     * Parsed form of commentsList, set in initializeUiElements.
     */
    JSONArray commentData;
    /**
     * Raw JSON array text from the "commentsList" extra. Each entry needs "commentText" and
     * "commentTitle" strings.
     */
    private String commentsList ;
    private MessageDto messageDto;
    @Bind(R.id.tv_select_comment)
    TextView selectComment;
    Boolean mShowUnit = true;
    /**
     * These transaction keys come from the intent. The same six values are sent with both the list
     * request and the comment submit.
     */
    private String heMasterId;
    private int groupId;
    private int formId;
    private int transId;
    private int heParentId;
    /**
     * Selects likes or comments. It picks the toolbar title and the empty-state text, decides
     * whether a comment object is sent, and is passed to the list adapter.
     */
    private int type;
    private ArrayList<EmployeeSurveyDto> surveyList;
    private ArrayList<EmployeeSurveyQuestionDto>
            surveyQuestionList;
    private ArrayList<EmployeeSurveyOptionDto>
            surveyOptionList;

    @Bind(R.id.comment_chips_list)
    RecyclerView commentChips;
    @Bind(R.id.no_data)
    TextView noData;

    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.btn_compose_message)
    FloatingActionButton btnComposeMessage;

    /* handler for the list and submit api responses: 759 list loaded, 760 invalid token, 757 submit succeeded */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatch is on msg.arg1, and unmatched values are ignored. The handler is created
            // with the activity on the main thread, so these cases may touch views directly.
            switch (msg.arg1) {
                case Constant.MessageState.COUNT_LSC_SUCCESS:
                    dismissProgressDialog();
                    // The list reply's JSONObject travels in msg.obj.
                    JSONObject response = (JSONObject) msg.obj;
                    parseLCListData(response);
                    break;
                case Constant.MessageState.COUNT_LSC_FAIL:
                    dismissProgressDialog();
                    // For a failed list call, arg2 carries the status checked in
                    // handleInvalidToken.
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SEND_LSC_SUCCESS:
                    // Resets the composer to empty with its hint before re-requesting the list and
                    // closing the screen.
                    etMessage.setText("");
                    etMessage.setHint("Type Comment...");
                    getCommentsData();
                    handleSuccessResponse();
                    break;
            }
        }
    };

    /**
     * Hands the caller RESULT_OK with an empty intent, so it can tell a comment was posted, then
     * closes this screen.
     */
    private void handleSuccessResponse() {
        try {
            Intent in = new Intent();
            setResult(RESULT_OK, in);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Treats arg2 as the HTTP status. 401 ends the session through WelvoRiaCommonClass and closes
     * the screen; any other status leaves the screen open.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here. ButterKnife.bind must precede initializeUiElements, which touches bound
     * views. getIntentValues must run before the toolbar, chip row and request, which all read the
     * fields it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        Intent in = getIntent();
        getIntentValues(in);
        initToolbar();
        initializeUiElements();
        getCommentsData();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Only the two known types get a title. Any other type, including the default 0 when
            // the extra is missing, keeps the toolbar's existing title.
            if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                toolbar.setTitle(Html.fromHtml("Likes"));
            } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                toolbar.setTitle(Html.fromHtml("Comments"));
            }
            // setSupportActionBar must come before getSupportActionBar, which would otherwise have
            // no toolbar to return.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initializeUiElements() {
        btnComposeMessage.setColorNormal(getResources().getColor(R.color.highlightColorOrange));
        btnComposeMessage.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
        btnComposeMessage.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_send).sizeDp(22)
                .color(ContextCompat.getColor(context, R.color.white)));

        btnComposeMessage.setButtonSize(1);

        try {
            // A malformed commentsList makes this constructor throw. The catch then skips both
            // branches, leaving the chip row and box as the layout defines them.
            commentData = new JSONArray(commentsList);
            // With no presets, the chip row and its prompt are hidden and the box stays typeable.
            // With presets, the box is made non-focusable, so its text comes only from tapping a
            // chip. For example, two entries give two chips labelled with their titles.
            if(commentData.length()==0){
                commentChips.setVisibility(View.GONE);
                selectComment.setVisibility(View.GONE);
                etMessage.setFocusable(true);
                etMessage.setClickable(true);
            }else{
                commentChips.setVisibility(View.VISIBLE);
                selectComment.setVisibility(View.VISIBLE);
                etMessage.setClickable(false);
                etMessage.setFocusable(false);
                ArrayList<CommentChipsDto> chipsData = new ArrayList<>();
                // Every entry must have both keys. One missing key throws and abandons the whole
                // row before the adapter is attached.
                for (int i = 0; i < commentData.length(); i++) {
                    JSONObject data = commentData.getJSONObject(i);
                    CommentChipsDto dto = new CommentChipsDto();
                    dto.setCommentText(data.getString("commentText"));
                    dto.setCommentTitle(data.getString("commentTitle"));
                    chipsData.add(dto);
                }
                CommentsChipAdapter commentsChipAdapter = new CommentsChipAdapter(CommentsList.this,chipsData);
                // Lays the chips out in a single horizontal, non-reversed line.
                LinearLayoutManager commentChipsLlayoutManager = new LinearLayoutManager(CommentsList.this, LinearLayoutManager.HORIZONTAL, false);
                commentChips.setLayoutManager(commentChipsLlayoutManager);
                commentChips.setNestedScrollingEnabled(false);
                commentChips.setAdapter(commentsChipAdapter);
                commentsChipAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    private void getIntentValues(Intent in) {
        try {
            // Integer extras default to 0 when absent, while the two strings stay null.
            heMasterId = in.getStringExtra("heMasterId");
            groupId = in.getIntExtra("groupId", 0);
            formId = in.getIntExtra("formId", 0);
            transId = in.getIntExtra("transId", 0);
            heParentId = in.getIntExtra("heParentId", 0);
            type = in.getIntExtra("type", 0);
            commentsList = in.getStringExtra("commentsList");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getCommentsData() {
        try {
            // When offline, nothing is requested and no dialog is shown, so the list keeps
            // whatever it last displayed.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                String UserPer = "";
                // The stored session token authorises the request.
                String Tokenval = preferenceHelper.GetValueFromSharedPrefs("Token");

                JSONObject paramDict = new JSONObject();
                paramDict.put("heMasterId", heMasterId);
                paramDict.put("groupId", groupId);
                paramDict.put("formId", formId);
                paramDict.put("transId", transId);
                paramDict.put("heParentId", heParentId);
                paramDict.put("type", type);
                // Passing handler routes the reply to handleMessage, whose list cases dismiss the
                // dialog shown above.
                NetworkHandler.LCList(UserPer, handler, Tokenval, paramDict);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnComposeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    // Every run of whitespace, line breaks included, collapses to one space before
                    // trimming. "  nice" plus a line break plus " work " becomes "nice work".
                    // Input of only spaces becomes empty and shows the toast.
                    String strFeedback = etMessage.getText()
                            .toString().replaceAll("\\s+", " ").trim();
                    if (strFeedback != null && strFeedback.trim().length() > 0) {
                        try {
                            String Tokenval = preferenceHelper.GetValueFromSharedPrefs("Token");
                            String url_we = "";

                            JSONObject paramDict = new JSONObject();
                            paramDict.put("heMasterId", heMasterId);
                            paramDict.put("groupId", groupId);
                            paramDict.put("formId", formId);
                            paramDict.put("transId", transId);
                            paramDict.put("heParentId", heParentId);
                            paramDict.put("type", type);

                            // Only the comment type carries text, nested as commentUserText with
                            // commentTitleId 0. For other types, only the transaction keys are
                            // sent.
                            if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                                JSONObject comment = new JSONObject();
                                comment.put("commentTitleId", 0);
                                comment.put("commentUserText", strFeedback);
                                paramDict.put("comment", comment);
                            }
                            // The reply comes back through handler. Its submit-success case clears
                            // the box, re-requests the list and closes the screen.
                            NetworkHandler.submitLSC(url_we, handler, Tokenval, paramDict);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Enter message", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideKeyBoard() {
        try {
            // The soft keyboard is hidden using the focused view's window token. With nothing
            // focused, the step is skipped.
            View view = CommentsList.this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * There are three outcomes here. A non-null "data" object shows the list. A null response or
     * null "data" shows the empty-state text chosen by type. Any parse error shows that same text.
     * For example,
     * {"data":{"commentList":[{"heUserId":5,"name":"A","comment":{"commentUserText":"Hi"}}]}}
     * yields one row reading "Hi".
     */
    private void parseLCListData(JSONObject response) {
        try {
            if (response != null) {
                if (!response.isNull("data")) {
                    lvList.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    ArrayList<CommentDto> commentDtoArrayList = new ArrayList<>();
                    JSONObject data = response.getJSONObject("data");
                    // If "data" lacks "commentList", the list is made visible, but its adapter is
                    // left as it was.
                    if (data.has("commentList")) {
                        JSONArray comentsList = data.getJSONArray("commentList");
                        for (int j = 0; j < comentsList.length(); j++) {
                            JSONObject commentObj = comentsList.getJSONObject(j);
                            CommentDto commentDto = new CommentDto();
                            CommentDto.Comment comment = new CommentDto.Comment();
                            commentDto.setHeUserId(commentObj.getInt("heUserId"));
                            commentDto.setName(commentObj.getString("name"));
                            JSONObject commentDetail = commentObj.getJSONObject("comment");
                            // JSONObject.getString returns the text "null" for a JSON null. That
                            // text, in any letter case, is stored as an empty comment.
                            if ((!commentDetail.getString("commentUserText").equalsIgnoreCase("null")) && (!commentDetail.getString("commentUserText").equals(null))) {
                                comment.setCommentUserText(commentDetail.getString("commentUserText"));
                            } else {
                                comment.setCommentUserText("");
                            }
                            commentDto.setComment(comment);
                            commentDtoArrayList.add(commentDto);
                        }
                        // Rows use the platform simple_list_item_1 layout id, and type is passed
                        // on to the adapter.
                        Commentsdapter commentsdapter = new Commentsdapter(this, android.R.layout.simple_list_item_1,
                                commentDtoArrayList, type);
                        lvList.setAdapter(commentsdapter);
                        commentsdapter.notifyDataSetChanged();
                    }
                } else {
                    lvList.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                        noData.setText("Be the first to like this.");
                    } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                        noData.setText("Be the first to comment this.");
                    }
                }
            } else {
                lvList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                    noData.setText("Be the first to like this.");
                } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                    noData.setText("Be the first to comment this.");
                }
            }
        } catch (Exception ex) {
            // A missing key or wrong value type in any one entry throws, so the whole list falls
            // back to the empty state.
            lvList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                noData.setText("Be the first to like this.");
            } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                noData.setText("Be the first to comment this.");
            }
        }
    }

    /**
     * Maps touches on a RecyclerView to item click and long-click callbacks carrying the touched
     * child and its position. A GestureDetector decides which gesture occurred.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report a completed single
                    // tap. onInterceptTouchEvent then fires onClick for that event.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is resolved to whichever child lies under the press point. A
                    // press between children does nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView and its children still receive every event
            // and the listener only observes.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Both callbacks get the child view and its position from getChildPosition.
         */
        public interface ClickListener {
            void onClick(View view, int position);

            void onLongClick(View view, int position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void populateList() {
    }

    /**
     * This adapter is inner and non-static so chip taps can write into the activity's etMessage.
     * Each chip shows its title; tapping it shows its full text in the box.
     */
    public class CommentsChipAdapter extends RecyclerView.Adapter<CommentsChipAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<CommentChipsDto> _chipsData;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView lv_comments;
            public MyViewHolder(View view) {
                super(view);
                lv_comments = (TextView) view.findViewById(R.id.lv_comments);
            }
        }

        public CommentsChipAdapter(Context mContext, ArrayList<CommentChipsDto> chipsData) {
            this.mContext = mContext;
            this._chipsData = chipsData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_chip_tmpl, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final CommentChipsDto cdto = _chipsData.get(position);
            holder.lv_comments.setText(cdto.getCommentTitle());
            // Every bind resets the chip to the black border, because holders are reused for other
            // positions and could still show an earlier green highlight.
            holder.lv_comments.setBackground(mContext.getResources().getDrawable(R.drawable.bondaryblack_corner));
            holder.lv_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The green border marks the tapped chip. Other chips keep their current
                    // border until rebound.
                    holder.lv_comments.setBackground(mContext.getResources().getDrawable(R.drawable.bondarygreen_corner));
                    // Replaces everything in the box with the preset's full text, including
                    // anything already there.
                    etMessage.setText(cdto.getCommentText());


                }
            });
        }

        @Override
        public int getItemCount() {
            // One chip per parsed preset entry.
            return _chipsData.size();
        }
    }
}
