/*
 * Finishes the hosting activity when the dialog button it is attached to is clicked;
 * AlertFragment.showAlert attaches it when finish is true.
 */
package com.torletro.VRDrone.enummap;

import android.content.DialogInterface;

class ClickFinishListener implements DialogInterface.OnClickListener {
    final AlertFragment fragment;

    ClickFinishListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().finish();
    }
}
