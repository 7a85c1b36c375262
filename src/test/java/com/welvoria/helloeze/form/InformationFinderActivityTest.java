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
import org.robolectric.shadows.ShadowTextToSpeech;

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
        ((EditText) finder.findViewById(R.id.et_search)).setText("leave calendar");
        finder.findViewById(R.id.ln_search).performClick();
        idleUntil(() -> groups.getAdapter() != all);

        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("HR Policies", title(groups, 0));
        assertEquals("Office", title(groups, 1));
        ListView docs = groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_item);
        assertEquals(1, docs.getAdapter().getCount());

        // the leave policy opened names its related documents and is read aloud from its text
        docs.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, finder.findViewById(R.id.tv_more).getVisibility());
        String text = "Every employee gets eight days of casual leave and six days of sick leave a year.";
        idleUntil(() -> finder.findViewById(R.id.tv_play).performClick()
                && text.equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        assertEquals(text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // the reader's feedback on it is kept
        finder.findViewById(R.id.tv_feedback).performClick();
        DocumentFeedbackActivity feedback = next(finder, DocumentFeedbackActivity.class);
        ((CheckBox) feedback.findViewById(R.id.cb_terms)).setChecked(true);
        ((RatingBar) feedback.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Clear and short");
        sign(feedback.findViewById(R.id.signature_view));
        shadowOf(feedback).clickMenuItem(R.id.submit);
        idleUntil(feedback::isFinishing);
        JSONObject kept = server.store().list("documentFeedback").get(0);
        assertEquals("Clear and short", kept.getString("comments"));
        assertEquals("11", kept.getString("transId"));
    }
}
