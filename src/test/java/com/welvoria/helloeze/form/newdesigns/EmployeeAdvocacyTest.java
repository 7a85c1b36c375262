/*
 * Opens form 1042 from the form list and checks that its grid has two tiles, that the second tile
 * is labelled "Company blog", and that clicking it starts the web view with that tile's link.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;

/** The company's social links opened from the form list, a tile opening its link. */
public class EmployeeAdvocacyTest extends HelloEzeTestCase {

    @Test
    public void aTileOpensTheCompanyLink() throws Exception {
        EmployeeAdvocacyActivity advocacy = tapForm(openFormList(), 1042, EmployeeAdvocacyActivity.class);
        GridView grid = advocacy.findViewById(R.id.grid_view);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        // Inflates the tile at position 1 straight from the adapter, without a convert view, so
        // the test does not wait for the grid's layout pass; its click handler must still start
        // the activity.
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("Company blog", ((TextView) tile.findViewById(R.id.tv_media_name)).getText().toString());
        tile.performClick();

        WebViewActivity page = next(advocacy, WebViewActivity.class);
        assertEquals("https://blog.sunrise.example", page.getIntent().getStringExtra("companyLink"));
    }
}
