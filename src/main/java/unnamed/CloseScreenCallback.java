/*
 * Dialog callback that ignores its arguments and closes the receiver's call screen after 1000 ms.
 */
package unnamed;

final class CloseScreenCallback
    implements ActionCallback
{
    final CallBroadcastReceiver receiver;

    CloseScreenCallback(CallBroadcastReceiver cb)
    {
        receiver = cb;
    }

    @Override
    public final void onAction(int result, Object data)
    {
        receiver.callMain.finishDelayed(1000L);
    }
}
