/*
 * Signs in and starts MyInfoActivity directly with the groupId and heMasterId extras. It waits for
 * the info list's adapter, turns every item into its text and checks three "key: value" rows for
 * profile and leave left.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the company holds about the user, with the leave left. */
public class MyInfoActivityTest extends HelloEzeTestCase {

    @Test
    public void profileAndLeaveLeftShow() throws Exception {
        signIn();
        // as the company's transaction screen (TransactionFragment, "My info") opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        intent.putExtra("heMasterId", "1001");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        ListView rows = info.findViewById(R.id.lv_info);
        idleUntil(() -> rows.getAdapter() != null);

        List<String> shown = new ArrayList<>();
        // String.valueOf turns each item into its text form, so rows compare as "key: value"
        // strings; a null item becomes "null" rather than throwing.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(rows.getAdapter().getItem(i)));
        }
        // shown.toString() is the failure message, so a miss prints every row that did appear.
        assertTrue(shown.toString(), shown.contains("name: Demo User"));
        assertTrue(shown.toString(), shown.contains("company: Sunrise Traders"));
        assertTrue(shown.toString(), shown.contains("leaveBalance: 14.0"));
    }
}
