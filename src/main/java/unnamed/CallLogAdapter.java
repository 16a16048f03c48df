/*
 * Backs the dial tab's call-log list with the record list MainDial holds, reading that list on
 * each call so the adapter keeps no copy of its own. getView reuses a recycled row when given one
 * and fills its four text views from the record at the position.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainDial;

import java.util.Date;

/**
 * The dial tab's call log (MainDial's record list): per row the name (or number) with the count
 * of calls folded into it, the number and its place, the call type and its time (today's as
 * "HH:mm", older ones as "MM-dd").
 */
public final class CallLogAdapter extends BaseAdapter
{
    final MainDial dial;

    public CallLogAdapter(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final int getCount()
    {
        return MainDial.getRecordList(dial).size();
    }

    @Override
    public final Object getItem(int position)
    {
        return MainDial.getRecordList(dial).get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // Inflating with the parent but without attaching gives the row the list's layout params.
        if (view == null)
            view = LayoutInflater.from(dial).inflate(R.layout.dial_call_log_item, parent, false);
        DialRecord record = (DialRecord) getItem(position);
        String name = nameOf(record);
        // With more than one folded call the name goes through dial_log_count with the count, e.g.
        // the name and 3; a single call shows the name alone.
        int count = record.getRecordCount();
        ((TextView) view.findViewById(R.id.dial_log_name)).setText(count > 1
                ? ResourceUtils.formatString(R.string.dial_log_count, new Object[] { name, Integer.valueOf(count) }) : name);
        ((TextView) view.findViewById(R.id.dial_log_number)).setText(
                record.number + (StringUtils.isEmpty(record.location) ? "" : "  " + record.location));
        // callType 0 reads as outgoing, 2 as missed and any other value as incoming.
        int type = record.callType == 0 ? R.string.dial_call_type_out
                : record.callType == 2 ? R.string.dial_call_type_missed : R.string.dial_call_type_in;
        ((TextView) view.findViewById(R.id.dial_log_type)).setText(type);
        // A record without a date shows an empty time; today's shows hour and minute, older ones
        // month and day.
        Date date = record.date;
        ((TextView) view.findViewById(R.id.dial_log_date)).setText(date == null ? ""
                : DateFormat.format(DateUtils.isSameDay(date, new Date()) ? "HH:mm" : "MM-dd", date));
        return view;
    }

    static String nameOf(DialRecord record)
    {
        // Falls back from the record's own name to the contact's name, then to the bare number.
        return !StringUtils.isEmpty(record.name) ? record.name
                : !StringUtils.isEmpty(record.contactName) ? record.contactName : record.number;
    }
}
