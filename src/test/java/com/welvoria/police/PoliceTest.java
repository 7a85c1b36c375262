/*
 * Tests the police page that a police tile opens on the home screen, driving its station list,
 * report dialogs, tabs and map. openPolicePage opens the tile and waits until the station list has
 * rows. list looks inside ln_fragment, which holds the tab on screen, so after tab switches to
 * another tab the same helper finds that tab's lists. Incident, threat and alert buttons all open
 * the same comment dialog, which writeInDialog fills and submits. Rows are made by calling the
 * adapter's getView, so clicks on them reach the listeners the adapter sets on each row. The map
 * check gathers markers through getMapAsync and idles the main looper so those callbacks run.
 */
package com.welvoria.police;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The police page of a police tile: stations and reports, incidents, about, map. */
public class PoliceTest extends AppTestCase {

    /** Opens the police page from home: the unit's police tile (type 6, landing page 10). */
    private WelvoRiaHomeActivity openPolicePage() throws InterruptedException {
        WelvoRiaHomeActivity home = openTile("City Police");
        // Waits until the page is still open and its main list exists with at least one row, since
        // stations arrive asynchronously.
        idleUntil(() -> false == home.isFinishing() && list(home, R.id.lv_main) != null && list(home, R.id.lv_main).getCount() > 0);
        return home;
    }

    /** A list of the police page's shown tab (ln_fragment holds the tab's fragment). */
    private static ListView list(WelvoRiaHomeActivity home, int id) {
        // Returns null rather than throwing when the tab holder, the view or a ListView is
        // missing, so idleUntil conditions can poll it before the tab is built.
        View page = home.findViewById(R.id.ln_fragment);
        View view = page == null ? null : page.findViewById(id);
        return view instanceof ListView ? (ListView) view : null;
    }

    /** The row view of the list at position, laid out by its adapter. */
    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh row (no view to reuse), so listeners the adapter sets are
        // present even though the row is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tab(WelvoRiaHomeActivity home, String title) {
        // The tab headers are the children of ln_main inside the horizontal scroller hsv_main,
        // each with a tv_title.
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.hsv_main).findViewById(R.id.ln_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tvTitle = (TextView) tabs.getChildAt(i).findViewById(R.id.tv_title);
            if (title.equals(tvTitle.getText().toString())) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        // A title with no header fails the test by name instead of silently clicking nothing.
        throw new AssertionError("no tab " + title);
    }

    private static void writeInDialog(String text) {
        // Incident, threat and alert share this dialog; the latest dialog is the one just opened
        // by the button click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.btn_add).performClick();
    }

    @Test
    public void stationsOfTheTileAreListedAndAnIncidentIsReportedToTheChosenOne() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        ListView stations = list(home, R.id.lv_main);
        // The tile's unit has two stations, listed in the order the server returns them.
        assertEquals(2, stations.getCount());
        assertEquals("Central Police Station", ((TextView) row(stations, 0).findViewById(R.id.tv_name)).getText().toString());

        // Clicking the second row selects that station, so the report that follows goes to station
        // 2.
        row(stations, 1).performClick();
        home.findViewById(R.id.tv_incident).performClick();
        writeInDialog("Street light broken, people robbed at night");
        idleUntil(() -> "Reported successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Reported successfully", ShadowToast.getTextOfLatestToast());
        List<JSONObject> incidents = server.store().list("policeIncidents");
        JSONObject reported = incidents.get(incidents.size() - 1);
        // The station id is stored as the string "2" while type is the number 2; createdBy 1 is
        // the signed-in user.
        assertEquals("2", reported.getString("stationId"));
        assertEquals(2, reported.getInt("type"));
        assertEquals("Street light broken, people robbed at night", reported.getString("description"));
        assertEquals(1, reported.getInt("createdBy"));
    }

    @Test
    public void emptyNotesAreRefusedAndNothingIsSent() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        // Count before submitting, so the assert below shows that nothing was added.
        int held = server.store().list("policeIncidents").size();
        home.findViewById(R.id.tv_threat).performClick();
        // Only spaces count as empty: the dialog stays open with a Required error and no request
        // is sent.
        writeInDialog("   ");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Required!", ((EditText) dialog.findViewById(R.id.et_comment)).getError().toString());
        assertEquals(held, server.store().list("policeIncidents").size());
    }

    @Test
    public void searchNarrowsTheStations() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        ((EditText) home.findViewById(R.id.search_input)).setText("station road");
        home.findViewById(R.id.ln_search_btn).performClick();
        idleUntil(() -> list(home, R.id.lv_main).getCount() == 1);

        ListView stations = list(home, R.id.lv_main);
        assertEquals(1, stations.getCount());
        assertEquals("Central Police Station", ((TextView) row(stations, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Clearing a typed search asks for the stations once: its progress dialog closes with the reply. */
    @Test
    public void clearingTheSearchLeavesNoProgressDialogOpen() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        ((EditText) home.findViewById(R.id.search_input)).setText("station road");
        // Clearing the search reloads the stations; the wait ends when no shown dialog is still
        // showing, which covers the progress dialog.
        home.findViewById(R.id.btnClear).performClick();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // After clearing, the full list of both stations is back.
        assertEquals(2, list(home, R.id.lv_main).getCount());
    }

    /** The Search tab lists the unit's documents holding the keyword, with their count; no keyword, no search. */
    @Test
    public void documentSearchListsTheMatchingDocuments() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        tab(home, "Search");
        // The Search tab is built asynchronously, so the wait also requires the click listener on
        // ln_search to be set before it is used.
        idleUntil(() -> home.findViewById(R.id.ln_search) != null && home.findViewById(R.id.ln_search).hasOnClickListeners());
        ((EditText) home.findViewById(R.id.et_search)).setText("   ");
        home.findViewById(R.id.ln_search).performClick();
        assertEquals("Please enter the keyword.", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.et_search)).setText("theft");
        home.findViewById(R.id.ln_search).performClick();
        idleUntil(() -> list(home, R.id.lv_item).getAdapter() != null);
        ListView documents = list(home, R.id.lv_item);
        assertEquals(2, documents.getCount());
        assertEquals("How to File a Complaint", ((TextView) row(documents, 0).findViewById(R.id.tv_title_bold)).getText().toString());
        assertEquals("Lost Property Report", ((TextView) row(documents, 1).findViewById(R.id.tv_title_bold)).getText().toString());
        // The count label reflects the number of documents found, here two.
        assertEquals("Found 2 Documents", ((TextView) home.findViewById(R.id.tv_document_count)).getText().toString());
    }

    @Test
    public void myIncidentsAreFilteredByOpenAndClosed() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        tab(home, "Incidents");
        idleUntil(() -> list(home, R.id.lv_list) != null && list(home, R.id.lv_list).getAdapter() != null);
        ListView incidents = list(home, R.id.lv_list);
        // The default filter shows one of the user's incidents; rb_all widens it to both.
        assertEquals(1, incidents.getCount());
        assertEquals("Loud music after midnight next door", ((TextView) row(incidents, 0).findViewById(R.id.tv_details)).getText().toString());
        // An ordinary user has no footer actions; the police user in the next test sees ln_footer.
        assertEquals(View.GONE, home.findViewById(R.id.ln_footer).getVisibility());

        home.findViewById(R.id.rb_all).performClick();
        idleUntil(() -> list(home, R.id.lv_list).getCount() == 2);
        assertEquals(2, list(home, R.id.lv_list).getCount());
    }

    @Test
    public void policeAnswerAndCloseAnIncidentAndSendAnAlert() throws Exception {
        // Signing in as a police officer shows the footer actions and makes incident rows open the
        // editor.
        signIn("inspector.rao", "police123");
        WelvoRiaHomeActivity home = openPolicePage();
        tab(home, "Incidents");
        idleUntil(() -> list(home, R.id.lv_list) != null && list(home, R.id.lv_list).getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ln_footer).getVisibility());

        // Clicking the row starts IncidentEditActivity; the test builds it from that started
        // intent.
        row(list(home, R.id.lv_list), 0).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(IncidentEditActivity.class.getName(), edit.getComponent().getClassName());
        IncidentEditActivity editor = Robolectric.buildActivity(IncidentEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_response)).setText("Spoke to the neighbours; it stopped.");
        // Choosing closed and saving sets the incident's stored status to 4, and the editor
        // finishes.
        editor.findViewById(R.id.rb_closed).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        // The first row is the incident with id 2; its record holds the response, the status and
        // the editing officer's name.
        JSONObject incident = server.store().first("policeIncidents", "incidentId", 2);
        assertEquals(4, incident.getInt("status"));
        assertEquals("Spoke to the neighbours; it stopped.", incident.getString("response"));
        assertEquals("Inspector Rao", incident.getString("modifiedUser"));

        home.findViewById(R.id.tv_alert).performClick();
        writeInDialog("Roads closed for the marathon on Sunday");
        idleUntil(() -> "Alert sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first record of policeNotifications as the alert just sent, with type 7 and
        // station 1.
        JSONObject alert = server.store().list("policeNotifications").get(0);
        assertEquals(7, alert.getInt("type"));
        assertEquals("1", alert.getString("stationId"));
    }

    @Test
    public void aboutShowsTheUnitsPage() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        tab(home, "About");
        idleUntil(() -> home.findViewById(R.id.wv_text) != null
                && shadowOf((WebView) home.findViewById(R.id.wv_text)).getLastLoadDataWithBaseURL() != null);
        WebView page = (WebView) home.findViewById(R.id.wv_text);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("City Police"));
    }

    @Test
    public void mapShowsAMarkerPerStation() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openPolicePage();
        tab(home, "Map");
        idleUntil(() -> stationMarkers(home) == 2);
        assertEquals(2, stationMarkers(home));
    }

    /** How many markers of the map tab stand off the origin. */
    private static long stationMarkers(WelvoRiaHomeActivity home) {
        // Markers with latitude exactly 0 are left out, so only markers with a set position count
        // toward the station total.
        return markers(home).stream().filter(marker -> marker.getPosition().latitude != 0).count();
    }

    /** The markers on the map of the map tab (the stand-in map keeps them). */
    private static List<Marker> markers(WelvoRiaHomeActivity home) {
        // The callback adds to a list because a lambda cannot assign a local variable.
        final List<List<Marker>> found = new java.util.ArrayList<>();
        // The map sits three levels deep: the activity's fragments, their child fragments for the
        // tab, and those tabs' child fragments.
        for (android.app.Fragment page : home.getFragmentManager().getFragments()) {
            for (android.app.Fragment tab : page.getChildFragmentManager().getFragments()) {
                for (android.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof MapFragment) {
                        ((MapFragment) child).getMapAsync(map -> found.add(map.getMarkers()));
                    }
                }
            }
        }
        // getMapAsync delivers its map through a callback on the main looper, so idling it runs
        // the callbacks before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the markers of the first map found, or an empty list when no MapFragment exists
        // or no callback ran.
        return found.isEmpty() ? java.util.Collections.emptyList() : found.get(0);
    }
}
