/*
 * Robolectric tests of the home page's tiles. openHome builds the home activity and waits until
 * the main list has an adapter, the sign that the first search's results arrived. countTitles
 * counts the adapter items whose HomeSearchDto title matches. Tests type in the search box or tap
 * tiles in the grid or list. They then wait for the opened page's views or read the next started
 * activity from the shadow. Each test calls signIn before openHome.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.tallint.activities.TallintActivity;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.adapter.ExpandableHeightListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home page: tiles found by search, and a tapped tile opening its landing page. */
public class HomeFragmentTest extends AppTestCase {

    /** Signs in and opens home as MainActivity does, waiting for the first search's tiles. */
    static WelvoRiaHomeActivity openHome(AppTestCase test) throws InterruptedException {
        // openHome itself does not sign in; every caller calls signIn first.
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        // A null adapter means no search result has arrived yet.
        idleUntil(() -> ((ExpandableHeightListView) home.findViewById(R.id.lv_main)).getAdapter() != null);
        return home;
    }

    /**
     * A null adapter counts as zero matches instead of failing, so the method can be polled while
     * results load. Every item is cast to HomeSearchDto. Example: titles A, B, A give 2 for "A".
     */
    static int countTitles(ListAdapter adapter, String title) {
        int found = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (title.equals(((HomeSearchDto) adapter.getItem(i)).getTitle())) {
                found++;
            }
        }
        return found;
    }

    /** The tile is tapped after typing in the search box, so it is the filtered copy. */
    @Test
    public void tappedCompanyTileOpensItsProfile() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openHome(this);
        ExpandableHeightGridView grid = home.findViewById(R.id.gd_main);
        // The first unfiltered item is kept by identity, so the wait below ends only when the
        // adapter returns a different object.
        Object unfiltered = grid.getAdapter().getItem(0);
        ((EditText) home.findViewById(R.id.search_input)).setText("traders");
        // Setting the text alone, with no editor action, is expected to filter the grid, changing
        // its first item.
        idleUntil(() -> grid.getAdapter().getItem(0) != unfiltered);
        // With a null view and id 0, performItemClick still delivers position 0 to the grid's item
        // click listener.
        grid.performItemClick(null, 0, 0);
        idleUntil(() -> home.findViewById(R.id.tv_company_title) != null
                && "Sunrise Traders".equals(((TextView) home.findViewById(R.id.tv_company_title)).getText().toString()));
        assertEquals("Sunrise Traders", ((TextView) home.findViewById(R.id.tv_company_title)).getText().toString());
        assertEquals("Wholesale traders of household goods.", ((TextView) home.findViewById(R.id.tv_about)).getText().toString());
        // The company profile keeps the event tab hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ln_tab_event).getVisibility());
    }

    @Test
    public void searchKeepsOnlyMatchingTiles() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openHome(this);
        ExpandableHeightListView list = home.findViewById(R.id.lv_main);
        assertEquals(1, countTitles(list.getAdapter(), "Sunrise Careers"));

        EditText search = home.findViewById(R.id.search_input);
        search.setText("team");
        // Unlike the grid test, this search is submitted with the keyboard's search action after
        // the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the unmatched careers tile is gone, then checks that one team tile remains.
        idleUntil(() -> countTitles(list.getAdapter(), "Sunrise Careers") == 0);
        assertEquals(0, countTitles(list.getAdapter(), "Sunrise Careers"));
        assertEquals(1, countTitles(list.getAdapter(), "Sunrise Traders Team"));
    }

    @Test
    public void careersTileListsMyRolesAndRecruitmentOpensTallint() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openHome(this);
        ExpandableHeightListView list = home.findViewById(R.id.lv_main);
        int careers = 0;
        // The careers tile's position is found by scanning titles from the top rather than
        // assumed.
        while (!"Sunrise Careers".equals(((HomeSearchDto) list.getAdapter().getItem(careers)).getTitle())) {
            careers++;
        }
        list.performItemClick(null, careers, 0);
        // The roles page replaces home's content asynchronously, so the wait needs the view to
        // exist and its adapter to be set.
        idleUntil(() -> home.findViewById(R.id.lv_list) != null
                && ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.lv_list)).getAdapter() != null);
        android.support.v7.widget.RecyclerView roles = home.findViewById(R.id.lv_list);
        assertEquals(2, roles.getAdapter().getItemCount());

        // A RecyclerView creates view holders only when laid out; measuring and laying it out at
        // 1080 by 1920 pixels makes position 0's holder available below.
        roles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        roles.layout(0, 0, 1080, 1920);
        roles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_main).performClick();
        // getNextStartedActivity returns the intent the click started, without running that
        // activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TallintActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Recruitment", next.getStringExtra("title"));
    }
}
