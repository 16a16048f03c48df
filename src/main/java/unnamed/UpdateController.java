package unnamed;

import com.evsafen.voip.appUi.activity.MainSetting;
import com.lovecall.packet.R;

import org.json.JSONObject;

/**
 * The settings screen's update row: the manual check for a new version (CheckUpdateCallback,
 * then the download through UpdateHandler) and the server's version info, shown from its cached
 * copy first and then refreshed (UpdateInfoCallback).
 */
public final class UpdateController
{
	final MainSetting activity;

	final UpdateHandler handler;

	/** The cached copy of the server's info. */
	final String path;

	final String key = "update_info";

	/** The info is refreshed silently: no loading box and no error. */
	final boolean silent = true;

	/** The downloaded package. */
	String savePath = null;

	boolean checking = false;

	public UpdateController(MainSetting activity)
	{
		this.activity = activity;
		this.handler = new UpdateHandler(this);
		this.path = FileUtils.getPath(PathType.AppPathFile, "update_info.json");
	}

	/** Asks the server whether a newer version exists; one check at a time. */
	public final void checkUpdate()
	{
		if(checking)
		{
			return;
		}
		setChecking(null, false);
		CheckUpdateCallback callback = new CheckUpdateCallback(this);
		BackgroundTask task = new BackgroundTask();
		task.setListeners(callback, callback);
		task.start();
	}

	/** Shows the cached info, then the server's. */
	public final void loadInfo()
	{
		UpdateInfoCallback callback = new UpdateInfoCallback(this);
		BackgroundTask task = new BackgroundTask();
		task.setListeners(callback, callback);
		task.start();
	}

	/** done false: a check starts (loading box); true: it is over. */
	final void setChecking(Object view, boolean done)
	{
		checking = !done;
		if(done)
		{
			activity.dismissLoading();
		}
		else
		{
			activity.showLoading(false).setStyle(DialogStyle.LOADING).setText(R.string.setting_loading).display(0);
		}
	}

	final void showToast(String text)
	{
		activity.showToast(text);
	}

	/** The update was not taken: the row keeps its "new" flag as the marker says. */
	final void dismissUpdate()
	{
		activity.list.setNewFlagVisible(MainSetting.ROW_UPDATE, Boolean.valueOf(MarkerUtil.isMarked(NoneMarker.Set_More_Update)));
	}

	/** The latest version the server tells, beside the update row. */
	static void showUpdateInfo(UpdateController controller, JSONObject info)
	{
		if(info != null)
		{
			controller.activity.list.setItemDescription(MainSetting.ROW_UPDATE,
					controller.activity.getString(R.string.setting_latest_version, info.optString("version", "")));
		}
	}
}
