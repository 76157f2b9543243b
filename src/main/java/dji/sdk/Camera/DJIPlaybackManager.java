package dji.sdk.Camera;

/**
 * Playback of the card's files on the camera itself; no camera here supports it, so none is made.
 */
public class DJIPlaybackManager {
}
