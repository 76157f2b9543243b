package dji.sdk.util;

import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether an operation whose end shows only in the aircraft's pushes has finished. It
 * waits in DJIBaseComponent's completion map under mKey; after mDelayTime milliseconds of
 * DJIBaseComponent.startCounting it times out. mParams holds the targets Verify compares with.
 */
public class CompletionTester {
    /**
     * Not final, because addCallback may swap it before the timeout or the verification reports.
     */
    public DJICompletionCallback mCompletionCallback;
    /**
     * In milliseconds. It is also the delay of the timeout message that startCounting sends.
     */
    public final int mDelayTime;
    public final String mKey;
    /**
     * Filled by the owner. A plain tester never reads it.
     */
    public final Map<String, Object> mParams = new HashMap<>();

    public CompletionTester(DJICompletionCallback callback, int delayTime, String key) {
        this.mCompletionCallback = callback;
        this.mDelayTime = delayTime;
        this.mKey = key;
    }

    /** The callback told when the operation has finished or timed out. */
    public void addCallback(DJICompletionCallback callback) {
        this.mCompletionCallback = callback;
    }

    /**
     * True once the operation has finished. A plain tester never verifies itself: its owner
     * decides from the pushes when the operation has finished, or it times out.
     */
    public boolean Verify() {
        return false;
    }
}
