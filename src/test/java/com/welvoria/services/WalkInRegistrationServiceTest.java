/*
 * Queues two walk-in registrations in MessageDbHelper: one pointing at a photo file in the app's
 * files directory, and one without any profilePicture key. WalkInRegistrationService then runs
 * with homeFlag false, and the test waits until getWalkInData returns null, which marks an empty
 * queue. Both candidates must then be stored on the fake backend, and the stored photo name must
 * end with "_candidate.jpg".
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.welvoria.AppTestCase;
import com.welvoria.messaging.database.MessageDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A walk-in registration queued offline is uploaded with its photo (or without one), then unqueued. */
public class WalkInRegistrationServiceTest extends AppTestCase {

    @Test
    public void queuedRegistrationIsUploadedWithItsPhoto() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "candidate.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four bytes are enough for a real file to exist at the queued path; no assertion
            // reads its content.
            out.write(new byte[] {1, 2, 3, 4});
        }
        MessageDbHelper db = new MessageDbHelper(app);
        db.insertWalkInData(new JSONObject().put("heMasterId", 1001).put("firstName", "Asha")
                .put("lastName", "Rao").put("mobileNumber", "9800011122")
                .put("profilePicture", photo.getPath()).put("profilePictureChanged", "1").toString());
        // queued as the success screen writes it without a photo: no "profilePicture" key
        db.insertWalkInData(new JSONObject().put("heMasterId", 1001).put("firstName", "Ravi")
                .put("mobileNumber", "9800033344").put("profilePictureChanged", 0).toString());

        Intent intent = new Intent(app, WalkInRegistrationService.class).putExtra("homeFlag", false);
        Robolectric.buildIntentService(WalkInRegistrationService.class, intent).handleIntent();
        // A null from getWalkInData is read as an empty queue, so the wait ends only after both
        // entries are gone.
        idleUntil(() -> db.getWalkInData() == null);

        assertNull(db.getWalkInData());
        JSONObject candidate = server.store().first("walkInCandidates", "firstName", "Asha");
        assertEquals("9800011122", candidate.getString("mobileNumber"));
        // Only the suffix is checked, so whatever the server puts before "_candidate.jpg" in the
        // stored name may vary.
        assertTrue(candidate.getString("profilePicture").endsWith("_candidate.jpg"));
        // The entry without a photo must be uploaded as well, matched here by its mobile number.
        assertEquals("9800033344", server.store().first("walkInCandidates", "firstName", "Ravi").getString("mobileNumber"));
    }
}
