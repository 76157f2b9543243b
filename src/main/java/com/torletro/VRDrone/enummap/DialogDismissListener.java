package com.torletro.VRDrone.enummap;

import android.content.DialogInterface;

/**
 * Clears the fragment's dialog reference so that WarningDialogEvent can show a new warning.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final AlertFragment fragment;

    DialogDismissListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.alertDialog = null;
    }
}
