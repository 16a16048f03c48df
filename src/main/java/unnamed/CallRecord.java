package unnamed;

import java.util.Date;

/** A row of the phone's call log (CallLog.Calls): type as the log has it, duration in seconds. */
public final class CallRecord
{
    public long id;
    public int type;
    public Date date;
    public long duration;
    public String number;
    public String name;
}
