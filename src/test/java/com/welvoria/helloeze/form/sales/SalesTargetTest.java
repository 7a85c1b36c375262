/*
 * Signs in and starts SalesTargetActivity with heMasterId and isReportingManager set to 1. It
 * waits for the total target, checks nothing is achieved yet, then switches to the team tab and
 * checks two team members are listed.
 */
package com.welvoria.helloeze.form.sales;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Target against achievement for me and for the team. Nothing in the app opens
 * SalesTargetActivity, so the test starts it with the extras its callers would pass.
 */
public class SalesTargetTest extends AppTestCase {

    @Test
    public void myTargetAndTheTeamsShow() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesTargetActivity.class);
        intent.putExtra("heMasterId", "1001");
        intent.putExtra("isReportingManager", 1);
        SalesTargetActivity target = Robolectric.buildActivity(SalesTargetActivity.class, intent).setup().get();
        TextView total = target.findViewById(R.id.tv_total_target);
        // The total is filled after loading, so the wait is on the exact text; the assertion that
        // follows then reads the same text.
        idleUntil(() -> "5000000".equals(total.getText().toString()));
        assertEquals("5000000", total.getText().toString());
        // Achieved shows "0" as text.
        assertEquals("0", ((TextView) target.findViewById(R.id.tv_total_achieved)).getText().toString());

        // The my-team button swaps in the team list, whose adapter is set only after its load.
        target.findViewById(R.id.rb_my_team).performClick();
        ListView team = target.findViewById(R.id.lv_my_team_list);
        idleUntil(() -> team.getAdapter() != null);
        assertEquals(2, team.getAdapter().getCount());
    }
}
