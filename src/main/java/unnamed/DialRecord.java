/*
 * Holds one call entry from either the app table or the system call log, filled by CallRecordDao,
 * with id lists that record which source rows were folded into it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * CallRecordDao sets isAppRecord true for app-table rows and false for call log rows.
 */
public final class DialRecord
{

    public long id;
    public Date date;
    public long extraTime;
    public int sortRank;
    public boolean flagged;
    public boolean isAppRecord;
    public String name;
    public String number;
    public String address;
    public String contactName;
    public Long contactId;
    public String contactKey;
    public int callType;
    public int mediaType;
    public boolean isRead;
    public boolean isOutgoingFlag;
    public long startTime;
    public long endTime;
    public String extraText;
    public ArrayList childIds;
    public ArrayList mergedIds;
    public ArrayList duplicateIds;
    public String rawText;
    public boolean isLocal;
    /** Column data13 (updateTag); the country prefix and the place are for the dial tab. */
    public String tag;
    public String prefix;
    public String location;

    public DialRecord()
    {
        extraTime = 0L;
        sortRank = 0;
        flagged = false;
        contactName = null;
        // contactId starts at 0 rather than null; fillFromCursor may later set it from
        // StringUtils.toLongObject.
        contactId = 0L;
        contactKey = null;
        isOutgoingFlag = true;
        startTime = 0L;
        endTime = 0L;
        extraText = null;
        childIds = null;
        mergedIds = null;
        duplicateIds = null;
        rawText = null;
        isLocal = false;
    }

    /**
     * Counts the rows folded into this record: mergedIds holds call log ids and duplicateIds app
     * ids, each including the record's own id. A record merged from log rows 5 and 4 and app row 9
     * returns 3; null lists count 0.
     */
    public final int getRecordCount()
    {
        int i = 0;
        if(mergedIds != null)
            i = 0 + mergedIds.size();
        int j = i;
        if(duplicateIds != null)
            j = i + duplicateIds.size();
        return j;
    }
}
