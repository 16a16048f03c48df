/*
 * Posts and clears the ongoing-call notification. showCallingNotice rebuilds an intent for the
 * call screen from the current CallSession and posts it under id 10, which cancelCallingNotice
 * removes. cancelCallNotification clears id 11 through a caller's context, and
 * cancelAllNotifications clears every notification of the app. All but cancelCallNotification
 * reach the NotificationManager through AppContext.context.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lovecall.packet.R;

public final class CallNotifier {

    static long lastNotifyTime = 0L;

    public static void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    public static void cancelCallNotification(Context ctx) {
        // Errors and a missing NotificationManager are ignored.
        try {
            NotificationManager nm = (NotificationManager) ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(11);
            }
        } catch (Exception e) {
        }
    }

    public static void cancelCallingNotice() {
        getNotificationManager().cancel(10);
    }

    public static void showCallingNotice() {
        // No current session means nothing is posted or cancelled.
        CallSession callInfo = CallSession.current(false);
        if (callInfo != null) {
            // The old notice is always removed first, so calling this after the call has ended
            // only clears it.
            getNotificationManager().cancel(10);
            if (!CallSession.isEnded()) {
                Intent intent = ContactIntents.forCall(
                        callInfo.prefix, callInfo.number, callInfo.name,
                        Long.valueOf(callInfo.startTime), callInfo.displayName, callInfo.callType,
                        callInfo.callMode, callInfo.tag, callInfo.flags);
                // setClass points the intent at the activity registered for the call screen, so
                // tapping the notice reopens it.
                intent.setClass(AppContext.context, Navigator.activityClass(PageType.ACallMain));

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with the latest session values each time.
                PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification;
                // From Jelly Bean the builder is used; older levels fill the Notification fields
                // directly and mark it ongoing and not clearable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Notification.Builder builder = new Notification.Builder(AppContext.context)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(ResourceUtil.getString(R.string.call_nofince_title))
                            .setContentText(ResourceUtil.format(R.string.calling_status_notice, new Object[]{callInfo.displayName}))
                            .setSmallIcon(R.drawable.icon);
                    notification = builder.build();
                } else {
                    notification = new Notification();
                    notification.flags |= Notification.FLAG_ONGOING_EVENT;
                    notification.flags |= Notification.FLAG_NO_CLEAR;
                    notification.icon = R.drawable.icon;
                    notification.defaults = Notification.DEFAULT_LIGHTS;
                    notification.tickerText = ResourceUtil.format(R.string.calling_status_notice, new Object[]{callInfo.displayName});
                    notification.setLatestEventInfo(AppContext.context, ResourceUtil.getString(R.string.call_nofince_title), notification.tickerText, pendingIntent);
                }
                getNotificationManager().notify(10, notification);
            }
        }
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
