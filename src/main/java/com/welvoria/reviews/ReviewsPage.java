/*
 * Shows the reviews of one account and lets the user post a new one, calling v1.1/reviews through
 * Volley. onCreate reads the two ids and the token, builds the list and form, and then calls
 * getReviews. Both getReviews and submitReview go through send, which adds the header, retry
 * policy and queue tag. Successful replies are turned into Review objects by readReview and
 * appended with adapter.add, the only way entries reach reviewList.
 */
package com.welvoria.reviews;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.R;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.reviews.adapter.EZEOneReviewAdapter;
import com.welvoria.reviews.model.Review;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reviews of a company (extra ReceiverEzeOneId): lists them and lets the user (extra
 * SenderEzeOneId) add one with a 1..5 rating and a comment. Talks to v1.1/reviews directly, as
 * NetworkHandler has no call for it.
 */
public class ReviewsPage extends AppCompatActivity {
    /**
     * Each request is queued under this tag.
     */
    private static final String TAG = ReviewsPage.class.getSimpleName();

    private Context context = this;
    private String senderEzeOneId, receiverEzeOneId, token;
    /**
     * This is the list handed to the adapter. It is final so the adapter keeps the same instance
     * for the life of the screen.
     */
    private final ArrayList<Review> reviewList = new ArrayList<>();
    private EZEOneReviewAdapter adapter;
    private RatingBar rbRating;
    private EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_page);
        senderEzeOneId = getIntent().getStringExtra("SenderEzeOneId");
        receiverEzeOneId = getIntent().getStringExtra("ReceiverEzeOneId");
        // The token is read once here and sent as a query parameter in both URLs.
        token = new PreferenceHelper(context).GetValueFromSharedPrefs("Token");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Reviews");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rvReviews = (RecyclerView) findViewById(R.id.rv_reviews);
        rvReviews.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EZEOneReviewAdapter(context, reviewList);
        rvReviews.setAdapter(adapter);
        rbRating = (RatingBar) findViewById(R.id.rb_rating);
        etComment = (EditText) findViewById(R.id.et_comment);
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview();
            }
        });
        // This call runs last because its reply calls adapter.add, so the adapter must already
        // exist.
        getReviews();
    }

    private void getReviews() {
        // For example, base + "v1.1/reviews?token=T&ezeoneId=X" with the receiver id URL-encoded.
        // The token is appended without encoding.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/reviews?token=" + token + "&ezeoneId=" + Uri.encode(receiverEzeOneId);
        send(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Entries are appended in reply order only when status is true. Nothing clears
                    // the list first, so they add to whatever is already shown.
                    if (response.getBoolean("status")) {
                        JSONArray list = response.getJSONArray("data");
                        for (int i = 0; i < list.length(); i++) {
                            adapter.add(readReview(list.getJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Review readReview(JSONObject object) throws Exception {
        // All four keys are required; a missing one throws and the review is skipped. getString
        // turns a numeric rating into text, so 4 becomes "4".
        return new Review(object.getString("ezeoneId"), object.getString("comments"),
                object.getString("createdDate"), object.getString("rating"));
    }

    private void submitReview() {
        try {
            // The RatingBar reports a float; a value below 1 means no star was chosen, so nothing
            // is sent.
            if (rbRating.getRating() < 1) {
                Toast.makeText(context, "Please give a rating", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject body = new JSONObject();
            body.put("senderEzeoneId", senderEzeOneId);
            body.put("receiverEzeoneId", receiverEzeOneId);
            // The cast truncates, so a rating of 3.5 is sent as 3.
            body.put("rating", (int) rbRating.getRating());
            // The comment is trimmed and may be empty; only the rating is required.
            body.put("comments", etComment.getText().toString().trim());
            // Only the token goes in this URL; both ids travel in the body.
            String url = EZEIDUrlManager.getAPIUrl() + "v1.1/reviews?token=" + token;
            send(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The server message is shown whether the post succeeded or not.
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        if (response.getBoolean("status")) {
                            // The saved review from the reply goes to the end of the list, and the
                            // form is reset only on success, so a failed post keeps what the user
                            // typed.
                            adapter.add(readReview(response.getJSONObject("data")));
                            etComment.setText("");
                            rbRating.setRating(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a request with the Device-Agent header every call of the app carries.
     */
    private void send(int method, String url, JSONObject body, Response.Listener<JSONObject> listener) {
        // A failed request shows this toast, and the success listener is not called. The same
        // error handling is used for GET and POST.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The returned map replaces the default headers, so Device-Agent is the only
                // header added here.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Caching is off so that each GET fetches the current list.
        request.setShouldCache(false);
        // Volley reads this as a 5 s timeout, up to 3 retries and a multiplier of 1.0, which
        // doubles the timeout each time: 5, 10, 20 and then 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Queuing under TAG lets these requests be cancelled together by that tag.
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
    }
}
