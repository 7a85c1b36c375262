/*
 * Tests the information finder (form 2005), which lists company documents grouped by their group
 * and narrows them by keyword. `search` opens the finder, enters a keyword and waits for the
 * result adapter. The first test opens a document, then checks the text-to-speech output and the
 * feedback stored on the test server. The second test adds a document to the server store before
 * searching, to check that "More" reads the related documents of the document that was opened.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Company documents found by a keyword, grouped by their group. */
public class InformationFinderActivityTest extends HelloEzeTestCase {

    /**
     * Builds a fresh row view at the given position and returns the text of its title view.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens the finder from the form list and searches it for the keyword, until the groups found replace the ones listed. */
    private InformationFinderActivity search(String keyword) throws Exception {
        InformationFinderActivity finder = tapForm(openFormList(), 2005, InformationFinderActivity.class);
        ListView groups = finder.findViewById(R.id.lv_item);
        idleUntil(() -> groups.getAdapter() != null);
        // The current adapter is kept so the wait below can end when the search installs a
        // different adapter instance. A count check could miss a result of the same size.
        ListAdapter all = groups.getAdapter();
        ((EditText) finder.findViewById(R.id.et_search)).setText(keyword);
        finder.findViewById(R.id.ln_search).performClick();
        idleUntil(() -> groups.getAdapter() != all);
        return finder;
    }

    @Test
    public void documentsOfTheKeywordShowGrouped() throws Exception {
        InformationFinderActivity finder = search("leave calendar");
        ListView groups = finder.findViewById(R.id.lv_item);

        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("HR Policies", title(groups, 0));
        assertEquals("Office", title(groups, 1));
        // Each group row carries its own nested document list, found under the same view id inside
        // the row.
        ListView docs = groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_item);
        assertEquals(1, docs.getAdapter().getCount());

        // the leave policy opened names its related documents and is read aloud from its text
        docs.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, finder.findViewById(R.id.tv_more).getVisibility());
        String text = "Every employee gets eight days of casual leave and six days of sick leave a year.";
        // The play click sits inside the wait and is retried. The condition holds only once
        // `tv_play` has a click listener (`performClick` returns true) and the speech shadow has
        // spoken the document's text.
        idleUntil(() -> finder.findViewById(R.id.tv_play).performClick()
                && text.equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        assertEquals(text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // the reader's feedback on it is kept
        finder.findViewById(R.id.tv_feedback).performClick();
        DocumentFeedbackActivity feedback = next(finder, DocumentFeedbackActivity.class);
        ((CheckBox) feedback.findViewById(R.id.cb_terms)).setChecked(true);
        ((RatingBar) feedback.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Clear and short");
        // The feedback needs the terms box checked and a signature drawn before submit, and this
        // test supplies both.
        sign(feedback.findViewById(R.id.signature_view));
        shadowOf(feedback).clickMenuItem(R.id.submit);
        idleUntil(feedback::isFinishing);
        // Finishing the feedback screen is the sign that it saved, and the first stored feedback
        // record is the one written here.
        JSONObject kept = server.store().list("documentFeedback").get(0);
        assertEquals("Clear and short", kept.getString("comments"));
        assertEquals("11", kept.getString("transId"));
    }

    /** "More" lists the related documents of the document opened, not of the one listed last. */
    @Test
    public void moreListsTheRelatedDocumentsOfTheOpenedDocument() throws Exception {
        // The added document is in group 101 ("HR Policies") and has the keyword "leave", so a
        // "leave" search returns it alongside the existing leave document. Its only related
        // document is the maternity claim form.
        server.store().add("documents", "docId", new JSONObject("{\"docId\": 4, \"docDetailId\": 14, \"groupId\": 101,"
                + " \"groupTitle\": \"HR Policies\", \"docTitle\": \"Maternity Leave\", \"contentType\": 1, \"speechContent\": \"\","
                + " \"fileName\": \"policies/maternity.pdf\", \"versionDate\": \"2024-01-01 00:00:00\", \"latestVersion\": \"2024-01-01 00:00:00\","
                + " \"keywords\": \"leave\", \"relatedDocuments\": [{\"relatedDocTitle\": \"Maternity claim form\", \"fileName\": \"policies/maternity-claim.pdf\"}]}"));
        InformationFinderActivity finder = search("leave");
        ListView groups = finder.findViewById(R.id.lv_item);
        ListView docs = groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_item);
        assertEquals(2, docs.getAdapter().getCount());

        // Position 0 is the existing document and not the one just added. The dialog must
        // therefore show that document's two related titles, not the single related entry of the
        // document listed last.
        docs.performItemClick(null, 0, 0);
        finder.findViewById(R.id.tv_more).performClick();
        // "More" opens an alert dialog whose list holds the related titles.
        ListAdapter titles = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(2, titles.getCount());
        assertEquals("Leave application steps", String.valueOf(titles.getItem(0)));
        assertEquals("Holiday Calendar", String.valueOf(titles.getItem(1)));
    }
}
