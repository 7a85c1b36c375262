package com.welvoria.helloeze.form;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

/** Shared steps of the manpower tests (issue 7): the manpower forms in the form list, the request form and its pickers. */
public abstract class ManpowerTestCase extends HelloEzeTestCase {

    /** Gives the company group the manpower forms (1010 request, 1011 status), as the company would configure them. */
    protected void addManpowerForms() throws Exception {
        Store store = server.store();
        for (int formId : new int[] {1010, 1011}) {
            store.add("forms", null, new JSONObject().put("formTypeId", formId).put("groupId", GROUP_ID)
                    .put("formTitle", formId == 1010 ? "Manpower Request" : "Manpower Request Status").put("status", 0)
                    .put("approverCount", 1).put("receiverCount", 1).put("helpTitle", "").put("keywords", "manpower")
                    .put("sequenceNumber", formId).put("archiveEnabled", 0).put("commentList", new JSONArray())
                    .put("luDate", "2024-01-01 09:00:00"));
        }
    }

    /** Signs in and opens a new manpower request from the form list, waiting for its masters. */
    protected ManpowerRequestActivity openRequestForm() throws Exception {
        addManpowerForms();
        ManpowerRequestActivity form = tapForm(openFormList(), 1010, ManpowerRequestActivity.class);
        Spinner department = (Spinner) form.findViewById(R.id.sp_client_title);
        idleUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() > 1);
        return form;
    }

    /** Picks the first department of the form and its first branch, whose contacts the pickers offer. */
    protected static void chooseBranch(ManpowerRequestActivity form) {
        ((Spinner) form.findViewById(R.id.sp_client_title)).setSelection(1);
        Spinner branch = (Spinner) form.findViewById(R.id.sp_branch);
        await(() -> branch.getAdapter() != null && branch.getAdapter().getCount() > 1);
        branch.setSelection(1);
        await(() -> branch.getSelectedItemPosition() == 1);
    }

    /** Taps the form's view, follows the picker it opened, lets pick work in it and hands its result back. */
    protected static <T extends Activity> T pick(Activity form, int viewId, Class<T> picker, Consumer<T> pick) {
        // a picker opens once the form's masters have arrived: tap again until it does, as a person would
        await(() -> {
            form.findViewById(viewId).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        Intent opened = shadowOf(form).peekNextStartedActivityForResult().intent;
        T screen = next(form, picker);
        pick.accept(screen);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
        return screen;
    }

    /** Taps the row of a list once the list holds it. */
    protected static void tapRow(ListView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** idleUntil, for the steps taken inside a picker. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        try {
            idleUntil(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
