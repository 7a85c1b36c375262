/*
 * Tests the questionnaire of an investment item. openQuestions goes from the form opened with 1020
 * to the first group's add, then to the item screen's additional info, then to the questions, and
 * waits for the list adapter. saved() taps save, waits for the screen to finish, and returns the
 * "count" extra of its result. One test checks that answers reach the server and show again; the
 * other checks that an unanswered mandatory question is counted.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;

/** The questionnaire of an investment item, opened from the item's proofs screen. */
public class InvestmentQaActivityTest extends HelloEzeTestCase {

    /** Opens Section 80C's proofs (its first item, Life Insurance Premium) and its questionnaire. */
    private InvestmentQaActivity openQuestions() throws Exception {
        InvestmentDeclarationFormActivity declaration = tapForm(openFormList(), 1020, InvestmentDeclarationFormActivity.class);
        RecyclerView groups = declaration.findViewById(R.id.lv_list);
        idleUntil(() -> groups.getAdapter() != null);
        groups.measure(0, 0);
        // The RecyclerView is laid out by hand so that a view holder exists for position 0.
        groups.layout(0, 0, 1000, 4000);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_add).performClick();
        InvestmentItemActivity item = next(declaration, InvestmentItemActivity.class);
        item.findViewById(R.id.tv_additional_info).performClick();
        InvestmentQaActivity questions = next(item, InvestmentQaActivity.class);
        ListView list = questions.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);
        return questions;
    }

    private static View row(InvestmentQaActivity questions, int position) {
        ListView list = questions.findViewById(R.id.lv_list);
        // Each call builds a new row view from the adapter, with no view to reuse, instead of
        // reading an on-screen child. It works whether or not the list has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Saves the answers and gives the count of unanswered mandatory questions handed back. */
    private static int saved(InvestmentQaActivity questions) throws Exception {
        shadowOf(questions).clickMenuItem(R.id.menu_save);
        idleUntil(questions::isFinishing);
        assertTrue("the answers were not saved", questions.isFinishing());
        // The -1 default tells a missing extra apart from a real count of zero.
        return shadowOf(questions).getResultIntent().getIntExtra("count", -1);
    }

    @Test
    public void answersAreSavedAndShownAgain() throws Exception {
        InvestmentQaActivity questions = openQuestions();
        View policy = row(questions, 0);
        // The first question is mandatory, so answering it leaves no mandatory question open.
        assertEquals(View.VISIBLE, policy.findViewById(R.id.tv_mandatory_question).getVisibility());
        ((EditText) policy.findViewById(R.id.et_answer)).setText("LIC-4411");

        // With row 0 answered, the count of unanswered mandatory questions handed back is 0.
        assertEquals(0, saved(questions));
        assertEquals("LIC-4411", server.store().list("taxAnswers").get(0).getString("answer"));

        InvestmentQaActivity again = openQuestions();
        assertEquals("LIC-4411", ((EditText) row(again, 0).findViewById(R.id.et_answer)).getText().toString());
    }

    @Test
    public void anUnansweredMandatoryQuestionIsCounted() throws Exception {
        InvestmentQaActivity questions = openQuestions();
        ((EditText) row(questions, 1).findViewById(R.id.et_answer)).setText("Life Corp");

        // Only row 1 is answered, so the mandatory row 0 stays open and the count is 1.
        assertEquals(1, saved(questions));
    }
}
