/*
 * Broadcast receiver that applies ACTION_MAIN_DIAL events to one MainDial screen, choosing the
 * action by the int extra "nofince". It acts only when the action matches and BRExt's checkIntent
 * accepts the intent; an absent code reads as -1 and, like any code not listed, is ignored.
 * Handled codes rename call records after a contact change, reload or remove records, refresh or
 * reset the number-match list, update the balance and tip, save the dial country, or clear the
 * free-time end. Broadcasts such as ContactObserver's 5009 arrive here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

public final class DialEventReceiver extends BRExt {
    final MainDial mainDial;

    public DialEventReceiver(MainDial window) {
        this.mainDial = window;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.ACTION_MAIN_DIAL)) {
            if (checkIntent(intent)) {
                switch (intent.getIntExtra("nofince", -1)) {
                    // A rename applies only with a non-empty name and model 0, and only when the
                    // record list, its adapter and the cached contact for uid all exist; otherwise
                    // nothing changes.
                    case 5007: {
                        MainDial dial = this.mainDial;
                        long uid = intent.getLongExtra("uid", 0L);
                        int model = intent.getIntExtra("model", 0);
                        String name = intent.getStringExtra("name");
                        if (!StringUtils.isEmpty(name) && model == 0) {
                            ContactEntry contact = ContactCache.getInstance().getContact(uid);
                            if (dial.recordList != null && dial.callLogAdapter != null && contact != null) {
                                // rename every record belonging to the changed contact
                                ArrayList<Long> ids = new ArrayList<>();
                                boolean changed = false;
                                // Each record whose number matches the contact is renamed in
                                // memory and its id collected, so one contact with several numbers
                                // can rename several rows.
                                for (int i = 0; i < dial.recordList.size(); i++) {
                                    DialRecord record = (DialRecord) dial.recordList.get(i);
                                    if (contact.matchesNumber(record.number)) {
                                        record.name = name;
                                        ids.add(Long.valueOf(record.id));
                                        changed = true;
                                    }
                                }
                                // The adapter is refreshed before the database write so the list
                                // shows the new name at once. The ids go to the DAO as one
                                // comma-joined string: records 3 and 7 become "3,7", stored with
                                // the contact key and the new name.
                                if (changed) {
                                    dial.callLogAdapter.notifyDataSetChanged();
                                    CallRecordDao.updateNames(StringUtils.join(ids, ","), contact.getKey(), name);
                                    ids.clear();
                                }
                            }
                        }
                        return;
                    }
                    case 5009:
                        // Code 5009 reloads the records; the true argument is passed as given to
                        // loadRecords.
                        this.mainDial.loadRecords(true);
                        return;
                    case 5011: {
                        // Code 5011 removes the record for the "uid" extra, which reads as -1 when
                        // absent.
                        Long uid = intent.getLongExtra("uid", -1L);
                        intent.getBooleanExtra("s", true);
                        this.mainDial.removeRecord(uid);
                        return;
                    }
                    case 5012:
                        // Code 5012 puts the filter in mode 1 and then either just redraws the
                        // match list or, when there is typed input and the "edit" extra is true,
                        // redraws and re-runs the filter on its stored query so the matches are
                        // recomputed.
                        if (MainDial.getAdapter(this.mainDial) != null) {
                            MatchListAdapter adapter = MainDial.getAdapter(this.mainDial);
                            if (adapter.filter != null) {
                                adapter.filter.mode = 1;
                            }
                            if (MainDial.getInputText(this.mainDial) == null || MainDial.getInputText(this.mainDial).length() <= 0 || !intent.getBooleanExtra("edit", false)) {
                                MainDial.getAdapter(this.mainDial).notifyDataSetChanged();
                                return;
                            } else {
                                adapter.notifyDataSetChanged();
                                if (adapter.filter != null) {
                                    adapter.filter.filter(adapter.filter.query);
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    case 5013:
                        // Code 5013 clears the dial input only when there is some typed text.
                        if (MainDial.getInputText(this.mainDial) != null && MainDial.getInputText(this.mainDial).length() > 0) {
                            MainDial.resetInput(this.mainDial);
                            return;
                        }
                        return;
                    case 5014:
                        this.mainDial.setRecordName(Long.valueOf(intent.getLongExtra("uid", 0)), intent.getStringExtra("name"));
                        return;
                    case 5016:
                        // Code 5016 updates the balance display from "status" and "money", and
                        // shows the expired tip only when "tips" is true.
                        this.mainDial.updateMoney(intent.getBooleanExtra("status", false), intent.getStringExtra("money"));
                        if (intent.getBooleanExtra("tips", false)) {
                            MainDial.showExpiredTip(this.mainDial);
                            return;
                        }
                        return;
                    case 5017:
                        intent.getStringExtra("num");
                        intent.getIntExtra("ico", 0);
                        MainDial.saveDialCountry(intent.getStringExtra("num"), intent.getStringExtra("ico_res_name"));
                        return;
                    case 5018:
                        // Code 5018 sets freeTimeEnd to -1.
                        this.mainDial.freeTimeEnd = -1;
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
