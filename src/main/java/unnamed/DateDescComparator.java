/*
 * Orders DialRecord objects by date, newest first, for CallRecordDao's sortByDate.
 */
package unnamed;

import java.util.Comparator;

final class DateDescComparator
    implements Comparator
{

    final CallRecordDao dao;

    DateDescComparator(CallRecordDao callrecorddao)
    {
        dao = callrecorddao;
    }

    /**
     * Newer records come first.
     */
    @Override
    public final int compare(Object obj, Object obj1)
    {
        DialRecord record = (DialRecord)obj;
        DialRecord other = (DialRecord)obj1;
        // Only the sign of the difference is used, so no cast to int can overflow; equal dates
        // return 0.
        long l = record.date.getTime() - other.date.getTime();
        if(l > 0L)
            return -1;
        else
        if(l < 0L)
            return 1;
        else
            return 0;
    }
}
