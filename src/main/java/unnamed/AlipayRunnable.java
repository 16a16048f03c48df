/*
 * Runs one Alipay payment for a signed order string through PayTask.pay, which returns only when
 * the payment flow ends, and posts the raw result string to the pay page's handler as message 1.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {
    final PayHandler handler;
    final String payOrder;

    AlipayRunnable(PayHandler handler, String payOrder) {
        this.handler = handler;
        this.payOrder = payOrder;
    }

    @Override
    public final void run() {
        PayTask payTask = new PayTask(this.handler.page.getActivity());
        String result = payTask.pay(this.payOrder);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.handler.page.handler.sendMessage(message);
    }
}
