/*
 * Forwards each remote-controller signal list from the Lightbridge air link to
 * DroneStatusFragment.handleSignal with the flag true, and swallows any exception.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.AirLink.DJILBAirLink;
import dji.sdk.AirLink.DJISignalInformation;

import java.util.ArrayList;

class RcSignalCallback implements DJILBAirLink.DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback {
    final DroneStatusFragment owner;

    RcSignalCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<DJISignalInformation> signalInformationList) {
        try {
            this.owner.handleSignal(signalInformationList, true);
        } catch (Exception ignored) {
        }
    }
}
