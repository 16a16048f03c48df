/*
 * Serialises the cached contacts into a JSON array string. Each contact with at least one phone
 * becomes an object holding its trimmed name and a "phone" array of type, number and attribute
 * entries.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactJsonBuilder {

    public static String toJson() {
        String str = null;
        try {
            JSONArray jarr = new JSONArray();
            for (Map.Entry contact : (Set<Map.Entry>) ContactCache.getInstance().contactStore.entries.entrySet()) {
                ContactEntry entry = (ContactEntry) contact.getValue();
                // A null entry counts as zero phones, so it is skipped and never dereferenced.
                int count = entry != null ? entry.phoneCount() : 0;
                // A failure while building one contact is swallowed, so only that contact is
                // dropped and the rest are still written.
                try {
                    if (count > 0) {
                        JSONObject jo = new JSONObject();
                        jo.put("name", entry.name.trim());
                        JSONArray pnarr = new JSONArray();
                        for (int i = 0; i < count; i++) {
                            JSONObject pno = new JSONObject();
                            pno.put("t", ((ContactItem) entry.phones.get(i)).type);
                            pno.put("n", ((ContactItem) entry.phones.get(i)).getNumber(true));
                            pno.put("p", ((ContactItem) entry.phones.get(i)).attribute);
                            pnarr.put(pno);
                        }
                        jo.put("phone", pnarr);
                        jarr.put(jo);
                    }
                } catch (Exception e) {
                }
            }
            str = jarr.toString();
        } catch (Exception e) {
        }
        // Null only if creating or writing the array itself throws; with no qualifying contacts
        // the result is the empty array text "[]".
        return str;
    }
}
