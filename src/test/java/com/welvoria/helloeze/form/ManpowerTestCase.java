package com.welvoria.helloeze.form;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.Consumer;

/** Shared steps of the manpower tests: the manpower forms in the form list, the request form and its pickers. */
public abstract class ManpowerTestCase extends HelloEzeTestCase {

    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";

    /**
     * Spinners tell their listener of a selection once, at the next layout, as on a device. By
     * default Robolectric's AbsSpinner shadow also tells it at once from setSelection, so the form's
     * department listener asked for the branches twice, and a second reply landing after the branch
     * was chosen put the branch spinner back on its placeholder (no contacts to pick).
     */
    @Before
    public void selectSpinnersOnce() {
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void restoreSpinners() {
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    /** Signs in and opens a new manpower request from the form list, waiting for its masters. */
    protected ManpowerRequestActivity openRequestForm() throws Exception {
        ManpowerRequestActivity form = tapForm(openFormList(), 1010, ManpowerRequestActivity.class);
        Spinner department = (Spinner) form.findViewById(R.id.sp_client_title);
        idleUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() > 1);
        return form;
    }

    /** Picks the first department of the form and its first branch, whose contacts the pickers offer. */
    protected static void chooseBranch(Activity form) {
        select((Spinner) form.findViewById(R.id.sp_client_title), 1);
        Spinner branch = (Spinner) form.findViewById(R.id.sp_branch);
        await(() -> branch.getAdapter() != null && branch.getAdapter().getCount() > 1);
        select(branch, 1);
    }

    /** Chooses the spinner's item and lets the next frame come, when the screen hears of the choice. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the form's view, follows the picker it opened, lets pick work in it and hands its result back. */
    protected static <T extends Activity> T pick(Activity form, int viewId, Class<T> picker, Consumer<T> pick) {
        // a picker opens once the form's masters (and the branch spinner's selection) have arrived: tap
        // again until it does, as a person would. Robolectric keeps every activity started for a result
        // on one stack until it is taken: a stale one (from the previous pick) would end the wait before
        // this tap opened anything, so the stack is emptied first and each pick takes its own.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // drop it
        }
        await(() -> {
            form.findViewById(viewId).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        Intent opened = shadowOf(form).getNextStartedActivityForResult().intent;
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
