package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Records a payment: true when it is done, false when a card was handed in. Either way the
 * balance is asked for again (5020), so the screens that show it get the new one.
 */
public final class PayStatus {
	public static boolean paid = false;

	public static void setPaid(boolean paid) {
		PayStatus.paid = paid;
		BRExt.send(AppContext.context, new Intent(BRExt.ACTION_SERVICE_REQUEST).putExtra("nofince", 5020));
	}
}
