package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 5.1 and 5.2: leave balance, and a leave letter applied for from it. */
public class LeaveLetterActivityTest extends HelloEzeTestCase {

    private LeaveBalanceFormActivity openLeaveBalance() throws Exception {
        LeaveBalanceFormActivity balance = tapForm(openFormList(), 1003, LeaveBalanceFormActivity.class);
        idleUntil(() -> balance.findViewById(R.id.lv_list) != null
                && ((ListView) balance.findViewById(R.id.lv_list)).getCount() == 2);
        return balance;
    }

    private LeaveLetterActivity apply(LeaveBalanceFormActivity balance, int row) {
        ListView types = balance.findViewById(R.id.lv_list);
        types.getAdapter().getView(row, null, types).findViewById(R.id.tv_apply).performClick();
        return next(balance, LeaveLetterActivity.class);
    }

    @Test
    public void appliedLeaveIsStoredAndLowersTheBalance() throws Exception {
        LeaveBalanceFormActivity balance = openLeaveBalance();
        assertEquals("Your Leave Balance : 14.0", ((TextView) balance.findViewById(R.id.tv_total_balance)).getText().toString());

        LeaveLetterActivity letter = apply(balance, 0);
        assertEquals("Casual Leave", ((TextView) letter.findViewById(R.id.tv_leave_type)).getText().toString());
        ((EditText) letter.findViewById(R.id.et_leave)).setText("2");
        ((EditText) letter.findViewById(R.id.et_sender_note)).setText("Family function");
        shadowOf(letter).clickMenuItem(R.id.submit);
        sendQueuedForm(1004);

        List<JSONObject> letters = submitted(1004);
        assertEquals(1, letters.size());
        assertEquals("Family function", letters.get(0).getString("justification"));
        assertEquals(1, letters.get(0).getInt("leaveType"));
        assertEquals(1, letters.get(0).getInt("status"));
        MessageDto sent = new MessageDbHelper(RuntimeEnvironment.getApplication()).getServerMessage(letters.get(0).getInt("parentId"));
        assertEquals(1004, sent.getFormId());

        LeaveBalanceFormActivity again = openLeaveBalanceAgain();
        assertEquals("Your Leave Balance : 12.0", ((TextView) again.findViewById(R.id.tv_total_balance)).getText().toString());
    }

    private LeaveBalanceFormActivity openLeaveBalanceAgain() throws Exception {
        LeaveBalanceFormActivity balance = tapForm(formList(), 1003, LeaveBalanceFormActivity.class);
        idleUntil(() -> ((TextView) balance.findViewById(R.id.tv_total_balance)) != null
                && ((TextView) balance.findViewById(R.id.tv_total_balance)).getText().toString().contains("12"));
        return balance;
    }

    @Test
    public void letterWithoutJustificationIsNotSent() throws Exception {
        LeaveLetterActivity letter = apply(openLeaveBalance(), 0);
        shadowOf(letter).clickMenuItem(R.id.submit);

        EditText justification = letter.findViewById(R.id.et_sender_note);
        assertEquals(letter.getString(R.string.required), String.valueOf(justification.getError()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
