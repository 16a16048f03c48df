package unnamed;

/**
 * This phone's id (may be empty).
 */
public final class DeviceInfo
{
	public static String getDeviceId()
	{
		return PhoneUtils.getDeviceId();
	}
}
