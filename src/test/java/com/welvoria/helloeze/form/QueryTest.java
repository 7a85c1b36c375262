/*
 * Tests the helpdesk query screen, where the query-type radio buttons change the sp_query choices
 * and also the form id the query is stored under, and the older FinanceQueryActivity. openQuery
 * opens the helpdesk tile and waits for sp_query to fill. Each test then looks the submission up
 * by the form id that belongs to the chosen type, not by the tile's id.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An HR / accounts / admin / front-office / IT query, its type picking the form it is sent as. */
public class QueryTest extends RequestFormTestCase {

    private HrQueryActivity openQuery() throws Exception {
        // 9999 is the id of the helpdesk tile in the form list; the query itself is stored under
        // an id picked from the chosen type.
        HrQueryActivity form = openForm(9999, "Helpdesk Query", HrQueryActivity.class);
        idleUntil(() -> spinner(form, R.id.sp_query).getAdapter() != null);
        return form;
    }

    private static Spinner spinner(HrQueryActivity form, int id) {
        return form.findViewById(id);
    }

    @Test
    public void anItQueryIsSentAsAnItHelpdeskIncidentWithItsCategory() throws Exception {
        HrQueryActivity form = openQuery();
        // With the default type the first choice is Payroll.
        assertEquals("Payroll", String.valueOf(spinner(form, R.id.sp_query).getSelectedItem()));

        ((RadioButton) form.findViewById(R.id.rb_it)).setChecked(true);
        // Idling lets the radio listener reload sp_query before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hardware", String.valueOf(spinner(form, R.id.sp_query).getSelectedItem()));
        ((EditText) form.findViewById(R.id.et_sender_note)).setText("My laptop does not start");
        submit(form, 1027);

        JSONObject sent = submitted(1027).get(0);
        // queryType carries the same id the form is stored under, 1027 for IT.
        assertEquals(1027, sent.getInt("queryType"));
        assertEquals("Hardware", sent.getString("queryTitle"));
        // The test never sets a sub-query, so this is the one the screen selects on its own for
        // Hardware.
        assertEquals("Laptop not starting", sent.getString("subQueryTitle"));
        assertEquals("My laptop does not start", sent.getString("senderNotes"));
        // Nothing is stored under 1023, the id the empty-text test below checks for the default
        // type.
        assertTrue(submitted(1023).isEmpty());
    }

    @Test
    public void aQueryWithoutTextIsNotSent() throws Exception {
        HrQueryActivity form = openQuery();

        shadowOf(form).clickMenuItem(R.id.submit);

        // An empty note gets the field error "Required", the screen stays open and nothing is
        // stored.
        assertEquals("Required", String.valueOf(((EditText) form.findViewById(R.id.et_sender_note)).getError()));
        assertFalse(form.isFinishing());
        assertTrue(submitted(1023).isEmpty());
    }

    /** The older accounts-query screen, which nothing in the app starts, opened with the extras a form screen gets. */
    @Test
    public void theOlderFinanceQueryScreenSendsAnAccountsQuery() throws Exception {
        signIn();
        MessageDto messageDto = new MessageDto();
        messageDto.setFormId(1024);
        HelloEzeFormDto formDto = new HelloEzeFormDto();
        formDto.setFormId(1024);
        formDto.setFormName("Accounts Query");
        // The screen is built directly from an intent carrying the groupId, messageDto and
        // helloEzeFormDto extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinanceQueryActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        intent.putExtra("messageDto", messageDto);
        intent.putExtra("helloEzeFormDto", formDto);
        FinanceQueryActivity form = Robolectric.buildActivity(FinanceQueryActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_incident)).setText("March reimbursement not paid");
        ((RadioButton) form.findViewById(R.id.rb_high)).setChecked(true);
        submit(form, 1024);

        JSONObject sent = submitted(1024).get(0);
        assertEquals("March reimbursement not paid", sent.getString("requirement"));
        // Ticking rb_high sends priority 2.
        assertEquals(2, sent.getInt("priority"));
    }
}
