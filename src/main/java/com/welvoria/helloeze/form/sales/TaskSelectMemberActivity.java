/*
 * Lets the user build a list of members for a sales task at a chosen date and time, and hands that
 * list back to the calling screen. Starting values arrive as intent extras. Whenever the date
 * changes and members are already chosen, their details and schedules are fetched again for that
 * date and the list is rebuilt. A name search asks the server for matching members, offers the
 * ones not yet chosen in a checkbox dialog, and appends the checked ones. Network replies come
 * back through the shared handler, keyed by message.arg1, and the chosen members and date return
 * as the activity result when OK is tapped.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.form.sales.adapter.SalesTaskMemberListAdapter;
import com.welvoria.helloeze.form.sales.dto.MemberMeetingScheduleDto;
import com.welvoria.helloeze.listener.MemberInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's MemberInterface callback for row removal and as the listener for both
 * picker dialogs, so the pickers report straight back to onDateSet and onTimeSet.
 */
public class TaskSelectMemberActivity extends HelloEzeFormModuleActivity implements MemberInterface,DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener
{
    private static final String TAG = TaskSelectMemberActivity.class.getSimpleName();

    private Context context;
    @Bind(R.id.ln_date)
    LinearLayout lnDate;
    @Bind(R.id.iv_previous)
    ImageView ivPrevious;
    @Bind(R.id.tv_date_title)
    TextView tvDateTitle;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.ln_search_pannel)
    LinearLayout lnSearchPannel;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_no_list)
    TextView tvNoList;
    @Bind(R.id.lv_item)
    ListView lvItem;

    /**
     * Members currently chosen, shared by the list adapter, the search filter, the details request
     * and the result intent. It is replaced by getIntentValue and by a successful details parse,
     * and is otherwise changed in place by Add and removeItem.
     */
    private ArrayList<MemberDto>memberList;
    /**
     * Date and time the members are chosen for. It is changed in place by the arrows and pickers
     * and is returned with the result.
     */
    private Calendar selectedDate;
    private SalesTaskMemberListAdapter memberListAdapter;
    /**
     * A value of 1 hides the search panel and the OK item and is passed on to the adapter; any
     * other value allows editing.
     */
    private int isOnlyView;
    private int groupId;
    private int isSupport;
    /**
     * Checked members of the current add dialog, keyed by member id, so a member checked twice is
     * held once. It is recreated each time the dialog is built.
     */
    private Map<Integer,MemberDto>memberMap;
    /**
     * Set on the first OK tap and never reset, so a double tap cannot run handleSave twice.
     */
    private boolean submitFlag;
    private AlertDialog memberAddDialog;

    /**
     * Created with the no-arg constructor while the activity is built, so it runs on the main
     * thread and may touch views. arg1 selects the outcome, obj carries the JSON reply, and arg2
     * carries the error code on failure.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.arg1) {
                // member search succeeded
                case Constant.MessageState.GET_MEMBER_LIST_SUCCESS:
                    dismissProgressDialog();
                    // The progress dialog is closed before parsing, so an exception inside the
                    // parse cannot leave it on screen.
                    JSONObject res = (JSONObject) message.obj;
                    parseMemberListResponse(res);
                    break;

                // member search failed
                case Constant.MessageState.GET_MEMBER_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
                // member details succeeded
                case Constant.MessageState.GET_MEMBER_DETAILS_LIST_SUCCESS:
                    dismissProgressDialog();
                    JSONObject memberDetailListResponse = (JSONObject) message.obj;
                    parseMemberDetailsListResponse(memberDetailListResponse);
                    break;

                // member details failed
                case Constant.MessageState.GET_MEMBER_DETAILS_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

            }
        }
    };

    /**
     * Only error code 401 logs the session out and closes the screen. Any other failure ends with
     * just the progress dialog dismissed and no message.
     */
    private void handleInvalidToken(Message message) {
        int errorCode = message.arg2;
        if (errorCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Order matters here. Views must be bound before getIntentValue, which hides the search panel,
     * fills the list and writes the date title, and the click handlers are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_task_select_member);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUiElement();
    }

    /**
     * Titles the toolbar and makes its back icon finish without setting a result, so the caller
     * receives RESULT_CANCELED.
     */
    private void initToolbar()
    {
        try
        {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml("Members"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the starting state from the intent. A missing member list becomes an empty one, so
     * later code can rely on it being non-null. A non-empty list is shown at once, and setDate
     * then writes the title and requests fresh details for those members.
     */
    private void getIntentValue()
    {
        try
        {
            Intent mainIntent = getIntent();
            selectedDate = (Calendar) mainIntent.getSerializableExtra("selectedDate");
            isOnlyView = mainIntent.getIntExtra("isOnlyView", 0);
            groupId = mainIntent.getIntExtra("groupId", 0);
            isSupport = mainIntent.getIntExtra("isSupport", 0);
            memberList = (ArrayList<MemberDto>) mainIntent.getSerializableExtra("memberList");

            if (memberList == null)
            {
                memberList = new ArrayList<MemberDto>();
            } else if (!memberList.isEmpty())
            {
                populateListView();
            }

            // View-only mode hides the whole search panel, so no members can be added.
            if (isOnlyView == 1)
            {
                lnSearchPannel.setVisibility(View.GONE);
            } else
            {
                lnSearchPannel.setVisibility(View.VISIBLE);
            }

            setDate();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        // Tapping the search icon and the keyboard's search action both run the same server search
        // with the current text.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
               hideKeyboard();
               getMemberListService();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only IME_ACTION_SEARCH is consumed; every other editor action falls through to
                // default handling.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    hideKeyboard();
                    getMemberListService();
                    result = true;
                }
                return result;
            }
        });

        // Clears the text only; no new search is started.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Stepping back is allowed only while the selected moment is later than the
                // current moment, and the comparison includes time of day as well as the date.
                if(selectedDate.after(Calendar.getInstance()))
                {
                    selectedDate.add(Calendar.DAY_OF_MONTH,-1);
                    setDate();
                }
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Forward steps have no upper bound, and each step triggers a new details request
                // through setDate.
                selectedDate.add(Calendar.DAY_OF_MONTH,1);
                setDate();
            }
        });

        tvDateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showDatePickerDialog(selectedDate);
            }
        });
    }

    /**
     * Opens the picker at the selected day, with today as the earliest selectable day.
     * Calendar.MONTH is zero-based, and it is passed in and read back unchanged, so no month
     * adjustment is needed.
     */
    private void showDatePickerDialog(Calendar selectedDates)
    {
        try
        {
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(TaskSelectMemberActivity.this, selectedDates.get(Calendar.YEAR), selectedDates.get(Calendar.MONTH), selectedDates.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.setMinDate(Calendar.getInstance());
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Changes the day while keeping the current hour and minute, then asks for a time. The title
     * and the details refresh only once onTimeSet runs.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        try
        {
            selectedDate.set(year,monthOfYear,dayOfMonth);
            showTimePickerDialog(selectedDate);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a 24-hour picker without seconds, starting at the selected hour and minute.
     */
    private void showTimePickerDialog(Calendar calendar)
    {
        try
        {
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(TaskSelectMemberActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            timePickerDialog.enableSeconds(false);
            timePickerDialog.show(getFragmentManager(), "TimePickerDialog");

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The seconds argument is ignored because seconds are disabled. setDate then redisplays the
     * moment and refetches details for it.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second)
    {
        try
        {
            selectedDate.set(Calendar.HOUR_OF_DAY,hourOfDay);
            selectedDate.set(Calendar.MINUTE,minute);
            setDate();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Single point for reacting to a date change. It shows the date in display format and, when
     * members are already chosen, re-requests their details for that date; with an empty list no
     * request is made.
     */
    private void setDate()
    {
        try
        {
            String currentDate = HelloEzeConstant.dateFormat.format(selectedDate.getTime());
            tvDateTitle.setText(currentDate);

            if(memberList != null && !memberList.isEmpty())
            {
               getMemberDetailListService();
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the group, the support flag, the server-formatted date and the ids of all chosen
     * members; for example, members with ids 4 and 9 give selectedUsers [4,9]. The body is
     * encrypted before sending. The progress dialog shown here is closed by the handler on either
     * outcome, and when offline nothing is sent or shown.
     */
    private void getMemberDetailListService()
    {
        try
        {
            if (EZEOneUtil.isConnectedToInternet(context))
            {
                String dates = HelloEzeConstant.serverDateFormat.format(selectedDate.getTime());

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("groupId", groupId);
                jsonObj.put("isSupport", isSupport);
                jsonObj.put("starts", dates);
                JSONArray userArrayList = new JSONArray();

                if(memberList != null && !memberList.isEmpty())
                {
                    for(MemberDto memberDto : memberList)
                    {
                        userArrayList.put(memberDto.getMemberId());
                    }
                }
                jsonObj.put("selectedUsers", userArrayList);
                JSONObject reqObj = CommonClass.getEncryptedObject(context, jsonObj);
                showProgressDialog("Loading....");
                NetworkHandler.getSalesMemberDetailsList(TAG, handler, token, reqObj);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Only a true status with non-null data changes anything. A true status with null data shows
     * the server's message, and a false status is ignored without any message.
     */
    private void parseMemberDetailsListResponse(JSONObject responseObj)
    {
        try
        {
            if (responseObj != null)
            {
                boolean status = responseObj
                        .getBoolean("status");
                if (status)
                {
                    if (!responseObj.isNull("data"))
                    {
                        // Built in a new list and swapped in only once decoding succeeds. Any
                        // missing required key (HEUserId, name, jobTitle or a schedule field)
                        // throws and ends the parse, leaving the current list as it is.
                        ArrayList<MemberDto> newMemberList = new ArrayList<MemberDto>();
                        // The payload is decrypted and decompressed from the whole response, and
                        // members are read from its userList array.
                        JSONObject responseBody = WelvoRiaCommonClass
                                .decryptDecompress(context, responseObj);
                        JSONArray userArray = responseBody.getJSONArray("userList");
                        for (int i = 0; i < userArray.length(); i++)
                        {
                            JSONObject obj = userArray.getJSONObject(i);

                            MemberDto memberDto = new MemberDto();
                            memberDto.setMemberId(obj.getInt("HEUserId"));
                            memberDto.setName(obj.getString("name"));
                            memberDto.setJobTitle(obj.getString("jobTitle"));
                            // A missing or null pictureUrl is stored as an empty string, so parsed
                            // members never carry a null picture path.
                            if (obj.has("pictureUrl")
                                    && !obj.isNull("pictureUrl"))
                            {
                                memberDto.setPictureUrl(obj.getString("pictureUrl"));
                            } else
                            {
                                memberDto.setPictureUrl("");
                            }
                            ArrayList<MemberMeetingScheduleDto> memberMeetingScheduleList = new ArrayList<>();
                            // Members without schedules get an empty list rather than null. Each
                            // schedule entry must carry all three fields as strings.
                            if (obj.has("schedules")
                                    && !obj.isNull("schedules"))
                            {

                                JSONArray schedulesArray = obj.getJSONArray("schedules");
                                for (int j = 0; j < schedulesArray.length(); j++)
                                {
                                    JSONObject scheduleObj = schedulesArray.getJSONObject(j);
                                    MemberMeetingScheduleDto memberMeetingScheduleDto = new MemberMeetingScheduleDto();
                                    memberMeetingScheduleDto.setScheduleDateTime(scheduleObj.getString("scheduledDateTime"));
                                    memberMeetingScheduleDto.setDurationHour(scheduleObj.getString("durationHour"));
                                    memberMeetingScheduleDto.setDurationMinute(scheduleObj.getString("durationMinute"));
                                    memberMeetingScheduleList.add(memberMeetingScheduleDto);
                                }
                            }

                            memberDto.setMemberMeetingScheduleList(memberMeetingScheduleList);
                            newMemberList.add(memberDto);
                        }
                        memberList = newMemberList;
                        populateListView();

                    } else
                    {
                        String msg = responseObj
                                .getString("message");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Searches within the group by the trimmed text of the search box for the selected date; an
     * empty box sends an empty name. Like the details call, it is skipped when offline, and its
     * progress dialog is closed by the handler.
     */
    private void getMemberListService()
    {
        try
        {
            if (EZEOneUtil.isConnectedToInternet(context))
            {
                String name  = etSearch.getText().toString().trim();
                String dates = HelloEzeConstant.serverDateFormat.format(selectedDate.getTime());

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("groupId", groupId);
                jsonObj.put("name", name);
                jsonObj.put("isSupport", isSupport);
                jsonObj.put("starts", dates);
                JSONObject reqObj = CommonClass.getEncryptedObject(context, jsonObj);
                showProgressDialog("Loading....");
                NetworkHandler.getSalesMemberList(TAG, handler, token, reqObj);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the search reply with the same rules as the details parse. It keeps only members not
     * already chosen and offers them in the add dialog, instead of replacing the list.
     */
    private void parseMemberListResponse(JSONObject responseObj)
    {
        try
        {
            if (responseObj != null)
            {
                boolean status = responseObj
                        .getBoolean("status");
                if (status)
                {
                    if (!responseObj.isNull("data"))
                    {
                        ArrayList<MemberDto> tempMemberList = new ArrayList<MemberDto>();
                        JSONObject responseBody = WelvoRiaCommonClass
                                .decryptDecompress(context, responseObj);
                        JSONArray userArray = responseBody.getJSONArray("userList");
                        for (int i = 0; i < userArray.length(); i++)
                        {
                            JSONObject obj = userArray.getJSONObject(i);

                            MemberDto memberDto = new MemberDto();
                            memberDto.setMemberId(obj.getInt("HEUserId"));
                            memberDto.setName(obj.getString("name"));
                            memberDto.setJobTitle(obj.getString("jobTitle"));
                            if (obj.has("pictureUrl")
                                    && !obj.isNull("pictureUrl"))
                            {
                                memberDto.setPictureUrl(obj.getString("pictureUrl"));
                            } else
                            {
                                memberDto.setPictureUrl("");
                            }
                            ArrayList<MemberMeetingScheduleDto> memberMeetingScheduleList = new ArrayList<>();
                            if (obj.has("schedules")
                                    && !obj.isNull("schedules"))
                            {

                                JSONArray schedulesArray = obj.getJSONArray("schedules");
                                for (int j = 0; j < schedulesArray.length(); j++)
                                {
                                    JSONObject scheduleObj = schedulesArray.getJSONObject(j);
                                    MemberMeetingScheduleDto memberMeetingScheduleDto = new MemberMeetingScheduleDto();
                                    memberMeetingScheduleDto.setScheduleDateTime(scheduleObj.getString("scheduledDateTime"));
                                    memberMeetingScheduleDto.setDurationHour(scheduleObj.getString("durationHour"));
                                    memberMeetingScheduleDto.setDurationMinute(scheduleObj.getString("durationMinute"));
                                    memberMeetingScheduleList.add(memberMeetingScheduleDto);
                                }
                            }

                            memberDto.setMemberMeetingScheduleList(memberMeetingScheduleList);

                            // Already chosen members are dropped through contains, which relies on
                            // MemberDto's equals. For example, three results of which two are
                            // already chosen leave one member in the dialog.
                            if(memberList == null || memberList.isEmpty())
                            {
                                tempMemberList.add(memberDto);
                            }else
                            {
                                if(!memberList.contains(memberDto))
                                {
                                    tempMemberList.add(memberDto);
                                }
                            }
                        }

                        // When every result is already chosen, or no results came back, no dialog
                        // and no message appear, and the search text is kept.
                        if(!tempMemberList.isEmpty())
                        {
                            etSearch.setText("");
                            showMemberAddDialog(tempMemberList);
                        }

                    } else
                    {
                        String msg = responseObj
                                .getString("message");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one row per candidate inside a non-cancellable dialog, so it closes only through
     * Cancel, or through populateListView after Add. Check state is mirrored into memberMap, and
     * Add merges those entries into memberList.
     */
    private void showMemberAddDialog(ArrayList<MemberDto>tempMemberList)
    {
        try
        {
            // A fresh map per dialog keeps picks from an earlier dialog from being carried over.
            memberMap = new HashMap<>();
            LayoutInflater inflater = LayoutInflater.from(context);
            View promptView = inflater.inflate(R.layout.member_select_dialog_tmpl_layout, null);
            AlertDialog.Builder addMemberAlertBuilder = new AlertDialog.Builder(context);
            addMemberAlertBuilder.setView(promptView);
            addMemberAlertBuilder.setCancelable(false);
            final LinearLayout lnMember = (LinearLayout) promptView.findViewById(R.id.ln_member);
            TextView tvAdd = (TextView) promptView.findViewById(R.id.btn_add);
            TextView tvCancel = (TextView) promptView.findViewById(R.id.btn_cancel);

            LinearLayout listItemLayout;
            LayoutInflater layoutInfater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            lnMember.removeAllViews();

            for (final MemberDto memberDto : tempMemberList)
            {
                listItemLayout = (LinearLayout) layoutInfater.inflate(
                        R.layout.sales_member_tmpl_list_item, null);
                final LinearLayout lnMain = (LinearLayout) listItemLayout
                        .findViewById(R.id.ln_main);
                final TextView tvTitle = (TextView) listItemLayout
                        .findViewById(R.id.tv_title);
                final ImageView ivPicture = (ImageView) listItemLayout
                        .findViewById(R.id.iv_picture);
                final TextView tvName = (TextView) listItemLayout
                        .findViewById(R.id.tv_name);
                final CheckBox cbSelect = (CheckBox) listItemLayout.findViewById(R.id.cb_select);

                // The tile letter is the upper-cased first letter of the job title, falling back
                // to the name; for example, the job title "lead" shows "L". An empty name with no
                // job title makes substring throw. The outer catch then swallows the exception and
                // the dialog is not shown.
                if(memberDto.getJobTitle() != null && !memberDto.getJobTitle().equals(""))
                {
                    tvTitle.setText(memberDto.getJobTitle().substring(0, 1).toUpperCase());
                }else
                {
                    tvTitle.setText(memberDto.getName().substring(0, 1).toUpperCase());
                }

                // A non-blank picture path is appended to a fixed storage base path and loaded
                // with a placeholder and an error image. The image then replaces the letter tile.
                if (memberDto.getPictureUrl() != null
                        && memberDto.getPictureUrl().trim().length() > 0)
                {
                    String imagePath = "https://storage.googleapis.com/example-bucket/"
                            + memberDto.getPictureUrl();
                    Uri ImageUrl = Uri.parse(imagePath);
                    try
                    {
                        Picasso.with(context).load(ImageUrl)
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage).into(ivPicture);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    tvTitle.setVisibility(View.GONE);
                    ivPicture.setVisibility(View.VISIBLE);
                } else
                {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivPicture.setVisibility(View.GONE);
                }
                // The name is followed by a comma and the job title, so a title of Lead reads
                // "name, Lead". A blank job title leaves the name alone.
                String name = memberDto.getName();
                if (memberDto.getJobTitle() != null && memberDto.getJobTitle().trim().length() > 0)
                {
                    name = name + ", " + memberDto.getJobTitle();
                }
                tvName.setText(name);
                // The member id is stored in the view tag as an Integer and unboxed back to int in
                // the listeners.
                cbSelect.setTag(memberDto.getMemberId());
                cbSelect.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The checkbox has already toggled itself by the time onClick runs, so
                        // isChecked reports the new state.
                        int memberId = (int) view.getTag();
                        if (cbSelect.isChecked())
                        {
                            memberMap.put(memberId,memberDto);
                        } else
                        {
                            memberMap.remove(memberId);
                        }
                    }
                });

                lnMain.setTag(memberDto.getMemberId());
                // Tapping anywhere on the row toggles the checkbox by hand and updates the map to
                // match, which gives the same result as tapping the box.
                lnMain.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int memberId = (int) v.getTag();

                        if (cbSelect.isChecked())
                        {
                           cbSelect.setChecked(false);
                           memberMap.remove(memberId);
                        } else
                        {
                            cbSelect.setChecked(true);
                            memberMap.put(memberId,memberDto);
                        }
                    }
                });

                lnMember.addView(listItemLayout);
            }

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checked members are appended in the HashMap's iteration order, which need
                    // not match the dialog order, and contains again skips any already in the
                    // list. populateListView then rebuilds the list and closes this dialog. With
                    // nothing checked, a toast appears and the dialog stays open.
                    if(!memberMap.isEmpty())
                    {
                        for (Integer key : memberMap.keySet())
                        {
                            if(!memberList.contains(memberMap.get(key)))
                            {
                                memberList.add(memberMap.get(key));
                            }
                        }
                        populateListView();

                    }else
                    {
                        Toast.makeText(context,"Select atleast one member",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // memberAddDialog is assigned below before the dialog is shown, so it is set
                    // by the time Cancel can be tapped.
                    memberAddDialog.dismiss();
                }
            });

            memberAddDialog = addMemberAlertBuilder.create();
            memberAddDialog.show();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Closes any open add dialog, then shows either the list with a new adapter over the shared
     * memberList or the empty text. invalidateOptionsMenu makes onPrepareOptionsMenu check again
     * whether OK should be visible.
     */
    private void populateListView()
    {
        if(memberAddDialog != null && memberAddDialog.isShowing())
        {
            memberAddDialog.dismiss();
        }

        if (!memberList.isEmpty())
        {
            tvNoList.setVisibility(View.GONE);
            lvItem.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            // The adapter receives this activity for removeItem callbacks, along with isOnlyView.
            memberListAdapter = new SalesTaskMemberListAdapter(context,
                    R.layout.ezeone_contact_list_item_tmpl, memberList, this,
                    isOnlyView);
            lvItem.setAdapter(memberListAdapter);
            memberListAdapter.notifyDataSetChanged();


        } else
        {
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }

        invalidateOptionsMenu();

    }

    private void hideKeyboard()
    {
        try{
            // Only when a view has focus
            View view = this.getCurrentFocus();
            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Called by the adapter with a row position. It removes from the same list the adapter shows,
     * so a plain notify is enough. Once the list becomes empty, populateListView switches to the
     * empty state and hides OK.
     */
    @Override
    public void removeItem(int position)
    {
        try
        {
            memberList.remove(position);
            memberListAdapter.notifyDataSetChanged();
            if (memberList.isEmpty())
            {
                populateListView();
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem mi = menu.findItem(R.id.ok);
        // OK is shown only when at least one member is chosen and the screen is not in view-only
        // mode.
        if (memberList != null && !memberList.isEmpty() && isOnlyView != 1) {
            mi.setVisible(true);
        } else {
            // lock the menu
            mi.setVisible(false);
        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The item counts as handled even when submitFlag blocks a repeat.
        if (id == R.id.ok) {
            if (!submitFlag) {
                submitFlag = true;
                handleSave();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the list and the date as serializable extras under the same keys getIntentValue
     * reads, so the caller can reopen this screen with the result.
     */
    private void handleSave()
    {
        try
        {
            Intent mainIntent = new Intent();
            mainIntent.putExtra("memberList",memberList);
            mainIntent.putExtra("selectedDate",selectedDate);
            setResult(RESULT_OK, mainIntent);
            finish();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
