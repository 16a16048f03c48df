package unnamed;

import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.lovecall.packet.R;

/**
 * One field of a contact. category is the kind (the CTE_W modes: 1 phone, 2 email, 3 IM,
 * 4 address, 5 organization, 6 nickname, 7 birthday; 8 note, 9 group); type and label are its system type and
 * custom label. The text is one datum, kept in content and value alike.
 */
public class ContactField
{
	public int category = 0;

	public int type = 1;

	public String label = null;

	public String content = null;

	public String value = null;

	public ContactField()
	{
	}

	public ContactField(int type, String label, String content)
	{
		this.type = type;
		this.label = label;
		this.content = content;
		this.value = content;
	}

	/** The custom label, else the name of the type for this kind of field. */
	public CharSequence getTypeLabel()
	{
		if(!StringUtils.isEmpty(label))
			return label;
		Resources res = Resources.getSystem();
		switch(category)
		{
		case 1:
			return Phone.getTypeLabel(res, type, "");
		case 2:
			return Email.getTypeLabel(res, type, "");
		case 3:
			return Im.getTypeLabel(res, type, "");
		case 4:
			return StructuredPostal.getTypeLabel(res, type, "");
		case 5:
			return Organization.getTypeLabel(res, type, "");
		case 6:
			return ResourceUtils.getString(R.string.contact_field_nickname);
		case 7:
			return ResourceUtils.getString(R.string.contact_field_birthday);
		case 8:
			return ResourceUtils.getString(R.string.contact_field_note);
		case 9:
			return ResourceUtils.getString(R.string.contact_field_group);
		default:
			return "";
		}
	}

	/** The text as compared: digits (and a leading +) for numbers, trimmed text otherwise. */
	public String getNormalizedValue()
	{
		if(value == null)
			return null;
		if(category != 1)
			return value.trim();
		return NumberChecker.normalize(value);
	}
}
