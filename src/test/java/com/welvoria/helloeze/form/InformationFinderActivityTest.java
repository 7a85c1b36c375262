package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;

/** Job 4.7: company documents found by a keyword, grouped by their group. */
public class InformationFinderActivityTest extends HelloEzeTestCase {

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void documentsOfTheKeywordShowGrouped() throws Exception {
        InformationFinderActivity finder = tapForm(openFormList(), 2005, InformationFinderActivity.class);
        ListView groups = finder.findViewById(R.id.lv_item);
        idleUntil(() -> groups.getAdapter() != null);
        ListAdapter all = groups.getAdapter();
        ((EditText) finder.findViewById(R.id.et_search)).setText("claim calendar");
        finder.findViewById(R.id.ln_search).performClick();
        idleUntil(() -> groups.getAdapter() != all);

        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("HR Policies", title(groups, 0));
        assertEquals("Office", title(groups, 1));
        ListView docs = groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_item);
        assertEquals(1, docs.getAdapter().getCount());
    }
}
