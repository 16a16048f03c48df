package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/**
 * Loads the dial tab's call log (PayTask2 types 3 and 4, D2): in the background type 3 reads the
 * whole log, type 4 the records newer than those already shown; then on the main thread the list
 * is filled or the new records put in front, and loading ends.
 */
public final class DialLoadListener implements DataLoadListener
{
    final MainDial dial;

    public DialLoadListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onResult(CallbackResult result)
    {
        int type = result.getCallback().type;
        CallRecordDao dao = MainDial.getRecordDao(dial);
        if (!result.isResponse)
        {
            if (type == 3)
            {
                ArrayList records = dao.loadAll(dial.timerHandler);
                MainDial.fillLocations(records, true);
                result.result = records;
            }
            else
            {
                result.result = dao.loadNewRecords(dao.latestCallId, dao.latestSystemId);
            }
            return;
        }
        try
        {
            ArrayList records = (ArrayList) result.result;
            if (type == 3)
            {
                show(dial, records == null ? new ArrayList() : records);
            }
            else
            {
                if (records != null && records.size() > 0)
                    dial.prependRecords(records);
                MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
                dial.updateListVisibility();
                dial.updateMoney(true, null);
            }
        }
        finally
        {
            dial.loading = false;
            MainDial.setLastLoadTime(dial, System.currentTimeMillis());
        }
    }

    /** Shows records as the call log (the list object the cache shares stays the same). */
    static void show(MainDial dial, ArrayList records)
    {
        ArrayList list = MainDial.getRecordList(dial);
        list.clear();
        list.addAll(records);
        if (MainDial.getCallLogAdapter(dial) == null)
            MainDial.getCallLogList(dial).setAdapter(MainDial.setCallLogAdapter(dial, new CallLogAdapter(dial)));
        else
            MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
        MainDial.getLoadTip(dial).setVisibility(View.GONE);
        dial.updateListVisibility();
    }
}
