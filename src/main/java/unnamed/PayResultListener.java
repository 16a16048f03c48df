/*
 * Starts the background step for the pay type the user picks in PayTypeSelectList. Each type first
 * claims a busy flag on the page and returns at once if that step is already running. It then
 * shows a non-cancelable action dialog and runs a PayTask2 with the matching callback. Type 2
 * requests a sign, 3 queries the order, 4 to 7 pay, 8 creates a prepay order, and 1 or any other
 * type does nothing.
 */
package unnamed;

import com.lovecall.packet.R;

final class PayResultListener implements ResultListener {
    final PayTypeSelectView page;

    PayResultListener(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onResult(int event, Object value) {
        // Returns only when event is not 1 and no value is given; otherwise the value is cast to a
        // PayTypeItem.
        if(event != 1 && value == null) {
            return;
        }

        PayTypeItem item = (PayTypeItem)value;
        CallbackResult taskData;

        switch(item.type) {
            case 1:
            default:
                break;
            case 2:
                // The busy check and the set sit together in one synchronized block, and the
                // matching request callback resets the flag to false when it finishes.
                synchronized(this.page.signBusy) {
                    if(((Boolean)this.page.signBusy).booleanValue()) {
                        return;
                    }

                    this.page.signBusy = true;
                }

                this.page.getActivity().getActionDialog().setTitle(ResourceUtil.getString(R.string.pay_lib_create_info));
                // Because the dialog cannot be cancelled by the user, it stays up until a
                // PayHandler branch cancels it.
                this.page.getActivity().getActionDialog().setCancelable(false);
                this.page.getActivity().getActionDialog().show();
                PayTask2 signTask = new PayTask2();
                signTask.setCallback(this.page.signCallback);
                signTask.execute();
                break;
            case 3:
                synchronized(this.page.queryBusy) {
                    if(((Boolean)this.page.queryBusy).booleanValue()) {
                        return;
                    }

                    this.page.queryBusy = true;
                }

                this.page.getActivity().getActionDialog().setTitle(ResourceUtil.getString(R.string.pay_lib_create_info));
                this.page.getActivity().getActionDialog().setCancelable(false);
                this.page.getActivity().getActionDialog().show();
                PayTask2 queryTask = new PayTask2();
                queryTask.setCallback(this.page.queryCallback);
                queryTask.execute();
                break;
            case 4:
            case 5:
            case 6:
                // Types 4 to 7 share payBusy, so while one of these payments runs, taps on any of
                // the others return early.
                synchronized(this.page.payBusy) {
                    if(((Boolean)this.page.payBusy).booleanValue()) {
                        return;
                    }

                    this.page.payBusy = true;
                }

                this.page.getActivity().getActionDialog().setTitle(ResourceUtil.getString(R.string.pay_card_subitm));
                this.page.getActivity().getActionDialog().setCancelable(false);
                this.page.getActivity().getActionDialog().show();
                PayTask2 payTask = new PayTask2();
                // The item is wrapped in the task so that PayRequest can read its type, subject
                // and body from task.data.
                taskData = new CallbackResult(item);
                payTask.setCallback(this.page.payCallback, taskData);
                payTask.execute();
                break;
            case 7:
                synchronized(this.page.payBusy) {
                    if(((Boolean)this.page.payBusy).booleanValue()) {
                        return;
                    }

                    this.page.payBusy = true;
                }

                this.page.getActivity().getActionDialog().setTitle(ResourceUtil.getString(R.string.pay_card_subitm));
                this.page.getActivity().getActionDialog().setCancelable(false);
                this.page.getActivity().getActionDialog().show();
                PayTask2 unionPayTask = new PayTask2();
                taskData = new CallbackResult(item);
                // Follows the same flow as types 4 to 6, but with unionPayCallback.
                unionPayTask.setCallback(this.page.unionPayCallback, taskData);
                unionPayTask.execute();
                break;
            case 8:
                synchronized(this.page.prepayBusy) {
                    if(((Boolean)this.page.prepayBusy).booleanValue()) {
                        return;
                    }

                    this.page.prepayBusy = true;
                }

                this.page.getActivity().getActionDialog().setTitle(ResourceUtil.getString(R.string.pay_lib_create_info));
                this.page.getActivity().getActionDialog().setCancelable(false);
                this.page.getActivity().getActionDialog().show();
                PayTask2 prepayTask = new PayTask2();
                prepayTask.setCallback(this.page.createPrepayCallback);
                prepayTask.execute();
        }

    }
}
