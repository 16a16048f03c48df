/*
 * Proximity listener for the call screen. It shows the overlay view when the sensor reads near and
 * hides it otherwise, but only where proximity is supported and the call direction is not 2. Any
 * exception, such as a missing call state, is swallowed and leaves the overlay as it was. Accuracy
 * changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainSensorListener implements SensorEventListener {
    final UiCallMain uiCallMain;

    public UiCallMainSensorListener(UiCallMain uiCallMain) {
        this.uiCallMain = uiCallMain;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            if (ProximityUtils.isSupported() && this.uiCallMain.callState.direction != 2) {
                if (ProximityUtils.isNear(event)) {
                    this.uiCallMain.proximityOverlay.setVisibility(View.VISIBLE);
                } else {
                    this.uiCallMain.proximityOverlay.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }
}
