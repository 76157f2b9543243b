package dji.sdk.RemoteController;

/**
 * Remote controller of the Phantom 3 Standard.
 */
public class P3cRemoteController extends DJIRemoteController {
}
