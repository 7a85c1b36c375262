package com.welvoria.helloeze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.FormSubmitTask;
import com.welvoria.messaging.database.MessageDbHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the HelloEZE tests: the form list opened for the company group as the
 * company's transaction screen (TransactionFragment.openFormList) opens it, a tap on one of its forms, and a queued form carried
 * through FormSubmitTask to the backend stand-in.
 */
public abstract class HelloEzeTestCase extends AppTestCase {

    protected static final int GROUP_ID = 101;

    private static final int[] GRIDS = {R.id.gd_field_force, R.id.gd_people, R.id.gd_admin, R.id.gd_messaging,
            R.id.gd_customer, R.id.gd_salesforce, R.id.gd_vendor, R.id.gd_list};

    /** Signs the seed user in and opens the company's form list, waiting until its forms show. */
    protected HelloEzeFormActivity openFormList() throws Exception {
        signIn();
        return formList();
    }

    /** Opens the company's form list for the user signed in, waiting until its forms show. */
    protected HelloEzeFormActivity formList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelloEzeFormActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        intent.putExtra("heMasterId", "1001");
        intent.putExtra("learnMessage", "");
        intent.putExtra("flag", false);
        HelloEzeFormActivity list = Robolectric.buildActivity(HelloEzeFormActivity.class, intent).setup().get();
        idleUntil(() -> grid(list, 1004) != null);
        return list;
    }

    /** The grid of the list that shows the form, or null. */
    protected static GridView grid(Activity list, int formId) {
        for (int id : GRIDS) {
            GridView grid = list.findViewById(id);
            if (grid != null && grid.getVisibility() == View.VISIBLE && position(grid, formId) >= 0) {
                return grid;
            }
        }
        return null;
    }

    private static int position(GridView grid, int formId) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (((HelloEzeFormDto) adapter.getItem(i)).getFormId() == formId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the form in the list; returns the intent of the screen the list opened. */
    protected static Intent tap(Activity list, int formId) {
        GridView grid = grid(list, formId);
        if (grid == null) {
            throw new AssertionError("the form list shows no form " + formId);
        }
        int position = position(grid, formId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(list).peekNextStartedActivity();
    }

    /** Taps the form in the list and starts the screen the list opened. */
    protected <T extends Activity> T tapForm(Activity list, int formId, Class<T> screen) {
        tap(list, formId);
        return next(list, screen);
    }

    /** Starts the screen that the given screen started last, with the intent it built. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Draws two strokes across the signature pad as a finger would. */
    protected static void sign(View pad) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int stroke = 0; stroke < 2; stroke++) {
            int y = 10 + stroke * 60;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int i = 1; i <= 10; i++) {
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, y + i * 5, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, 160, y + 50, 0));
            now += 400;
        }
    }

    /** Runs FormSubmitTask for the form a screen handed over, until its reply is handled. */
    protected void sendQueuedForm(int formId) throws Exception {
        int before = submitted(formId).size();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null || !FormSubmitTask.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the screen sent no form: " + intent);
        }
        Robolectric.buildService(FormSubmitTask.class, intent).create().startCommand(0, 1);
        idleUntil(() -> submitted(formId).size() > before);
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getUnSendMessages().isEmpty());
    }

    /** The forms of this id the server holds as transactions (messageType 5), oldest first (their formData). */
    protected List<JSONObject> submitted(int formId) {
        List<JSONObject> forms = new ArrayList<>();
        for (JSONObject message : server.store().find("messages", "formId", formId)) {
            if (message.optInt("messageType") == 5) {
                forms.add(message.optJSONObject("formData"));
            }
        }
        return forms;
    }
}
