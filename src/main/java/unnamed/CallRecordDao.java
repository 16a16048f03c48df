/*
 * Reads and writes call entries in the app's own table dtable1_1 and reads the system call log,
 * turning both into DialRecord objects. Static helpers insert, update and delete app-table rows by
 * _id. fillFromCursor maps app rows, while readFromCursor and fillFromEntry map call log rows
 * through fillFromCall. loadAll and loadNewRecords gather both sources, sort them newest first and
 * then overwrite address and contactName from the contact cache in resolveLocations. The instance
 * fields latestCallId and latestSystemId only grow to the highest id read from each source, and
 * empty is set true only by loadAll when no app record survives.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CallRecordDao extends BaseDao
{
    /**
     * Highest app-table _id read by loadAll or loadNewRecords; it is only ever raised.
     */
    public long latestCallId;
    /**
     * Highest call log id read by loadAll or loadNewRecords; it is only ever raised.
     */
    public long latestSystemId;
    public boolean empty;
    /**
     * Maps a number to its ContactEntry; resolveLocations discards and rebuilds it on every call.
     */
    private HashMap numberCache;

    public CallRecordDao()
    {
        latestCallId = 0L;
        latestSystemId = 0L;
        empty = false;
        numberCache = null;
    }

    /**
     * Null extraText and name are stored as ""; the new row id is also written into
     * record.id.
     */
    public static long insert(DialRecord record)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("data17", Long.valueOf(record.extraTime));
        contentvalues.put("data18", Integer.valueOf(record.sortRank));
        String s;
        String s1;
        if(record.extraText == null)
        {
            s = "";
        } else
        {
            s = record.extraText;
        }
        contentvalues.put("data20", s);
        // Unlike extraText and name, address, number and the contact fields are put as they are,
        // so they may be null; a null number makes fillFromCursor reject the row when it is
        // loaded.
        contentvalues.put("data2", record.address);
        contentvalues.put("data1", record.number);
        if(record.name == null)
        {
            s1 = "";
        } else
        {
            s1 = record.name;
        }
        contentvalues.put("data21", s1);
        contentvalues.put("data3", record.contactName);
        contentvalues.put("data4", record.contactId);
        contentvalues.put("data5", record.contactKey);
        contentvalues.put("data6", Integer.valueOf(record.callType));
        contentvalues.put("data7", Integer.valueOf(record.mediaType));
        // fillFromCursor treats the stored text "1" or "true" as read and anything else as unread.
        contentvalues.put("data8", Boolean.valueOf(record.isRead));
        contentvalues.put("data19", Boolean.valueOf(record.flagged));
        // Insert time, not record.date; fillFromCursor reads it back as the record's date.
        contentvalues.put("data9", DateUtils.currentTime());
        // data10 and data11 come back as startTime and endTime; updateTimestamp and updateStatus
        // later overwrite them with the current time.
        contentvalues.put("data10", Long.valueOf(record.startTime));
        contentvalues.put("data11", Long.valueOf(record.endTime));
        record.id = getHelper().insert("dtable1_1", contentvalues);
        return record.id;
    }

    /**
     * ids goes verbatim into "_id in (...)", so it must be a comma-separated id list such as "3,7".
     * The contact key is written only when it is non-empty; the name is always written.
     */
    public static Boolean updateNames(String ids, String contactKey, String name)
    {
        boolean bool = false;
        ContentValues contentvalues = new ContentValues();
        // An empty key leaves the stored data5 as it is rather than clearing it.
        if(!StringUtils.isEmpty(contactKey))
            contentvalues.put("data5", contactKey);
        contentvalues.put("data21", name);
        if(getHelper().update("dtable1_1", contentvalues, (new StringBuilder("_id in (")).append(ids).append(")").toString(), null) > 0)
            bool = true;
        return Boolean.valueOf(bool);
    }

    /**
     * Sets data10, read back as startTime, to the current wall-clock time; true when a row with
     * that id was changed. fillFromCursor still reports 0 for callType 2 rows.
     */
    public static boolean updateTimestamp(Long id)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("data10", Long.valueOf((new Date()).getTime()));
        return getHelper().update("dtable1_1", contentvalues, "_id=?", new String[] {
            String.valueOf(id)
        }) > 0;
    }

    /**
     * Sets data11, read back as endTime, to the current time, data15 to -1 and data16 to state;
     * true when a row with that id was changed.
     */
    public static boolean updateStatus(Long id, int state)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("data11", Long.valueOf((new Date()).getTime()));
        contentvalues.put("data15", Integer.valueOf(-1));
        contentvalues.put("data16", Integer.valueOf(state));
        return getHelper().update("dtable1_1", contentvalues, "_id=?", new String[] {
            String.valueOf(id)
        }) > 0;
    }

    /**
     * A tag that StringUtils.isEmpty reports as empty writes nothing and returns false; otherwise
     * true when the row was updated.
     */
    public static boolean updateTag(Long id, String tag)
    {
        boolean flag;
        flag = false;
        if(!StringUtils.isEmpty(tag))
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("data13", tag);
            if(getHelper().update("dtable1_1", contentvalues, "_id=?", new String[] {
                String.valueOf(id)
            }) > 0)
                flag = true;
        }
        return flag;
    }

    /**
     * ids is spliced into "_id in (...)" just as in updateNames, so it takes a comma-separated
     * list such as "3,7"; true when any row was deleted.
     */
    public static boolean deleteByIds(String ids)
    {
        int i = getHelper().delete("dtable1_1", (new StringBuilder("_id in (")).append(ids).append(")").toString(), null);
        boolean flag = false;
        if(i > 0)
            flag = true;
        return flag;
    }

    /**
     * Reads one call log row by the CallLog columns _id, type, date, duration, number and name and
     * hands them to fillFromCall with flag false, so number, address and mergedIds are filled too.
     * Any exception leaves the result false, and callers then skip the row.
     */
    private static boolean readFromCursor(DialRecord record, Cursor cursor)
    {
        boolean flag;
        flag = false;
        try
        {
            int i = cursor.getColumnIndex("_id");
            long l = cursor.getLong(i);
            i = cursor.getColumnIndex("type");
            int j = cursor.getInt(i);
            i = cursor.getColumnIndex("date");
            // date holds epoch milliseconds, and duration is in seconds, which fillFromCall
            // multiplies by 1000.
            Date date = new Date(cursor.getLong(i));
            i = cursor.getColumnIndex("duration");
            long l1 = cursor.getLong(i);
            i = cursor.getColumnIndex("number");
            String s = cursor.getString(i);
            i = cursor.getColumnIndex("name");
            flag = fillFromCall(record, Long.valueOf(l), j, date, Long.valueOf(l1), s, cursor.getString(i), false);
        }
        catch(Exception exception) { }
        return flag;
    }

    /**
     * 解析 SQLITE 游标
     */
    private static boolean fillFromCursor(DialRecord record, Cursor cursor, boolean flag)
    {
        record.id = cursor.getLong(cursor.getColumnIndex("_id"));
        // The record's date is data9, the insert time written by insert, parsed by
        // DateUtils.parse.
        record.date = DateUtils.parse(cursor.getString(cursor.getColumnIndex("data9")));
        // Numeric columns are read as text and converted by StringUtils, with 0 given as the
        // fallback argument.
        record.sortRank = StringUtils.toInt(cursor.getString(cursor.getColumnIndex("data18")), 0);
        record.extraText = cursor.getString(cursor.getColumnIndex("data20"));
        record.extraTime = StringUtils.toLong(cursor.getString(cursor.getColumnIndex("data17")), 0L);
        record.flagged = StringUtils.toBoolean(cursor.getString(cursor.getColumnIndex("data19")));
        record.isAppRecord = true;
        record.callType = cursor.getInt(cursor.getColumnIndex("data6"));
        record.mediaType = cursor.getInt(cursor.getColumnIndex("data7"));
        record.tag = cursor.getString(cursor.getColumnIndex("data13"));
        // callType 2 is the value fillFromCall gives missed calls; such records get start and end
        // times of 0, whatever data10 and data11 hold.
        if (record.callType == 2) {
            record.endTime = 0L;
            record.startTime = 0L;
        } else {
            record.endTime = StringUtils.toLong(cursor.getString(cursor.getColumnIndex("data11")), 0L);
            record.startTime = StringUtils.toLong(cursor.getString(cursor.getColumnIndex("data10")), 0L);
        }

        // duplicateIds starts with this row's own id so loadAll can append the ids of same-number,
        // same-day rows folded into it.
        if (!flag) {
            record.duplicateIds = new ArrayList<>(2);
            record.duplicateIds.add(record.id);
            record.name = cursor.getString(cursor.getColumnIndex("data21"));
            record.number = cursor.getString(cursor.getColumnIndex("data1"));
            // Rejecting a null number keeps the number.equals calls in loadAll from running on
            // null; loadAll and loadNewRecords drop the row.
            if(record.number == null)
                return false;
            if(PhoneUtils.isLocalNumber(record.number))
                record.isLocal = true;
            record.address = cursor.getString(cursor.getColumnIndex("data2"));
            record.contactName = cursor.getString(cursor.getColumnIndex("data3"));
            record.contactId = StringUtils.toLongObject(cursor.getString(cursor.getColumnIndex("data4")));
            record.contactKey = cursor.getString(cursor.getColumnIndex("data5"));
            String s = cursor.getString(cursor.getColumnIndex("data8"));
            boolean read;
            // Either text form counts as read; null or any other value counts as unread.
            if(s != null && (s.equals("1") || s.equals("true")))
                read = true;
            else
                read = false;
            record.isRead = read;
        }
        // Only mediaType 1 clears isOutgoingFlag; call log records always get mediaType 3 and
        // isOutgoingFlag true from fillFromCall.
        if (record.mediaType == 1) {
            record.isOutgoingFlag = false;
        } else {
            record.isOutgoingFlag = true;
        }
        return true;
    }

    /**
     * Fills a record from call log values; numbers that are empty, "-1", "-2"
     * or start with "106" are skipped.
     */
    private static boolean fillFromCall(DialRecord record, Long id, int type, Date date, Long duration, String number, String name, boolean flag)
    {
        boolean result;
        result = false;
        try {
            // A skipped number returns false with the record left untouched.
            if (!StringUtils.isEmpty(number) &&
                    !"-1".equals(number) &&
                    !"-2".equals(number) &&
                    !number.startsWith("106")) {

                record.id = id;
                record.date = date;
                record.startTime = date.getTime();
                // duration is in seconds: startTime 1000 with duration 65 gives endTime 1000 + 65
                // * 1000 = 66000.
                record.endTime = record.startTime + duration * 1000;
                record.isAppRecord = false;
                record.isOutgoingFlag = true;
                record.mediaType = 3;

                // Outgoing maps to 0, missed to 2, and every other call log type to 1.
                if (type == CallLog.Calls.OUTGOING_TYPE) {
                    record.callType = 0;
                } else if(type == CallLog.Calls.MISSED_TYPE) {
                    record.callType = 2;
                } else {
                    record.callType = 1;
                }

                // Number, address and mergedIds are set only when flag is false.
                if (!flag) {
                    record.isRead = false;

                    // The stored number only loses its dashes; the normalising below works on a
                    // local copy that is used just for the local-number test.
                    record.number = number.replace("-", "");
                    // mergedIds starts with this row's id so loadAll can add the call log ids of
                    // rows folded into it.
                    record.mergedIds = new ArrayList<>(2);
                    record.mergedIds.add(record.id);

                    number = number == null || "".equals(number) ? "" : number.trim();

                    // A leading plus becomes 00, for example "+123456" becomes "00123456".
                    if (number.startsWith("+")) {
                        number = "00" + number.substring(1);
                    } else if (number.length() == 12) {
                        // 12-digit mobile numbers with a leading 0 lose the 0
                        String prefix = number.substring(0, 3);
                        // Example: "015012345678" has 12 digits and prefix "015", so the test uses
                        // "15012345678"; a prefix outside the list, such as "012", is left
                        // unchanged.
                        if ((prefix.equals("013") || prefix.equals("015") || prefix.equals("014") ||
                                prefix.equals("018") || prefix.equals("017")) &&
                                number.substring(0, 1).equals("0")) {
                            number = number.substring(1);
                        }
                    }

                    // A local number takes its contact id, key and display address from PhoneUtils
                    // fields; otherwise address is the call log name, which may be null.
                    if (PhoneUtils.isLocalNumber(number)) {
                        record.isLocal = true;
                        record.contactId = Long.valueOf(PhoneUtils.localContactId);
                        record.contactKey = PhoneUtils.localContactId;
                        record.address = PhoneUtils.localName;
                    } else {
                        record.address = name;
                    }
                }
                result = true;
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Same mapping as readFromCursor, but the values come from a CallRecord object returned by
     * CallLogUtils; any exception leaves false.
     */
    private static boolean fillFromEntry(DialRecord record, CallRecord callrecord1, boolean flag)
    {
        boolean flag1;
        flag1 = false;
        try
        {
            flag1 = fillFromCall(record, Long.valueOf(callrecord1.id), callrecord1.type, callrecord1.date, Long.valueOf(callrecord1.duration), callrecord1.number, callrecord1.name, flag);
        }
        catch(Exception exception) { }
        return flag1;
    }

    /**
     * First id of a record from the app table and first id of a record from the call log.
     */
    public static long[] findBoundaryIds(ArrayList arraylist)
    {
        // Null or empty input returns null instead of an array.
        if(arraylist != null && arraylist.size() > 0)
        {
            // Index 0 holds the first app-table id and index 1 the first call log id, in list
            // order; a slot stays 0 when that source has no record with a positive id.
            long al[] = new long[2];
            al[0] = 0L;
            al[1] = 0L;
            Iterator iterator = arraylist.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                DialRecord record = (DialRecord)iterator.next();
                if(record.isAppRecord)
                {
                    if(al[0] <= 0L)
                        al[0] = record.id;
                } else
                if(al[1] <= 0L)
                    al[1] = record.id;
                // The scan stops as soon as both slots hold an id.
                if(al[0] > 0L && al[1] > 0L)
                    break;
            } while(true);
            return al;
        } else
        {
            return null;
        }
    }

    /**
     * Sorts in place with DateDescComparator, newest date first; returns false when the sort
     * threw, and callers ignore the result.
     */
    private boolean sortByDate(ArrayList arraylist)
    {
        boolean flag = false;
        try
        {
            Collections.sort(arraylist, new DateDescComparator(this));
            flag = true;
        }
        catch(Exception exception) { }
        return flag;
    }

    /**
     * For each non-local record with a number, finds a ContactEntry from this pass's numberCache,
     * then ContactCache.findByName on the record's contactName, then a scan of every cached
     * contact with ContactCache.matches. A match sets address to the contact's label, or to the
     * number when the label is empty, and sets contactName to the contact's name. Always returns
     * true; an exception ends the pass, keeping updates already made.
     */
    private boolean resolveLocations(ArrayList arraylist)
    {
        try
        {
            // Dropping the cache at the start means lookups are shared only within one list.
            if(numberCache != null && numberCache.size() > 0)
                numberCache.clear();
            numberCache = null;
            Iterator iterator = arraylist.iterator();
            while(iterator.hasNext())
            {
                DialRecord record = (DialRecord)iterator.next();
                if(record.isLocal)
                    continue;
                String s = record.contactName;
                String s1 = record.number;
                ContactEntry contactentry = null;
                if(!StringUtils.isEmpty(s1))
                {
                    if(numberCache == null)
                        numberCache = new HashMap(10);
                    // A number resolved earlier in this pass reuses its entry; a number with no
                    // match is never cached, so each repeat of it rescans all contacts.
                    if(numberCache.containsKey(s1))
                    {
                        contactentry = (ContactEntry)numberCache.get(s1);
                    } else
                    {
                        // The first lookup is by the stored contactName, not by the number; a hit
                        // is cached under the number.
                        contactentry = ContactCache.getInstance().findByName(s);
                        if(contactentry != null)
                        {
                            numberCache.put(s1, contactentry);
                        } else
                        {
                            int l;
                            // An area code is computed only for numbers that NumberChecker does
                            // not report as mobile and that start with one 0 but not 00; otherwise
                            // 0 goes to matches.
                            if(!NumberChecker.isMobileNumber(s1, false) && s1.startsWith("0") && !s1.startsWith("00"))
                                l = AreaCodeUtils.getAreaCode(s1);
                            else
                                l = 0;
                            // The scan stops at the first contact that matches, so entry order
                            // decides between several matches.
                            Iterator iterator1 = ContactCache.getInstance().contactStore.entries.entrySet().iterator();
                            while(iterator1.hasNext())
                            {
                                Map.Entry entry = (Map.Entry)iterator1.next();
                                if(ContactCache.matches(s1, (ContactEntry)entry.getValue(), l))
                                {
                                    numberCache.put(s1, entry.getValue());
                                    contactentry = (ContactEntry)entry.getValue();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Records with no match keep the address and contactName they were filled with.
                if(contactentry != null)
                {
                    String s2 = s1;
                    if(!StringUtils.isEmpty(contactentry.label))
                        s2 = contactentry.label;
                    record.address = s2;
                    record.contactName = contactentry.getName();
                }
            }
        }
        catch(Exception exception) { }
        return true;
    }

    /**
     * Deletes every row of the table; true when any row was removed.
     */
    public static Boolean deleteAll()
    {
        return Boolean.valueOf(getHelper().delete("dtable1_1", null, null) > 0);
    }

    /**
     * Reads app rows with _id above startCallId and the call log rows that
     * CallLogUtils.queryCallById returns for startSystemId, with no same-day merging, then sorts
     * them newest first and resolves contacts. latestCallId and latestSystemId are raised to the
     * highest id read from each source.
     */
    public final ArrayList loadNewRecords(long startCallId, long startSystemId)
    {
        ArrayList arraylist = new ArrayList();
        long l = 0L;
        long l1 = 0L;
        Cursor cursor = null;
        DialRecord record;

        Cursor cursor1 = getHelper().query("dtable1_1", null, "_id >?", new String[]{
                String.valueOf(startCallId)
        }, "_id  desc");
        if (cursor1 != null && cursor1.moveToFirst())
        {
            do
            {
                record = new DialRecord();
                if(fillFromCursor(record, cursor1, false))
                {
                    if(record.id > l)
                        l = record.id;
                    arraylist.add(record);
                }
            } while(cursor1.moveToNext());
            if(l > latestCallId)
                latestCallId = l;
        }
        BaseDao.closeCursor(cursor1);
        // empty is cleared when app rows were found but is never set here.
        if(arraylist.size() > 0)
            empty = false;
        new CallLogUtils();
        cursor = CallLogUtils.queryCallById(startSystemId);
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                record = new DialRecord();
                if (readFromCursor(record, cursor))
                {
                    if(record.id > l1)
                        l1 = record.id;
                    arraylist.add(record);
                }
            } while (cursor.moveToNext());
            if(l1 > latestSystemId)
                latestSystemId = l1;
        }
        BaseDao.closeCursor(cursor);
        // Both sources are concatenated before sorting, so the result interleaves them by date.
        sortByDate(arraylist);
        resolveLocations(arraylist);
        return arraylist;
    }

    /**
     * 加载所有本地通话记录
     */
    public final ArrayList loadAll(Handler handler)
    {
        ArrayList arraylist;
        DialRecord record;
        arraylist = new ArrayList();
        // empty is reset here and set true below only when no app-table record survives.
        empty = false;
        DialRecord previous = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        int appRecordCount = 0;
        // App rows come highest _id first, so a same-number, same-day row is folded into the one
        // before it in that order.
        cursor1 = getHelper().queryAllColumns("dtable1_1", null, null, "_id desc");
        if (cursor1 != null && cursor1.moveToFirst())
        {
            do
            {
                record = new DialRecord();
                if (fillFromCursor(record, cursor1, false))
                {
                    if(record.id > latestCallId)
                        latestCallId = record.id;
                    // Only neighbours merge: ids 9, 8, 7 with numbers A, A, B on one day give 9
                    // with duplicateIds [9, 8], then 7; numbers A, B, A stay three records.
                    if(previous == null || !record.number.equals(previous.number) || !DateUtils.isSameDay(record.date, previous.date) )
                    {
                        arraylist.add(record);
                        previous = record;
                    }
                    else
                    {
                        previous.duplicateIds.addAll(record.duplicateIds);
                    }
                }
            } while(cursor1.moveToNext());
        }
        BaseDao.closeCursor(cursor1);
        if(arraylist.size() <= 0)
        {
            empty = true;
        } else
        {
            // appRecordCount decides below whether an early partial call log list is sent.
            appRecordCount = arraylist.size();
            if(handler != null)
            {
                // Sends the app-only records as message what 0, delivered on the handler's looper,
                // before the call log is read.
                Message message = new Message();
                message.what = 0;
                // A copy, since later steps extend, sort and shrink this list.
                message.obj = new ArrayList(arraylist);
                handler.sendMessage(message);
            }
        }
        ArrayList arraylist1 = new ArrayList();
        previous = null;
        cursor = null;
        try
        {
            new CallLogUtils();

            // 350 is passed as the limit argument; -1 and the nulls go to CallLogUtils as they
            // are.
            cursor = CallLogUtils.queryCallsWithLimit(-1L, CallLogUtils.getCallProjection(), null, null, null, 350);
            if (cursor != null && cursor.moveToFirst())
            {
                int totalCount = cursor.getCount();
                // The outer loop runs once; the break ends it after the cursor is used up.
                for (;;)
                {
                    do
                    {
                        record = new DialRecord();
                        if (readFromCursor(record, cursor))
                        {
                            if(record.id > latestSystemId)
                                latestSystemId = record.id;
                            // Same neighbour folding as for app rows, but the ids collect in
                            // mergedIds.
                            if(previous == null || !record.number.equals(previous.number) || !DateUtils.isSameDay(record.date, previous.date) )
                            {
                                arraylist1.add(record);
                                // With no app records and more than 200 call log rows, a copy of
                                // the first 35 distinct call log records is sent once, at the
                                // moment the list reaches exactly 35.
                                if((appRecordCount <= 0) && arraylist1.size() == 35 && totalCount > 200 && handler != null)
                                {
                                    Message message1 = new Message();
                                    message1.what = 0;
                                    message1.obj = new ArrayList(arraylist1);
                                    handler.sendMessage(message1);
                                }
                                previous = record;
                            }
                            else
                            {
                                previous.mergedIds.addAll(record.mergedIds);
                            }

                        }
                    } while(cursor.moveToNext());
                    break;
                }
            }
        }
        catch(Exception exception)
        {
        } finally {
            // The cursor is closed whether or not reading threw; records gathered before a failure
            // are kept.
            BaseDao.closeCursor(cursor);
        }

        // A second pass merges across sources: after sorting, app and call log records with the
        // same number on the same day become one.
        if(arraylist1.size() > 0)
        {
            arraylist.addAll(arraylist1);
            arraylist1.clear();
            sortByDate(arraylist);
            int i = arraylist.size();
            if(i > 1)
            {

                previous = null;
                // previous stays on the kept record, so a whole run of matches folds into its
                // first member. Example: sorted A from the app, A from the log, then B, all on one
                // day, gives A carrying both id lists, then B.
                for(int i1 = 1; i1 < i; i1++)
                {
                     boolean flag = false;
                     record = (DialRecord)arraylist.get(i1);
                    if(previous == null)
                        previous = (DialRecord)arraylist.get(i1 - 1);
                    if(record.number.equals(previous.number) && DateUtils.isSameDay(record.date, previous.date))
                    {
                        // App records carry only duplicateIds and log records only mergedIds, so
                        // the kept record gets the missing list created before ids are added.
                        if(record.mergedIds != null)
                        {
                            if(previous.mergedIds == null)
                                previous.mergedIds = new ArrayList(2);
                            previous.mergedIds.addAll(record.mergedIds);
                        }
                        if(record.duplicateIds != null)
                        {
                            if(previous.duplicateIds == null)
                                previous.duplicateIds = new ArrayList(2);
                            previous.duplicateIds.addAll(record.duplicateIds);
                        }
                        // Removing shrinks the list, so i1 steps back and the loop's increment
                        // revisits the same index. Example: with size 3 and a removal at 1, i
                        // becomes 2, i1 becomes 0, then 1 again.
                        arraylist.remove(i1);
                        i--;
                        if(i1 < i)
                            i1--;
                        flag = true;
                    }
                    // After a merge previous stays the kept record; otherwise the current record
                    // becomes previous.
                    if(flag)
                        record = previous;
                    previous = record;
                }
            }
        }
        // Contacts are resolved once, on the final merged list.
        resolveLocations(arraylist);
        return arraylist;
    }

    /**
     * fromCallLog true reads call log rows, false reads app rows. Both fill with flag true, so
     * number, address, isRead and the id lists keep their defaults. Exceptions are printed and the
     * records read so far are returned.
     */
    public final ArrayList loadByIds(String ids, boolean fromCallLog)
    {
        ArrayList arraylist = new ArrayList();
        try
        {
            if(fromCallLog)
            {
                new CallLogUtils();
                // ids is passed to CallLogUtils as given.
                List list = CallLogUtils.getCallsByIds(ids);
                if(list != null)
                {
                    for(Iterator iterator = list.iterator(); iterator.hasNext();)
                    {
                        CallRecord callrecord = (CallRecord)iterator.next();
                        DialRecord record = new DialRecord();
                        if(fillFromEntry(record, callrecord, true))
                            arraylist.add(record);
                    }

                    list.clear();
                }
            } else
            {
                // Only the app-table branch clears empty.
                empty = false;
                // ids is spliced into "_id in (...)" as in deleteByIds; rows come highest _id
                // first.
                Cursor cursor = getHelper().queryAllColumns("dtable1_1", (new StringBuilder("_id in (")).append(ids).append(")").toString(), null, "_id desc");
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                {
                    do
                    {
                        DialRecord record = new DialRecord();
                        if(fillFromCursor(record, cursor, true))
                            arraylist.add(record);
                    } while(cursor.moveToNext());
                }
                BaseDao.closeCursor(cursor);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return arraylist;
    }

    /**
     * Returns one record from the call log or the app table, filled with flag false so number,
     * address and the id lists are set. Returns null when no row has that id or any exception
     * occurs. The fill result is not checked, so a call log row with a skipped number gives a
     * record with default fields, and an app row with a null number gives a partly filled one.
     */
    public final DialRecord loadById(long id, boolean fromCallLog)
    {
        DialRecord record = null;
        try
        {
            if(fromCallLog)
            {
                new CallLogUtils();
                CallRecord callrecord = CallLogUtils.getCallById(id);
                if(callrecord != null)
                {
                    record = new DialRecord();
                    fillFromEntry(record, callrecord, false);
                }
            } else
            {
                empty = false;
                Cursor cursor = getHelper().queryNoOrder("dtable1_1", null, "_id=?", new String[] {
                    String.valueOf(id)
                });
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                {
                    record = new DialRecord();
                    fillFromCursor(record, cursor, false);
                }
                BaseDao.closeCursor(cursor);
            }
        }
        catch(Exception exception)
        {
            record = null;
        }
        return record;
    }
}
