/*
 * Maps the two flags of each DataDm368GetPushCheckStatus push, received through EventBus on a
 * background thread, to video decoder diagnostics, and notifies the listener when either flag
 * changes.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataDm368GetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoDecoderDiagnostics extends BaseDiagnostics {
    /**
     * Taken from the 68013 connect status bit and reported as
     * VideoDecoderConnectToDeserializerError.
     */
    private boolean deserializerConnectionError;
    private boolean encryptionError;
    /**
     * Values from the previous push, used for change detection; both start false, so a first push
     * with either bit set notifies.
     */
    private boolean prevDeserializerConnectionError;
    private boolean prevEncryptionError;

    public VideoDecoderDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Returns null when Util has no resources; otherwise the list holds zero, one or two
        // entries, with encryption first.
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnostics = new ArrayList();
        if (this.encryptionError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VideoDecoderEncryptionError.getCode(), Util.getString("dji_check_video_decoder_encrypt_reason"), Util.getString("dji_check_video_decoder_encrypt_solution")));
        }
        if (this.deserializerConnectionError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VideoDecoderConnectToDeserializerError.getCode(), Util.getString("dji_check_video_decoder_deserializer_connection_reason"), Util.getString("dji_check_video_decoder_deserializer_connection_solution")));
        }
        return diagnostics;
    }

    public void onEventBackgroundThread(DataDm368GetPushCheckStatus decoderCheckStatus) {
        this.encryptionError = decoderCheckStatus.getEncryptStatus();
        this.deserializerConnectionError = decoderCheckStatus.get68013ConnectStatus();
        if (!sameFlags(new boolean[]{this.encryptionError, this.deserializerConnectionError}, new boolean[]{this.prevEncryptionError, this.prevDeserializerConnectionError})) {
            notifyListener();
        }
        // Updated after the comparison so that the next push is compared against this one.
        this.prevDeserializerConnectionError = this.deserializerConnectionError;
        this.prevEncryptionError = this.encryptionError;
    }
}
