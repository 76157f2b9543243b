package dji.sdk.RemoteController;

/**
 * Remote controller of the Phantom 3 Professional, Advanced and 4K and of the Phantom 4.
 */
public class StandardRemoteController extends DJIRemoteController {
}
