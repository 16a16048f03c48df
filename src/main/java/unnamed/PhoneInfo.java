package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The phone-state listening the application holds (ApplicationExt.phoneStateMonitor).
 */
public final class PhoneInfo
{
	public TelephonyManager telephonyManager = null;

	public PhoneStateListener stateListener = null;
}
