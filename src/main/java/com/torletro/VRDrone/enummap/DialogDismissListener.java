package com.torletro.VRDrone.enummap;

import android.content.DialogInterface;

/**
 * Clears the fragment's dialog reference so that WarningDialogEvent can show a new warning.
 */
class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final AlertFragment fragment;

    DialogDismissListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.alertDialog = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel is delivered later; a newer warning shown after ClearWarningEvent keeps its
        // reference.
        if (this.fragment.alertDialog == dialog) {
            this.fragment.alertDialog = null;
        }
    }
}
