/*
 * Lets the user compose one interview question and returns it to the calling screen as an activity
 * result. Group types and option view types arrive as serialized lists in the launching intent and
 * fill two spinners. The spinners' selection listeners store the chosen ids and titles in fields.
 * Options typed into a text box are appended to a list shown through AddQuestionOptionAdapter,
 * which receives the activity as its SingleSelectInterface so that selectItem can move options in
 * or out of the selected subset. The add menu item validates these fields and, on success, packs
 * them into an InterviewQuestionDto, sets RESULT_OK and finishes.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.AddQuestionOptionAdapter;
import com.welvoria.helloeze.dto.GroupTypeDto;
import com.welvoria.helloeze.dto.InterviewQuestionDto;
import com.welvoria.helloeze.dto.InterviewQuestionOptionsDto;
import com.welvoria.helloeze.dto.OptionViewDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;

import java.util.ArrayList;

public class AddQuestionActivity extends HelloEzeFormModuleActivity implements
        SingleSelectInterface {

    @Bind(R.id.ln_spinner_group_type)
    LinearLayout lnSpinnerGroupType;
    @Bind(R.id.sp_group_type)
    Spinner spGroupType;
    @Bind(R.id.ln_spinner_option)
    LinearLayout lnSpinnerOption;
    @Bind(R.id.sp_option_type)
    Spinner spOptionType;
    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.et_Option)
    EditText etOption;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_error_message)
    TextView tvErrorMessage;
    @Bind(R.id.lv_list)
    ListView lvList;
    Context context = this;
    private String TAG = AddQuestionActivity.class.getSimpleName();
    private ArrayList<GroupTypeDto> groupTypeList;
    private ArrayList<OptionViewDto> optionViewList;
    /**
     * All options entered so far, in display order; the index given to selectItem is a position in
     * this list.
     */
    private ArrayList<InterviewQuestionOptionsDto> optionList;
    /**
     * Subset of optionList holding the same objects whose selected flag is 1; this is the list
     * attached to the returned question.
     */
    private ArrayList<InterviewQuestionOptionsDto> selectedOptionList;
    private AddQuestionOptionAdapter addQuestionOptionAdapter;
    /**
     * Set by the group spinner listener and read by validate, where 0 counts as no group chosen.
     */
    private int groupTypeId;
    private String groupTypeName;
    /**
     * Option view type id from the option spinner; it becomes the question's option view type, and
     * 0 fails validation.
     */
    private int optionView;
    private String optionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        // Binding must come first, since every later step touches the annotated view fields.
        ButterKnife.bind(this);
        initToolbar();
        // The option lists must exist before any tap on tvAdd appends to them; the intent read
        // next replaces only the two type lists.
        initializeUiElements();
        getIntentValues();
        populateGroupTypeSpinner();
        populateOptionTypeSpinner();
        handleUiElement();
        // With no options yet, this call hides the list and shows the empty message.
        populateOptionListView();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Add Question"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // Tapping the back arrow finishes without calling setResult, so the caller receives
            // RESULT_CANCELED and no question.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            groupTypeList = new ArrayList<>();
            optionViewList = new ArrayList<>();
            optionList = new ArrayList<>();
            selectedOptionList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // getSerializableExtra returns null when the key is absent, and the field then becomes
            // null instead of keeping the empty list from initializeUiElements.
            groupTypeList = (ArrayList<GroupTypeDto>) intent.getSerializableExtra("groupTypeList");
            optionViewList = (ArrayList<OptionViewDto>) intent.getSerializableExtra("optionViewList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGroupTypeSpinner() {
        try {
            // ArrayAdapter shows each GroupTypeDto by its toString text, both in the closed
            // spinner and in the dropdown.
            ArrayAdapter<GroupTypeDto> dataAdapter = new ArrayAdapter<GroupTypeDto>(context,
                    android.R.layout.simple_spinner_item, groupTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spGroupType.setAdapter(dataAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateOptionTypeSpinner() {
        try {

            ArrayAdapter<OptionViewDto> dataAdapter = new ArrayAdapter<OptionViewDto>(context,
                    android.R.layout.simple_spinner_item, optionViewList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spOptionType.setAdapter(dataAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            // A spinner reports its initial selection once laid out with an adapter, so position
            // 0's id and title are stored even without a tap.
            spGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    GroupTypeDto groupTypeDto = (GroupTypeDto) adapterView.getItemAtPosition(i);
                    groupTypeId = groupTypeDto.getGroupTypeId();
                    groupTypeName = groupTypeDto.getGroupTypeTitle();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spOptionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    OptionViewDto optionViewDto = (OptionViewDto) adapterView.getItemAtPosition(i);
                    optionView = optionViewDto.getOptionTypeId();
                    optionTitle = optionViewDto.getOptionTypeTitle();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty box only shows a toast; any non-empty text, even spaces, becomes an
                    // option.
                    if (etOption.getText().toString().length() != 0) {
                        // New options start out selected
                        InterviewQuestionOptionsDto interviewQuestionOptionsDto = new InterviewQuestionOptionsDto();
                        // Score and option id start at 0. The same object goes into both lists, so
                        // later changes in selectItem reach the entry the returned question
                        // carries.
                        interviewQuestionOptionsDto.setScore(0);
                        interviewQuestionOptionsDto.setOptionId(0);
                        interviewQuestionOptionsDto.setSelected(1);
                        interviewQuestionOptionsDto.setOptionName(etOption.getText().toString());
                        selectedOptionList.add(interviewQuestionOptionsDto);
                        optionList.add(interviewQuestionOptionsDto);
                        // Rebuilding the adapter shows the new row and, for the first option,
                        // swaps the empty message for the list.
                        populateOptionListView();
                        etOption.setText("");
                    } else {
                        Toast.makeText(context, "Enter Option", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh adapter over optionList on every call and switches visibility between the
     * list and tvErrorMessage. For example, with two options the list is shown, and with none the
     * message is shown.
     */
    private void populateOptionListView() {
        try {
            if (optionList != null && !optionList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvErrorMessage.setVisibility(View.GONE);
                // The activity is passed as the SingleSelectInterface, so selection callbacks from
                // the adapter reach selectItem.
                addQuestionOptionAdapter = new AddQuestionOptionAdapter(this, android.R.layout.simple_list_item_1, optionList, this);
                lvList.setAdapter(addQuestionOptionAdapter);
                addQuestionOptionAdapter.notifyDataSetChanged();
            } else {
                lvList.setVisibility(View.GONE);
                tvErrorMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_add, whose add item triggers saving in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.add);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After the save attempt the event still goes to super, whether or not validation passed.
        if (id == R.id.add) {
            saveTaskService();
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveTaskService() {
        try {
            // On failed validation only validate's message appears, and the screen stays open.
            if (validate()) {
                Intent intent = new Intent();
                InterviewQuestionDto interviewQuestionDto = new InterviewQuestionDto();
                interviewQuestionDto.setOptionViewType(optionView);
                interviewQuestionDto.setQuestionId(0);
                interviewQuestionDto.setQuestionTitle(etQuestion.getText().toString());
                interviewQuestionDto.setGroupTypeId(groupTypeId);
                interviewQuestionDto.setGroupTypeName(groupTypeName);
                if (selectedOptionList != null) {
                    interviewQuestionDto.setOptionsList(selectedOptionList);
                }
                // Besides the list, the question carries a separate option object with id 0, score
                // 0 and an empty name, plus an empty feedback string.
                InterviewQuestionOptionsDto interviewQuestionOptionsDto = new InterviewQuestionOptionsDto();
                interviewQuestionOptionsDto.setOptionId(0);
                interviewQuestionOptionsDto.setScore(0);
                interviewQuestionOptionsDto.setOptionName("");
                interviewQuestionDto.setInterviewQuestionOptionsDto(interviewQuestionOptionsDto);
                interviewQuestionDto.setFeedback("");
                // The caller reads the question from the "interviewQuestionDto" extra of this
                // RESULT_OK intent, and finish then closes the screen.
                intent.putExtra("interviewQuestionDto", interviewQuestionDto);
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message appears per
     * attempt: group type, option type, question text, at least one option, then at least one
     * selected option. Any exception counts as invalid. Example: group id 3, option type 2, text
     * "Age?", and two options both deselected give the "Select Options" toast.
     */
    private boolean validate() {
        try {
            if (groupTypeId == 0) {
                Toast.makeText(context, "Select Group type", Toast.LENGTH_SHORT).show();
                return false;
            } else if (optionView == 0) {
                Toast.makeText(context, "Select Option type", Toast.LENGTH_SHORT).show();
                return false;
            } else if (etQuestion.getText().length() == 0) {
                // The question box gets an inline error instead of a toast.
                etQuestion.setError("Required");
                return false;
            } else if (optionList == null || optionList.isEmpty()) {
                Toast.makeText(context, "Options required", Toast.LENGTH_SHORT).show();
                return false;
            } else if (selectedOptionList == null || selectedOptionList.isEmpty()) {
                Toast.makeText(context, "Select Options", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag 0 means unselected and 1 means selected, and selectedOptionList follows the flag. For
     * example, a freshly added option at index 2 has flag 1, so one call sets it to 0 and removes
     * it. A second call sets 1 again and appends it to the end of the selected list.
     */
    @Override
    public void selectItem(int i) {
        try {

            // Toggle the option's selection state
            InterviewQuestionOptionsDto interviewQuestionOptionsDto = optionList.get(i);
            if (interviewQuestionOptionsDto.getSelected() == 0) {
                interviewQuestionOptionsDto.setSelected(1);
                selectedOptionList.add(interviewQuestionOptionsDto);
                addQuestionOptionAdapter.notifyDataSetChanged();
            } else {
                interviewQuestionOptionsDto.setSelected(0);
                // remove(Object) drops the first element equal to this option, as decided by the
                // DTO's equals.
                selectedOptionList.remove(interviewQuestionOptionsDto);
                addQuestionOptionAdapter.notifyDataSetChanged();
            }
            // The object from get is written back to the same slot; the list already held it, so
            // the order of optionList never changes.
            optionList.set(i, interviewQuestionOptionsDto);
            addQuestionOptionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
