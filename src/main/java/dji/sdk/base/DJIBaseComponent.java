package dji.sdk.base;

import android.os.Handler;
import android.os.Message;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.util.CompletionTester;

import java.util.HashMap;

/**
 * A part of the product (camera, gimbal, battery...). Operations whose end shows only in later
 * pushes wait as CompletionTesters in the shared completion map, under a fixed key, until a push
 * verifies them or their time runs out.
 */
public abstract class DJIBaseComponent {
    public interface DJICompletionCallback {
        void onResult(DJIError error);
    }

    public interface DJICompletionCallbackWith<T> {
        void onSuccess(T t);

        void onFailure(DJIError error);
    }

    public interface DJICompletionCallbackWithTwoParam<X, Y> {
        void onSuccess(X x, Y y);

        void onFailure(DJIError error);
    }

    public interface DJICompletionCallbackWithThreeParam<X, Y, Z> {
        void onSuccess(X x, Y y, Z z);

        void onFailure(DJIError error);
    }

    public interface DJICommandSentAckCallback {
        void onResult(DJIError error);
    }

    public interface DJIComponentListener {
        void onComponentConnectivityChanged(boolean isConnected);
    }

    /**
     * Shared by all components, so keys must be unique across them. A new tester under a used key
     * replaces the old one, and the old tester's timeout then does nothing.
     */
    private static final HashMap<String, Object> completionCallbackHashMap = new HashMap<>();

    /**
     * Message 0 with a tester as object is the tester's timeout: if it still waits under its key,
     * it is dropped and its callback gets COMMON_TIMEOUT. A tester verified in time removes this
     * message (removeMessages(0, tester)).
     */
    protected static Handler mHandler = new Handler(BackgroundLooper.getLooper(), (Message msg) -> {
        if (msg.what == 0 && msg.obj instanceof CompletionTester) {
            CompletionTester tester = (CompletionTester) msg.obj;
            // Compared by identity, so an earlier tester's message never times out a later tester
            // under the same key.
            if (getCompletionCallbackHashMap().get(tester.mKey) == tester) {
                getCompletionCallbackHashMap().remove(tester.mKey);
                CallbackDispatcher.postCompletionError(tester.mCompletionCallback, DJIError.COMMON_TIMEOUT);
            }
            // Consumed even when the tester is gone, so a stale timeout is swallowed.
            return true;
        }
        // Other messages fall through to the Handler's own handleMessage.
        return false;
    });

    protected DJIComponentListener mComponentListener;
    private boolean mIsConnected = false;

    public static HashMap<String, Object> getCompletionCallbackHashMap() {
        return completionCallbackHashMap;
    }

    /** Starts the tester's time: after its delay it fails with a timeout unless verified before. */
    public static void startCounting(CompletionTester tester) {
        // The delay is in milliseconds; for example, 3000 fires three seconds later. The tester
        // must be in the map under its key when the delay ends, or nothing is reported.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, tester), tester.mDelayTime);
    }

    /** Connected while the link to the aircraft is up; parts that know better override this. */
    public boolean isConnected() {
        return ServiceManager.getInstance().isConnected();
    }

    /** Tells the listener when isConnected() has changed since the last check. */
    public void checkConnection() {
        final boolean connected = isConnected();
        // Compared with the last value seen, so repeated checks with no change stay silent.
        if (connected != this.mIsConnected) {
            this.mIsConnected = connected;
            final DJIComponentListener listener = this.mComponentListener;
            if (listener != null) {
                CallbackDispatcher.post(() -> listener.onComponentConnectivityChanged(connected));
            }
        }
    }

    /** The connectivity now is the baseline; the listener hears of each later change checkConnection finds. */
    public void setDJIComponentListener(DJIComponentListener listener) {
        this.mComponentListener = listener;
        // Taking a new baseline means the listener is never told the state it found when it
        // registered.
        this.mIsConnected = isConnected();
    }

    /** Parts that can tell their firmware version override this. */
    public void getFirmwareVersion(DJICompletionCallbackWith<String> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /** Parts that can tell their serial number override this. */
    public void getSerialNumber(DJICompletionCallbackWith<String> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }
}
