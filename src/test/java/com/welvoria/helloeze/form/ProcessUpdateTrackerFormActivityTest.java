package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 9.7 and 9.6: the process updates sent to the user, one opened to read and acknowledge.
 * Process updates are written on the company's portal, so the test puts one in the server as the
 * portal would leave it: an approved transaction of form 1044 from the HR manager to the group.
 */
public class ProcessUpdateTrackerFormActivityTest extends HelloEzeTestCase {

    private void processUpdateFromHr(String title) throws Exception {
        JSONObject form = new JSONObject().put("title", title).put("message", "Book travel through the desk.")
                .put("status", 3).put("groupType", 1).put("memberCount", 2).put("parentId", 900).put("transId", 900)
                .put("approverNotes", "").put("attachmentList", new JSONArray()).put("embededImages", new JSONArray())
                .put("createdDate", Store.now());
        server.store().add("messages", "messageId", new JSONObject().put("groupId", GROUP_ID).put("senderId", 2)
                .put("senderName", "HR Manager").put("messageType", 5).put("message", title).put("messageLink", "")
                .put("priority", 1).put("messageStatus", 0).put("createdDate", Store.now()).put("formId", 1044)
                .put("transId", 900).put("parentId", 900).put("formData", form).put("readBy", new JSONArray()));
    }

    /** Draws two strokes across the signature pad as a finger would. */
    private static void sign(View pad) {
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

    @Test
    public void processUpdateSentToTheGroupIsReadAndAcknowledged() throws Exception {
        processUpdateFromHr("New travel policy");
        ProcessUpdateTrackerFormActivity tracker = tapForm(openFormList(), 1045, ProcessUpdateTrackerFormActivity.class);
        ListView list = tracker.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New travel policy", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        idleUntil(() -> shadowOf(tracker).peekNextStartedActivity() != null);
        ProcessUpdateFormActivity update = next(tracker, ProcessUpdateFormActivity.class);
        assertEquals("New travel policy", ((TextView) update.findViewById(R.id.tv_alt_title)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_acknowledgement).getVisibility());

        update.findViewById(R.id.btn_acknowledgement).performClick();
        DocumentFeedbackActivity acknowledge = next(update, DocumentFeedbackActivity.class);
        shadowOf(acknowledge).clickMenuItem(R.id.submit);
        assertEquals("Please tick 'I have fully read the document' before Submit", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().list("processUpdateFeedback").size());

        ((CheckBox) acknowledge.findViewById(R.id.cb_terms)).setChecked(true);
        sign(acknowledge.findViewById(R.id.signature_view));
        shadowOf(acknowledge).clickMenuItem(R.id.submit);
        idleUntil(acknowledge::isFinishing);
        JSONObject upload = server.store().list("uploads").get(0);
        assertEquals("signature.png", upload.optString("fileName"));
        JSONObject feedback = server.store().list("processUpdateFeedback").get(0);
        assertEquals("900", feedback.optString("processUpdateId"));
        assertEquals(1, feedback.optInt("readStatus"));
        assertEquals(upload.optString("url"), feedback.optString("signature"));
        assertEquals("Acknowledged", ShadowToast.getTextOfLatestToast());
    }
}
