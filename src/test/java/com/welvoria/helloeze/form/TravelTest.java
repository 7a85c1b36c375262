/*
 * Tests the travel request form and the travel claim built on it, running each child screen (an
 * itinerary leg, an expense line) for real and handing its result back to the parent form.
 * addThrough is the shared bridge: it takes the started intent, builds the child from it, lets a
 * callback fill and save it, and delivers the child's result. requestTravel submits a request with
 * one leg. The claim test then edits the stored request to add an issued advance and checks the
 * payable amount left after that advance.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A travel request with one itinerary leg, and the claim of its expenses less the advance issued. */
public class TravelTest extends RequestFormTestCase {

    /** Runs the screen the form started for a result, lets fill type into it, and hands the result back. */
    private <T extends Activity> void addThrough(Activity form, Class<T> screen, java.util.function.Consumer<T> fill) throws Exception {
        // Takes the started intent off the queue and builds the child from it, so the child gets
        // exactly the extras the form sent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        T child = Robolectric.buildActivity(screen, started.intent).setup().get();
        fill.accept(child);
        // The fill callback must end by saving, which finishes the child; a child still open would
        // have no result to hand back.
        assertTrue(child.isFinishing());
        // Passes the child's own result code and intent, as the return to the form would.
        shadowOf(form).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void requestTravel() throws Exception {
        requestTravel(leg -> {
            // Runs the leg screen's pending main-looper work before any field is set.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((AutoCompleteTextView) leg.findViewById(R.id.act_from)).setText("Mumbai");
            ((AutoCompleteTextView) leg.findViewById(R.id.act_to)).setText("Pune");
            shadowOf(leg).clickMenuItem(R.id.menu_save);
        });
    }

    /** Submits a travel request for a vendor audit with the one itinerary leg that fillLeg types into the travel screen. */
    private void requestTravel(java.util.function.Consumer<AddTravelActivity> fillLeg) throws Exception {
        TravelRequestActivity request = openForm(1006, "Travel Request", TravelRequestActivity.class);
        // The currency spinner gets its adapter only after the screen opens, so the test waits for
        // it before filling the form.
        idleUntil(() -> ((Spinner) request.findViewById(R.id.sp_currency)).getAdapter() != null);
        ((EditText) request.findViewById(R.id.et_justification)).setText("Vendor audit");
        request.findViewById(R.id.ln_add_travel).performClick();
        // Only the From and To fields are filled; the other leg fields keep the values the screen
        // gives them.
        addThrough(request, AddTravelActivity.class, fillLeg);
        submit(request, 1006);
    }

    @Test
    public void aTravelRequestIsSubmittedWithItsItinerary() throws Exception {
        requestTravel();

        JSONObject sent = submitted(1006).get(0);
        assertEquals("Vendor audit", sent.getString("justification"));
        JSONObject leg = sent.getJSONArray("travelList").getJSONObject(0);
        assertEquals("Mumbai", leg.getString("fromLocation"));
        assertEquals("Pune", leg.getString("toLocation"));
        // No mode was chosen, so Flight is the mode the leg screen gives by default.
        assertEquals("Flight", leg.getString("travelModeTitle"));
    }

    @Test
    public void theRequestedTravelIsClaimedWithAnExpense() throws Exception {
        requestTravel();
        // the travel desk issues an advance of USD 10 (83.00 to the rupee in the seed)
        submitted(1006).get(0).put("issuedAdvanceAmount", "10").put("issuedAdvanceCurrencyId", 2);
        TravelClaimActivity claim = launch(1007, "Travel Claim", TravelClaimActivity.class);
        Spinner requests = claim.findViewById(R.id.sp_travel_request);
        idleUntil(() -> requests.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The one submitted request is the only choice, labelled by its route.
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals("Mumbai - Pune", String.valueOf(requests.getSelectedItem()));

        claim.findViewById(R.id.ln_add_expense).performClick();
        addThrough(claim, AddExpenseActivity.class, line -> {
            try {
                idleUntil(() -> ((Spinner) line.findViewById(R.id.sp_type)).getAdapter() != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ((EditText) line.findViewById(R.id.et_amount)).setText("900");
            shadowOf(line).clickMenuItem(R.id.Save_form);
        });
        submit(claim, 1007);

        JSONObject sent = submitted(1007).get(0);
        // The claim points at the request through the request's parentId.
        assertEquals(submitted(1006).get(0).getLong("parentId"), sent.getLong("travelRequestId"));
        assertEquals("900.00", sent.getString("totalAmount"));
        // Payable is the total less the advance in rupees: 900 - 10 × 83.00 = 900 - 830 = 70.00.
        assertEquals("70.00", sent.getString("totalPayableAmount"));
        assertEquals(1, sent.getJSONArray("expenseList").length());
    }

    @Test
    public void aPlaceRetypedAfterPickingASuggestionIsSavedAsTyped() throws Exception {
        requestTravel(leg -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AutoCompleteTextView from = leg.findViewById(R.id.act_from);
            // the first suggestion is picked, as a tap in the field's drop-down does
            ListView suggestions = new ListView(leg);
            suggestions.setAdapter(from.getAdapter());
            assertEquals("Mumbai", String.valueOf(suggestions.getItemAtPosition(0)));
            from.setText("Mumbai");
            // Calls the field's item-click listener by hand to stand for a tap in the drop-down,
            // which is not shown here; the text is set first, as picking the suggestion would set
            // it.
            from.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
            // then the place is typed over
            from.setText("Nashik");
            ((AutoCompleteTextView) leg.findViewById(R.id.act_to)).setText("Pune");
            shadowOf(leg).clickMenuItem(R.id.menu_save);
        });

        JSONObject leg = submitted(1006).get(0).getJSONArray("travelList").getJSONObject(0);
        assertEquals("Nashik", leg.getString("fromLocation"));
        // The id of the picked place is not kept for the typed-over text, so the leg goes out with
        // id 0.
        assertEquals(0, leg.getInt("fromLocationId"));
    }

    @Test
    public void aClaimWithoutARequestToClaimIsNotSent() throws Exception {
        TravelClaimActivity claim = openForm(1007, "Travel Claim", TravelClaimActivity.class);
        idleUntil(() -> ((Spinner) claim.findViewById(R.id.sp_travel_request)).getAdapter() != null);

        // No request was picked, so the submit stops with a toast and nothing is stored for form
        // 1007.
        shadowOf(claim).clickMenuItem(R.id.submit);

        assertEquals("Please select the travel request", ShadowToast.getTextOfLatestToast());
        assertTrue(submitted(1007).isEmpty());
    }
}
