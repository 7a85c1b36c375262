/*
 * Loads the document types, picks the second one with a note, submits the request, sends the
 * queued form and checks that the stored title and note match the selection.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;

/** A document asked of HR, of a type from the company's list. */
public class DocumentRequestHRFormActivityTest extends HelloEzeTestCase {

    @Test
    public void documentRequestIsSubmitted() throws Exception {
        DocumentRequestHRFormActivity request = tapForm(openFormList(), 1022, DocumentRequestHRFormActivity.class);
        Spinner types = request.findViewById(R.id.sp_document_type);
        // The wait ends once both types are loaded, so selection 1 exists.
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        // Index 1 is the second type, which the stored record names "Address Proof Letter".
        types.setSelection(1);
        ((EditText) request.findViewById(R.id.et_sender_note)).setText("For the bank loan");
        shadowOf(request).clickMenuItem(R.id.submit);
        sendQueuedForm(1022);

        JSONObject stored = submitted(1022).get(0);
        assertEquals("Address Proof Letter", stored.getString("documentTypeTitle"));
        assertEquals("For the bank loan", stored.getString("senderNotes"));
    }
}
