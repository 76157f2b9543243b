package com.torletro.VRDrone.enummap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.u;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torletro.VRDrone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.l;

/**
 * Shows toasts, alerts and progress dialogs in response to bus events; it has no view of its own.
 */
public class AlertFragment extends u {
    private ProgressDialog progressDialog;
    Dialog alertDialog;
    private final ArrayList<Integer> warningIds = new ArrayList<>();

    public static class ToastEvent {
        public final String text;
        public final int duration;
        public final boolean persistent;

        public ToastEvent(String text) {
            this.text = text;
            this.duration = Toast.LENGTH_LONG;
            this.persistent = true;
        }

        public ToastEvent(String text, boolean persistent) {
            this.text = text;
            this.persistent = persistent;
            this.duration = Toast.LENGTH_LONG;
        }
    }

    public static class InfoEvent {
        public String message;
    }

    public static class WarningEvent {
        public String message;
    }

    public static class ErrorEvent {
        public String message;
    }

    public static class WarningDialogEvent {
        public int warningId;
        public String message;
    }

    public static class ClearWarningEvent {
        public int warningId;
    }

    public static class ProgressEvent {
        public String message;
    }

    public static class DismissProgressEvent {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Returns no view, so the fragment only hosts dialogs.
        return null;
    }


    @Override
    public void h() {
        super.h();

        // Registers on the event bus when the fragment starts; it must be unregistered in the
        // matching stop call below.
        c.a().a(this);
    }

    @Override
    public void k() {
        super.j();
        c.a().b(this);
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(ToastEvent event) {
        Toast.makeText(b(), event.text, Toast.LENGTH_LONG).show();
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(InfoEvent event) {
        showAlert(a(R.string.labelInformation), event.message, false);
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(WarningEvent event) {
        showAlert(a(R.string.labelWarning), event.message, false);
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        // An error ends any pending progress, so the progress dialog is dismissed before the error
        // alert is shown.
        c.a().c(new DismissProgressEvent());
        showAlert(a(R.string.labelError), event.message, false);
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(WarningDialogEvent event) {
        // At most one warning dialog is shown at a time, and an id that is already recorded is not
        // shown again until it is cleared.
        if (!warningIds.contains(event.warningId) && alertDialog == null) {
            warningIds.add(event.warningId);
            alertDialog = new AlertDialog.Builder(b())
                    .setTitle(a(R.string.labelWarning))
                    .setMessage(event.message)
                    .setPositiveButton(a(R.string.labelOK), new DialogDismissListener(this)).create();
            // Only the OK button closes the dialog, and its listener resets alertDialog so the
            // next warning can appear.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(ClearWarningEvent event) {
        // Cancels whatever warning dialog is open, even when its id differs from the one being
        // cleared.
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }

        if (warningIds.contains(event.warningId)) {
            // Removes by index because remove(int) would treat the id itself as a position.
            warningIds.remove(warningIds.indexOf(event.warningId));
        }
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        // Replaces any existing progress dialog, so only one is ever showing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        this.progressDialog = new ProgressDialog(b());
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        // Cancelling progress with back finishes the host activity.
        this.progressDialog.setOnCancelListener(new CancelFinishListener(this));

        if (this.progressDialog != null) {
            this.progressDialog.setMessage(event.message);
            this.progressDialog.show();
        }
    }

    @l(a = ThreadMode.MAIN)
    public void onEvent(DismissProgressEvent event) {
        // The reference is kept after dismiss; the next ProgressEvent replaces it.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * When finish is true, pressing OK closes the host activity; otherwise OK only closes the
     * alert.
     */
    private void showAlert(String title, String message, boolean finish) {
        AlertDialog.Builder b = new AlertDialog.Builder(b()).setTitle(title).setMessage(message);

        if (finish) {
            b.setPositiveButton(a(R.string.labelOK), new ClickFinishListener(this));
        } else {
            b.setPositiveButton(a(R.string.labelOK), null);
        }

        b.show();
    }
}
