/*
 * Content observer that turns every change it is told about into an ACTION_MAIN_DIAL broadcast
 * with nofince 5009, sent through BRExt with the app-wide context. DialEventReceiver answers 5009
 * by reloading the dial records, so the held MainDial is never touched here.
 */
package unnamed;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public final class ContactObserver extends ContentObserver {
    final MainDial mainDial;

    public ContactObserver(MainDial window, Handler handler) {
        super(handler);
        this.mainDial = window;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Intent intent = new Intent(BRExt.ACTION_MAIN_DIAL);
        intent.putExtra("nofince", 5009);
        BRExt.send(AppContext.context, intent);
    }
}
