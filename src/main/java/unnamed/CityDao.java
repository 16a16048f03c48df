/*
 * Reads rows of the citys table from the PnDatabase singleton into City objects, ordered by the
 * piny column ascending; top-level rows and the children of a given row use the same reader.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class CityDao
{

    public CityDao()
    {
    }

    /**
     * A null cursor gives an empty list; otherwise every row becomes a City and the cursor is
     * closed here, even when it had no rows, so callers must not use it afterwards.
     */
    private List readCities(Cursor cursor)
    {
        ArrayList arraylist;
        arraylist = new ArrayList();
        if(cursor != null)
        {
            City city;
            if(cursor.getCount() > 0 && cursor.moveToFirst())
                do
                {
                    city = new City(this);
                    int i = cursor.getColumnIndex("_id");
                    city.id = cursor.getLong(i);
                    i = cursor.getColumnIndex("pid");
                    city.parentId = cursor.getLong(i);
                    i = cursor.getColumnIndex("name");
                    city.name = cursor.getString(i);
                    i = cursor.getColumnIndex("mius");
                    // The mius column is read as text and converted by StringUtils.toBoolean.
                    city.shortName = StringUtils.toBoolean(cursor.getString(i));
                    arraylist.add(city);
                } while(cursor.moveToNext());

            BaseDao.closeCursor(cursor);
        }
        return arraylist;
    }

    public final List getProvinces()
    {
        // Top-level rows are those whose pid is -1, the same value City uses as its default
        // parentId.
        Cursor cursor = PnDatabase.getInstance().query("citys", null, "pid=?", new String[] {
            "-1"
        }, "piny  asc");
        return readCities(cursor);
    }

    /**
     * parentId is the parent's _id, bound as a query argument.
     */
    public final List getCitiesByParent(String parentId)
    {
        Cursor cursor = PnDatabase.getInstance().query("citys", null, "pid=?", new String[] {
            parentId
        }, "piny  asc");
        return readCities(cursor);
    }
}
