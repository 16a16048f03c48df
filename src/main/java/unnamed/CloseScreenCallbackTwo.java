package unnamed;

final class CloseScreenCallbackTwo
    implements ActionCallback
{
    final CallBroadcastReceiver receiver;

    CloseScreenCallbackTwo(CallBroadcastReceiver cb)
    {
        receiver = cb;
    }

    @Override
    public final void onAction(int result, Object data)
    {
        // Closes the call screen one second after the dialog returns, whatever the result.
        receiver.callMain.finishDelayed(1000L);
    }
}
