/*
 * Opens the rewards wall from form 1041, waits for the picture grid to load, then checks three
 * pictures and two reward kinds. It also checks that the first kind shows its title and its count
 * as text.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;

/** The rewards wall opened from the form list: counts by kind and the pictures. */
public class RewardsAndRecognitionTest extends HelloEzeTestCase {

    @Test
    public void rewardsAreCountedByKindAndShown() throws Exception {
        RewardsAndRecognitionActivity wall = tapForm(openFormList(), 1041, RewardsAndRecognitionActivity.class);
        GridView pictures = wall.findViewById(R.id.lv_reward_list);
        // The grid's adapter is set only once the rewards have loaded, so counts read earlier
        // would fail on a null adapter.
        idleUntil(() -> pictures.getAdapter() != null);

        assertEquals(3, pictures.getAdapter().getCount());
        ListView kinds = wall.findViewById(R.id.lv_list);
        ListAdapter adapter = kinds.getAdapter();
        // Two kinds from three pictures means at least one kind groups several rewards.
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, kinds);
        assertEquals("Star performer", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The count is compared as the text shown, "2", not as a number.
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
    }
}
