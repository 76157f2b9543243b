/*
 * Finishes the hosting activity when its dialog is cancelled, which happens to AlertFragment's
 * progress dialog when back is pressed.
 */
package com.torletro.VRDrone.enummap;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final AlertFragment fragment;

    CancelFinishListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.getActivity().finish();
    }
}
