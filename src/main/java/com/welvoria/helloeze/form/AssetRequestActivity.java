/*
 * Adds a required-by date and a priority to the inherited stationery request screen, and fetches
 * its form through NetworkHandler.getAssetRequestForm in place of the item master request.
 * handleSenderFields starts a new form at today and normal priority. For a stored form,
 * readSenderFields copies the date and priority into the asset dto and showSenderFields puts them
 * on screen. checkSenderFields compares the screen with the dto to build change text, and
 * putSenderFields writes the screen values out. The date is kept as text in dateFormateForShow on
 * both sides, so stored and edited dates compare as plain strings.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AssetRequestFormDto;
import com.welvoria.helloeze.dto.StationaryFormDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Asset request form (id 1018): the stationery request screen on the company's asset master, with
* the date the assets are needed by and a priority in place of the delivery location.
*/
public class AssetRequestActivity extends StationaryRequestActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * The priority currently chosen on screen. The radio listener keeps it in step, and
     * checkSenderFields compares it with the dto's stored priority.
     */
    private int assetPriority = HelloEzeConstant.NORMAL_PRIORITY;
    /**
     * The date the picker edits. It stays null until handleSenderFields or showSenderFields sets
     * it, so the date click, checkSenderFields and putSenderFields need one of those two to have
     * run first.
     */
    private Calendar requiredDate;
    private LinearLayout lnRequiredDate;
    private RadioGroup rgPriority;
    private RadioButton rbLow, rbNormal, rbHigh;
    private TextView tvRequiredDate, tvAltRequiredDate, tvAltPriority;

    public AssetRequestActivity() {
        super(HelloEzeConstant.FORM_ASSET_REQUEST, R.layout.activity_asset_request, 393, 394);
    }

    @Override
    protected void requestItemMaster() {
        // Uses the same handler, token and group as the inherited request, so the reply arrives
        // where the item master reply would.
        NetworkHandler.getAssetRequestForm(TAG, handler, token, groupId);
    }

    @Override
    protected StationaryFormDto newFormDto() {
        // Creating the asset dto here is what keeps the cast in assetFormDto() valid. Any other
        // StationaryFormDto in formDto would fail that cast.
        return new AssetRequestFormDto();
    }

    private AssetRequestFormDto assetFormDto() {
        return (AssetRequestFormDto) formDto;
    }

    @Override
    protected void initialiseSenderFields() {
        lnRequiredDate = (LinearLayout) findViewById(R.id.ln_required_date);
        tvRequiredDate = (TextView) findViewById(R.id.tv_required_date);
        tvAltRequiredDate = (TextView) findViewById(R.id.tv_alt_required_date);
        rgPriority = (RadioGroup) findViewById(R.id.rg_priority);
        rbLow = (RadioButton) findViewById(R.id.rb_low);
        rbNormal = (RadioButton) findViewById(R.id.rb_normal);
        rbHigh = (RadioButton) findViewById(R.id.rb_high);
        tvAltPriority = (TextView) findViewById(R.id.tv_alt_priority);
    }

    /**
    * Date and priority start at today and normal.
    */
    @Override
    protected void handleSenderFields() {
        lnRequiredDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date already held, so a stored form's date comes up preselected.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AssetRequestActivity.this,
                        requiredDate.get(Calendar.YEAR), requiredDate.get(Calendar.MONTH), requiredDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // Today is the earliest date the picker offers, so no past date can be chosen.
                datePickerDialog.setMinDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to its priority constant; any other id leaves assetPriority
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_low:
                        assetPriority = HelloEzeConstant.LOW_PRIORITY;
                        break;
                    case R.id.rb_normal:
                        assetPriority = HelloEzeConstant.NORMAL_PRIORITY;
                        break;
                    case R.id.rb_high:
                        assetPriority = HelloEzeConstant.HIGH_PRIORITY;
                        break;
                }
                // Keeps the read-only priority text in step with the radios, so switching to view
                // mode shows the last choice.
                tvAltPriority.setText(getPriorityString(assetPriority));
            }
        });
        requiredDate = Calendar.getInstance();
        tvRequiredDate.setText(HelloEzeConstant.formatDate.format(requiredDate.getTime()));
        // The listener above is already registered, so checking rbNormal also sets assetPriority
        // and the read-only text. If rbNormal is already checked, no change event fires.
        setPriority(HelloEzeConstant.NORMAL_PRIORITY);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change; the time of day stays. monthOfYear is zero-based, the
        // same as Calendar's month.
        requiredDate.set(year, monthOfYear, dayOfMonth);
        tvRequiredDate.setText(HelloEzeConstant.formatDate.format(requiredDate.getTime()));
    }

    private void setPriority(int priority) {
        switch (priority) {
            case HelloEzeConstant.LOW_PRIORITY:
                rbLow.setChecked(true);
                break;
            case HelloEzeConstant.HIGH_PRIORITY:
                rbHigh.setChecked(true);
                break;
            // Any value other than low or high shows as normal.
            default:
                rbNormal.setChecked(true);
                break;
        }
    }

    private String getPriorityString(int priority) {
        switch (priority) {
            case HelloEzeConstant.LOW_PRIORITY:
                return "Low";
            case HelloEzeConstant.HIGH_PRIORITY:
                return "High";
            default:
                return "Normal";
        }
    }

    @Override
    protected void readSenderFields(JSONObject jsonObject) {
        // A null date is stored as an empty string, and a missing priority reads as normal.
        assetFormDto().setAssetRequiredDate(jsonObject.isNull("assetRequiredDate") ? "" : jsonObject.optString("assetRequiredDate"));
        assetFormDto().setAssetPriority(jsonObject.optInt("assetPriority", HelloEzeConstant.NORMAL_PRIORITY));
    }

    @Override
    protected void showSenderFields() {
        // When parsing gives null, the date falls back to today, so the picker and text always
        // have a date.
        requiredDate = CommonClass.getCalendarObject(assetFormDto().getAssetRequiredDate(), HelloEzeConstant.dateFormateForShow);
        if (requiredDate == null) {
            requiredDate = Calendar.getInstance();
        }
        tvRequiredDate.setText(HelloEzeConstant.formatDate.format(requiredDate.getTime()));
        // Copies the formatted date into the read-only view, which disableSenderFields then shows
        // for viewers.
        tvAltRequiredDate.setText(tvRequiredDate.getText());
        setPriority(assetFormDto().getAssetPriority());
        tvAltPriority.setText(getPriorityString(assetFormDto().getAssetPriority()));
    }

    @Override
    protected void disableSenderFields(boolean senderEdit) {
        // Passes the read-only text as its own value, so view mode keeps the date that
        // showSenderFields wrote.
        showField(senderEdit, lnRequiredDate, tvAltRequiredDate, tvAltRequiredDate.getText().toString());
        rgPriority.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        tvAltPriority.setVisibility(senderEdit ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String checkSenderFields() {
        String changeString = "";
        if (assetPriority != assetFormDto().getAssetPriority()) {
            // Example: stored normal, user picks high, adds "Priority : Normal to High, ". Each
            // entry ends in a comma and space.
            changeString += "Priority : " + getPriorityString(assetFormDto().getAssetPriority()) + " to " + getPriorityString(assetPriority) + ", ";
        }
        // Formats the edited date the same way putSenderFields stores it, so an untouched date
        // matches the stored text and adds nothing.
        if (!HelloEzeConstant.dateFormateForShow.format(requiredDate.getTime()).equals(assetFormDto().getAssetRequiredDate())) {
            changeString += "Required date : " + assetFormDto().getAssetRequiredDate() + " to " + HelloEzeConstant.dateFormateForShow.format(requiredDate.getTime()) + ", ";
        }
        return changeString;
    }

    @Override
    protected void putSenderFields(JSONObject data) throws JSONException {
        // Written in the format that readSenderFields reads back and checkSenderFields compares
        // against.
        data.put("assetRequiredDate", HelloEzeConstant.dateFormateForShow.format(requiredDate.getTime()));
        data.put("assetPriority", assetPriority);
    }
}
