/*
 * Forwards each vision detection state update from the intelligent flight assistant to
 * DroneStatusFragment.handleVisionDetection, catching and ignoring any exception the handler
 * throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.FlightController.DJIIntelligentFlightAssistant;

class VisionDetectionCallback implements DJIIntelligentFlightAssistant.VisionDetectionStateUpdatedCallback {
    final DroneStatusFragment owner;

    VisionDetectionCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateUpdated(DJIIntelligentFlightAssistant.DJIVisionDetectionState visionDetectionState) {
        try {
            this.owner.handleVisionDetection(visionDetectionState);
        } catch (Exception ignored) {
        }
    }
}
