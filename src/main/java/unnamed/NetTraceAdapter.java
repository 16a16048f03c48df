/*
 * Lists NetTrace entries, each row showing the title and an image found from the entry's imagePath
 * in the user image location. A default icon is used when the path or the decode fails. items is
 * public and set by callers; rows reuse inflated views through a NetTraceHolder tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class NetTraceAdapter extends BaseAdapter
{
	public ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	private NetTraceHolder holder;
	
	public NetTraceAdapter(final Context context)
	{
		this.context = context;
	}
	
	public final Object getItem(final int position)
	{
		return getItemAt(position);
	}
	
	public final NetTrace getItemAt(final int position)
	{
		NetTrace result = null;
		if (this.getCount() > 0 && position >= 0 && position < this.items.size())
			result = (NetTrace)this.items.get(position);
		return result;
	}
	
	public final long getItemId(final int position)
	{
		return position;
	}

	public final int getCount()
	{
		return (items == null ? 0 : items.size());
	}

	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		// The position is wrapped by the list size: with 3 items, position 4 reads index 1. A null
		// list gives index 0, and getItemAt then returns null.
		final int index = (items == null ? 0 : (position % items.size()));
		final NetTrace data = this.getItemAt(index);
		// When there is no entry, convertView is returned unchanged, possibly null.
		if (data != null)
		{
			if (convertView == null)
			{
				// The inflater is fetched once and kept for later rows.
				if(this.inflater == null)
					this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.widgetview_adapter_nettracert_item, null);
				this.holder = new NetTraceHolder(this);
				this.holder.imageView = (ImageView)convertView.findViewById(R.id.widgetview_adapter_nettracert_item_img);
				this.holder.textView = (TextView)convertView.findViewById(R.id.widgetview_adapter_nettracert_item_text);
				convertView.setTag(this.holder);
			}
			else
				this.holder = (NetTraceHolder)convertView.getTag();
			this.holder.textView.setText(data.title);
			// The first resolvePath result is passed as the name to the second call, which places
			// it under the user image location and may return null.
			final String fileName = FileUtils.resolvePath(data.imagePath);
			final String filePath = FileUtils.resolvePath(PathType.USER, PathOption.Image, fileName, true);
			if(filePath != null)
			{
				// The bitmap is decoded from disk on every bind.
				final Bitmap image = BitmapUtil.loadBitmap(filePath, null);
				if(image != null)
		        	this.holder.imageView.setImageBitmap(image);
				else
					this.holder.imageView.setImageResource(R.drawable.image_default_ico);
			}
			else
				this.holder.imageView.setImageResource(R.drawable.image_default_ico);
		}
		return convertView;
	}
}
