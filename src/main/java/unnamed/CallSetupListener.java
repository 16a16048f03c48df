/*
 * Starts a new call, or attaches the call screen to one already in progress, when an unhandled
 * CallEvent arrives. The dialing path resolves the number, service status and contact name, then
 * picks direct or back-call mode and starts the call. The attach path copies the session's peer,
 * contact, user and number into the screen's CallInfo and replays the view messages for the
 * current mode. Both paths report through the screen's handler. UiCallMain.endDialing() runs on
 * every dialing exit except the early returns for an empty number or no network.
 */
package unnamed;

import android.os.SystemClock;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiCallMain;

public final class CallSetupListener implements CallStateHandler {
    /**
     * The screen whose CallInfo is read and filled in, and whose handler receives the status
     * messages.
     */
    final UiCallMain callMain;

    public CallSetupListener(UiCallMain main) {
        this.callMain = main;
    }

    @Override
    public final void handleCallState(CallEvent result) {
        // Events already marked handled are ignored entirely.
        if (!result.handled) {
            String num = CallSession.getInstance().activeNumber;
            // Dials only when the session has no active number and the screen still has a pending
            // dial; every other case takes the attach branch below.
            if ((num == null) && (this.callMain.callInfo.pendingDial)) {
                // no active call yet: dial the pending number
                if (StringUtils.isEmpty(this.callMain.callInfo.number)) {
                    // With no number the call is aborted and code 5010 carries the user-error
                    // text.
                    CallInfo.abort();
                    this.callMain.handler.sendMessage(this.callMain.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_user_error)));
                } else {
                    try {
                        if (!NetworkUtils.isConnected()) {
                            CallInfo.abort();
                            // The calling thread sleeps 500 ms, and message 5008 is delayed
                            // another 500 ms. pendingDial stays set because this return comes
                            // before it is cleared.
                            SystemClock.sleep(500L);
                            this.callMain.handler.sendEmptyMessageDelayed(5008, 500L);
                            return;
                        }
                        // Once this flag is cleared, a later event takes the attach branch instead
                        // of dialing again.
                        this.callMain.callInfo.pendingDial = false;
                        CallInfo call = this.callMain.callInfo;
                        // fullNumber joins prefix and number. A service number replaces the
                        // number, name, peer id and prefix with fixed service values, and peerId
                        // parses SERVICE_NUMBER as a long.
                        call.fullNumber = NumberUtils.buildNumber(call.prefix, call.number);
                        call.serviceUser = PhoneUtils.isServiceNumber(call.fullNumber);
                        if (call.serviceUser) {
                            call.number = PhoneUtils.SERVICE_NUMBER;
                            call.fullNumber = call.number;
                            call.displayName = PhoneUtils.serviceName;
                            call.peerId = Long.parseLong(PhoneUtils.SERVICE_NUMBER);
                            call.prefix = "";
                        } else {
                            // Contact lookup tries the stored key first, then the number; a match
                            // supplies the key and the display name. If no name results,
                            // displayName falls back to the raw number.
                            if (!StringUtils.isEmpty(call.contactKey))
                                call.contact = ContactCache.getInstance().findByKey(call.contactKey);
                            if (call.contact == null)
                                call.contact = ContactCache.getInstance().findByNumber(call.number);
                            if (call.contact != null) {
                                call.contactKey = call.contact.getKey();
                                call.displayName = call.contact.name;
                            }
                        }
                        if (StringUtils.isEmpty(call.displayName)) call.displayName = call.number;
                        this.callMain.refreshContactInfo();
                        this.callMain.refreshContactPhoto();
                        this.callMain.handler.sendEmptyMessage(5015);
                        // The number is rebuilt and checked again after the lookups; if it is
                        // empty, the same user-error path ends the call.
                        if ((this.callMain.callInfo == null) || StringUtils.isEmpty(NumberUtils.buildNumber(this.callMain.callInfo.prefix, this.callMain.callInfo.number))) {
                            CallInfo.abort();
                            this.callMain.handler.sendMessage(this.callMain.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_user_error)));
                            return;
                        }
                        // If a call is already active, the screen switches to talking through 5021
                        // instead of dialing.
                        if (UiCallMain.isCallActive(this.callMain)) {
                            // In mode 2 this handler is never made the session's uiHandler, here
                            // or in the later assignments.
                            if (this.callMain.callInfo.callMode != 2) CallSession.getInstance().uiHandler = this.callMain.handler;
                            this.callMain.handler.sendEmptyMessage(5021);
                            UiCallMain.endDialing();
                            return;
                        }
                        if (this.callMain.tipView != null) this.callMain.tipView.startAnimation();
                        this.callMain.handler.sendEmptyMessage(5009);
                        if (this.callMain.callInfo != null) {
                            // Mode 0 sets autoMode. The mode then becomes 1 when a direct call is
                            // available, else 2; with no direct route, for example, the
                            // BackCallThread path runs.
                            if (this.callMain.callInfo.callMode == 0) {
                                this.callMain.callInfo.autoMode = true;
                                if (CallInfo.isDirectCallAvailable())
                                    this.callMain.callInfo.callMode = 1;
                                else this.callMain.callInfo.callMode = 2;
                            }
                            if (this.callMain.callInfo.callMode != 2) CallSession.getInstance().uiHandler = this.callMain.handler;
                            CallInfo started = this.callMain.callInfo;
                            // The static start time is reset to 0 before either mode starts.
                            CallInfo.callStartTime = 0L;
                            switch (started.callMode) {
                                case 1:
                                    started.stopped = false;
                                    started.startDirectCall(false);
                                    break;
                                case 2:
                                    // Mode 2 skips prepareBackCall for service numbers, clears
                                    // callbackDone, and posts 5016 and 5020 before starting
                                    // BackCallThread. A failure to start the thread is only
                                    // logged, and setup continues.
                                    if (!started.serviceUser) PhoneUtils.prepareBackCall();
                                    started.callbackDone = false;
                                    started.callMode = 2;
                                    started.post(5016, null);
                                    started.post(5020, null);
                                    try {
                                        new BackCallThread(started, "b_c_phone").start();
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            CallSession.getInstance().networkType = NetworkUtils.getNetworkType();
                            UiCallMain.endDialing();
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception while dialing ends dialing and reports a call error; a
                        // failure while reporting is swallowed so the original exception is still
                        // logged.
                        try {
                            UiCallMain.endDialing();
                            this.callMain.handler.sendMessage(this.callMain.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_call_error)));
                        } catch (Exception ignored) {
                        }
                        Logger.error(e);
                        return;
                    }
                    // Reached only when callInfo was null at the mode step; it reports a call
                    // error.
                    try {
                        UiCallMain.endDialing();
                        this.callMain.handler.sendMessage(this.callMain.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_call_error)));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Attach path: the animation restarts only while CallSession.callState is 2 or 3.
                if ((this.callMain.tipView != null) && ((CallSession.callState == 2) || (CallSession.callState == 3)))
                    this.callMain.tipView.startAnimation();
                this.callMain.handler.sendEmptyMessage(5009);
                // The screen's handler becomes CallInfo's handler, and the session's active number
                // replaces callInfo.number.
                this.callMain.callInfo.handler = this.callMain.handler;
                if (this.callMain.callInfo.callMode != 2) CallSession.getInstance().uiHandler = this.callMain.handler;
                this.callMain.callInfo.number = num;
                CallInfo call = this.callMain.callInfo;
                try {
                    if (call.callMode != 2) CallSession.getInstance().uiHandler = call.handler;
                    // Session values win. peerId is copied when the session's is positive, and
                    // userId when the call's is 0 or less or differs.
                    if ((CallSession.getInstance().peerId > 0L) && (call.peerId != CallSession.getInstance().peerId)) call.peerId = CallSession.getInstance().peerId;
                    ContactEntry header = CallSession.getInstance().contactInfo;
                    // With a contact header, the name comes from it and the contact is looked up
                    // by id when it differs. Without one, an empty name becomes the peer id for
                    // callType 1 or 2, else the number; peer 1234, for example, gives "1234".
                    if (header != null) {
                        if (call.displayName != header.name) call.displayName = header.name;
                        if ((header.id > 0L) && ((call.contact == null) || (call.contact.id != header.id)))
                            call.contact = ContactCache.getInstance().findById(header.id);
                        if (call.contact != null) call.contactKey = call.contact.getKey();
                    } else if (StringUtils.isEmpty(call.displayName))
                        if ((CallSession.callType == 1) || (CallSession.callType == 2))
                            call.displayName = String.valueOf(call.peerId);
                        else call.displayName = call.number;
                    if ((call.userId <= 0L) || (call.userId != CallSession.getInstance().userId)) call.userId = CallSession.getInstance().userId;
                    call.serviceUser = PhoneUtils.isServiceNumber(call.number);
                    // callType 0 forces mode 1.
                    if (CallSession.callType == 0) call.callMode = 1;
                    switch (call.callMode) {
                        case 1:
                            call.post(5023, null);
                            break;
                        case 2:
                            call.post(5016, null);
                            // Mode 2 replays callback state: 5020 only while callbackState is 0,
                            // and a stored callbackMessage is posted as 5017 for state 1 or 5018
                            // for state 2.
                            if (call.callbackState == 0)
                                call.post(5020, null);
                            if (call.callbackMessage != null) {
                                if (call.callbackState == 1)
                                    call.post(5017, call.callbackMessage);
                                else if (call.callbackState == 2)
                                    call.post(5018, call.callbackMessage);
                            }
                            break;
                    }
                    // Service numbers get the localized service name, overriding any name set
                    // above.
                    if (call.serviceUser) call.displayName = ResourceUtils.getString(R.string.call_server_user_num);
                    call.post(5013, null);
                } catch (Exception e) {
                    Logger.error(e);
                }
                // These run even when the block above threw, so the views show whatever fields
                // were set before the failure.
                this.callMain.handler.sendEmptyMessage(5015);
                this.callMain.refreshContactInfo();
                this.callMain.refreshContactPhoto();
            }
        }
    }
}
