package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * The proximity sensor (screen off while the phone is at the ear).
 */
public final class ProximityUtils
{
	public static SensorManager manager()
	{
		return (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public static Sensor getSensor()
	{
		SensorManager manager = manager();
		return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	public static boolean isSupported()
	{
		return getSensor() != null;
	}

	/** Near: closer than 5 cm, or than the sensor's range for sensors that only tell near or far. */
	public static boolean isNear(SensorEvent event)
	{
		float max = event.sensor == null ? 0f : event.sensor.getMaximumRange();
		float range = max > 0f ? Math.min(5f, max) : 5f;
		return event.values[0] < range;
	}
}
