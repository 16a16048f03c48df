package unnamed;

import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainDial;

/** Scrolling a list by touch folds the keypad (leaving the tip bar while a number is typed). */
public final class DialScrollListener implements AbsListView.OnScrollListener
{
    final MainDial dial;

    public DialScrollListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state)
    {
        if (state == SCROLL_STATE_TOUCH_SCROLL)
            dial.switchPanel(MainDial.getInputText(dial).length() > 0 ? 3 : 4);
    }

    @Override
    public final void onScroll(AbsListView view, int first, int visible, int total)
    {
    }
}
