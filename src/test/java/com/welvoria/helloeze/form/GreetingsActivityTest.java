/*
 * Opens the greetings form (1035) from the form list. The test checks that the company's two
 * greeting cards fill the grid, and that the timeline tab lists two people whose birth dates show
 * in the dd-MMM-yyyy form.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;

/** The company's greeting cards, and its people by their next birthday. */
public class GreetingsActivityTest extends HelloEzeTestCase {

    @Test
    public void cardsAndBirthdaysOfTheCompanyShow() throws Exception {
        GreetingsActivity greetings = tapForm(openFormList(), 1035, GreetingsActivity.class);
        idleUntil(() -> greetings.findViewById(R.id.grid_view) != null);
        assertEquals(2, ((GridView) greetings.findViewById(R.id.grid_view)).getAdapter().getCount());

        greetings.findViewById(R.id.tv_time_line).performClick();
        idleUntil(() -> greetings.findViewById(R.id.lv_list) != null);
        ListView people = greetings.findViewById(R.id.lv_list);
        assertEquals(2, people.getAdapter().getCount());
        // The dates are collected into a set so the check holds whatever order the rows come in.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) people.getAdapter().getView(i, null, people).findViewById(R.id.tv_dob)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("14-MAR-1990", "29-JUN-1985")), shown);
    }
}
