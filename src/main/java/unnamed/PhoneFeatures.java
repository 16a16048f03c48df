/*
 * Reads and writes the contacts provider's Data table through the context's ContentResolver. rows
 * builds the selection that every reader uses. fields turns one mimetype's rows into ContactField
 * objects by a category number that each getter fixes. loadContacts reads the names, numbers and
 * photos of all contacts in one query and groups them by raw contact id. saveContact creates a raw
 * contact or clears an existing one's editable rows, then inserts one row per field, while
 * deleteContact removes the data rows and then the raw contact.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The phone's contacts (ContactsContract): a contact is a raw contact, its id the raw contact id,
 * and its fields are its data rows. Reads fields as ContactField objects and writes them back.
 */
public final class PhoneFeatures
{
	/**
	 * The readers depend on this column order: 0 raw contact id, 1 mimetype, 2 DATA1 text, 3 DATA2
	 * type, 4 DATA3 label, 5 is-primary flag, 6 DATA15, which holds the photo bytes.
	 */
	static final String[] COLUMNS = {Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.IS_PRIMARY, Data.DATA15};

	final Context context;

	final ContentResolver resolver;

	public PhoneFeatures(Context context)
	{
		this.context = context;
		this.resolver = context.getContentResolver();
	}

	/** The data rows of one kind (mimetype) of one contact, or of all contacts when id is 0. */
	private Cursor rows(long id, String... mimetypes)
	{
		// Adds one placeholder per mimetype; for example, three mimetypes give "mimetype IN
		// (?,?,?)". The mimetypes themselves are passed as the selection arguments.
		StringBuilder sel = new StringBuilder(Data.MIMETYPE + " IN (?");
		for(int i = 1; i < mimetypes.length; i++)
			sel.append(",?");
		sel.append(')');
		String[] args = mimetypes;
		// An id of 0 or less leaves out the contact filter, so rows of every contact come back.
		// Otherwise the id is appended as one more argument, and the CAST compares it as a number
		// instead of as the string it is passed as.
		if(id > 0)
		{
			sel.append(" AND " + Data.RAW_CONTACT_ID + "=CAST(? AS INTEGER)");
			args = new String[mimetypes.length + 1];
			System.arraycopy(mimetypes, 0, args, 0, mimetypes.length);
			args[mimetypes.length] = String.valueOf(id);
		}
		// Sorting by raw contact id keeps each contact's rows together.
		return resolver.query(Data.CONTENT_URI, COLUMNS, sel.toString(), args, Data.RAW_CONTACT_ID);
	}

	/** The fields of one kind: category as the CTE_W modes (8 note, 9 group). */
	private ArrayList fields(long id, String mimetype, int category)
	{
		ArrayList list = new ArrayList();
		Cursor c = rows(id, mimetype);
		// A null cursor gives an empty list instead of an exception.
		if(c == null)
			return list;
		try
		{
			while(c.moveToNext())
			{
				String text = c.getString(2);
				// Rows with empty DATA1 are skipped, so a field without text never reaches the
				// list.
				if(StringUtils.isEmpty(text))
					continue;
				ContactField field;
				switch(category)
				{
				// Only phones keep the is-primary flag, stored in attribute.
				case 1:
					ContactItem item = new ContactItem(text, c.getInt(3), c.getString(4));
					item.attribute = Integer.valueOf(c.getInt(5));
					field = item;
					break;
				case 2: field = new EmailEntry(c.getInt(3), c.getString(4), text); break;
				case 3: field = new ImEntry(c.getInt(3), c.getString(4), text); break;
				case 4: field = new AddressEntry(c.getInt(3), c.getString(4), text); break;
				case 5: field = new OrgEntry(c.getInt(3), c.getString(4), text); break;
				case 6: field = new NicknameEntry(c.getInt(3), c.getString(4), text); break;
				// Birthdays always get type 1 and no label, whatever DATA2 and DATA3 hold.
				case 7: field = new BirthdayEntry(1, null, text); break;
				// For group membership, DATA1 holds the group's row id, which is shown as the
				// group's title instead.
				case 9: field = new ContactField(0, null, groupTitle(text)); break;
				default: field = new ContactField(0, null, text); break;
				}
				// The category is set here for every field, so it also holds for the plain
				// ContactField used for notes and groups.
				field.category = category;
				list.add(field);
			}
		}
		finally
		{
			c.close();
		}
		return list;
	}

	private String groupTitle(String groupId)
	{
		// The group id text is parsed as a number, with 0 as the fallback, and used to address one
		// row of the Groups table.
		Cursor c = resolver.query(ContentUris.withAppendedId(Groups.CONTENT_URI, StringUtils.toLong(groupId, 0L)), new String[] {Groups.TITLE}, null, null, null);
		try
		{
			// When the group row is missing or has no title, the raw id text is kept.
			return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : groupId;
		}
		finally
		{
			if(c != null)
				c.close();
		}
	}

	public ArrayList getPhones(long id) { return fields(id, Phone.CONTENT_ITEM_TYPE, 1); }

	public ArrayList getEmails(long id) { return fields(id, Email.CONTENT_ITEM_TYPE, 2); }

	public ArrayList getImAccounts(long id) { return fields(id, Im.CONTENT_ITEM_TYPE, 3); }

	public ArrayList getIms(long id) { return getImAccounts(id); }

	public ArrayList getAddresses(long id) { return fields(id, StructuredPostal.CONTENT_ITEM_TYPE, 4); }

	public ArrayList getOrganizations(long id) { return fields(id, Organization.CONTENT_ITEM_TYPE, 5); }

	public ArrayList getNicknames(long id) { return fields(id, Nickname.CONTENT_ITEM_TYPE, 6); }

	public ArrayList getBirthdays(long id) { return fields(id, Event.CONTENT_ITEM_TYPE, 7); }

	public ArrayList getNotes(long id) { return fields(id, Note.CONTENT_ITEM_TYPE, 8); }

	public ArrayList getGroups(long id) { return fields(id, GroupMembership.CONTENT_ITEM_TYPE, 9); }

	/** Every contact with its name and numbers; a stored photo is kept in a file (imagePath). */
	public ArrayList<ContactEntry> loadContacts()
	{
		// The LinkedHashMap keeps contacts in the cursor's order, which is by raw contact id.
		LinkedHashMap<Long, ContactEntry> map = new LinkedHashMap<Long, ContactEntry>();
		Cursor c = rows(0, StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE);
		if(c == null)
			return new ArrayList<ContactEntry>();
		try
		{
			while(c.moveToNext())
			{
				long id = c.getLong(0);
				ContactEntry entry = map.get(id);
				// The first row seen for an id creates its entry, whatever kind that row is. A
				// contact with only a photo therefore still appears, with no name.
				if(entry == null)
					map.put(id, entry = new ContactEntry(id, null));
				String mime = c.getString(1);
				if(StructuredName.CONTENT_ITEM_TYPE.equals(mime))
					entry.setName(c.getString(2));
				else if(Phone.CONTENT_ITEM_TYPE.equals(mime) && !StringUtils.isEmpty(c.getString(2)))
				{
					ContactItem item = new ContactItem(c.getString(2), c.getInt(3), c.getString(4));
					item.attribute = Integer.valueOf(c.getInt(5));
					entry.phones.add(item);
					// The first number becomes the main number, and a later number replaces it
					// only if it is flagged primary. For example, A (not primary), B (primary), C
					// (not primary) leaves B.
					if(entry.number == null || c.getInt(5) != 0)
						entry.number = item.number;
				}
				else if(Photo.CONTENT_ITEM_TYPE.equals(mime) && c.getBlob(6) != null)
					entry.imagePath = photoFile(id, c.getBlob(6));
			}
		}
		finally
		{
			c.close();
		}
		return new ArrayList<ContactEntry>(map.values());
	}

	/** A stored photo as a file for ImageLoader (its older copy leaves the loader's cache). */
	private String photoFile(long id, byte[] data)
	{
		// Each contact id has one file in the cache directory, overwritten on every load.
		File file = new File(context.getCacheDir(), "contact_" + id + ".png");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		}
		catch(Exception e)
		{
			// If the write fails, null is returned and the entry gets no image path.
			return null;
		}
		// The loader's cache entry under this path is removed so that the new file is read instead
		// of an older bitmap.
		ImageLoader.getInstance().cache.remove(file.getPath());
		return file.getPath();
	}

	/** The contact's name as stored, or null when there is no such contact. */
	public ContactEntry getContactById(long id)
	{
		Cursor c = rows(id, StructuredName.CONTENT_ITEM_TYPE);
		if(c == null)
			return null;
		try
		{
			// Only the first name row is read. A contact with no name row counts as absent, even
			// if it has other rows.
			return c.moveToFirst() ? new ContactEntry(id, c.getString(2)) : null;
		}
		finally
		{
			c.close();
		}
	}

	public Bitmap getContactPhoto(Long id)
	{
		// id is unboxed here, so a null id throws.
		Cursor c = rows(id.longValue(), Photo.CONTENT_ITEM_TYPE);
		if(c == null)
			return null;
		try
		{
			// Only the first photo row is decoded, and decodeByteArray gives null for bytes it
			// cannot decode.
			byte[] data = c.moveToFirst() ? c.getBlob(6) : null;
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		finally
		{
			c.close();
		}
	}

	/**
	 * type goes into DATA2 and label into DATA3, the same columns the readers take them from.
	 */
	private void insert(long id, String mimetype, String text, int type, String label)
	{
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, mimetype);
		values.put(Data.DATA1, text);
		values.put(Data.DATA2, type);
		values.put(Data.DATA3, label);
		resolver.insert(Data.CONTENT_URI, values);
	}

	/**
	 * Writes a contact: a new one when id is 0, else replaces all the fields of contact id. lists
	 * are the fields of the editor (phones, emails, IMs, addresses, organizations, nicknames,
	 * birthdays). Returns the contact's id, or -1 when it could not be stored.
	 */
	public long saveContact(long id, String name, ArrayList[] lists, Bitmap photo)
	{
		// For a new contact, a raw contact with no account name or type is inserted, and its id is
		// taken from the returned Uri.
		if(id <= 0)
		{
			ContentValues account = new ContentValues();
			account.putNull(RawContacts.ACCOUNT_NAME);
			account.putNull(RawContacts.ACCOUNT_TYPE);
			Uri uri = resolver.insert(RawContacts.CONTENT_URI, account);
			if(uri == null)
				return -1;
			id = ContentUris.parseId(uri);
		}
		else
		{
			// For an existing contact, every data row except notes, group memberships and the
			// photo is deleted. Those three survive an edit, while the name and the seven listed
			// kinds are rewritten from the arguments.
			resolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=CAST(? AS INTEGER) AND " + Data.MIMETYPE + "<>? AND " + Data.MIMETYPE + "<>? AND " + Data.MIMETYPE + "<>?",
					new String[] {String.valueOf(id), Note.CONTENT_ITEM_TYPE, GroupMembership.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE});
		}
		// The name row is written even when name is null or empty.
		insert(id, StructuredName.CONTENT_ITEM_TYPE, name, 0, null);
		String[] kinds = {Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Im.CONTENT_ITEM_TYPE, StructuredPostal.CONTENT_ITEM_TYPE,
				Organization.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE, Event.CONTENT_ITEM_TYPE};
		for(int k = 0; k < kinds.length; k++)
		{
			// lists must hold at least seven entries, in the order of kinds. A null entry leaves
			// that kind with no rows, because any old rows were already deleted.
			if(lists[k] == null)
				continue;
			for(Object o : lists[k])
			{
				ContactField field = (ContactField) o;
				// Empty fields are dropped. Birthdays (index 6) are stored with the birthday event
				// type whatever field.type holds.
				if(!StringUtils.isEmpty(field.content))
					insert(id, kinds[k], field.content, k == 6 ? Event.TYPE_BIRTHDAY : field.type, field.label);
			}
		}
		// The old photo row is removed only when a usable new bitmap is given, so passing null
		// keeps the stored photo.
		if(photo != null && !photo.isRecycled())
		{
			resolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=CAST(? AS INTEGER) AND " + Data.MIMETYPE + "=?", new String[] {String.valueOf(id), Photo.CONTENT_ITEM_TYPE});
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The photo is stored as PNG, and the quality value is ignored for this lossless
			// format.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			ContentValues values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, id);
			values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			values.put(Photo.PHOTO, out.toByteArray());
			resolver.insert(Data.CONTENT_URI, values);
		}
		return id;
	}

	/** Removes a contact with all its fields. */
	public boolean deleteContact(long id)
	{
		// The data rows are deleted first, then the raw contact. The result reflects only the
		// second delete: true when at least one raw contact row went.
		resolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=CAST(? AS INTEGER)", new String[] {String.valueOf(id)});
		return resolver.delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null) > 0;
	}
}
