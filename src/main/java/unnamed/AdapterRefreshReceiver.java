/*
 * Refreshes the owning contact list when a matching app broadcast arrives. onReceive accepts only
 * intents whose action is BRExt.ACTION and whose "nofince" extra is 5007. For those it tells the
 * list adapter that its data changed and then calls the view's onListChanged, but only when an
 * adapter exists and the "index" extra is missing or 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * 列表刷新广播接收者
 */
final class AdapterRefreshReceiver extends BRExt {
    /**
     * 所属联系人列表视图对象
     */
    /* package */final ContactListView owner;

    /**
     * 创建一个Adapter刷新广播接收者
     * @param view 所属联系人列表视图对象
     */
    AdapterRefreshReceiver(ContactListView view) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.ACTION)) {
            // A missing "nofince" extra reads as -1, which falls to the default branch and is
            // ignored.
            int m = intent.getIntExtra("nofince", -1);
            switch (m) {
                case 5007: {
                    int index = intent.getIntExtra("index", -1);
                    // 仅在未指定索引或索引为0时刷新列表
                    if (owner.adapter != null && (index == -1 || index == 0)) {
                        owner.adapter.notifyDataSetChanged();
                        owner.onListChanged();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
