/*
 * Acts on the results that the pay page's request callbacks and payment thread post, keyed by
 * message what. Message 1 is the Alipay result string, 3 a signed order to pay with Alipay, 4 a
 * trade number for UnionPayUtil, 5 and 8 a CallbackResult, 6 an error text, and 9 the parameters
 * for the pay API from ShareUtils. Every branch except 1 first cancels the action dialog that
 * PayResultListener showed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lovecall.packet.R;

final class PayHandler extends Handler {
    final PayTypeSelectView page;

    PayHandler(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        boolean started = true;
        switch(message.what) {
            default:
                break;
            case 1:
                PayTypeSelectView view = this.page;

                try {
                    // Clears the sign and query busy flags and closes any progress dialog before
                    // the result is read; errors in this step are only logged.
                    view.signBusy = false;
                    view.queryBusy = false;
                    if(view.progressDialog != null) {
                        view.progressDialog.dismiss();
                        view.progressDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                try {
                    AlipayResult result = new AlipayResult((String)message.obj);
                    String status = result.resultStatus;
                    // Status "9000" is checked with OrderChecker against the payKey stored by
                    // SignRequest. Any check result other than 1 marks the order paid, while 1
                    // reports an order error.
                    if(TextUtils.equals(status, "9000")) {
                        int checkResult = OrderChecker.check(result.resultData, this.page.payKey);
                        if(checkResult != 1) {
                            PayStatus.setPaid(true);
                            ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_submit_ok));
                        } else {
                            ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_submit_error_order_error));
                        }
                    } else if(TextUtils.equals(status, "8000")) {
                        PayStatus.setPaid(true);
                        ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_submit_ok));
                    } else {
                        ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_submit_error));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_submit_error_exp));
                }
                break;
            case 3:
                this.page.getActivity().getActionDialog().cancel();
                String order = (String)message.obj;
                // An empty order string ends handling silently.
                if(StringUtil.isEmpty(order)) {
                    return;
                }

                try {
                    // The payment call runs on a new thread through AlipayRunnable, which posts
                    // its outcome back as message 1.
                    AlipayRunnable runnable = new AlipayRunnable(this, order);
                    (new Thread(runnable)).start();
                } catch (Exception e) {
                    started = false;
                }

                // Only a failure to start that thread shows the order-error dialog, which stays
                // for 2000 ms.
                if(!started) {
                    this.page.getActivity().getDialog(Boolean.valueOf(false)).setMessage(R.string.pay_create_ord_error).showFor(2000L);
                    return;
                }
                break;
            case 4:
                this.page.getActivity().getActionDialog().cancel();
                String tradeNumber = (String)message.obj;
                if(StringUtil.isEmpty(tradeNumber)) {
                    return;
                }

                try {
                    int payResult = UnionPayUtil.startPay(this.page.getActivity(), tradeNumber, "00");
                    // A return of -1 shows an install dialog; confirming it runs
                    // UnionPayInstallListener.
                    if(payResult == -1) {
                        final ActionDialog dialog = new ActionDialog(this.page.getActivity());
                        dialog.setTitle(R.string.pay_service_install_title);
                        dialog.confirmButton.setText(R.string.dialog_ok);
                        dialog.cancelButton.setText(R.string.dialog_cancel);
                        dialog.setMessage(ResourceUtil.getString(R.string.pay_service_install, new Object[]{ResourceUtil.getString(R.string.pay_service_install_union)}));
                        dialog.addButton(DialogButtons.CONFIRM, new UnionPayInstallListener(this));
                        dialog.show();
                    }
                } catch (Exception e) {
                    CrashReporter.reportAsync(2, e);
                    ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_service_union_pay_error));
                    ErrorLogger.log(e);
                }
                break;
            case 5:
            case 8:
                this.page.getActivity().getActionDialog().cancel();
                CallbackResult callback = (CallbackResult)message.obj;
                if(((Boolean)callback.data).booleanValue()) {
                    // On success the paid flag becomes true only for message 8, so message 5 sets
                    // it to false; the type list also collapses.
                    PayStatus.setPaid(message.what == 8);
                    this.page.getActivity().getActionDialog().cancel();
                    this.page.payTypeList.collapseAll();
                }

                // The result text is shown whether or not the call succeeded.
                ActivityUtils.showToast(this.page.getActivity(), callback.result.toString());
                break;
            case 6:
                this.page.getActivity().getActionDialog().cancel();
                ActivityUtils.showToast(this.page.getActivity(), message.obj.toString());
                break;
            case 9:
                WxPayParams params = (WxPayParams)message.obj;
                WxApi api = ShareUtils.getApi(this.page.getActivity(), true);
                boolean sent = false;
                if(api != null) {
                    WxPayRequest request = new WxPayRequest();
                    request.spbillCreateIp = PhoneUtils.getLocalIp();
                    request.partnerId = params.partnerId;
                    request.prepayId = params.prepayId;
                    // The package field is a fixed value, while the other fields come from the
                    // prepay reply parsed by CreatePrepayRequest.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = params.nonceStr;
                    request.timeStamp = params.timeStamp;
                    request.sign = params.sign;
                    sent = api.sendPayRequest(request);
                }

                // A missing API object and a refused send both show the open-failed toast;
                // otherwise a short wait toast is shown.
                if(!sent) {
                    this.page.getActivity().getActionDialog().cancel();
                    ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(R.string.pay_open_weixin_error));
                } else {
                    this.page.getActivity().getActionDialog().cancel();
                    Toast.makeText(this.page.getActivity(), R.string.pay_open_weixin_wait, 0).show();
                }
        }

    }
}
