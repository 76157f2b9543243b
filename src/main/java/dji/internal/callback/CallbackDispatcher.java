/*
 * Moves SDK callback calls off the caller's thread. Each typed post method drops a null callback;
 * otherwise it wraps the callback and its arguments in a small Runnable that makes the one call
 * later. post then chooses where that Runnable runs, based on two static switches. With both
 * switches at their default of false, every callback runs in order on the handler bound to
 * BackgroundLooper. setPreferMainThread moves callbacks to the Android main thread, and
 * setUseNewThread gives each one its own new thread.
 */
package dji.internal.callback;

import android.os.Handler;
import android.os.Looper;

import dji.midware.looper.BackgroundLooper;
import dji.sdk.Camera.DJIMediaManager;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;

public class CallbackDispatcher {
    /**
     * Both handlers are built when the class loads, so the main looper and BackgroundLooper must
     * be available at that point.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These switches are static and shared by all callers. A change applies from the next post on
     * and does not move Runnables already queued.
     */
    private static boolean preferMainThread = false;
    private static boolean useNewThread = false;
    private static Handler workerHandler = new Handler(BackgroundLooper.getLooper());

    /**
     * Because of the null checks here, the Runnables can call their callback without checking
     * again.
     */
    public static <E> void postDownloadStarted(DJIMediaManager.CameraDownloadListener<E> listener) {
        if (listener != null) {
            post(new DownloadStartRunnable(listener));
        }
    }

    public static <E> void postDownloadProgress(DJIMediaManager.CameraDownloadListener<E> listener, long total, long current) {
        if (listener != null) {
            post(new DownloadProgressRunnable(listener, total, current));
        }
    }

    public static <E> void postDownloadUpdate(DJIMediaManager.CameraDownloadListener<E> listener, long total, long current, long speed) {
        if (listener != null) {
            post(new DownloadUpdateRunnable(listener, total, current, speed));
        }
    }

    public static <E> void postDownloadFailed(DJIMediaManager.CameraDownloadListener<E> listener, DJIError error) {
        if (listener != null) {
            post(new DownloadFailureRunnable(listener, error));
        }
    }

    public static <E> void postDownloadSuccess(DJIMediaManager.CameraDownloadListener<E> listener, E data) {
        if (listener != null) {
            post(new DownloadSuccessRunnable(listener, data));
        }
    }

    /**
     * The old and new product are passed through unchanged, so either may be null if the caller
     * passed null.
     */
    public static void postSdkProductChanged(DJISDKManager.DJISDKManagerCallback cb, DJIBaseProduct oldProduct, DJIBaseProduct newProduct) {
        if (cb != null) {
            post(new ProductChangedRunnable(cb, oldProduct, newProduct));
        }
    }

    public static void postSdkError(DJISDKManager.DJISDKManagerCallback cb, DJIError error) {
        if (cb != null) {
            post(new SdkErrorRunnable(cb, error));
        }
    }

    public static void postCommandAck(DJIBaseComponent.DJICommandSentAckCallback cb, DJIError error) {
        if (cb != null) {
            post(new CommandAckRunnable(cb, error));
        }
    }

    public static void postCompletionError(DJIBaseComponent.DJICompletionCallback cb, DJIError error) {
        if (cb != null) {
            post(new CompletionRunnable(cb, error));
        }
    }

    public static <X> void postCompletionWithError(DJIBaseComponent.DJICompletionCallbackWith<X> cb, DJIError error) {
        if (cb != null) {
            post(new CompletionWithErrorRunnable(cb, error));
        }
    }

    public static <X> void postCompletionWithResult(DJIBaseComponent.DJICompletionCallbackWith<X> cb, X obj) {
        if (cb != null) {
            post(new CompletionWithResultRunnable(cb, obj));
        }
    }

    public static <X, Y, Z> void postThreeParamError(DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> cb, DJIError error) {
        if (cb != null) {
            post(new ThreeParamErrorRunnable(cb, error));
        }
    }

    public static <X, Y, Z> void postThreeParamResult(DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> cb, X obj1, Y obj2, Z obj3) {
        if (cb != null) {
            post(new ThreeParamResultRunnable(cb, obj1, obj2, obj3));
        }
    }

    public static <X, Y> void postTwoParamError(DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> cb, DJIError error) {
        if (cb != null) {
            post(new TwoParamErrorRunnable(cb, error));
        }
    }

    public static <X, Y> void postTwoParamResult(DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> cb, X obj1, Y obj2) {
        if (cb != null) {
            post(new TwoParamResultRunnable(cb, obj1, obj2));
        }
    }

    public static void postComponentChanged(DJIBaseProduct.DJIBaseProductListener listener, DJIBaseProduct.DJIComponentKey key, DJIBaseComponent oldComponent, DJIBaseComponent newComponent) {
        post(new ComponentChangedRunnable(listener, key, oldComponent, newComponent));
    }

    /**
     * useNewThread is checked first and overrides preferMainThread; with both true, for example, a
     * Runnable runs on a new thread, not the main thread. Handler posts keep their submission
     * order on their looper, while separate new threads give no ordering between callbacks.
     */
    public static void post(Runnable r) {
        if (useNewThread) {
            new Thread(r).start();
        } else if (preferMainThread) {
            mainHandler.post(r);
        } else {
            workerHandler.post(r);
        }
    }

    /**
     * The useNewThread flag is not consulted here.
     */
    public static void postDelayed(Runnable r, long delayMs) {
        if (preferMainThread) {
            mainHandler.postDelayed(r, delayMs);
        } else {
            workerHandler.postDelayed(r, delayMs);
        }
    }

    /**
     * This switch also selects the handler used by postDelayed.
     */
    public static void setPreferMainThread(boolean isPreferMainThread) {
        preferMainThread = isPreferMainThread;
    }

    public static boolean getPreferMainThread() {
        return preferMainThread;
    }

    public static void setUseNewThread(boolean isNewThread) {
        useNewThread = isNewThread;
    }
}
