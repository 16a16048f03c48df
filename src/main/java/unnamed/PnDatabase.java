/*
 * Opens a read-write SQLite database file named pn.data in the app's file directory, first copying
 * it there from the app assets when no file exists yet. getInstance creates and opens one shared
 * instance under lock. closeDatabase closes the handle and clears that instance, so the next
 * getInstance opens the file again. If opening throws an SQLiteException, open deletes the file,
 * copies it from the assets again and tries once more.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class PnDatabase extends DatabaseHelperBase
{

    private static PnDatabase instance = null;
    /**
     * Guards both creating the instance in getInstance and clearing it in closeDatabase.
     */
    static Object lock = new Object();
    private SQLiteDatabase database;
    private String dbName;
    public Boolean isCreated;
    /**
     * fileReady means the file is known to exist in the app directory; opened means database holds
     * an open handle.
     */
    boolean fileReady;
    boolean opened;

    private PnDatabase(String name)
    {
        database = null;
        dbName = "";
        isCreated = Boolean.valueOf(false);
        fileReady = false;
        opened = false;
        dbName = name;
    }

    public static PnDatabase getInstance()
    {
        synchronized(lock)
        {
            if(instance == null)
            {
                instance = new PnDatabase("pn.data");
                // open runs inside the lock, so a second caller waits until the first open ends; a
                // failed open still leaves the instance stored, with isReady false and getDatabase
                // returning null.
                instance.open();
            }
        }
        return instance;
    }

    /**
     * 准备数据库文件,
     * 即把assets中的数据库文件复制到应用目录
     * @return true 成功
     */
    private boolean prepareFile() {
        if(!fileReady)
        {
            File file = FileUtils.getFile(FileUtils.getPath(PathType.AppPathFile, dbName));
            // An existing file is used as it is, without comparing it with the asset copy.
            if(file != null && file.isFile() && file.exists())
            {
                fileReady = true;
                return true;
            }
            InputStream myInput = null;
            try {
                myInput = AppContext.context.getAssets().open(FileUtils.getPath(PathType.AppAssetFile, dbName));
                boolean readed = StreamUtils.writeToPath(myInput, FileUtils.getPath(PathType.AppPathFile, dbName));
                if(readed)
                {
                    myInput.close();
                    fileReady = true;

                    return true;
                }

                // A failed write removes any partly written file so the next attempt copies it
                // again.
                fileReady = false;
                try {
                    FileUtils.delete(FileUtils.getPath(PathType.AppPathFile, dbName));
                } catch(Exception exception1) {
                    logMessage(exception1.getMessage());
                    Logger.logException(exception1);
                }
                return false;
            } catch(Exception exception) {
                fileReady = false;
                try {
                    FileUtils.delete(FileUtils.getPath(PathType.AppPathFile, dbName));
                } catch(Exception exception1) {
                    logMessage(exception1.getMessage());
                    Logger.logException(exception1);
                }
                return false;
            } finally {
                if(myInput != null)
                    try {
                        myInput.close();
                    } catch(IOException exception2) {
                        logMessage(exception2.getMessage());
                    }
            }
        }
        else {
            return true;
        }
    }

    @Override
    public final SQLiteDatabase getDatabase(boolean flag)
    {
        // The flag is ignored; the same handle is returned, or null when the database is not open.
        return database;
    }

    @Override
    protected final Boolean isReady()
    {
        return opened;
    }

    /**
     * 关闭数据库
     */
    @Override
    public final void closeDatabase()
    {
        // The instance is dropped with its handle, so the next getInstance opens the file again.
        try
        {
            if(database != null)
                database.close();
        }
        catch(Exception exception) { }
        database = null;
        opened = false;
        synchronized(lock)
        {
            if(instance == this)
                instance = null;
        }
    }

    public final boolean open() {
        if(!opened) {
            if(database == null) {
                // Resetting fileReady makes prepareFile check the disk again on every open.
                fileReady = false;
                try {
                    if(prepareFile()) {
                        database = SQLiteDatabase.openDatabase(FileUtils.getPath(PathType.AppPathFile, dbName), null, SQLiteDatabase.OPEN_READWRITE);
                        opened = true;
                    }
                } catch(SQLiteException exception) {
                    // An unopenable file gets one rebuild: delete, copy from the assets and open
                    // again; a second failure leaves opened false.
                    logMessage(exception.getMessage());
                    Logger.logException(exception);
                    database = null;
                    fileReady = false;
                    opened = false;
                    FileUtils.delete(FileUtils.getPath(PathType.AppPathFile, dbName));
                    if(prepareFile()) {
                        try {
                            database = SQLiteDatabase.openDatabase(FileUtils.getPath(PathType.AppPathFile, dbName), null, SQLiteDatabase.OPEN_READWRITE);
                            opened = true;
                        } catch(SQLiteException exception1) {
                            database = null;
                            fileReady = false;
                            opened = false;
                            Logger.logException(exception1);
                            logMessage(exception1.getMessage());
                        }
                    }
                }
            }
            // False when prepareFile failed or both open attempts threw.
            if(!opened)
                return false;
        }
        return true;
    }

}
