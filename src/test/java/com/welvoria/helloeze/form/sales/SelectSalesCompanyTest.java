/*
 * Starts SelectSalesCompanyActivity for group 101 and drives the search box. One test finds one
 * company from three letters and reads its title and address from the SalesCompanyDto item. The
 * other seeds a second matching company and types a longer search, then a shorter one. It checks
 * the shorter search brings the dropped company back.
 */
package com.welvoria.helloeze.form.sales;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.form.sales.dto.SalesCompanyDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A client company searched by its first letters. Nothing in the app opens
 * SelectSalesCompanyActivity, so the test starts it with the group its callers would pass.
 */
public class SelectSalesCompanyTest extends AppTestCase {

    @Test
    public void threeLettersFindTheCompany() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSalesCompanyActivity.class);
        intent.putExtra("groupId", 101);
        SelectSalesCompanyActivity select = Robolectric.buildActivity(SelectSalesCompanyActivity.class, intent).setup().get();
        ((EditText) select.findViewById(R.id.et_search)).setText("orb");
        ListView companies = select.findViewById(R.id.lv_item);
        // The adapter can exist before results arrive, so the wait also needs at least one item.
        idleUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);

        assertEquals(1, companies.getAdapter().getCount());
        // The list items are the DTOs themselves, so fields are read without going through a row
        // view.
        SalesCompanyDto found = (SalesCompanyDto) companies.getAdapter().getItem(0);
        assertEquals("Orbit Logistics", found.getCompanyTitle());
        assertEquals("Plot 4, Whitefield, Bengaluru", found.getAddress());
    }

    /** A search narrowed past one company, then widened again, shows that company again. */
    @Test
    public void aWiderSearchBringsBackTheCompaniesANarrowerOneLeftOut() throws Exception {
        // A second company whose name starts with "Orbit", added to group 101 before sign-in, so
        // "orb" matches two.
        server.store().add("salesCompanies", "companyId", new JSONObject().put("groupId", 101)
                .put("companyName", "Orbit Travels").put("latitude", "12.97").put("longitude", "77.59"));
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSalesCompanyActivity.class);
        intent.putExtra("groupId", 101);
        SelectSalesCompanyActivity select = Robolectric.buildActivity(SelectSalesCompanyActivity.class, intent).setup().get();
        EditText search = select.findViewById(R.id.et_search);
        ListView companies = select.findViewById(R.id.lv_item);
        search.setText("orb");
        // "orb" matches both Orbit companies: count 2.
        idleUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 2);
        search.setText("orbit l");
        // "orbit l" matches only Orbit Logistics: count 1.
        idleUntil(() -> companies.getAdapter().getCount() == 1);
        search.setText("orbit");
        // "orbit" matches both again. The count returning to 2 shows the search is not run over
        // the narrowed result.
        idleUntil(() -> companies.getAdapter().getCount() == 2);

        assertEquals(2, companies.getAdapter().getCount());
    }
}
