/*
 * Keeps one mission manager for the app, which prepares, starts, pauses, resumes, stops and
 * downloads flight missions, and turns pushed aircraft data into progress and finish callbacks.
 * Most public calls post their work to a private handler thread, so queued tasks run one at a time
 * in the order they were posted. prepareMission stores the mission in mCurrentExecutingMission,
 * which startMissionExecution requires and which pause, resume and stop pass their calls to. The
 * inner InnerEventBus subscribes to EventBus pushes: mission info, flight mode, vision exceptions,
 * tracking, tap-fly point state, gimbal angles, panorama file names and remote-controller mode. It
 * updates shared status objects, sends them out through invokeMissionProgressStatusCallback, and
 * calls invokeFinishCallback when a mission ends. Fields such as mLastFlycState,
 * currentVisionStatus, mLastWPExecStateValue and isRCFlightModeChanged hold the previous push's
 * state so that the handlers can detect transitions.
 */
package dji.sdk.MissionManager;

import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import dji.internal.callback.CallbackDispatcher;
import dji.log.DJILogHelper;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.callback.DataCallback;
import dji.midware.data.model.P3.DataCameraGetPushCurPanoFileName;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushPointState;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataEyeTapFlyControl;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionCurrentEvent;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.DJIVector;
import dji.sdk.util.DirectionCalculate;
import dji.sdk.util.MultiModeEnabledUtil;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Built only through getInstance, since the constructor is private. After onDestroy clears the
 * static reference, the next getInstance builds a new manager with a new handler thread and a new
 * InnerEventBus.
 */
public class DJIMissionManager
  extends DJIBaseComponent
{
  static final String STR_CFG_BRAKE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
  static final String STR_CFG_BRAKE_USER = "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0";
  private static final String TAG = "DJIMissionManager";
  private static DJIWaypointMission mDownloadWPMission;
  private static DJIMissionManager mInstance = null;
  static DataFlycNavigationSwitch mGsSwitch = DataFlycNavigationSwitch.getInstance();
  private static DataFlycWayPointMissionSwitch mMissionSwitch = DataFlycWayPointMissionSwitch.getInstance();
  /**
   * Vision status from the previous exception push. It stays null until the first push, so that
   * push is only recorded and cannot fire a start or finish transition.
   */
  private DataEyeGetPushException.AircraftVisionStatus currentVisionStatus;
  private int mCurSavedNumber;
  /**
   * While true, invokeFinishCallback skips the user's finish callback, and every mission-info
   * status goes through execCustomMissionProgressStatusCallback instead of being reported
   * directly.
   */
  public boolean mIsCustomMissionExecuting = false;
  /**
   * Created lazily by the first execCustomMissionProgressStatusCallback call and then changed in
   * place, so each later overload keeps whichever of step and progress status it does not set.
   */
  private DJICustomMission.DJICustomMissionProgressStatus mCustomMissionProgressStatus;
  private int mCurTakenNumber;
  /**
   * Set by prepareMission before preparation runs. While it is null, pause, resume and stop fall
   * back on the mission type the flight controller last pushed, and startMissionExecution reports
   * COMMON_PARAM_ILLEGAL.
   */
  DJIMission mCurrentExecutingMission = null;
  public boolean isMissionReadyToExecute = false;
  /**
   * The user's finish callback from setMissionExecutionFinishedCallback. It is skipped while a
   * custom mission executes.
   */
  DJIBaseComponent.DJICompletionCallback mFinishedCallback;
  /**
   * Flight mode decoded from the latest OSD push that has recDataLen of 0 or more. It is null
   * until such a push arrives, and null never counts as a mission mode in the OSD handler.
   */
  DJIFlightControllerDataType.DJIFlightControllerFlightMode mFlightState = null;
  /**
   * Receives every finish result, including those that occur while a custom mission executes.
   */
  public DJIBaseComponent.DJICompletionCallback mInternalCallback;
  /**
   * Flight mode from the previous OSD push. A mission end is detected when this was a waypoint,
   * hotpoint or follow-me mode and the current mode is none of them.
   */
  private DJIFlightControllerDataType.DJIFlightControllerFlightMode mLastFlycState;
  private int mLastPushMissionType;
  private int mLastSavedNum = 0;
  /**
   * Exec-state value from the previous waypoint push. The value -1 means there was no previous
   * push, and prepareMission resets it to -1. It is compared against the new state to detect
   * Turning-to-Moving and end-of-Initializing transitions.
   */
  private int mLastWPExecStateValue = -1;
  /**
   * Target waypoint index from the previous waypoint push, after clamping. A change in it while
   * not in curve mode marks a waypoint as reached.
   */
  private int mLastWPTargetWP = 0;
  /**
   * Built together with the manager. Its constructor registers it with the default EventBus, so
   * pushes are handled from the first getInstance call onward.
   */
  InnerEventBus mInnerEventBus = new InnerEventBus();
  /**
   * Waypoint count used to clamp pushed target indices. The starting value of 100 is above 99, so
   * a waypoint push that arrives without a prepared waypoint mission asks the aircraft for the
   * mission to learn the count. prepareMission sets it to -1, which skips that request.
   */
  int mExecutingWPNum = 100;
  DJICustomMission mCustomMission = null;
  /**
   * Started in the constructor. All Runnables posted through mMissionManagerHandler run on this
   * single thread.
   */
  private HandlerThread mMissionManagerThread = new HandlerThread("mission_manager_thread");
  Handler mMissionManagerHandler;
  /**
   * Float.MIN_VALUE works as a "no reading yet" marker: a scaled reading is 0.1 times an integer,
   * so it is 0 or at least 0.1 in size and can never equal this value. The first valid gimbal push
   * therefore always counts as a change.
   */
  private float mGimbalPitch = Float.MIN_VALUE;
  private float mGimbalRoll = Float.MIN_VALUE;
  private float mGimbalYaw = Float.MIN_VALUE;
  private float mGimbalYawAngle = Float.MIN_VALUE;
  
  /**
   * Created lazily by the vision-exception and track-status handlers and reused. The track handler
   * locks this object while it updates it.
   */
  DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus mTrackingMissionProgressStatus;
  /**
   * Shared by the vision-exception and point-state handlers. The point-state handler locks it
   * while it sets flight state and direction.
   */
  DJITapFlyMission.DJITapFlyMissionProgressStatus mPointingMissionExecutingStatus;
  /**
   * Latest status built from a mission-info push. Its error becomes the finish result when a
   * hotpoint, follow-me or timed-out waypoint mission ends without a remote-controller mode
   * change.
   */
  private DJIMission.DJIMissionProgressStatus mMissionProgressStatus;
  private int mTotalNumber;
  MissionProgressStatusCallback mMissionProgressStatusCallback = null;
  /**
   * Cleared by startMissionExecution and set by the remote-controller handler when the mode
   * changes. While set, every finish reports MISSION_RESULT_USER_STOPPED in place of the pushed
   * error.
   */
  boolean isRCFlightModeChanged = false;
  static volatile boolean inProcess = false;
  
  static volatile boolean needRepeat;
  static volatile boolean needReupload;
  static int reuploadCache;
  static int reuploadMark;
  static volatile boolean uploadAck;
  /**
   * Last waypoint status object built from a mission-info push. The OSD handler uses it to mark
   * the final waypoint as reached when the waypoint mode ends.
   */
  private DJIWaypointMission.DJIWaypointMissionStatus waypointMissionStatus;
  
  /**
   * The thread is started before getLooper is called. HandlerThread only hands out a looper once
   * its thread is running, and getLooper waits until the looper is ready.
   */
  private DJIMissionManager()
  {
    this.mMissionManagerThread.start();
    this.mMissionManagerHandler = new Handler(this.mMissionManagerThread.getLooper());
  }
  
  /**
   * Converts radians to degrees, for example Math.PI gives 180.0.
   */
  static double Degree(double radians)
  {
    return 180.0D * radians / Math.PI;
  }
  
  /**
   * Converts degrees to radians, for example 90.0 gives Math.PI / 2.
   */
  static double Radian(double degrees)
  {
    return Math.PI * degrees / 180.0D;
  }
  
  /**
   * Both bounds are exclusive: latitude 90.0 or longitude -180.0 is rejected, while (0, 0) is
   * accepted.
   */
  public static boolean checkValidGPSCoordinate(double latitude, double longitude)
  {
    return (latitude > -90.0D) && (latitude < 90.0D) && (longitude > -180.0D) && (longitude < 180.0D);
  }
  
  /**
   * Maps a flight-controller result code to a mission error. Code 0 maps to null, meaning no
   * error. Any code not listed, such as 14 or 164, maps to MISSION_RESULT_UNKNOWN. Codes 15 and
   * 209 share NAVIGATION_IS_NOT_OPEN, and codes 12 and 233 share WAYPOINT_UPLOADING. The
   * mission-info handler also uses it for the hotpoint and follow-me reason fields.
   */
  static DJIMissionManagerError getDJIErrorByCode(int code)
  {
    DJIMissionManagerError error;
    switch (code)
    {
    default: 
      error = DJIMissionManagerError.MISSION_RESULT_UNKNOWN;
      break;
    case 0: 
      error = null;
      break;
    case 2: 
      error = DJIMissionManagerError.MISSION_RESULT_CANCELED;
      break;
    case 1: 
      error = DJIMissionManagerError.MISSION_RESULT_BEGAN;
      break;
    case 3: 
      error = DJIMissionManagerError.MISSION_RESULT_FAILED;
      break;
    case 4: 
      error = DJIMissionManagerError.MISSION_RESULT_TIMEOUT;
      break;
    case 5: 
      error = DJIMissionManagerError.MISSION_RESULT_MODE_ERROR;
      break;
    case 6: 
      error = DJIMissionManagerError.MISSION_RESULT_GPS_NOT_READY;
      break;
    case 7: 
      error = DJIMissionManagerError.MISSION_RESULT_MOTOR_NOT_START;
      break;
    case 8: 
      error = DJIMissionManagerError.MISSION_RESULT_TAKEOFF;
      break;
    case 9: 
      error = DJIMissionManagerError.MISSION_RESULT_IS_FLYING;
      break;
    case 10: 
      error = DJIMissionManagerError.MISSION_RESULT_NOT_AUTO_MODE;
      break;
    case 11: 
      error = DJIMissionManagerError.MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT;
      break;
    case 12: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
      break;
    case 13: 
      error = DJIMissionManagerError.MISSION_RESULT_KEY_LEVEL_LOW;
      break;
    case 15: 
      error = DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
      break;
    case 160: 
      error = DJIMissionManagerError.MISSION_RESULT_TOO_CLOSE_TO_HOMEPOINT;
      break;
    case 161: 
      error = DJIMissionManagerError.MISSION_RESULT_IOC_TYPE_UNKNOWN;
      break;
    case 162: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_VALUE_INVALID;
      break;
    case 163: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_LOCATION_INVALID;
      break;
    case 166: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_DIRECTION_UNKNOWN;
      break;
    case 169: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_PAUSED;
      break;
    case 170: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_PAUSED;
      break;
    case 176: 
      error = DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISTANCE_TOO_LARGE;
      break;
    case 177: 
      error = DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISCONNECT_TIME_TOOLONG;
      break;
    case 178: 
      error = DJIMissionManagerError.MISSION_RESULT_FOLLOWME_GIMBAL_PITCH_ERROR;
      break;
    case 192: 
      error = DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_HIGH;
      break;
    case 193: 
      error = DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_LOW;
      break;
    case 194: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_INVALID;
      break;
    case 195: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_SPEED_TOO_LARGE;
      break;
    case 196: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_ENTRYPOINT_INVALID;
      break;
    case 197: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_HEADING_MODE_INVALID;
      break;
    case 198: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_RESUME_FAILED;
      break;
    case 199: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_OVERLIMITED;
      break;
    case 200: 
      error = DJIMissionManagerError.MISSION_RESULT_UNSUPPORTED_NAVIGATION_FOR_THE_PRODUCT;
      break;
    case 201: 
      error = DJIMissionManagerError.MISSION_RESULT_DISTANCE_FROM_MISSION_TARGET_TOO_LONG;
      break;
    case 202: 
      error = DJIMissionManagerError.MISSION_RESULT_IN_NOVICE_MODE;
      break;
    case 208: 
      error = DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR;
      break;
    case 209: 
      error = DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
      break;
    case 210: 
      error = DJIMissionManagerError.MISSION_RESULT_IOC_WORKING;
      break;
    case 211: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_INIT;
      break;
    case 212: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST;
      break;
    case 213: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_CONFLICT;
      break;
    case 214: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_ESTIMATE_TIME_TOO_LONG;
      break;
    case 215: 
      error = DJIMissionManagerError.MISSION_RESULT_HIGH_PRIORITY_MISSION_EXECUTING;
      break;
    case 216: 
      error = DJIMissionManagerError.MISSION_RESULT_GPS_SIGNAL_WEAK;
      break;
    case 217: 
      error = DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY;
      break;
    case 218: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR;
      break;
    case 219: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID;
      break;
    case 220: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_CONDITION_NOT_SATISFIED;
      break;
    case 221: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_ACROSS_NOFLYZONE;
      break;
    case 222: 
      error = DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_RECORDED;
      break;
    case 223: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_IN_NOFLYZONE;
      break;
    case 224: 
      error = DJIMissionManagerError.MISSION_RESULT_MISSION_INFO_INVALID;
      break;
    case 225: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INFO_INVALID;
      break;
    case 226: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TRACE_TOO_LONG;
      break;
    case 227: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TOTAL_TRACE_TOO_LONG;
      break;
    case 228: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INDEX_OVERRANGE;
      break;
    case 229: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_CLOSE;
      break;
    case 230: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_LONG;
      break;
    case 231: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DAMPING_CHECK_FAILED;
      break;
    case 232: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_ACTION_PARAM_INVALID;
      break;
    case 233: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
      break;
    case 234: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_MISSION_INFO_NOT_UPLOADED;
      break;
    case 235: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOAD_NOT_COMPLETE;
      break;
    case 236: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_REQUEST_IS_RUNNING;
      break;
    case 237: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_NOT_RUNNING;
      break;
    case 238: 
      error = DJIMissionManagerError.MISSION_RESULT_WAYPOINT_IDLE_VELOCITY_INVALID;
      break;
    case 240: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_TAKINGOFF;
      break;
    case 241: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_LANDING;
      break;
    case 242: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_GOINGHOME;
      break;
    case 243: 
      error = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_STARTING_MOTOR;
      break;
    case 244: 
      error = DJIMissionManagerError.MISSION_RESULT_WRONG_CMD;
    }
    return error;
  }
  
  /**
   * Synchronized so that two threads calling it first at the same moment cannot create two
   * managers, each with its own handler thread and EventBus subscriber.
   */
  public static synchronized DJIMissionManager getInstance()
  {
    if (mInstance == null) {
      mInstance = new DJIMissionManager();
    }
    return mInstance;
  }
  
  private boolean isVisualMissionWorking()
  {
    // Reads the shared vision-exception push object directly. Any status other than NONE counts as
    // working, which lets the gimbal handler pass angles on.
    return DataEyeGetPushException.getInstance().getVisionStatus() != DataEyeGetPushException.AircraftVisionStatus.NONE;
  }
  
  /**
   * Clamps to the range 0 to 1: 1.5 gives 1.0 and -0.2 gives 0.0. NaN fails both comparisons and
   * is returned unchanged.
   */
  static float normalize(float value)
  {
    if (value > 1.0F) {
      value = 1.0F;
    } else if (value < 0.0F) {
      value = 0.0F;
    }
    return value;
  }
  
  /**
   * Unregisters the manager object itself and drops the static reference. The inner subscriber
   * stays registered with EventBus unless destroy() was called on the instance first.
   */
  public static synchronized void onDestroy()
  {
    if (mInstance != null)
    {
      EventBus.getDefault().unregister(mInstance);
      mInstance = null;
    }
  }
  
  /**
   * Replays the latest gimbal push through the gimbal handler when tap-fly control begins, so
   * DirectionCalculate gets current angles without waiting for the next gimbal push.
   */
  private void onPointingStart()
  {
    this.mInnerEventBus.onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
  }
  
  private void onTrackingStart() {}
  
  /**
   * Wraps the flag and the caller's callback in a MissionExecutionEnableCallback. The caller
   * learns the outcome only through that wrapper when MultiModeEnabledUtil completes.
   */
  static void setMissionExecutionEnable(boolean enabled, DJIBaseComponent.DJICompletionCallback callback)
  {
    MultiModeEnabledUtil.setMultiModeEnabled(new MissionExecutionEnableCallback(callback, enabled));
  }
  
  /**
   * Unregisters the inner subscriber only, so no more pushes update state or reach listeners. The
   * handler thread and the static instance are left as they are.
   */
  public void destroy()
  {
    this.mInnerEventBus.destroy();
  }
  
  /**
   * With a null callback nothing is queued and no download takes place. Otherwise
   * DownloadMissionTask runs on the mission thread after any tasks posted before it.
   */
  public void downloadMission(DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback)
  {
    if (callback != null) {
      this.mMissionManagerHandler.post(new DownloadMissionTask(this, callback, progressHandler));
    }
  }
  
  /**
   * Updates only the progress part of the shared custom status and keeps the current step. On the
   * first call the step starts as null.
   */
  void execCustomMissionProgressStatusCallback(DJIMission.DJIMissionProgressStatus progressStatus)
  {
    if (this.mCustomMissionProgressStatus == null) {
      this.mCustomMissionProgressStatus = new DJICustomMission.DJICustomMissionProgressStatus(null, progressStatus);
    } else {
      this.mCustomMissionProgressStatus.setProgressStatus(progressStatus);
    }
    invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
  }
  
  /**
   * Updates only the current step and keeps the last progress status. On the first call the
   * progress part starts as null.
   */
  void execCustomMissionProgressStatusCallback(DJIMissionStep step)
  {
    if (this.mCustomMissionProgressStatus == null) {
      this.mCustomMissionProgressStatus = new DJICustomMission.DJICustomMissionProgressStatus(step, null);
    } else {
      this.mCustomMissionProgressStatus.setCurrentExecutingStep(step);
    }
    invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
  }
  
  /**
   * Sets both step and progress together, so the listener sees a single consistent update and not
   * two separate ones.
   */
  void execCustomMissionProgressStatusCallback(DJIMissionStep step, DJIMission.DJIMissionProgressStatus progressStatus)
  {
    if (this.mCustomMissionProgressStatus == null)
    {
      this.mCustomMissionProgressStatus = new DJICustomMission.DJICustomMissionProgressStatus(step, progressStatus);
    }
    else
    {
      this.mCustomMissionProgressStatus.setCurrentExecutingStep(step);
      this.mCustomMissionProgressStatus.setProgressStatus(progressStatus);
    }
    invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
  }
  
  public DJIMission getCurrentExecutingMission()
  {
    return this.mCurrentExecutingMission;
  }
  
  public MissionProgressStatusCallback getMissionProgressStatusCallback()
  {
    return this.mMissionProgressStatusCallback;
  }
  
  /**
   * Both callbacks go out through CallbackDispatcher. The user's callback is left out while a
   * custom mission executes, so only the internal callback learns that a step's underlying mission
   * ended.
   */
  void invokeFinishCallback(DJIError error)
  {
    Log.d("DJIMissionManager", "Mission manager: invoke finish callback");
    if (!this.mIsCustomMissionExecuting) {
      CallbackDispatcher.postCompletionError(this.mFinishedCallback, error);
    }
    CallbackDispatcher.postCompletionError(this.mInternalCallback, error);
  }
  
  /**
   * Does nothing when no listener is set. Otherwise ProgressStatusTask, posted through
   * CallbackDispatcher, delivers the status. The panorama handler instead calls the listener
   * directly on the EventBus thread.
   */
  void invokeMissionProgressStatusCallback(DJIMission.DJIMissionProgressStatus progressStatus)
  {
    if (this.mMissionProgressStatusCallback != null) {
      CallbackDispatcher.post(new ProgressStatusTask(this, progressStatus));
    }
  }
  
  @Override
  public boolean isConnected()
  {
    // Always reports connected, whatever the product's actual link state.
    return true;
  }
  
  /**
   * Runs on the mission thread. With no prepared mission, a new mission object of the pushed type
   * does the pause: 1 is waypoint, 2 is hotpoint, 3 is follow-me. Any other type matches no case,
   * so nothing is paused and the callback is not called.
   */
  public void pauseMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
  {
    this.mMissionManagerHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (DJIMissionManager.this.mCurrentExecutingMission != null)
        {
          DJIMissionManager.this.mCurrentExecutingMission.pauseMissionExecution(callback);
        }
        else
        {
          switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType())
          {
          default: 
            break;
          case 1: 
            new DJIWaypointMission().pauseMissionExecution(callback);
            break;
          case 2: 
            new DJIHotPointMission().pauseMissionExecution(callback);
            break;
          case 3: 
            new DJIFollowMeMission().pauseMissionExecution(callback);
          }
        }
      }
    });
  }
  
  /**
   * Checks run in a fixed order: a missing, model-less or disconnected product gives
   * COMMON_DISCONNECTED before a null mission gives COMMON_PARAM_ILLEGAL. The flight mode is read
   * from the latest OSD push singleton, not from mFlightState.
   */
  public void prepareMission(DJIMission mission, DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback)
  {
    DJIBaseProduct product = DJISDKManager.getInstance().getDJIProduct();
    if ((product == null) || (product.getModel() == null) || (!product.isConnected()))
    {
      CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
    }
    else if (mission == null)
    {
      CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
    }
    else
    {
      DJIFlightControllerDataType.DJIFlightControllerFlightMode flightMode = DJIFlightControllerDataType.DJIFlightControllerFlightMode.find(DataOsdGetPushCommon.getInstance().getFlycState().value());
      // A mission that is already running is reported as an error, and the new mission is neither
      // stored nor prepared.
      if ((flightMode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSWaypoint) || (flightMode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSHotPoint) || (flightMode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSFollowMe))
      {
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_RUNNING_MISSION);
        return;
      }
      else
      {
        // Clears the previous mission's waypoint history so the first push of the new mission does
        // not fire a false target-change or end-of-init "reached" event.
        this.mLastWPExecStateValue = -1;
        this.mLastWPTargetWP = 0;
      }
      // Stored before preparation runs, so push handlers treat this mission as current even while
      // PrepareMissionTask is still pending or if it later fails.
      this.mCurrentExecutingMission = mission;
      if ((mission instanceof DJICustomMission)) {
        this.mCustomMission = ((DJICustomMission)mission);
      }
      this.mMissionManagerHandler.post(new PrepareMissionTask(this, mission, progressHandler, callback));
      // Set to -1 so that a later waypoint push without a waypoint mission skips the download
      // request. With -1 as the limit, every target index is 0 or more, which is at least -1, so
      // every index is clamped to 0.
      this.mExecutingWPNum = -1;
    }
  }
  
  /**
   * Same dispatch as pauseMissionExecution: a prepared mission resumes itself, otherwise the
   * pushed type chooses waypoint, hotpoint or follow-me. Any other type leaves the callback
   * uncalled.
   */
  public void resumeMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
  {
    this.mMissionManagerHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (DJIMissionManager.this.mCurrentExecutingMission != null)
        {
          DJIMissionManager.this.mCurrentExecutingMission.resumeMissionExecution(callback);
        }
        else
        {
          switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType())
          {
          default: 
            break;
          case 1: 
            new DJIWaypointMission().resumeMissionExecution(callback);
            break;
          case 2: 
            new DJIHotPointMission().resumeMissionExecution(callback);
            break;
          case 3: 
            new DJIFollowMeMission().resumeMissionExecution(callback);
          }
        }
      }
    });
  }
  
  public void setMissionExecutionFinishedCallback(DJIBaseComponent.DJICompletionCallback callback)
  {
    this.mFinishedCallback = callback;
  }
  
  /**
   * Setting null turns off all progress reporting, and the mission-info handler then returns at
   * once without updating waypoint history.
   */
  public void setMissionProgressStatusCallback(MissionProgressStatusCallback callback)
  {
    this.mMissionProgressStatusCallback = callback;
  }
  
  public void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback)
  {
    // Cleared first so that a remote-controller mode change before this start does not turn the
    // coming finish into MISSION_RESULT_USER_STOPPED.
    this.isRCFlightModeChanged = false;
    // Pushes the latest gimbal angles into DirectionCalculate before the mission starts. This only
    // takes effect while a vision mission is working.
    this.mInnerEventBus.onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
    // Mission start is only queued for a connected aircraft whose remote controller is in a mode
    // that lets it fly a mission; verifyRCMode has told the callback otherwise.
    if ((DJISDKManager.getInstance() == null) || (DJISDKManager.getInstance().getDJIProduct() == null))
    {
      CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
    }
    else if (!(DJISDKManager.getInstance().getDJIProduct() instanceof DJIAircraft))
    {
      CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }
    else if (!MultiModeEnabledUtil.verifyRCMode(callback))
    {
      // A missing prepared mission is reported only after the connection and remote-controller
      // checks have passed.
      if (this.mCurrentExecutingMission == null)
      {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
      }
      else if (DataOsdGetPushCommon.getInstance().getVoltageWarning() != 2)
      {
        this.mMissionManagerHandler.post(new StartMissionTask(this, callback));
      }
      else
      {
        DJILogHelper.getInstance().LOGD("DJIMissionManager", "Battery is too low", true, true);
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY);
      }
    }
  }
  
  /**
   * Differs from pause and resume in one case: when no mission is prepared and the pushed type is
   * not 1, 2 or 3, a panorama mission in Unknown mode sends the stop, so the callback is still
   * answered.
   */
  public void stopMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
  {
    this.mMissionManagerHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (DJIMissionManager.this.mCurrentExecutingMission != null)
        {
          DJIMissionManager.this.mCurrentExecutingMission.stopMissionExecution(callback);
        }
        else
        {
          switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType())
          {
          default: 
            new DJIPanoramaMission(DJIPanoramaMission.DJIPanoramaMode.Unknown).stopMissionExecution(callback);
            break;
          case 1: 
            new DJIWaypointMission().stopMissionExecution(callback);
            break;
          case 2: 
            new DJIHotPointMission().stopMissionExecution(callback);
            break;
          case 3: 
            new DJIFollowMeMission().stopMissionExecution(callback);
          }
        }
      }
    });
  }
  
  /**
   * The listener receives the shared status objects that the handlers keep changing, not snapshots
   * of them.
   */
  public interface MissionProgressStatusCallback
  {
    void missionProgressStatus(DJIMission.DJIMissionProgressStatus progressStatus);
  }
  
  /**
   * Every method named onEventBackgroundThread is an EventBus subscriber for its parameter type,
   * and EventBus calls it on a background thread. Several of them block that thread on purpose, by
   * sleeping or waiting on a latch.
   */
  public class InnerEventBus
  {
    private long lastTimeStamp;
    /**
     * Panorama status for the current run. A new one replaces it when none exists or when the
     * first shot of a new run is pushed.
     */
    private DJIPanoramaMission.DJIPanoramaMissionStatus mPanoramaMissionStatus = null;
    
    public InnerEventBus()
    {
      EventBus.getDefault().register(this);
    }
    
    public void destroy()
    {
      EventBus.getDefault().unregister(this);
    }
    
    /**
     * Fills the panorama status from a camera push. The taken count is accepted only when it is
     * within the total, the total is nonzero, the count differs from the stored one and the file
     * index is above 0. Example: total 8, taken 3, index 5 and stored 2 gives a taken count of 3.
     */
    public void onEventBackgroundThread(DataCameraGetPushCurPanoFileName fileName)
    {
      // A taken number of 1 means a new panorama run, so the counts from the previous run are
      // discarded.
      if ((this.mPanoramaMissionStatus == null) || (fileName.getCurTakenNumber() == 1)) {
        this.mPanoramaMissionStatus = new DJIPanoramaMission.DJIPanoramaMissionStatus();
      }
      DJIAlbumFileInfo fileInfo = new DJIAlbumFileInfo();
      fileInfo.index = ((int)fileName.getIndex());
      fileInfo.createTime = fileName.getCreateTime();
      fileInfo.savedNumber = fileName.getCurSavedNumber();
      this.mPanoramaMissionStatus.setCurSavedNumber(fileName.getCurSavedNumber());
      this.mPanoramaMissionStatus.setTotalNumber(fileName.getTotalNumber());
      if ((this.mPanoramaMissionStatus.getCurrentShotNumber() <= fileName.getTotalNumber()) && (fileName.getTotalNumber() != 0) && (this.mPanoramaMissionStatus.getCurrentShotNumber() != fileName.getCurTakenNumber()) && (fileInfo.index > 0)) {
        this.mPanoramaMissionStatus.setCurTakenNumber(fileName.getCurTakenNumber());
      }
      // Called directly on this EventBus thread, not through CallbackDispatcher, so the listener
      // must not assume it runs on the UI thread.
      if (DJIMissionManager.this.mMissionProgressStatusCallback != null) {
        DJIMissionManager.this.mMissionProgressStatusCallback.missionProgressStatus(this.mPanoramaMissionStatus);
      }
      // The run finishes successfully when every shot is saved, for example 8 saved of 8. A total
      // of 0 never counts as finished, and no finish is sent unless a panorama mission is current.
      if ((fileName.getCurSavedNumber() == fileName.getTotalNumber()) && (fileName.getCurSavedNumber() != 0) && (DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIPanoramaMission))) {
        DJIMissionManager.this.invokeFinishCallback(null);
      }
    }
    
    /**
     * Detects vision start and end by comparing the previous status with the pushed one, then
     * records the new status and reports tap-fly or tracking progress with the first pushed error.
     */
    public void onEventBackgroundThread(DataEyeGetPushException visionException)
    {
      DJILogHelper.getInstance().LOGD("DJIMissionManager", "exception: is user pull: " + visionException.isUserQuickPullPitch() + ", is user tap stop: " + visionException.isUserTapStop() + ", is rc not in F: " + visionException.rcNotInFMode(), true, true);
      if (DJIMissionManager.this.currentVisionStatus != null)
      {
        if ((DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.NONE) && (visionException.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL))
        {
          // Does nothing at present, because onTrackingStart has an empty body.
          DJIMissionManager.this.onTrackingStart();
        }
        else if ((DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL) && (visionException.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.NONE))
        {
          if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIActiveTrackMission)))
          {
            ((DJIActiveTrackMission)DJIMissionManager.this.mCurrentExecutingMission).onStopGetResult(true, null);
            ((DJIActiveTrackMission)DJIMissionManager.this.mCurrentExecutingMission).onRejectGetResult(true, null);
          }
          DJIMissionManager.this.invokeFinishCallback(!DJIMissionManager.this.isRCFlightModeChanged ? DJIActiveTrackMission.getDJIError(visionException.getTrackStatus()) : DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
        }
        else if ((DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.NONE) && (visionException.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL))
        {
          // Replays the latest gimbal push into DirectionCalculate through onPointingStart.
          DJIMissionManager.this.onPointingStart();
        }
        else if ((DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL) && (visionException.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.NONE))
        {
          if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJITapFlyMission)) && (((DJITapFlyMission)DJIMissionManager.this.mCurrentExecutingMission).isInStop)) {
            ((DJITapFlyMission)DJIMissionManager.this.mCurrentExecutingMission).onStopGetResult(true, null);
          }
          DJIMissionManager.this.invokeFinishCallback(!DJIMissionManager.this.isRCFlightModeChanged ? (DJITapFlyMission.getDJIError(visionException).size() == 0 ? null : DJITapFlyMission.getDJIError(visionException).get(0)) : DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
        }
      }
      // Recorded before the progress part below, so the choice of which status to report uses this
      // push's mode.
      DJIMissionManager.this.currentVisionStatus = visionException.getVisionStatus();
      List<DJIError> errors = DJITapFlyMission.getDJIError(visionException);
      if (DJIMissionManager.this.mTrackingMissionProgressStatus == null) {
        DJIMissionManager.this.mTrackingMissionProgressStatus = new DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus();
      }
      if (DJIMissionManager.this.mPointingMissionExecutingStatus == null) {
        DJIMissionManager.this.mPointingMissionExecutingStatus = new DJITapFlyMission.DJITapFlyMissionProgressStatus();
      }
      // The tracking and tap-fly statuses both carry the same first error, or null when the list
      // is empty.
      DJIMissionManager.this.mTrackingMissionProgressStatus.setError(errors.size() > 0 ? errors.get(0) : null);
      DJIMissionManager.this.mPointingMissionExecutingStatus.setError(errors.size() > 0 ? errors.get(0) : null);
      // Only one detour direction is kept, checked in the order left, right, over. If several
      // flags are set, left wins.
      if (visionException.detourLeft()) {
        DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Left);
      } else if (visionException.detourRight()) {
        DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Right);
      } else if (visionException.detourUp()) {
        DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Over);
      } else {
        DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.None);
      }
      // Only the status that matches the current vision mode is reported. Status NONE reports
      // nothing.
      if (DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL) {
        DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mPointingMissionExecutingStatus);
      } else if (DJIMissionManager.this.currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL) {
        DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mTrackingMissionProgressStatus);
      }
    }
    
    /**
     * Turns tap-fly point pushes into the prepare result, flight state and direction. The flight
     * state and direction are set under the status lock, and the lock is also held while the
     * listener call is posted.
     */
    public void onEventBackgroundThread(DataEyeGetPushPointState pointState)
    {
      if (DJIMissionManager.this.mPointingMissionExecutingStatus == null) {
        DJIMissionManager.this.mPointingMissionExecutingStatus = new DJITapFlyMission.DJITapFlyMissionProgressStatus();
      }
      if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJITapFlyMission)))
      {
        DJITapFlyMission tapFlyMission = (DJITapFlyMission)DJIMissionManager.this.mCurrentExecutingMission;
        // A HIDE target mode means preparation failed, with the first point-state error or null.
        // Every other mode counts as a successful prepare, and it is reported on every push.
        if (pointState.getTragetMode() == DataEyeGetPushPointState.PointMode.HIDE) {
          tapFlyMission.onPrepareGetResult(false, DJITapFlyMission.getDJIError(pointState).size() > 0 ? DJITapFlyMission.getDJIError(pointState).get(0) : null);
        } else {
          tapFlyMission.onPrepareGetResult(true, null);
        }
      }
      synchronized (DJIMissionManager.this.mPointingMissionExecutingStatus)
      {
        DJIMissionManager.this.mPointingMissionExecutingStatus.setFlightState(DJITapFlyMission.DJITapFlyMissionExecutionState.find(pointState.getTragetMode().value()));
        DJIMissionManager.this.mPointingMissionExecutingStatus.setDirection(new DJIVector(pointState.getAxisX(), pointState.getAxisY(), pointState.getAxisZ()));
        DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mPointingMissionExecutingStatus);
      }
      // A target mode value of 0 stops tap-fly. A current tap-fly mission is stopped through
      // stopMissionExecution with no callback. Otherwise a STOP control command goes straight to
      // the aircraft.
      if (pointState.getTragetMode().value() == 0)
      {
        if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJITapFlyMission))) {
          DJIMissionManager.this.stopMissionExecution(null);
        } else {
          new DataEyeTapFlyControl().setControlType(DataEyeTapFlyControl.ControlType.STOP).start((DataCallback)null);
        }
      }
    }
    
    /**
     * Turns a tracking push into a target rectangle, an execution state, a human flag and an
     * error. It also completes prepare and confirm results for a current ActiveTrack mission.
     */
    public void onEventBackgroundThread(DataEyeGetPushTrackStatus trackStatus)
    {
      DJILogHelper.getInstance().LOGD("DJIMissionManager", "Tracking: exception: " + trackStatus.getException().name(), true, true);
      if (DJIMissionManager.this.mTrackingMissionProgressStatus == null) {
        DJIMissionManager.this.mTrackingMissionProgressStatus = new DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus();
      }
      synchronized (DJIMissionManager.this.mTrackingMissionProgressStatus)
      {
        if (DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect == null) {
          DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        }
        // The rectangle is built from center and size. Example: center x 0.5 with width 0.2 gives
        // left 0.4 and right 0.6.
        DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.left = (trackStatus.getCenterX() - trackStatus.getWidth() / 2.0F);
        DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.top = (trackStatus.getCenterY() - trackStatus.getHeight() / 2.0F);
        DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.right = (trackStatus.getCenterX() + trackStatus.getWidth() / 2.0F);
        DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.bottom = (trackStatus.getCenterY() + trackStatus.getHeight() / 2.0F);
        if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIActiveTrackMission)))
        {
          DJIActiveTrackMission activeTrackMission = (DJIActiveTrackMission)DJIMissionManager.this.mCurrentExecutingMission;
          // A LOST rectangle mode fails the prepare step with the mapped tracking error. Every
          // other mode reports prepare success on each push.
          if (trackStatus.getRectMode() == DataEyeGetPushTrackStatus.TrackMode.LOST) {
            activeTrackMission.onPrepareGetResult(false, DJIActiveTrackMission.getDJIError(trackStatus.getException()));
          } else {
            activeTrackMission.onPrepareGetResult(true, null);
          }
        }
        switch (trackStatus.getRectMode())
        {
        case LOST: 
          DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.TargetLost;
          break;
        case NORMAL: 
          DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.Tracking;
          break;
        case WEAK: 
          DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.TrackingWithLowConfidence;
          break;
        case DETECT_AFTER_LOST: 
          DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.Tracking;
          break;
        case TRACKING: 
          DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.Tracking;
          break;
        case CONFIRM: 
          // In CONFIRM mode, an exception value from -17 to -11 inclusive means tracking cannot go
          // on. For example -12 gives CannotContinue, while -5 or 0 gives WaitingForConfirmation.
          if ((trackStatus.getException().value() <= -11) && (trackStatus.getException().value() >= -17)) {
            DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.CannotContinue;
          } else {
            DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.WaitingForConfirmation;
          }
          break;
        default: 
          break;
        }
        DJIMissionManager.this.mTrackingMissionProgressStatus.isHuman = trackStatus.isHumanTarget();
        DJIMissionManager.this.mTrackingMissionProgressStatus.setError(DJIActiveTrackMission.getDJIError(trackStatus.getException()));
        // Pushes whose exception value is 10 or 11 update the status but are not reported. Values
        // such as 9 or 12 are reported.
        if ((trackStatus.getException().value() < 10) || (trackStatus.getException().value() > 11)) {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mTrackingMissionProgressStatus);
        }
        // Leaving WaitingForConfirmation settles the pending confirm. Moving to Tracking means it
        // succeeded; any other state, such as TargetLost, fails it with MISSION_RESULT_FAILED.
        if (((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIActiveTrackMission)) && (this.mLastExecutionState != null) && (this.mLastExecutionState == DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.WaitingForConfirmation) && (DJIMissionManager.this.mTrackingMissionProgressStatus.getExecutionState() != DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.WaitingForConfirmation))
        {
          if (DJIMissionManager.this.mTrackingMissionProgressStatus.getExecutionState() == DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.Tracking) {
            ((DJIActiveTrackMission)DJIMissionManager.this.mCurrentExecutingMission).onConfirmGetResult(true, null);
          } else {
            ((DJIActiveTrackMission)DJIMissionManager.this.mCurrentExecutingMission).onConfirmGetResult(false, DJIMissionManagerError.MISSION_RESULT_FAILED);
          }
        }
        // Remembered under the status lock so the next push can detect the move out of
        // WaitingForConfirmation.
        this.mLastExecutionState = DJIMissionManager.this.mTrackingMissionProgressStatus.executionState;
      }
    }
    
    /**
     * The condition reduces to an event type of 2 while the stored status is a waypoint status.
     * Example: type 2 with any repeat value marks the waypoint as reached, and type 1 never does.
     * The status is only marked here, not reported.
     */
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionCurrentEvent currentEvent)
    {
      if (((currentEvent.getEventType() != 1) || (currentEvent.getFinishIncidentIsRepeat() == 4)) && (currentEvent.getEventType() == 2) && ((DJIMissionManager.this.mMissionProgressStatus instanceof DJIWaypointMission.DJIWaypointMissionStatus))) {
        ((DJIWaypointMission.DJIWaypointMissionStatus)DJIMissionManager.this.mMissionProgressStatus).setWaypointReached(true);
      }
    }
    
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo missionInfo)
    {
      // Returns before any bookkeeping when no listener is set, so waypoint history,
      // mExecutingWPNum and mLastPushMissionType stay stale until a listener is set again.
      if ((missionInfo == null) || (DJIMissionManager.this.mMissionProgressStatusCallback == null)) {
        return;
      }
      switch (missionInfo.getMissionType())
      {
      default: 
        // An unknown mission type clears the stored status, so a later mission end reports a null
        // error.
        DJIMissionManager.this.mMissionProgressStatus = null;
        if (DJIMissionManager.this.mIsCustomMissionExecuting) {
          DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        } else {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(null);
        }
        break;
      // Type 0 carries only an error notification, wrapped in a plain progress status.
      case 0: 
      {
        DJIMissionManagerError error = DJIMissionManager.getDJIErrorByCode(missionInfo.getErrorNotification());
        DJIMissionManager.this.mMissionProgressStatus = new DJIMission.DJIMissionProgressStatus(error);
        if (DJIMissionManager.this.mIsCustomMissionExecuting) {
          DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        } else {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        }
        break;
      }
      case 1: 
        // A current status of 7 is shown as Moving, and every other value is looked up with find.
        // The status built here is then refined by the lines below.
        DJIMissionManager.this.mMissionProgressStatus = new DJIWaypointMission.DJIWaypointMissionStatus(missionInfo.getTargetWayPoint(), false, missionInfo.getCurrentStatus() == 7 ? DJIWaypointMission.DJIWaypointMissionExecuteState.Moving : DJIWaypointMission.DJIWaypointMissionExecuteState.find(missionInfo.getCurrentStatus()), DJIMissionManager.getDJIErrorByCode(missionInfo.getErrorNotification()));
        DJIMissionManager.this.waypointMissionStatus = ((DJIWaypointMission.DJIWaypointMissionStatus)DJIMissionManager.this.mMissionProgressStatus);
        DJIMissionManager.this.waypointMissionStatus.setTargetWaypointIndex(missionInfo.getTargetWayPoint());
        // A Paused running status overrides the pushed exec state, so a pause that happens during
        // an action still reads as Paused.
        if (missionInfo.getRunningStatus() == DataFlycGetPushWayPointMissionInfo.RunningStatus.Paused) {
          DJIMissionManager.this.waypointMissionStatus.setExecState(DJIWaypointMission.DJIWaypointMissionExecuteState.Paused);
        } else {
          DJIMissionManager.this.waypointMissionStatus.setExecState(missionInfo.getCurrentStatus() == 7 ? DJIWaypointMission.DJIWaypointMissionExecuteState.Moving : DJIWaypointMission.DJIWaypointMissionExecuteState.find(missionInfo.getCurrentStatus()));
        }
        DJIMissionManager.this.waypointMissionStatus.setError(DJIMissionManager.getDJIErrorByCode(missionInfo.getErrorNotification()));
        // Any of the three action states counts as being at a waypoint.
        switch (DJIMissionManager.this.waypointMissionStatus.getExecState())
        {
        case BeginAction: 
        case DoingAction: 
        case FinishedAction: 
          Log.d("DJIMissionManager", "Mission manager: reach wp: Finished Action");
          DJIMissionManager.this.waypointMissionStatus.setWaypointReached(true);
          break;
        default: 
          DJIMissionManager.this.waypointMissionStatus.setWaypointReached(false);
          break;
        }
        if ((DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIWaypointMission)))
        {
          // The count comes from the prepared waypoint mission, so clamping uses that mission's
          // own size.
          DJIMissionManager.this.mExecutingWPNum = ((DJIWaypointMission)DJIMissionManager.this.mCurrentExecutingMission).getWaypointCount();
        }
        else if (DJIMissionManager.this.mExecutingWPNum > 99)
        {
          // wait up to one second for the waypoint mission download
          CountDownLatch latch = new CountDownLatch(1);
          // WaypointCountCallback gets the latch. This EventBus thread waits until the latch is
          // counted down or one second passes, whichever comes first, and the push is then handled
          // with whatever count is in place.
          DataFlycDownloadWayPointMissionMsg.getInstance().start(new WaypointCountCallback(latch));
          try
          {
            latch.await(1L, TimeUnit.SECONDS);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        // An index at or past the count wraps to 0. Example: with 5 waypoints a pushed target of 5
        // becomes 0.
        if (DJIMissionManager.this.waypointMissionStatus.getTargetWaypointIndex() >= DJIMissionManager.this.mExecutingWPNum) {
          DJIMissionManager.this.waypointMissionStatus.setTargetWaypointIndex(0);
        }
        // A change of target index outside curve mode means the previous waypoint was reached.
        // Example: last target 2, new target 3 while Moving marks a waypoint as reached.
        // Curve-mode transitions are handled separately below.
        if ((DJIMissionManager.this.mLastWPTargetWP != DJIMissionManager.this.waypointMissionStatus.getTargetWaypointIndex()) && (DJIMissionManager.this.waypointMissionStatus.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeMoving) && (DJIMissionManager.this.waypointMissionStatus.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeTurning))
        {
          Log.d("DJIMissionManager", "Mission manager: reach wp: target wp change");
          DJIMissionManager.this.waypointMissionStatus.setWaypointReached(true);
        }
        // In curve mode, going from turning to moving marks a waypoint as reached.
        if ((DJIMissionManager.this.mLastWPExecStateValue == DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeTurning.value()) && (DJIMissionManager.this.waypointMissionStatus.getExecState() == DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeMoving))
        {
          Log.d("DJIMissionManager", "Mission manager: reach wp: Curve reach");
          DJIMissionManager.this.waypointMissionStatus.setWaypointReached(true);
        }
        // Leaving Initializing marks the start point as reached, unless the mission went from
        // Initializing straight to Paused.
        if ((DJIMissionManager.this.mLastWPExecStateValue == DJIWaypointMission.DJIWaypointMissionExecuteState.Initializing.value()) && (DJIMissionManager.this.waypointMissionStatus.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.Initializing) && (DJIMissionManager.this.waypointMissionStatus.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.Paused))
        {
          Log.d("DJIMissionManager", "Mission manager: reach wp: Finished init");
          DJIMissionManager.this.waypointMissionStatus.setWaypointReached(true);
        }
        // The state and target are recorded only after all three transition checks, so each check
        // compares against the previous push.
        DJIMissionManager.this.mLastWPExecStateValue = DJIMissionManager.this.waypointMissionStatus.getExecState().value();
        DJIMissionManager.this.mLastWPTargetWP = DJIMissionManager.this.waypointMissionStatus.getTargetWaypointIndex();
        DJIMissionManager.this.mMissionProgressStatus = DJIMissionManager.this.waypointMissionStatus;
        if (DJIMissionManager.this.mIsCustomMissionExecuting) {
          DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        } else {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.waypointMissionStatus);
        }
        // Checks the target index as pushed, since the status copy may have been clamped. Example:
        // 5 waypoints with a pushed target of 5 during FinishedAction sets mIsReachLastPoint.
        if ((DJIMissionManager.this.waypointMissionStatus.getExecState() == DJIWaypointMission.DJIWaypointMissionExecuteState.FinishedAction) && (DJIMissionManager.this.mCurrentExecutingMission != null) && ((DJIMissionManager.this.mCurrentExecutingMission instanceof DJIWaypointMission)))
        {
          // When the last FinishedAction push names a target index equal to the waypoint count,
          // the mission is flagged as having reached its last point. The pushed index is read, as
          // the status's index was clamped to 0 above.
          DJIWaypointMission waypointMission = (DJIWaypointMission)DJIMissionManager.this.mCurrentExecutingMission;
          if (missionInfo.getTargetWayPoint() == waypointMission.getWaypointCount()) {
            waypointMission.mIsReachLastPoint = true;
          }
        }
        break;
      case 2: 
      {
        // The pushed radius is divided by 100, so a raw 1500 becomes 15.0. The hotpoint reason
        // field supplies the error code.
        DJIHotPointMission.DJIHotPointMissionStatus hotPointStatus = new DJIHotPointMission.DJIHotPointMissionStatus(DJIHotPointMission.DJIHotpointMissionExecutionState.find(missionInfo.getHotPointMissionStatus()), missionInfo.getHotPointRadius() / 100.0F, DJIMissionManager.getDJIErrorByCode(missionInfo.getHotPointReason()));
        DJIMissionManager.this.mMissionProgressStatus = hotPointStatus;
        if (DJIMissionManager.this.mIsCustomMissionExecuting) {
          DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        } else {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(hotPointStatus);
        }
        break;
      }
      case 3: 
      {
        // The follow-me distance is scaled the same way, so a raw 250 becomes 2.5. The follow-me
        // reason field supplies the error.
        DJIFollowMeMission.DJIFollowMeMissionStatus followMeStatus = new DJIFollowMeMission.DJIFollowMeMissionStatus(DJIFollowMeMission.DJIFollowMeMissionExecutionState.find(missionInfo.getFollowMeStatus()), missionInfo.getFollowMeDistance() / 100.0F, DJIMissionManager.getDJIErrorByCode(missionInfo.getFollowMeReason()));
        DJIMissionManager.this.mMissionProgressStatus = followMeStatus;
        if (DJIMissionManager.this.mIsCustomMissionExecuting) {
          DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
        } else {
          DJIMissionManager.this.invokeMissionProgressStatusCallback(followMeStatus);
        }
        break;
      }
      }
      // Recorded for every handled push, including unknown types, but only while a listener is
      // set.
      DJIMissionManager.this.mLastPushMissionType = missionInfo.getMissionType();
    }
    
    /**
     * Turns raw gimbal readings into degrees by multiplying by 0.1, so a raw -450 gives -45.0.
     * They are then passed to DirectionCalculate in radians, using the factor pi/180. A raw pitch
     * of -1 or an idle vision system skips the update.
     */
    public void onEventBackgroundThread(DataGimbalGetPushParams gimbalParams)
    {
      if ((gimbalParams.getPitch() != -1) && (DJIMissionManager.this.isVisualMissionWorking()))
      {
        float pitch = 0.1F * gimbalParams.getPitch();
        float roll = 0.1F * gimbalParams.getRoll();
        float yaw = 0.1F * gimbalParams.getYaw();
        float yawAngle = 0.1F * gimbalParams.getYawAngle();
        // Recalculates only when one of the four angles changed. yawAngle takes part in this check
        // but is not passed on.
        if ((DJIMissionManager.this.mGimbalPitch != pitch) || (DJIMissionManager.this.mGimbalYaw != yaw) || (DJIMissionManager.this.mGimbalRoll != roll) || (DJIMissionManager.this.mGimbalYawAngle != yawAngle))
        {
          DJIMissionManager.this.mGimbalPitch = pitch;
          DJIMissionManager.this.mGimbalYaw = yaw;
          DJIMissionManager.this.mGimbalRoll = roll;
          DJIMissionManager.this.mGimbalYawAngle = yawAngle;
          DirectionCalculate.updateGimbalParam(0.017453292F * yaw, 0.017453292F * pitch, 0.017453292F * roll);
        }
      }
    }
    
    /**
     * Detects the moment the flight controller leaves a waypoint, hotpoint or follow-me mode and
     * reports how the mission finished. A mode that stays null on both pushes, or that never was a
     * mission mode, reports nothing.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon osdCommon)
    {
      if (osdCommon.getRecDataLen() >= 0) {
        DJIMissionManager.this.mFlightState = DJIFlightControllerDataType.DJIFlightControllerFlightMode.find(osdCommon.getFlycState().value());
      }
      if ((DJIMissionManager.this.mFlightState != DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSWaypoint) && (DJIMissionManager.this.mFlightState != DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSHotPoint) && (DJIMissionManager.this.mFlightState != DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSFollowMe)) {
        if (DJIMissionManager.this.mLastFlycState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSWaypoint)
        {
          // poll briefly for the mission finish event before reporting the result
          for (int i = 0; i < 6; i++)
          {
            // An event type of 1 with a repeat value other than 4 counts as a normal finish. The
            // final waypoint status is marked reached and reported first, and then the finish
            // carries no error.
            if ((DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getEventType() == 1) && (DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getFinishIncidentIsRepeat() != 4))
            {
              if (DJIMissionManager.this.waypointMissionStatus != null)
              {
                DJIMissionManager.this.waypointMissionStatus.setWaypointReached(true);
                if (DJIMissionManager.this.mIsCustomMissionExecuting) {
                  DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.waypointMissionStatus);
                } else {
                  DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.waypointMissionStatus);
                }
              }
              DJIMissionManager.this.invokeFinishCallback(null);
              break;
            }
            // On the sixth check the wait ends with no finish event. The sleeps run only after
            // checks 0 to 4, so this EventBus thread is held for about 5 × 50 = 250 ms.
            if (i == 5)
            {
              // mMissionProgressStatus may be null here, for example when no mission-info push has
              // arrived yet or when the last push had an unknown type; the finish then has no error.
              DJIMissionManager.this.invokeFinishCallback(DJIMissionManager.this.isRCFlightModeChanged ? DJIMissionManagerError.MISSION_RESULT_USER_STOPPED : (DJIMissionManager.this.mMissionProgressStatus == null ? null : DJIMissionManager.this.mMissionProgressStatus.getError()));
              break;
            }
            try
            {
              Thread.sleep(50L);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        else if ((DJIMissionManager.this.mLastFlycState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSHotPoint) || (DJIMissionManager.this.mLastFlycState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSFollowMe))
        {
          DJIMissionManager.this.invokeFinishCallback(DJIMissionManager.this.isRCFlightModeChanged ? DJIMissionManagerError.MISSION_RESULT_USER_STOPPED : (DJIMissionManager.this.mMissionProgressStatus == null ? null : DJIMissionManager.this.mMissionProgressStatus.getError()));
        }
      }
      // Updated on every push, so each exit from a mission mode is reported once. The next push
      // already sees a non-mission previous state.
      DJIMissionManager.this.mLastFlycState = DJIMissionManager.this.mFlightState;
    }
    
    public void onEventBackgroundThread(DataRcGetPushParams rcParams)
    {
      // The first push only records the mode, because lastRcMode starts at -1. Example: modes -1,
      // then 1 (recorded), then 2 set the flag, which stays set until startMissionExecution clears
      // it.
      if ((rcParams.getMode() != this.lastRcMode) && (!DJIMissionManager.this.isRCFlightModeChanged) && (this.lastRcMode >= 0)) {
        DJIMissionManager.this.isRCFlightModeChanged = true;
      }
      this.lastRcMode = rcParams.getMode();
    }
    
    /**
     * Execution state from the previous tracking push. It is null before the first push, so no
     * confirm result can fire on that push.
     */
    private DJIActiveTrackMission.DJIActiveTrackMissionExecutionState mLastExecutionState = null;
    /**
     * The value -1 marks "no remote-controller push yet" and keeps the first push from counting as
     * a mode change.
     */
    private int lastRcMode = -1;
  }
}
