/*
 * Forwards each Lightbridge module signal list to DroneStatusFragment.handleSignal with the flag
 * false, while RcSignalCallback passes true. Exceptions are swallowed.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.AirLink.DJILBAirLink;
import dji.sdk.AirLink.DJISignalInformation;

import java.util.ArrayList;

class LightbridgeSignalCallback implements DJILBAirLink.DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback {
    final DroneStatusFragment owner;

    LightbridgeSignalCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<DJISignalInformation> signalInformationList) {
        try {
            this.owner.handleSignal(signalInformationList, false);
        } catch (Exception ignored) {
        }
    }
}
