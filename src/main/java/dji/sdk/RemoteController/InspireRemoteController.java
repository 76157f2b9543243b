package dji.sdk.RemoteController;

/**
 * Remote controller of the Inspire 1, the Matrice 100 and the Lightbridge 2 link.
 */
public class InspireRemoteController extends DJIRemoteController {
}
