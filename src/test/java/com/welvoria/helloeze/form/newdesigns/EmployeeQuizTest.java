/*
 * Takes the quiz for form 1048 from start to a server-scored finish. After the pending list loads,
 * Start opens the question screen. The first question is answered by ticking "Stairs" and the
 * second by typing 2. The second Next finishes the screen, shows a toast of "Your score is 1 of 1"
 * and stores one quizAnswers record for quiz master 1 with a score of 1.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The quiz opened from the form list, answered, and scored by the server. */
public class EmployeeQuizTest extends HelloEzeTestCase {

    /**
     * Builds a fresh view for adapter position 0 each time it is called; the test relies on
     * position 0 showing the current question after each Next.
     */
    private static View question(EmployeeQuizListActivity quiz) {
        ListView list = quiz.findViewById(R.id.lv_list);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void answersAreScored() throws Exception {
        EmployeeQuizActivity quizzes = tapForm(openFormList(), 1048, EmployeeQuizActivity.class);
        ListView pending = quizzes.findViewById(R.id.lv_pending_list);
        idleUntil(() -> pending.getAdapter() != null);
        quizzes.findViewById(R.id.btn_quiz_start).performClick();
        EmployeeQuizListActivity quiz = next(quizzes, EmployeeQuizListActivity.class);

        LinearLayout boxes = question(quiz).findViewById(R.id.ln_check_box);
        // The choice boxes are rows in ln_check_box, and the first row's box must be labelled
        // "Stairs".
        CheckBox stairs = boxes.getChildAt(0).findViewById(R.id.cb_select);
        assertEquals("Stairs", stairs.getText().toString());
        stairs.performClick();
        quiz.findViewById(R.id.btn_next).performClick();
        ((EditText) question(quiz).findViewById(R.id.tv_answer_integer)).setText("2");
        quiz.findViewById(R.id.btn_next).performClick();
        // The second Next submits the answers, and the test waits until the screen is finishing
        // before it checks the score.
        idleUntil(quiz::isFinishing);

        assertEquals("Your score is 1 of 1", ShadowToast.getTextOfLatestToast());
        // Reads the first saved quizAnswers record, so a record from another quiz stored first
        // would break these checks.
        JSONObject saved = server.store().list("quizAnswers").get(0);
        assertEquals(1, saved.getInt("quizMasterId"));
        assertEquals(1, saved.getInt("score"));
    }
}
