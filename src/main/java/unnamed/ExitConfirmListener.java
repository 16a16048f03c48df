/*
 * On confirmation from the exit entry, tears down the signed-in state. It stops the service,
 * clears stored data, notifications and call state, and finishes the activity. It then empties the
 * image cache and the contact cache, and clears and resets the session. Any other choice does
 * nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ExitConfirmListener implements DialogCallback {
    final SettingClickListener owner;

    ExitConfirmListener(SettingClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            RuntimeFlags.busy = true;
            ServiceController.stop(2);
            BaseDao.clearAll();
            PhoneUtils.reset();
            CallNotifier.cancelAllNotifications();
            AppContext.callStatus.setState(1);
            this.owner.owner.owner.finish();
            ImageLoader loader = ImageLoader.getInstance();
            HashMap cached = loader.cache;

            // swap out the image cache, then recycle the bitmaps it held
            try {
                // Only the swap happens under the cache lock, so recycling runs without holding
                // it. When the cache is empty, cached stays the live map and the loop below has
                // nothing to do.
                synchronized(loader.cache) {
                    if (loader.cache.size() > 0) {
                        cached = loader.cache;
                        loader.cache = new HashMap(10);
                    }
                }
            } catch (Exception e) {
                ;
            }

            // A null cache makes the lock throw. The exception is swallowed and cached stays null,
            // so this block is skipped.
            if (cached != null) {
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) cached.entrySet()) {
                        if (entry.getValue() instanceof Bitmap) {
                            // Each bitmap is recycled in its own try, so one failure does not stop
                            // the rest.
                            try {
                                BitmapUtil.recycle((Bitmap) entry.getValue());
                            } catch (Exception e) {
                                ;
                            }
                        }
                    }
                    cached.clear();
                } catch (Exception e) {
                    ;
                }
            }

            ContactData contacts = ContactCache.getCache();
            synchronized(AppContext.sharedState.lock) {
                if(contacts.entries != null) {
                    contacts.entries.clear();
                }
            }

            SessionCleaner.clearSession();
            SessionCleaner.resetSession(true);
        }

    }
}
