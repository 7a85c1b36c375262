/*
 * Checks the process update flow for form 1045. Before any screen opens, an attachment is appended
 * to the stored message with transId 901, so the update later shows one entry in its attachment
 * strip. The test opens the first of the two listed updates, then acknowledges it in
 * DocumentFeedbackActivity twice: unticked, where the submit is refused and nothing is stored, and
 * then ticked and signed, where the uploaded signature's url becomes the feedback's signature.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The process updates sent to the user (the seed's two from the HR manager to
 * the group, written on the company's portal), the latest opened to read and acknowledge.
 */
public class ProcessUpdateTrackerFormActivityTest extends HelloEzeTestCase {

    @Test
    public void processUpdateSentToTheGroupIsReadAndAcknowledged() throws Exception {
        // This change to the store has to come before tapForm, because the screens read the
        // updates from the server when they load.
        server.store().first("messages", "transId", 901).getJSONObject("formData").getJSONArray("attachmentList")
                .put(new JSONObject().put("fileName", "rules.pdf").put("CDNPath", "docs/rules.pdf"));
        ProcessUpdateTrackerFormActivity tracker = tapForm(openFormList(), 1045, ProcessUpdateTrackerFormActivity.class);
        ListView list = tracker.findViewById(R.id.lv_list);
        // The list fills asynchronously, so the test waits until both updates are shown.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Work from home rules", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The item click starts the update screen asynchronously, so the test waits until a
        // started intent is recorded.
        idleUntil(() -> shadowOf(tracker).peekNextStartedActivity() != null);
        ProcessUpdateFormActivity update = next(tracker, ProcessUpdateFormActivity.class);
        assertEquals("Work from home rules", ((TextView) update.findViewById(R.id.tv_alt_title)).getText().toString());
        // hsv_main's first child holds one view per attachment, and the count of 1 matches the
        // single file added at the start.
        ViewGroup strip = (ViewGroup) ((ViewGroup) update.findViewById(R.id.hsv_main)).getChildAt(0);
        assertEquals(1, strip.getChildCount());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_acknowledgement).getVisibility());

        update.findViewById(R.id.btn_acknowledgement).performClick();
        DocumentFeedbackActivity acknowledge = next(update, DocumentFeedbackActivity.class);
        shadowOf(acknowledge).clickMenuItem(R.id.submit);
        assertEquals("Please tick 'I have fully read the document' before Submit", ShadowToast.getTextOfLatestToast());
        // The refused submit writes no feedback record.
        assertEquals(0, server.store().list("processUpdateFeedback").size());

        ((CheckBox) acknowledge.findViewById(R.id.cb_terms)).setChecked(true);
        // A signature has to be drawn before the second submit, since the feedback refers to its
        // upload.
        sign(acknowledge.findViewById(R.id.signature_view));
        shadowOf(acknowledge).clickMenuItem(R.id.submit);
        // The screen finishes only after the upload and the feedback post complete.
        idleUntil(acknowledge::isFinishing);
        JSONObject upload = server.store().list("uploads").get(0);
        assertEquals("signature.png", upload.optString("fileName"));
        JSONObject feedback = server.store().list("processUpdateFeedback").get(0);
        // processUpdateId is sent as the string "901", the transId of the update that was opened.
        assertEquals("901", feedback.optString("processUpdateId"));
        assertEquals(1, feedback.optInt("readStatus"));
        // The feedback's signature field holds the url the upload returned, so the upload has to
        // finish before the feedback is sent.
        assertEquals(upload.optString("url"), feedback.optString("signature"));
        assertEquals("Acknowledged", ShadowToast.getTextOfLatestToast());
    }
}
