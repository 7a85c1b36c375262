/*
 * Drives a file attachment on the attendance request under Robolectric. openAttachments opens the
 * form, keeps the intent its add button starts and builds the attachment screen from that intent.
 * pickFile walks the screen's source dialog and folder listing. One test sends the screen's result
 * back to the form, submits the form and reads what the server stored; the other checks that a
 * large file is refused. The form and intent fields tie these steps together, so openAttachments
 * has to run before the result is delivered.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** Files attached to a form entry, here the attendance request as it reaches the attachment screen. */
public class AttachmentActivityTest extends HelloEzeTestCase {

    /**
     * Set by openAttachments and used afterwards to receive the attachment result and to submit.
     */
    private AttendanceFormActivity form;
    /**
     * Kept so that receiveResult can match the attachment result to the request the form made.
     */
    private Intent attachIntent;

    /** Opens the attendance request, taps "add attachment" and opens the attachment screen it starts. */
    private AttachmentActivity openAttachments() throws Exception {
        form = tapForm(openFormList(), 1002, AttendanceFormActivity.class);
        form.findViewById(R.id.ln_add).performClick();
        // Robolectric only records the launch, so the intent is captured here to build the
        // attachment screen by hand.
        attachIntent = shadowOf(form).getNextStartedActivity();
        // Granted before the screen is built, so the permissions are in place while setup runs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the screen through create, start and resume, so its views and dialogs
        // respond to clicks.
        return Robolectric.buildActivity(AttachmentActivity.class, attachIntent).setup().get();
    }

    /** Taps "+", chooses the file system in the source dialog and taps the file in the folder listing. */
    private static void pickFile(AttachmentActivity attachments, String name) {
        attachments.findViewById(R.id.fab_add).performClick();
        // The latest dialog is the source chooser that the "+" click just opened.
        GridView sources = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Position 2, the third entry, is taken as the file-system source; the test depends on
        // that order.
        sources.performItemClick(null, 2, 2);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's ListView is found by searching its window, so the lookup does not need a
        // view id.
        ListView entries = findList(chooser.getWindow().getDecorView());
        // Items are compared with equals against the name, so an entry must equal the bare file
        // name exactly.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (name.equals(entries.getAdapter().getItem(i))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no entry matched, so a missing file fails the test here and not with a
        // later null.
        throw new AssertionError("the folder shows no " + name);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickTime(AttendanceFormActivity form, int view, int hour, int minute) {
        form.findViewById(view).performClick();
        // The cast assumes the click opened a time picker as the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button passes the picked time to the form, which updateTime alone does not
        // do.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A picked document is uploaded, handed back to the form and sent with it. */
    @Test
    public void aPickedFileIsUploadedAndSentWithTheForm() throws Exception {
        // Written to external storage so that it shows up in the chooser's folder listing.
        File document = new File(Environment.getExternalStorageDirectory(), "bus-ticket.pdf");
        try (FileOutputStream out = new FileOutputStream(document)) {
            out.write("%PDF-1.4 ticket".getBytes("UTF-8"));
        }
        AttachmentActivity attachments = openAttachments();
        pickFile(attachments, "bus-ticket.pdf");
        GridView grid = attachments.findViewById(R.id.gd_main);
        // The grid gaining one entry shows that the pick has been handled, and only then is the
        // server's upload list read.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        JSONObject upload = server.store().list("uploads").get(0);
        assertEquals("bus-ticket.pdf", upload.getString("fileName"));

        shadowOf(attachments).clickMenuItem(R.id.ok);
        shadowOf(form).receiveResult(attachIntent, Activity.RESULT_OK, shadowOf(attachments).getResultIntent());
        // The end time is after the start time, so the form does not refuse the submit over the
        // time order.
        pickTime(form, R.id.tv_start_time, 9, 30);
        pickTime(form, R.id.tv_end_time, 18, 0);
        ((EditText) form.findViewById(R.id.et_sender_note)).setText("Client visit");
        shadowOf(form).clickMenuItem(R.id.submit);
        // Submit only queues the form, so sendQueuedForm sends it before submitted(1002) can
        // return it.
        sendQueuedForm(1002);

        JSONArray files = submitted(1002).get(0).getJSONArray("attachmentList");
        assertEquals(1, files.length());
        assertEquals("bus-ticket.pdf", files.getJSONObject(0).getString("fileName"));
        // The sent attachment carries the url the upload returned as its CDNPath.
        assertEquals(upload.getString("url"), files.getJSONObject(0).getString("CDNPath"));
    }

    /** A file of 10 MB or more is refused before any upload. */
    @Test
    public void aFileOfTenMegabytesIsRefused() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "scan.pdf"), "rw")) {
            // Only the length is set and no bytes are written: a 10,000,000-byte file is made
            // cheaply, and the screen refuses it.
            big.setLength(10_000_000);
        }
        AttachmentActivity attachments = openAttachments();
        pickFile(attachments, "scan.pdf");

        assertEquals("Please select a file less than 10MB", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any upload, so the server's upload list stays empty.
        assertTrue(server.store().list("uploads").isEmpty());
    }
}
