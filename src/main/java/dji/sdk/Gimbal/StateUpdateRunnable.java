/*
 * Delivers one advanced-settings state to the registered listener when run.
 */
package dji.sdk.Gimbal;

class StateUpdateRunnable
  implements Runnable
{
  final HandheldGimbal gimbal;
  private final DJIGimbal.DJIGimbalAdvancedSettingsState state;

  StateUpdateRunnable(HandheldGimbal gimbal, DJIGimbal.DJIGimbalAdvancedSettingsState state)
  {
    this.gimbal = gimbal;
    this.state = state;
  }

  public void run()
  {
    // The static stateUpdateCallback is read when run executes, not when the runnable is created.
    HandheldGimbal.stateUpdateCallback.onGimbalAdvancedSettingsStateUpdate(this.gimbal, this.state);
  }
}
