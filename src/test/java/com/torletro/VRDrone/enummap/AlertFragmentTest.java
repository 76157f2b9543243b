/*
 * Tests a headless fragment that turns EventBus events into toasts and dialogs, hosted by a plain
 * Activity under a plain android Application so no app startup runs. Each test posts an event
 * through post(), which idles the main looper so the handling has run, then inspects the result
 * through Robolectric's toast and dialog shadows or the fragment's alertDialog field.
 */
package com.torletro.VRDrone.enummap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertFragmentTest {
    private ActivityController<Activity> controller;
    private AlertFragment fragment;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        fragment = new AlertFragment();
        // commitNow attaches the fragment synchronously, so it is in place before the first event
        // is posted.
        controller.get().getFragmentManager().beginTransaction().add(fragment, "handler").commitNow();
    }

    @After
    public void tearDown() {
        // The activity is only stopped, not destroyed.
        controller.stop();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        // Idling runs anything the handlers queued on the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsToastAndAlerts() {
        post(new AlertFragment.ToastEvent("hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        AlertFragment.WarningEvent warning = new AlertFragment.WarningEvent();
        warning.message = "low battery";
        post(warning);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the fixed "Warning" while the message comes from the event.
        assertEquals("Warning", shadowTitle(dialog));
        assertEquals("low battery", ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage());
    }

    @Test
    public void errorDismissesProgress() {
        AlertFragment.ProgressEvent progress = new AlertFragment.ProgressEvent();
        progress.message = "uploading";
        post(progress);
        // The cast checks that a progress event shows a ProgressDialog; the reference is kept so
        // its state can be checked after the error.
        ProgressDialog progressDialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progressDialog.isShowing());

        AlertFragment.ErrorEvent error = new AlertFragment.ErrorEvent();
        error.message = "upload failed";
        post(error);
        // An error both dismisses the open progress dialog and shows an alert titled "Error".
        assertFalse(progressDialog.isShowing());
        assertEquals("Error", shadowTitle(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void warningDialogShowsOnceUntilCleared() {
        AlertFragment.WarningDialogEvent event = new AlertFragment.WarningDialogEvent();
        event.warningId = 7;
        event.message = "no-fly zone";
        post(event);
        // The warning dialog is kept in alertDialog; a clear with the same id 7 sets it to null,
        // and only then does the same warning show again.
        assertTrue(fragment.alertDialog.isShowing());
        AlertFragment.ClearWarningEvent clear = new AlertFragment.ClearWarningEvent();
        clear.warningId = 7;
        post(clear);
        assertNull(fragment.alertDialog);
        post(event);
        assertTrue(fragment.alertDialog.isShowing());
    }

    @Test
    public void warningClosedWithBackLetsTheNextWarningShow() {
        AlertFragment.WarningDialogEvent event = new AlertFragment.WarningDialogEvent();
        event.warningId = 7;
        event.message = "no-fly zone";
        post(event);
        // Closing with back goes through the dialog's own dismissal; idling lets that finish
        // before warning 8 is posted.
        fragment.alertDialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertFragment.WarningDialogEvent next = new AlertFragment.WarningDialogEvent();
        next.warningId = 8;
        next.message = "low satellite count";
        post(next);
        assertTrue(fragment.alertDialog.isShowing());
        // The message must be the new one, so the new warning is shown, not the old dialog.
        assertEquals("low satellite count", ((ShadowAlertDialog) Shadow.extract(fragment.alertDialog)).getMessage());
    }

    /**
     * String.valueOf turns the shadow's CharSequence title into a String, and a missing title into
     * "null".
     */
    private static String shadowTitle(AlertDialog dialog) {
        return String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog)).getTitle());
    }
}
