/*
 * Builds the goggle-mode settings screen. Four spinners and two switches are loaded from the
 * layout, and each shows the value held in the shared application settings. Each also gets a
 * listener built with this activity to handle the user's later changes.
 */
package com.torletro.VRDrone.goggleMode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Switch;

import com.torletro.VRDrone.Application;
import com.torletro.VRDrone.R;

public class GoggleSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goggle_settings);

        Spinner spinnerC1Short = findViewById(R.id.spinnerC1Short);
        Spinner spinnerC1Long = findViewById(R.id.spinnerC1Long);
        Spinner spinnerC2Short = findViewById(R.id.spinnerC2Short);
        Spinner spinnerC2Long = findViewById(R.id.spinnerC2Long);

        // The listeners are attached before the stored positions are applied, so each Spinner may
        // also report those initial selections to them.
        spinnerC1Short.setOnItemSelectedListener(new C1ShortSelectionListener(this));
        spinnerC1Long.setOnItemSelectedListener(new C1LongSelectionListener(this));
        spinnerC2Short.setOnItemSelectedListener(new C2ShortSelectionListener(this));
        spinnerC2Long.setOnItemSelectedListener(new C2LongSelectionListener(this));

        // Stored values serve directly as item positions, so each must fall within its spinner's
        // entry range.
        spinnerC1Short.setSelection(Application.getAppState().settings.getKeyVrC1Short());
        spinnerC1Long.setSelection(Application.getAppState().settings.getKeyVrC1Long());
        spinnerC2Short.setSelection(Application.getAppState().settings.getKeyVrC2Short());
        spinnerC2Long.setSelection(Application.getAppState().settings.getKeyVrC2Long());

        Switch onScreenDisplaySwitch = findViewById(R.id.switchOnScreenDisplay);
        if(Application.getAppState().settings.isOnScreenDisplay()) {
            onScreenDisplaySwitch.setChecked(true);
        } else {
            onScreenDisplaySwitch.setChecked(false);
        }
        // Registering after setChecked keeps the restored state from reaching the listener, so
        // only later toggles are delivered.
        onScreenDisplaySwitch.setOnCheckedChangeListener(new OnScreenDisplayCheckListener(this));

        Switch headTrackingSwitch = findViewById(R.id.switchHeadTracking);
        if(Application.getAppState().settings.isHeadTracking()) {
            headTrackingSwitch.setChecked(true);
        } else {
            headTrackingSwitch.setChecked(false);
        }
        // Same order as above: the saved state is restored first, so it does not trigger this
        // listener.
        headTrackingSwitch.setOnCheckedChangeListener(new HeadTrackingCheckListener(this));
    }
}
