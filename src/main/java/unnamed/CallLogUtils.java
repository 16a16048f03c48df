/*
 * Queries the system call log through the content resolver and turns rows into CallRecord objects.
 * Every query goes through one helper that uses the default sort order when none is given and
 * returns null instead of throwing, so callers must accept a null cursor. The id-list read builds
 * one placeholder per id and closes its cursor when done.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reads the phone's call log (CallLog.Calls), newest first. */
public final class CallLogUtils
{
    /**
     * read depends on this column order, from index 0 for the id to 5 for the name.
     */
    private static final String[] PROJECTION = { "_id", "type", "date", "duration", "number", "name" };

    public static String[] getCallProjection()
    {
        // Hands out a clone, so callers cannot change the shared projection.
        return PROJECTION.clone();
    }

    private static Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
    {
        try
        {
            return AppContext.context.getContentResolver().query(uri, projection, selection, args,
                    order == null ? CallLog.Calls.DEFAULT_SORT_ORDER : order);
        }
        catch (Exception e)
        {
            // No call log provider, or no permission to read it.
            Logger.log(e);
            return null;
        }
    }

    /** The calls with an id above id. */
    public static Cursor queryCallById(long id)
    {
        return query(CallLog.Calls.CONTENT_URI, PROJECTION, "_id>?", new String[] { String.valueOf(id) }, null);
    }

    /** At most limit calls matching selection (and with an id above id, when id > 0). */
    public static Cursor queryCallsWithLimit(long id, String[] projection, String selection, String[] args, String order, int limit)
    {
        // The row limit goes on the URI as a query parameter, not into the selection.
        Uri uri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, String.valueOf(limit)).build();
        if (id > 0L)
        {
            // Wrapping the caller's selection in parentheses keeps an OR inside it bound by the id
            // condition; e.g. "type=?" with {"2"} and id 50 becomes "(type=?) AND _id>?" with
            // {"2","50"}.
            selection = selection == null ? "_id>?" : "(" + selection + ") AND _id>?";
            ArrayList<String> all = new ArrayList<String>();
            if (args != null)
                java.util.Collections.addAll(all, args);
            // The id goes last to match the placeholder appended last.
            all.add(String.valueOf(id));
            args = all.toArray(new String[0]);
        }
        return query(uri, projection, selection, args, order);
    }

    /** The calls of a comma-separated id list. */
    public static List getCallsByIds(String ids)
    {
        ArrayList list = new ArrayList();
        // A null list returns an empty list without querying.
        String[] args = ids == null ? new String[0] : ids.split(",");
        if (args.length == 0)
            return list;
        StringBuilder marks = new StringBuilder("_id in (");
        for (int i = 0; i < args.length; i++)
        {
            // Ids are trimmed, so "3, 7" gives "_id in (?,?)" bound to "3" and "7".
            args[i] = args[i].trim();
            marks.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = query(CallLog.Calls.CONTENT_URI, PROJECTION, marks.append(")").toString(), args, null);
        // The null check turns a failed query into an empty list.
        while (cursor != null && cursor.moveToNext())
            list.add(read(cursor));
        BaseDao.closeCursor(cursor);
        return list;
    }

    public static CallRecord getCallById(long id)
    {
        List list = getCallsByIds(String.valueOf(id));
        // Null when no call has that id.
        return list.isEmpty() ? null : (CallRecord) list.get(0);
    }

    private static CallRecord read(Cursor cursor)
    {
        CallRecord record = new CallRecord();
        record.id = cursor.getLong(0);
        record.type = cursor.getInt(1);
        record.date = new Date(cursor.getLong(2));
        record.duration = cursor.getLong(3);
        record.number = cursor.getString(4);
        record.name = cursor.getString(5);
        return record;
    }
}
