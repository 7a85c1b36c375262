/*
 * Opens ReviewsPage with the sender and receiver ids in its extras and waits for the one existing
 * review to reach the RecyclerView. It then checks that a submit without a rating is refused
 * before a rated comment is sent. The new review must appear as a second list item and must be
 * stored on the fake backend under the two ids from the intent.
 */
package com.welvoria.reviews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reviews: the company's reviews are listed, and the user adds one with a rating. */
public class ReviewsPageTest extends AppTestCase {

    @Test
    public void listsReviewsAndAddsMine() throws Exception {
        signIn();
        // ProfileFragment opens the page with the user's and the company's ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewsPage.class)
                .putExtra("SenderEzeOneId", "DEMOUSER").putExtra("ReceiverEzeOneId", "SUNRISE");
        ReviewsPage page = Robolectric.buildActivity(ReviewsPage.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_reviews);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // With the rating bar still at zero, the refusal toast is asserted at once, with no wait,
        // so the check happens before any request.
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());

        ((RatingBar) page.findViewById(R.id.rb_rating)).setRating(5);
        ((EditText) page.findViewById(R.id.et_comment)).setText("Quick delivery");
        page.findViewById(R.id.btn_submit).performClick();
        // The count only reaches 2 after the reply, so the list must be refreshed or appended once
        // the review is saved.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The saved review is found by its comment text. Its sender and receiver must equal the
        // intent extras, which shows the page passes them through unchanged.
        JSONObject saved = server.store().first("reviews", "comments", "Quick delivery");
        assertEquals("DEMOUSER", saved.getString("senderEzeoneId"));
        assertEquals("SUNRISE", saved.getString("receiverEzeoneId"));
    }
}
