package com.welvoria.OFS;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The OFS prototypes. Their lists hold sample rows only (no server calls); the
 * order entry screen is started by nothing in the app, so it is opened directly.
 */
public class OFSTest extends AppTestCase {

    private static int rows(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theOfsPageOfHomeShowsTheWallOfFame() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openTile("Sunrise OFS");
        idleUntil(() -> rows(home, R.id.lv_list) >= 0);
        assertEquals(3, rows(home, R.id.lv_list));
    }

    @Test
    public void theOrderEntryListsItsItemsAndPayments() {
        OFSOrderEntry entry = Robolectric.buildActivity(OFSOrderEntry.class).setup().get();
        assertEquals(2, rows(entry, R.id.lv_items_list));
        assertEquals(2, rows(entry, R.id.lv_list));
    }
}
