/*
 * Tests the company profile screen, which is opened with a GroupContactsDto in the
 * "groupContactDto" extra. The shared helper signs in, builds the activity through its full
 * lifecycle, and waits until the title shows the group name, because the details arrive after
 * setup. Each test then reads the loaded views, or clicks an entry and checks the intent the
 * screen started.
 */
package com.welvoria.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.messaging.activities.MessageChatActivity;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.reviews.ReviewsPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A company's profile as its own screen, opened with the chat contact of its group. */
public class ProfileDetailsActivityTest extends AppTestCase {

    private ProfileDetailsActivity openCompanyProfile() throws InterruptedException {
        signIn();
        GroupContactsDto contact = new GroupContactsDto();
        // The group id, name and admin id are all the screen gets in its extra. The about text,
        // review count and branch rows asserted below are not in the DTO, so they must come from
        // the screen's own load for these values.
        contact.setGroupId(101);
        contact.setGroupName("Sunrise Traders");
        contact.setAdminEzeId("HRMANAGER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDetailsActivity.class).putExtra("groupContactDto", contact);
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class, intent).setup().get();
        // Waiting on the exact name means callers only receive the screen once the load has filled
        // the title.
        idleUntil(() -> "Sunrise Traders".equals(((TextView) profile.findViewById(R.id.tv_company_title)).getText().toString()));
        return profile;
    }

    @Test
    public void showsTheCompanyItsBranchesAndReviews() throws Exception {
        ProfileDetailsActivity profile = openCompanyProfile();
        assertEquals("Sunrise Traders", ((TextView) profile.findViewById(R.id.tv_company_title)).getText().toString());
        assertEquals("Wholesale traders of household goods.", ((TextView) profile.findViewById(R.id.tv_about)).getText().toString());
        assertEquals("1 reviews", ((TextView) profile.findViewById(R.id.tv_reviews_no)).getText().toString());
        ListView branches = profile.findViewById(R.id.lv_branch);
        assertEquals(1, branches.getAdapter().getCount());

        // The reviews entry starts ReviewsPage with the signed-in user's id, "DEMOUSER", as
        // sender, not an id of the company being viewed.
        profile.findViewById(R.id.ln_reviews).performClick();
        Intent reviews = shadowOf(profile).getNextStartedActivity();
        assertEquals(ReviewsPage.class.getName(), reviews.getComponent().getClassName());
        assertEquals("DEMOUSER", reviews.getStringExtra("SenderEzeOneId"));
    }

    @Test
    public void chatOnABranchOpensTheChatFound() throws Exception {
        ProfileDetailsActivity profile = openCompanyProfile();
        ListView branches = profile.findViewById(R.id.lv_branch);
        // The row is built through the adapter with a null convertView rather than taken from the
        // ListView. The test therefore gets the row with the click listener the adapter sets, even
        // if the list has laid out no children.
        View row = branches.getAdapter().getView(0, null, branches);
        row.findViewById(R.id.ln_chat).performClick();
        // The chat starts only after an asynchronous step, so the test peeks until an intent is
        // recorded. getNextStartedActivity then takes it.
        idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with a different DTO from the one the profile received: its group is
        // "HR Manager", not "Sunrise Traders".
        assertEquals("HR Manager", ((GroupContactsDto) chat.getSerializableExtra("groupContactDto")).getGroupName());
    }
}
