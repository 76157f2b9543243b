package com.torletro.VRDrone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torletro.VRDrone.goggleMode.VRRenderer;

import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataRcGetPushCustomButtons;
import dji.midware.data.model.P3.DataSmartBatteryGetPushDynamicData;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.SDKManager.DJISDKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test: runs VRDrone in Robolectric, its host here. The SDK registration is
 * refused; behind it the simulated product named by -Dvrdrone.product is connected and fed the
 * input given as -Dvrdrone.battery=PERCENT, -Dvrdrone.position=LAT,LON,ALTITUDE_M,
 * -Dvrdrone.home=LAT,LON, -Dvrdrone.speed=NORTH,EAST,DOWN (m/s) and
 * -Dvrdrone.button=C1Short|C1Long|C2Short|C2Long[:ACTION] (ACTION as chosen on the settings
 * screen, e.g. CAMERA_FORWARD_DOWN or HUD_TOGGLE). What the goggle screen shows is printed and
 * saved as target/goggle-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class VRDroneStart {

    /**
     * This runs ten rounds of background looper, a short real sleep, then main looper, so work
     * that passes between threads several times can finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(BackgroundLooper.getLooper()).idle();
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * This parses a comma-separated list of doubles, using the fallback when the property is
     * unset. A non-number throws NumberFormatException, and too few fields fail only where they
     * are indexed.
     */
    private static double[] numbers(String property, String fallback) {
        String[] parts = System.getProperty(property, fallback).split(",");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return values;
    }

    @Test
    public void start() throws Exception {
        // The loopers are drained first so that the refused registration's toast exists before it
        // is printed.
        settle();
        System.out.println("Registration: " + ShadowToast.getTextOfLatestToast());
        PhantomLiveFlightActivity activity = Robolectric.buildActivity(PhantomLiveFlightActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        // An M600's smart batteries report the percent in their dynamic data, polled from the
        // connection on.
        int battery = Integer.parseInt(System.getProperty("vrdrone.battery", "76"));
        DataSmartBatteryGetPushDynamicData.getInstance().setRelativeCapacityPercentage(battery);
        // Behind the refused registration: the connection the app would start after it.
        DJISDKManager.getInstance().startConnectionToProduct();
        settle();
        System.out.println("Product: " + Application.getCurrentProduct().getModel().getDisplayName());

        double[] position = numbers("vrdrone.position", "47.3977,8.5456,25");
        double[] home = numbers("vrdrone.home", "47.3970,8.5450");
        double[] speed = numbers("vrdrone.speed", "3,4,-1");
        DataOsdGetPushHome.getInstance().setLatitude(home[0]);
        DataOsdGetPushHome.getInstance().setLongitude(home[1]);
        DataOsdGetPushHome.getInstance().setHomeRecord(true);
        DataOsdGetPushHome.getInstance().post();
        DataOsdGetPushCommon osd = DataOsdGetPushCommon.getInstance();
        osd.setBattery(battery);
        osd.setLatitude(position[0]);
        osd.setLongitude(position[1]);
        // Metres and m/s become the tenths the push data uses. For example, 25 m is 250 and 3 m/s
        // is 30.
        osd.setHeight((int) Math.round(position[2] * 10));
        osd.setXSpeed((int) Math.round(speed[0] * 10));
        osd.setYSpeed((int) Math.round(speed[1] * 10));
        osd.setZSpeed((int) Math.round(speed[2] * 10));
        osd.post();
        // A handheld's battery reports the percent as its relative capacity.
        DataCenterGetPushBatteryCommon.getInstance().setRelativeCapacity(battery);
        DataCenterGetPushBatteryCommon.getInstance().post();
        DataGimbalGetPushParams.getInstance().post();
        settle();

        // With the property unset, "" splits to a single empty string, so no button is pressed.
        String[] press = System.getProperty("vrdrone.button", "").split(":");
        String button = press[0];
        if (!button.isEmpty()) {
            if (press.length > 1) {
                // The action the settings screen would store for this button.
                int action = PhantomLiveFlightActivity.FlightAction.valueOf(press[1]).ordinal();
                switch (button) {
                    case "C1Short": Application.getAppState().settings.setKeyVrC1Short(action); break;
                    case "C1Long": Application.getAppState().settings.setKeyVrC1Long(action); break;
                    case "C2Short": Application.getAppState().settings.setKeyVrC2Short(action); break;
                    // Any button name other than the three above stores the action for C2Long.
                    default: Application.getAppState().settings.setKeyVrC2Long(action); break;
                }
                settle();
            }
            DataRcGetPushCustomButtons buttons = DataRcGetPushCustomButtons.getInstance();
            // Only a name starting with C1 or C2 holds a button down. Any other name presses
            // nothing.
            buttons.setC1Down(button.startsWith("C1"));
            buttons.setC2Down(button.startsWith("C2"));
            buttons.post();
            settle();
            // A Long name holds the button for 1500 ms and any other name for 200 ms.
            ShadowLooper.idleMainLooper(button.endsWith("Long") ? 1500 : 200, TimeUnit.MILLISECONDS);
            buttons.setC1Down(false);
            buttons.setC2Down(false);
            buttons.post();
            settle();
            System.out.println("Button: " + System.getProperty("vrdrone.button"));
        }

        VRRenderer hud = activity.goggleView.renderer;
        System.out.println("Battery HUD: " + hud.getBatteryText());
        System.out.println("Flight HUD: " + hud.getFlightText());
        System.out.println("HUD shown: " + hud.isHudEnabled());
        System.out.println("Head tracking: " + hud.isHeadTrackingEnabled());
        System.out.println("Touch adjust (AE lock): " + activity.goggleView.getEnableTouchAdjust());
        // The pitch is stored in tenths of a degree.
        System.out.println("Camera pitch: " + DataGimbalGetPushParams.getInstance().getPitch() / 10f + " degrees");

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unlaid-out view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This path is relative to the working directory. Without a target directory there, the
        // stream throws FileNotFoundException.
        File png = new File("target/goggle-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
