/*
 * Forwards remote-controller signal lists from the aux link to DroneStatusFragment.handleSignal
 * and ignores any exception it throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.AirLink.DJIAuxLink;
import dji.sdk.AirLink.DJISignalInformation;

import java.util.ArrayList;

class AuxLinkSignalCallback implements DJIAuxLink.DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback {
    final DroneStatusFragment owner;

    AuxLinkSignalCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<DJISignalInformation> signalInformationList) {
        try {
            // Each list is handled with the flag false, then true; if the first call throws, the
            // second is skipped.
            this.owner.handleSignal(signalInformationList, false);
            this.owner.handleSignal(signalInformationList, true);
        } catch (Exception ignored) {
        }
    }
}
