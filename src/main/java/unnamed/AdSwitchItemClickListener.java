/*
 * Reports a tap on a gallery item to the gallery's listener as event 1, with the endless adapter
 * position reduced modulo the item count to a real item index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

/**
 * 点击事件处理
 */
public final class AdSwitchItemClickListener implements AdapterView.OnItemClickListener {

	final AdSwitchGallery gallery;
	
	public AdSwitchItemClickListener(AdSwitchGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (gallery.listener != null) {
			gallery.listener.onAdEvent(1, position % gallery.items.size());
		}
	}
	
}
