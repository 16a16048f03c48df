package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own databases: the default one ("app.db", holding the call records of table
 * dtable1_1) and a cache one. Daos extend this class and reach the default database through
 * getHelper().
 */
public class BaseDao
{
    private static BaseDao defaultDao = null;
    private static BaseDao cacheDao = null;

    private AppDatabase database;

    protected BaseDao()
    {
    }

    private BaseDao(String name, String schema)
    {
        database = new AppDatabase(AppContext.context, name, schema);
    }

    /** The default database of the running app (opened again for a new application context). */
    public static synchronized BaseDao getDefault()
    {
        if (defaultDao == null || defaultDao.database.context != AppContext.context)
        {
            StringBuilder sql = new StringBuilder("CREATE TABLE dtable1_1 (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i <= 21; i++)
                sql.append(", data").append(i).append(" TEXT");
            defaultDao = new BaseDao("app.db", sql.append(")").toString());
        }
        return defaultDao;
    }

    public static synchronized BaseDao getCache()
    {
        if (cacheDao == null || cacheDao.database.context != AppContext.context)
            cacheDao = new BaseDao("cache.db", null);
        return cacheDao;
    }

    protected static DatabaseHelperBase getHelper()
    {
        return getDefault().database;
    }

    public void close()
    {
        database.closeDatabase();
    }

    /** Deletes the signed-in user's data: every call record. */
    public static void clearAll()
    {
        getHelper().delete("dtable1_1", null, null);
    }

    public static void closeCursor(Cursor cursor)
    {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    /** An SQLiteOpenHelper creating its schema on first open; reopens after closeDatabase. */
    private static final class AppDatabase extends DatabaseHelperBase
    {
        private final SQLiteOpenHelper helper;
        final Context context;

        AppDatabase(Context context, String name, final String schema)
        {
            this.context = context;
            helper = new SQLiteOpenHelper(context, name, null, 1)
            {
                @Override
                public void onCreate(SQLiteDatabase db)
                {
                    if (schema != null)
                        db.execSQL(schema);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
                {
                }
            };
        }

        @Override
        public SQLiteDatabase getDatabase(boolean writable)
        {
            return helper.getWritableDatabase();
        }

        @Override
        protected Boolean isReady()
        {
            return Boolean.TRUE;
        }

        @Override
        public void closeDatabase()
        {
            helper.close();
        }
    }
}
