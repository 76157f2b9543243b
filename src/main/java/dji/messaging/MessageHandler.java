/*
 * Contract for a named component that is started and stopped and reports whether it handled each
 * Android Message.
 */
package dji.messaging;

import android.os.Message;

public interface MessageHandler {
    public static final boolean DISABLED = false;
    public static final boolean ENABLED = true;

    public String getName();

    public boolean handleMessage(Message message);

    public void start();

    public void stop();
}
