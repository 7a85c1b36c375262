/*
 * Seeds one feed message in group 101 carrying an onboarding transaction. It builds the intent a
 * share button would build and shares to the group named SalesTeam. It then checks that group 102
 * got one copy of transaction 501, sent as the signed-in user. Opening the recognition view shows
 * one share in the history.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.backend.Store;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A transaction of the feed shared to another group of the user, and the share history. */
public class ShareListActivityTest extends AppTestCase {

    @Test
    public void transactionIsSharedToAGroupAndShowsInTheHistory() throws Exception {
        signIn();
        // The transaction's form data travels inside the message under formData.
        JSONObject formData = new JSONObject().put("formTitle", "OnBoarding").put("displayName", "Ravi Kumar")
                .put("parentId", 501).put("status", 1).put("formId", 1046).put("transId", 501);
        // store.add returns the stored message; its assigned messageId is read from it for the
        // intent extra.
        JSONObject sent = server.store().add("messages", "messageId", new JSONObject().put("groupId", 101).put("senderId", 2)
                .put("senderName", "HR Manager").put("messageType", 5).put("message", "New joiner: Ravi Kumar")
                .put("messageLink", "").put("priority", 1).put("messageStatus", 0).put("createdDate", Store.now())
                .put("formId", 1046).put("transId", 501).put("parentId", 501).put("accessUserType", 0)
                .put("formData", formData).put("readBy", new JSONArray()));
        // the intent TransactionAdapter's share button builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareListActivity.class)
                .putExtra("share", "yes").putExtra("heMasterId", "1001").putExtra("groupId", 101).putExtra("formId", 1046)
                .putExtra("transId", 501).putExtra("heParentId", 501).putExtra("messageId", sent.getInt("messageId")).putExtra("type", 3);
        // The helper is given the intent and the name of the target group.
        ShareListActivity screen = shareWith(intent, "SalesTeam");

        List<JSONObject> inSales = server.store().find("messages", "groupId", 102);
        // Only copies of transaction 501 count; optInt gives 0 for a message without transId, so
        // such messages are dropped as well. removeIf edits the list returned by find.
        inSales.removeIf(message -> message.optInt("transId") != 501);
        assertEquals(1, inSales.size());
        // The copy names the user who shared it, not the HR Manager who sent the original.
        assertEquals("Demo User", inSales.get(0).getString("senderName"));

        screen.findViewById(R.id.tv_recognition).performClick();
        // lv_list may not exist until the recognition tab has switched the view, so it is
        // null-checked before its adapter.
        idleUntil(() -> screen.findViewById(R.id.lv_list) != null && ((ListView) screen.findViewById(R.id.lv_list)).getAdapter() != null);
        // One share made, so one history entry.
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_list)).getAdapter().getCount());
    }
}
