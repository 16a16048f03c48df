package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The contacts tab's letter index bar, drawn down the right edge over the list. Touching a letter
 * tells actionListener onEvent(0, letter, null) and letting go onEvent(-1, null, null). Beside
 * the bar a strip shows the first characters of the names under the current letter (set by
 * setSelected or setFilter, a SectionIndex of key to position); touching one tells
 * onEvent(1, key, position).
 */
public final class ContactAdapter extends View
{
	static final String LETTERS = "@ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public boolean headerEnabled = false;

	public ContactCallback actionListener = null;

	public int selectedPosition = -1;

	public int selectedIndex = -1;

	private SectionIndex keys = null;

	private char indexChar = 0;

	private boolean headerShown = true;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int column = Dimens.dip(24);

	public ContactAdapter(Context context)
	{
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Dimens.dip(12));
	}

	/** The letters of the bar: '*' (the header, top) first when the header is on. */
	final String letters()
	{
		return headerEnabled ? "*" + LETTERS : LETTERS;
	}

	/** The sub-keys the user chose a letter for (null clears). */
	public void setSelected(SectionIndex selected)
	{
		keys = selected;
		invalidate();
	}

	/** The sub-keys of the letter the list shows (null clears). */
	public void setFilter(SectionIndex filter)
	{
		keys = filter;
		invalidate();
	}

	public void setIndexChar(char c)
	{
		indexChar = c;
		invalidate();
	}

	/** Shows or hides the strip of sub-keys (hidden while the list is dragged). */
	public void setHeaderShown(boolean show, boolean animate)
	{
		headerShown = show;
		invalidate();
	}

	/** Lays the bar out again (after its margins changed). */
	public void refresh()
	{
		requestLayout();
		invalidate();
	}

	private float rowHeight()
	{
		return (float) getHeight() / letters().length();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		String letters = letters();
		float row = rowHeight();
		float x = getWidth() - column / 2f;
		for(int i = 0; i < letters.length(); i++)
		{
			char c = letters.charAt(i);
			paint.setColor(c == indexChar ? Color.RED : Color.DKGRAY);
			canvas.drawText(c == '@' ? "#" : String.valueOf(c), x, row * (i + 1) - row / 4, paint);
		}
		if(headerShown && keys != null)
		{
			paint.setColor(Color.BLUE);
			for(int i = 0; i < keys.keys.size(); i++)
				canvas.drawText(String.valueOf(keys.keys.get(i)), x - column, row * (i + 1) - row / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		int row = (int) (event.getY() / Math.max(1f, rowHeight()));
		boolean inBar = x >= getWidth() - column;
		boolean inStrip = !inBar && x >= getWidth() - 2 * column && keys != null && row >= 0 && row < keys.keys.size();
		if(event.getAction() == MotionEvent.ACTION_DOWN && !inBar && !inStrip)
			return false;
		if(actionListener == null)
			return true;
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if(inStrip)
				actionListener.onEvent(1, keys.keys.get(row), keys.entries.get(row));
			actionListener.onEvent(-1, null, null);
		}
		else if(inBar)
		{
			String letters = letters();
			int i = Math.max(0, Math.min(letters.length() - 1, row));
			if(letters.charAt(i) != indexChar)
			{
				indexChar = letters.charAt(i);
				actionListener.onEvent(0, String.valueOf(indexChar), null);
			}
		}
		return true;
	}
}
