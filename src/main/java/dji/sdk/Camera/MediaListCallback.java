/*
 * Handles the reply to the album request that DJIMediaManager.fetchMediaList starts. On success it
 * reads each entry's index, file type and creation time from the same DataCameraGetAlbum that was
 * started, wraps each in a new DJIAlbumFileInfo and DJIMedia, and posts the list to the download
 * listener. On failure it posts the mapped camera error instead.
 */
package dji.sdk.Camera;

import java.util.ArrayList;

import dji.internal.callback.CallbackDispatcher;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetAlbum;
import dji.sdk.base.DJICameraError;

/**
 * Turns the album the camera answered into the media list for the download listener.
 */
class MediaListCallback implements DataCallback {
    final DJIMediaManager manager;
    private final DataCameraGetAlbum album;
    private final DJIMediaManager.CameraDownloadListener<ArrayList<DJIMedia>> listener;

    MediaListCallback(DJIMediaManager manager, DataCameraGetAlbum album, DJIMediaManager.CameraDownloadListener<ArrayList<DJIMedia>> listener) {
        this.manager = manager;
        this.album = album;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object model) {
        ArrayList<DJIMedia> mediaList = new ArrayList<>();
        // A count of 0 posts an empty list, not a failure.
        for (int i = 0; i < this.album.getCount(); i++) {
            // A fresh info object per entry, since each DJIMedia keeps a reference to the one it
            // is given. For index 12 and type 3 the media is named DJI_0012.MP4.
            DJIAlbumFileInfo fileInfo = new DJIAlbumFileInfo();
            fileInfo.index = this.album.getIndex(i);
            fileInfo.fileType = this.album.getFileType(i);
            fileInfo.createTime = this.album.getCreateTime(i);
            mediaList.add(new DJIMedia(fileInfo));
        }
        CallbackDispatcher.postDownloadSuccess(this.listener, mediaList);
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postDownloadFailed(this.listener, DJICameraError.getDJIError(error));
    }
}
