/*
 * Robolectric tests of a member's event page, run against the test server's store. showEvent
 * builds the home screen, finds the tile titled "Sunrise Annual Meet" and waits for the event home
 * tab. The tab helper reaches the shown tab through two fragment managers. Tests move between the
 * home, agenda and speaker tabs, and open a session's information or Q&A screen from intents
 * recorded by the home activity. Because every load is asynchronous, each check that follows a
 * click waits with idleUntil. The check-ins, feedback, questions and roles seeded into the store
 * decide which buttons show.
 */
package com.welvoria.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.utils.CommonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event page of a member, its home, agenda and speaker tabs; a session's information and Q&A. */
public class EventPagesTest extends AppTestCase {

    /** The shown tab of the event page (EventFragment's child in ln_fragment), or null. */
    public static Fragment tab(WelvoRiaHomeActivity home) {
        // The home activity hosts the event page in fl_home_container, and that page hosts its
        // current tab in its own child manager at ln_fragment, so both lookups are needed; the
        // result is null until the event page is added.
        Fragment page = home.getFragmentManager().findFragmentById(R.id.fl_home_container);
        return page == null ? null : page.getChildFragmentManager().findFragmentById(R.id.ln_fragment);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in as a member of the event (optionally checked in), taps its tile and waits for the event home. */
    private WelvoRiaHomeActivity openEvent(boolean checkedIn) throws Exception {
        signIn();
        // Membership of group 171 must be stored before the home screen loads its list.
        server.store().first("groups", "groupId", 171).getJSONArray("members").put(1);
        if (checkedIn) {
            // A stored check-in for user 1 and event 7001 makes the member count as checked in,
            // which the agenda needs before it offers session feedback.
            server.store().add("eventCheckIns", "checkInId", new JSONObject().put("eventId", "7001").put("userId", 1));
        }
        return showEvent();
    }

    /** Home of a signed-in member of the event, with its tile tapped, once the event home shows. */
    static WelvoRiaHomeActivity showEvent() throws InterruptedException {
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        ExpandableHeightListView list = home.findViewById(R.id.lv_main);
        // The home list fills only after a request returns, so the search below waits until it has
        // items.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int event = 0;
        // Scans the list for the event by title; the loop has no bound, so it assumes the event is
        // in the list.
        while (!"Sunrise Annual Meet".equals(((HomeSearchDto) list.getAdapter().getItem(event)).getTitle())) {
            event++;
        }
        // The row view is passed as null; the list's item listener gets the position.
        list.performItemClick(null, event, 0);
        // The title check makes sure the tab shows this event's details, not just that the
        // fragment exists.
        idleUntil(() -> tab(home) instanceof EventHomeFragment && tab(home).getView() != null
                && "Sunrise Annual Meet".equals(text(tab(home).getView(), R.id.tv_title)));
        return home;
    }

    @Test
    public void eventHomeShowsDetailsSponsorsAndMailsAndChecksIn() throws Exception {
        WelvoRiaHomeActivity home = openEvent(false);
        View page = tab(home).getView();
        assertEquals("Palace Grounds, Bengaluru", text(page, R.id.tv_location));
        assertEquals("Registration desk opens at 8:30", text(page, R.id.tv_announcement));
        assertEquals(1, ((GridView) page.findViewById(R.id.gd_main)).getAdapter().getCount());
        // The member is not an admin of this event, so the admin button stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ln_admin).getVisibility());

        page.findViewById(R.id.ln_sponsor_email).performClick();
        // The mail button starts a wrapping intent; the address is read from the inner intent kept
        // in EXTRA_INTENT.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sponsors@sunrise.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the QR scan needs a camera; the code is typed instead (selfCheckinType 1)
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_self_check_in).getVisibility());
        page.findViewById(R.id.btn_self_check_in).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_code);
        code.setText("12");
        dialog.findViewById(R.id.btn_add).performClick();
        // "12" is rejected on the screen itself: the error is read right after the click, without
        // waiting.
        assertEquals("Not a valid code!", code.getError().toString());
        code.setText("9999");
        dialog.findViewById(R.id.btn_add).performClick();
        // "9999" passes the screen's check and is refused by the server, so this error arrives
        // later and the test waits for it.
        idleUntil(() -> code.getError() != null && "Invalid code".equals(code.getError().toString()));

        code.setText("4321");
        dialog.findViewById(R.id.btn_add).performClick();
        // The accepted code closes the dialog, and after that the check-in record and the hidden
        // button are checked.
        idleUntil(() -> !dialog.isShowing());
        assertEquals("Checked in successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().first("eventCheckIns", "eventId", "7001"));
        idleUntil(() -> page.findViewById(R.id.btn_self_check_in).getVisibility() == View.GONE);
    }

    @Test
    public void agendaByDayTakesSessionFeedback() throws Exception {
        WelvoRiaHomeActivity home = openEvent(true);
        home.findViewById(R.id.ln_agenda).performClick();
        idleUntil(() -> tab(home) instanceof EventAgendaFragment && tab(home).getView() != null
                && ((ListView) tab(home).getView().findViewById(R.id.lv_item)).getAdapter() != null);
        View page = tab(home).getView();
        ListView sessions = page.findViewById(R.id.lv_item);
        assertEquals(1, sessions.getAdapter().getCount());
        assertEquals("Opening keynote", text(row(sessions, 0), R.id.tv_title));

        ViewGroup days = page.findViewById(R.id.ln_main);
        // The event's agenda spans two days, one view each in ln_main; the first is shown at the
        // start.
        assertEquals(2, days.getChildCount());
        days.getChildAt(1).performClick();
        // Tapping the second day reloads the same list, so the test waits for its session title.
        idleUntil(() -> "Sales awards".equals(text(row(sessions, 0), R.id.tv_title)));

        row(sessions, 0).findViewById(R.id.tv_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_rating)).setRating(5);
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText("Great stage");
        dialog.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // The feedback is stored under the session id "2", the Sales awards session of the second
        // day, together with the rating and the event id.
        JSONObject feedback = server.store().first("eventFeedback", "sessionId", "2");
        assertEquals(5, feedback.getInt("rating"));
        assertEquals("7001", feedback.getString("eventId"));
        // After the save, the row shows the member's own feedback text.
        idleUntil(() -> "Great stage".equals(text(row(sessions, 0), R.id.tv_feedback_text)));
    }

    @Test
    public void feedbackNeedsACheckIn() throws Exception {
        WelvoRiaHomeActivity home = openEvent(false);
        home.findViewById(R.id.ln_agenda).performClick();
        idleUntil(() -> tab(home) instanceof EventAgendaFragment && tab(home).getView() != null
                && ((ListView) tab(home).getView().findViewById(R.id.lv_item)).getAdapter() != null);
        View row = row(tab(home).getView().findViewById(R.id.lv_item), 0);
        // Without a check-in the feedback button is INVISIBLE, not GONE, so it still takes up its
        // place in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_feedback).getVisibility());
    }

    @Test
    public void speakersListAndProfile() throws Exception {
        WelvoRiaHomeActivity home = openEvent(false);
        home.findViewById(R.id.ln_speaker).performClick();
        idleUntil(() -> tab(home) instanceof EventSpeakerFragment && tab(home).getView() != null
                && ((GridView) tab(home).getView().findViewById(R.id.gd_main)).getAdapter() != null);
        GridView speakers = tab(home).getView().findViewById(R.id.gd_main);
        assertEquals(1, speakers.getAdapter().getCount());
        speakers.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The speaker id is passed to the profile screen as the string "2".
        assertEquals("2", next.getStringExtra("speakerId"));
        SpeakerDetailsActivity details = Robolectric.buildActivity(SpeakerDetailsActivity.class, next).setup().get();
        idleUntil(() -> "HR Manager".equals(text(details.getWindow().getDecorView(), R.id.tv_name)));
    }

    /** The agenda's first session opened through the row's "more" (1) or Q&A (2) button. */
    private EventAgendaActivity openSession(WelvoRiaHomeActivity home, int button) throws Exception {
        home.findViewById(R.id.ln_agenda).performClick();
        idleUntil(() -> tab(home) instanceof EventAgendaFragment && tab(home).getView() != null
                && ((ListView) tab(home).getView().findViewById(R.id.lv_item)).getAdapter() != null);
        View first = row(tab(home).getView().findViewById(R.id.lv_item), 0);
        // Button 1 opens the session through tv_more, any other value through tv_question_answer.
        first.findViewById(button == 1 ? R.id.tv_more : R.id.tv_question_answer).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The "fragment" extra carries the same number, so EventAgendaActivity opens on
        // information (1) or Q&A (2).
        assertEquals(button, next.getIntExtra("fragment", 0));
        return Robolectric.buildActivity(EventAgendaActivity.class, next).setup().get();
    }

    @Test
    public void sessionInformationShowsSpeakersAndMyFeedback() throws Exception {
        WelvoRiaHomeActivity home = openEvent(true);
        // The seeded feedback belongs to session 1, the opening keynote, which is the first row
        // that openSession taps.
        server.store().add("eventFeedback", "feedbackId", new JSONObject().put("eventId", "7001").put("sessionId", "1")
                .put("userId", 1).put("rating", 4).put("feedback", "Clear and short").put("createdDate", "2025-03-10 11:00:00"));
        EventAgendaActivity session = openSession(home, 1);
        View root = session.getWindow().getDecorView();
        // The member's feedback is awaited first, because it is loaded after the screen opens; the
        // other fields are then read at once.
        idleUntil(() -> "Clear and short".equals(text(root, R.id.tv_feedback)));
        assertEquals("Opening keynote", text(root, R.id.tv_title));
        assertEquals("Stage: Main hall", text(root, R.id.tv_venue));
        ViewGroup speakers = root.findViewById(R.id.ln_speaker);
        assertEquals(1, speakers.getChildCount());
        assertEquals("HR Manager", text(speakers.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void askedQuestionWaitsForTheModeratorUpToTheLimit() throws Exception {
        WelvoRiaHomeActivity home = openEvent(true);
        EventAgendaActivity session = openSession(home, 2);
        View root = session.getWindow().getDecorView();
        idleUntil(() -> root.findViewById(R.id.btn_ask_question).getVisibility() == View.VISIBLE);
        // Asks two questions in turn, waiting each time for the dialog to close before opening the
        // next one.
        for (String asked : new String[] {"When is lunch?", "Will slides be shared?"}) {
            root.findViewById(R.id.btn_ask_question).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_answer)).setText(asked);
            dialog.findViewById(R.id.btn_add).performClick();
            idleUntil(() -> !dialog.isShowing());
        }
        assertEquals("Your question has been sent", ShadowToast.getTextOfLatestToast());
        ListView questions = root.findViewById(R.id.lv_list);
        idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        assertEquals("Pending", text(row(questions, 0), R.id.tv_status));
        // A new question is stored with status 0, which the list shows as Pending.
        assertEquals(0, server.store().first("eventQuestions", "question", "When is lunch?").getInt("status"));

        root.findViewById(R.id.btn_ask_question).performClick();
        // After two questions the third request is refused right after the click, with no wait, so
        // no form opens.
        assertEquals("Your question limit is crossed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRaisedQuestionLimitLetsTheMemberAskAgain() throws Exception {
        WelvoRiaHomeActivity home = openEvent(true);
        for (String asked : new String[] {"When is lunch?", "Will slides be shared?"}) {
            // Two questions from user 1 are seeded so that the limit is already reached when the
            // screen opens.
            server.store().add("eventQuestions", "questionId", new JSONObject().put("eventId", "7001").put("sessionId", "1")
                    .put("question", asked).put("userId", 1).put("name", "Demo").put("createdDate", "2025-03-10 10:00:00")
                    .put("status", 0).put("replyStatus", 0).put("answer", new org.json.JSONArray()));
        }
        EventAgendaActivity session = openSession(home, 2);
        View root = session.getWindow().getDecorView();
        ListView questions = root.findViewById(R.id.lv_list);
        idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        root.findViewById(R.id.btn_ask_question).performClick();
        assertEquals("Your question limit is crossed", ShadowToast.getTextOfLatestToast());

        // Raises this event's questionLimit to 3 in the store, which the screen learns of only
        // after it reloads.
        server.store().first("events", "eventId", "7001").put("questionLimit", 3);
        Object before = questions.getAdapter();
        session.sendBroadcast(new Intent("refresh"));
        // The "refresh" broadcast reloads the data, and a new adapter object shows that the reload
        // has finished.
        idleUntil(() -> questions.getAdapter() != before);
        root.findViewById(R.id.btn_ask_question).performClick();
        // The form opening, found by its et_answer field, shows that the higher limit now lets a
        // third question through.
        assertNotNull("the question form did not open", ShadowDialog.getLatestDialog().findViewById(R.id.et_answer));
    }

    @Test
    public void scannerClosesWhenTheCameraIsRefused() {
        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The test answers the camera request with a denial directly, and the scanner must then
        // finish.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void moderatorAcceptsAndAnswersAQuestion() throws Exception {
        WelvoRiaHomeActivity home = openEvent(true);
        // Putting user 1 in the event's moderators lets the Q&A list show accept and respond
        // controls on other members' questions.
        server.store().first("events", "eventId", "7001").getJSONArray("moderators").put(1);
        server.store().add("eventQuestions", "questionId", new JSONObject().put("eventId", "7001").put("sessionId", "1")
                .put("question", "Is there a recording?").put("userId", 2).put("name", "HR Manager").put("createdDate", "2025-03-10 10:00:00")
                .put("status", 0).put("replyStatus", 0).put("answer", new org.json.JSONArray()));
        EventAgendaActivity session = openSession(home, 2);
        ListView questions = session.getWindow().getDecorView().findViewById(R.id.lv_list);
        idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
        // The accept control shows because the question, from user 2, is still at status 0 and the
        // viewer is a moderator.
        assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.tv_accept).getVisibility());

        row(questions, 0).findViewById(R.id.tv_accept).performClick();
        Dialog accept = ShadowDialog.getLatestDialog();
        assertEquals("Accept", ((TextView) accept.findViewById(R.id.tv_title)).getText().toString());
        accept.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> "Accepted".equals(text(row(questions, 0), R.id.tv_status)));

        row(questions, 0).findViewById(R.id.tv_respond).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.et_comment)).setText("Yes, by Friday");
        answer.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> "Answer saved".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject question = server.store().first("eventQuestions", "question", "Is there a recording?");
        // Accepting sets the stored status to 1, which the row shows as Accepted.
        assertEquals(1, question.getInt("status"));
        assertEquals("Yes, by Friday", question.getJSONArray("answer").getJSONObject(0).getString("answer"));
        idleUntil(() -> ((ViewGroup) row(questions, 0).findViewById(R.id.ln_answer)).getChildCount() == 1);
        // The expected byline is built with CommonClass.getEventDate from the stored createdDate,
        // so the check holds whatever date format that method produces.
        assertEquals("By Demo User, " + CommonClass.getEventDate(question.getJSONArray("answer").getJSONObject(0).getString("createdDate")),
                text(((ViewGroup) row(questions, 0).findViewById(R.id.ln_answer)).getChildAt(0), R.id.tv_answer_by));

        row(questions, 0).findViewById(R.id.iv_select).performClick();
        // The wait polls the question object fetched above rather than a fresh lookup, and expects
        // replyStatus to turn 1 after iv_select is tapped.
        idleUntil(() -> question.optInt("replyStatus") == 1);
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a new row on every call, with no recycled view, so each call
        // reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }
}
