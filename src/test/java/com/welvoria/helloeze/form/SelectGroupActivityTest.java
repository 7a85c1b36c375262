/*
 * Starts the group picker with an intent carrying GROUP_ID and one group already chosen, ticks a
 * second group, and checks that the returned list holds both. The result is gathered into a
 * TreeMap keyed by member id, so the comparison does not depend on the order the screen returns
 * the groups in.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.dto.MemberDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Work groups: nothing in the tree starts SelectGroupActivity, so it is started as its
 * reader expects (groupId, the groups already picked as groupList) and hands back groupList.
 */
public class SelectGroupActivityTest extends HelloEzeTestCase {

    @Test
    public void pickedGroupsAreHandedBackWithThoseGivenIn() throws Exception {
        signIn();
        MemberDto accounts = new MemberDto();
        accounts.setMemberId(12);
        accounts.setName("Accounts Team");
        ArrayList<MemberDto> given = new ArrayList<>();
        given.add(accounts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGroupActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        // The group with id 12 is passed in as already picked.
        intent.putExtra("groupList", given);
        SelectGroupActivity groups = Robolectric.buildActivity(SelectGroupActivity.class, intent).setup().get();
        ListView list = groups.findViewById(R.id.lv_item);
        idleUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        View sales = list.getAdapter().getView(0, null, list);
        assertEquals("Sales Team", ((TextView) sales.findViewById(R.id.tv_name)).getText().toString());
        // Row 1 is ticked before any click, because of the groupList passed in.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_tick).getVisibility());
        // Clicking row 0 adds that group to the pick. The ok menu then sets the result intent read
        // below.
        sales.performClick();
        shadowOf(groups).clickMenuItem(R.id.ok);

        TreeMap<Integer, String> picked = new TreeMap<>();
        // The extra is read back as a list of MemberDto. Each entry is keyed by its member id, so
        // the sorted map prints 11 before 12.
        for (Object group : (ArrayList<?>) shadowOf(groups).getResultIntent().getSerializableExtra("groupList")) {
            picked.put(((MemberDto) group).getMemberId(), ((MemberDto) group).getName());
        }
        assertEquals("{11=Sales Team, 12=Accounts Team}", picked.toString());
    }
}
