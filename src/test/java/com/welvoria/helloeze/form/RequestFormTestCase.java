package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.database.MessageDbHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the request-form tests: a form screen opened by a tap in the company
 * group's form list, and a submit carried through FormSubmitTask to the backend stand-in.
 */
public abstract class RequestFormTestCase extends AppTestCase {

    protected static final int GROUP_ID = 101;

    /**
     * Signs the seed user in, lets home's inbox sync the user's groups, and opens a new form of the
     * given id from the company's form list.
     */
    protected <T extends Activity> T openForm(int formId, String formName, Class<T> screen) throws Exception {
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        home.findViewById(R.id.ln_tab_guest).performClick();
        MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());
        idleUntil(() -> db.getGroupDetails(GROUP_ID) != null);
        return launch(formId, formName, screen);
    }

    /** Opens the form list of the company group (as the transaction page's form button does) and taps the form. */
    protected <T extends Activity> T launch(int formId, String formName, Class<T> screen) throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), HelloEzeFormActivity.class);
        listIntent.putExtra("groupId", GROUP_ID);
        listIntent.putExtra("heMasterId", "1001");
        listIntent.putExtra("learnMessage", "");
        listIntent.putExtra("flag", false);
        HelloEzeFormActivity list = Robolectric.buildActivity(HelloEzeFormActivity.class, listIntent).setup().get();
        idleUntil(() -> find(list, formId) != null);
        GridView grid = find(list, formId);
        if (grid == null) {
            throw new AssertionError("form " + formId + " is not in the form list");
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HelloEzeFormDto) grid.getAdapter().getItem(i)).getFormId() == formId) {
                assertEquals(formName, ((HelloEzeFormDto) grid.getAdapter().getItem(i)).getFormName());
                grid.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static GridView find(HelloEzeFormActivity list, int formId) {
        for (int id : new int[] {R.id.gd_list, R.id.gd_field_force, R.id.gd_people, R.id.gd_admin, R.id.gd_messaging,
                R.id.gd_customer, R.id.gd_salesforce, R.id.gd_vendor}) {
            GridView grid = list.findViewById(id);
            for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (((HelloEzeFormDto) grid.getAdapter().getItem(i)).getFormId() == formId) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Taps the menu's Submit and lets FormSubmitTask send what the screen handed over. */
    protected void submit(Activity screen, int formId) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.submit);
        sendQueuedForm(formId);
    }

    /** Runs FormSubmitTask for the form the screen handed over, until the server holds it. */
    protected void sendQueuedForm(int formId) throws Exception {
        int before = submitted(formId).size();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !FormSubmitTask.class.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError("the screen sent no form");
        }
        Robolectric.buildService(FormSubmitTask.class, intent).create().startCommand(0, 1);
        idleUntil(() -> submitted(formId).size() > before);
    }

    /** The forms of this id the server holds, oldest first (their formData). */
    protected List<JSONObject> submitted(int formId) {
        List<JSONObject> forms = new ArrayList<>();
        for (JSONObject message : server.store().find("messages", "formId", formId)) {
            forms.add(message.optJSONObject("formData"));
        }
        return forms;
    }
}
