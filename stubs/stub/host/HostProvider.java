/*
 * Stand-in for the host's system content providers (not part of the app): the call log
 * (authority "call_log", CallLog.Calls.CONTENT_URI) and the contacts ("com.android.contacts",
 * ContactsContract URIs). The start and the tests register it under Robolectric, one instance per
 * authority, e.g. Robolectric.setupContentProvider(HostProvider.class, CallLog.AUTHORITY).
 *
 * It holds what is put in it, in an in-memory SQLite database. The table is the URI's path with
 * its segments joined by "_" ("calls", "contacts", "data_phones", ...); a trailing number in the
 * path selects that _id. Columns are added as inserted values or queried columns name them. The
 * query parameter "limit" limits the rows. Every change notifies the URI's observers.
 */
package stub.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HostProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	/** The table of a URI, and its row id (or -1) in id[0]. */
	private String table(Uri uri, long[] id) {
		List<String> segs = new ArrayList<String>(uri.getPathSegments());
		id[0] = -1;
		if (segs.size() > 1 && segs.get(segs.size() - 1).matches("\\d+")) {
			id[0] = Long.parseLong(segs.remove(segs.size() - 1));
		}
		String name = String.join("_", segs).replaceAll("\\W", "_");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + name + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		return name;
	}

	private void addColumns(String table, Iterable<String> columns) {
		List<String> have = new ArrayList<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
		while (c.moveToNext()) {
			have.add(c.getString(1));
		}
		c.close();
		for (String col : columns) {
			if (col.matches("\\w+") && !have.contains(col)) {
				db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + col + "\"");
				have.add(col);
			}
		}
	}

	private static String where(long id, String selection) {
		if (id < 0) {
			return selection;
		}
		String byId = "_id=" + id;
		return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		long[] id = new long[1];
		String table = table(uri, id);
		if (projection != null) {
			addColumns(table, Arrays.asList(projection));
		}
		try {
			Cursor c = db.query(table, projection, where(id[0], selection), args, null, null, sortOrder,
					uri.getQueryParameter("limit"));
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		} catch (SQLiteException e) {
			// A column never put in matches nothing.
			return new MatrixCursor(projection == null ? new String[] { "_id" } : projection);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		long[] id = new long[1];
		String table = table(uri, id);
		addColumns(table, values.keySet());
		long row = db.insert(table, null, values);
		if (row < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, row);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
		long[] id = new long[1];
		String table = table(uri, id);
		addColumns(table, values.keySet());
		int n;
		try {
			n = db.update(table, values, where(id[0], selection), args);
		} catch (SQLiteException e) {
			n = 0;
		}
		if (n > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return n;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] args) {
		long[] id = new long[1];
		String table = table(uri, id);
		int n;
		try {
			n = db.delete(table, where(id[0], selection), args);
		} catch (SQLiteException e) {
			n = 0;
		}
		if (n > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
