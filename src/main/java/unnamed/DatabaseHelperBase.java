/*
 * Subclasses supply the database handle and the readiness test. Each table call checks isReady
 * before anything else, then reads through getDatabase(false) or writes through getDatabase(true),
 * passing its arguments straight on to SQLiteDatabase.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Base of the app's SQLite helpers: the table operations run on getDatabase and give null, -1 or 0
 * while the database is not ready.
 */
public abstract class DatabaseHelperBase
{
    public abstract SQLiteDatabase getDatabase(boolean writable);

    /**
     * Returns a Boolean object that the callers unbox with booleanValue, so a null answer throws a
     * NullPointerException instead of counting as not ready.
     */
    protected abstract Boolean isReady();

    public void closeDatabase()
    {
        // Closes only the read-side handle, and does so without asking isReady.
        SQLiteDatabase db = getDatabase(false);
        if (db != null)
            db.close();
    }

    protected void logMessage(String msg)
    {
        // String.valueOf turns a null message into the text "null"; the tag is the runtime
        // subclass's simple name.
        Log.w(getClass().getSimpleName(), String.valueOf(msg));
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy)
    {
        if (!isReady().booleanValue())
            return null;
        // Grouping and having are always null, so only ordering can be chosen; the caller must
        // close the returned cursor.
        return getDatabase(false).query(table, columns, selection, args, null, null, orderBy);
    }

    public Cursor queryAllColumns(String table, String selection, String[] args, String orderBy)
    {
        // A null column array makes SQLite return every column.
        return query(table, null, selection, args, orderBy);
    }

    public Cursor queryNoOrder(String table, String[] columns, String selection, String[] args)
    {
        return query(table, columns, selection, args, null);
    }

    public long insert(String table, ContentValues values)
    {
        // The -1 here is the same value SQLiteDatabase.insert gives on failure, so callers test
        // for one failure value either way.
        if (!isReady().booleanValue())
            return -1L;
        return getDatabase(true).insert(table, null, values);
    }

    public int update(String table, ContentValues values, String selection, String[] args)
    {
        // A 0 here cannot be told apart from an update that matched no rows.
        if (!isReady().booleanValue())
            return 0;
        return getDatabase(true).update(table, values, selection, args);
    }

    public int delete(String table, String selection, String[] args)
    {
        if (!isReady().booleanValue())
            return 0;
        return getDatabase(true).delete(table, selection, args);
    }
}
