/*
 * Turns EventBus events into toasts, alert dialogs and one progress dialog, so any code can ask
 * for UI feedback by posting an event object. Handlers run on the main thread through
 * ThreadMode.MAIN. Events reach the fragment only between onStart and onStop. Warning dialogs are
 * limited to one at a time through alertDialog and kept unique by id through warningIds.
 * DialogDismissListener and ClearWarningEvent reset that state.
 */
package com.torletro.VRDrone.enummap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torletro.VRDrone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlertFragment extends Fragment {
    private ProgressDialog progressDialog;
    Dialog alertDialog;
    /**
     * Ids of warnings already shown. An id stays here after its dialog closes with OK, until a
     * ClearWarningEvent removes it, so the same warning cannot appear again before then.
     */
    private final ArrayList<Integer> warningIds = new ArrayList<>();

    /**
     * Both constructors set duration to Toast.LENGTH_LONG, and the one-argument form makes
     * persistent true.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return null;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Handlers run only while the fragment is started, so getActivity() in them refers to the
        // attached activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToastEvent event) {
        Toast.makeText(getActivity(), event.text, Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InfoEvent event) {
        showAlert(getString(R.string.labelInformation), event.message, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WarningEvent event) {
        showAlert(getString(R.string.labelWarning), event.message, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        // Closes any open progress dialog first, so the error is not left behind a spinner.
        EventBus.getDefault().post(new DismissProgressEvent());
        showAlert(getString(R.string.labelError), event.message, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WarningDialogEvent event) {
        // A warning shows only if its id is new and no warning dialog is open; otherwise the event
        // is dropped, not queued. For example, if id 5 arrives while id 3 is on screen, 5 is
        // discarded and never added to warningIds.
        if (!warningIds.contains(event.warningId) && alertDialog == null) {
            warningIds.add(event.warningId);
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.labelWarning))
                    .setMessage(event.message)
                    .setPositiveButton(getString(R.string.labelOK), new DialogDismissListener(this)).create();
            // Only OK or back closes the dialog, and either resets alertDialog so the next warning
            // can appear.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(new DialogDismissListener(this));
            alertDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearWarningEvent event) {
        // alertDialog is cleared here as well as by the cancel listener, so a new warning can
        // appear at once.
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }

        // The removal goes through indexOf because remove(int) given the raw id would treat it as
        // a list position, not a value.
        if (warningIds.contains(event.warningId)) {
            warningIds.remove(warningIds.indexOf(event.warningId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        // Pressing back cancels the dialog, and CancelFinishListener then finishes the whole
        // activity.
        this.progressDialog.setOnCancelListener(new CancelFinishListener(this));

        if (this.progressDialog != null) {
            this.progressDialog.setMessage(event.message);
            this.progressDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissProgressEvent event) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    private void showAlert(String title, String message, boolean finish) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);

        // Every caller in this class passes false, so OK only closes the dialog, which is what the
        // null listener does.
        if (finish) {
            b.setPositiveButton(getString(R.string.labelOK), new ClickFinishListener(this));
        } else {
            b.setPositiveButton(getString(R.string.labelOK), null);
        }

        b.show();
    }
}
