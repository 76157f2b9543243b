/*
 * Stand-in for the SDK maker's registration server, which can't be had here: it refuses every
 * app, so the SDK's licence check stays in force. Nothing can make it accept.
 */
package dji.register;

public class RegistrationServer {
    /**
     * Returns why the app was refused; there is no answer that registers it.
     */
    public static String register(String packageName) {
        return "The registration server could not be reached";
    }
}
