package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * A page that EntityActivity hosts: it inflates its layout, finds its views once attached
 * (initViews, then loadData) and lets go of what it holds when detached (onHide, then release).
 */
public abstract class BaseContactView
{
	protected final Context context;

	private final EntityActivity activity;

	private View view = null;

	public BaseContactView(Context context, EntityActivity activity)
	{
		this.context = context;
		this.activity = activity;
	}

	public final void setLayout(int layoutId)
	{
		view = LayoutInflater.from(context).inflate(layoutId, null);
	}

	public final View findView(int id)
	{
		return view.findViewById(id);
	}

	public final EntityActivity getActivity()
	{
		return activity;
	}

	public final Intent getIntent()
	{
		return activity.getIntent();
	}

	public View getView()
	{
		return view;
	}

	public void onAttach()
	{
		initViews();
		loadData();
	}

	public void onDetach()
	{
		onHide();
		release();
	}

	public void initViews()
	{
	}

	public void loadData()
	{
	}

	public void onHide()
	{
	}

	public void release()
	{
	}
}
