/*
 * Checks the task list screen against tasks created through the task form. Rows are read straight
 * from the list's adapter, a task checked off leaves the pending view and appears under completed,
 * and a filter tapped while the first page is loading does not list a task twice. rows counts zero
 * while the list is hidden or has no adapter, so idleUntil can wait on it for a loaded list.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tasks of the user, pending and completed, marked done from the list. */
public class TaskListActivityTest extends HelloEzeTestCase {

    private static View row(TaskListActivity list, int position) {
        ListView rows = list.findViewById(R.id.lv_list);
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so no
        // layout pass is needed.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static int rows(TaskListActivity list) {
        ListView rows = list.findViewById(R.id.lv_list);
        // Counts zero while the list is hidden or has no adapter yet, so a wait only passes once a
        // loaded list is shown.
        return rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null ? rows.getAdapter().getCount() : 0;
    }

    @Test
    public void taskMarkedDoneMovesToCompleted() throws Exception {
        openFormList();
        // Creates two tasks in turn; each is sent before the next form opens.
        for (String title : new String[] {"Stock count", "Quarterly review"}) {
            TaskFormActivity task = tapForm(formList(), 1000, TaskFormActivity.class);
            TaskFormActivityTest.fillTask(this, task, title, "hr");
            shadowOf(task).clickMenuItem(R.id.submit);
            sendQueuedForm(1000);
        }

        TaskListActivity list = tapForm(formList(), 1001, TaskListActivity.class);
        idleUntil(() -> rows(list) == 2);
        // Row 0 holds the second task submitted, whose title is asserted below.
        String text = ((TextView) row(list, 0).findViewById(R.id.tv_text)).getText().toString();
        assertTrue(text, text.startsWith("Task by Demo User on ") && text.endsWith("Status: Pending"));
        assertEquals("Quarterly review: Bring the figures",
                ((TextView) row(list, 0).findViewById(R.id.tv_description)).getText().toString());

        ((CheckBox) row(list, 0).findViewById(R.id.cb_check)).setChecked(true);
        // Checking the box marks the task done, so the pending view drops from two rows to one.
        idleUntil(() -> rows(list) == 1);
        // All lists both tasks, and Completed lists only the checked one, whose box stays checked.
        list.findViewById(R.id.rb_all).performClick();
        idleUntil(() -> rows(list) == 2);
        list.findViewById(R.id.rb_completed).performClick();
        idleUntil(() -> rows(list) == 1);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_check)).isChecked());
        assertEquals(1, server.store().list("taskSchedules").size());
    }

    @Test
    public void filterTappedBeforeTheFirstPageListsItsTasksOnce() throws Exception {
        openFormList();
        TaskFormActivity task = tapForm(formList(), 1000, TaskFormActivity.class);
        TaskFormActivityTest.fillTask(this, task, "Stock count", "hr");
        shadowOf(task).clickMenuItem(R.id.submit);
        sendQueuedForm(1000);

        // All is tapped while the screen's first page, of pending tasks, is still on its way
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, tap(formList(), 1001))
                .create().start().resume().get();
        // Tapped right after resume and before any idling, so the request for the pending page may
        // still be running when the All request starts.
        list.findViewById(R.id.rb_all).performClick();
        idleUntil(() -> rows(list) > 0);
        // Idles a further 500 ms of wall-clock time so a late page has time to arrive; a
        // duplicated listing would then show as two rows.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);

        assertEquals(1, rows(list));
    }
}
