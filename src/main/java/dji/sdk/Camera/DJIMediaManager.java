package dji.sdk.Camera;

import java.util.ArrayList;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataCameraGetAlbum;
import dji.sdk.base.DJIError;

/**
 * The files on the camera's card.
 */
public class DJIMediaManager {

    /** Follows one download: started, progress, then the data or the error. */
    public interface CameraDownloadListener<E> {
        void onStart();

        void onRateUpdate(long total, long current, long persize);

        void onProgress(long total, long current);

        void onSuccess(E data);

        void onFailure(DJIError error);
    }

    /** Asks the camera for its album; the listener gets the files as DJIMedia, in album order. */
    public void fetchMediaList(CameraDownloadListener<ArrayList<DJIMedia>> listener) {
        CallbackDispatcher.postDownloadStarted(listener);
        DataCameraGetAlbum album = new DataCameraGetAlbum();
        album.start(new MediaListCallback(this, album, listener));
    }
}
