/*
 * Shows ProductInfo recharge products with a price, a struck-through original price, an intro,
 * people text, an icon and optional tags. Text and background colours come from the product's
 * infoColor and hotColor strings. A click on a row's layout goes through
 * RechargeItemClickListener, which passes the position stored in that layout's tag to listener.
 * Views are recycled via RechargeGoodsHolder tags, so each bind resets every view property it may
 * change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class RechargeGoodsAdapter extends BaseAdapter
{
	public ArrayList items;
	public ActionCallback listener;
	private LayoutInflater inflater;
	public ListView listView = null;
	
	public RechargeGoodsAdapter(final Context context, final ListView listView)
	{
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
	}
	
	public final Object getItem(final int position) 
	{
		return this.getItemAt(position);
	}
	
	public final ProductInfo getItemAt(final int position)
	{
		ProductInfo result = null;
		if (this.items != null && position >= 0 && position < this.items.size())
			result = (ProductInfo)this.items.get(position);
		return result;
	}

	public final long getItemId(final int position) 
	{
		return position;
	}

	public final int getCount()
	{
		return (this.items != null ? this.items.size() : 0);
	}

	public final View getView(final int position, View view, final ViewGroup group)
	{
		final ProductInfo data = this.getItemAt(position);
		// A missing product yields null instead of a view.
		if(data == null)
			return null;
		RechargeGoodsHolder holder = null;
		if(view == null)
		{
			holder = new RechargeGoodsHolder(this);
			view = this.inflater.inflate(R.layout.widgetview_adapter_rechargegoods_item, null);
			holder.layout = (RelativeLayout)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_layout);
			holder.imageView = (ImageView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
			holder.titleView = (TextView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle);
			holder.oldPriceView = (TextView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle_remove);
			holder.textView = (TextView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_text);
			holder.stateView = (TextView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_state);
			holder.tagsView = (TextView)view.findViewById(R.id.widgetview_adapter_rechargegoods_item_tags);
			// Attached once per inflated view; the position it reports is refreshed on every bind
			// below.
			holder.layout.setOnClickListener(new RechargeItemClickListener(this));
			holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
			view.setTag(holder);
		}
		else
			holder = (RechargeGoodsHolder)view.getTag();
		
		// RechargeItemClickListener reports this tag as the clicked position.
		holder.layout.setTag(position);
		// Example: money 50 gives "￥50元".
		holder.titleView.setText("￥"+data.money+"元");
		holder.oldPriceView.setText(data.original);
		holder.textView.setText(data.intro);
		holder.stateView.setText(data.people);
		final String fileName = FileUtils.resolvePath(data.icon);
    	final String filePath = FileUtils.resolvePath(PathType.USER, PathOption.Image, fileName, true);
		if(filePath != null)
		{
			final Bitmap image = BitmapUtil.loadBitmap(filePath, null);
			if(image != null)
	        	holder.imageView.setImageBitmap(image);
			else
				holder.imageView.setImageResource(R.drawable.user_money_default_image);
		}
		else
			holder.imageView.setImageResource(R.drawable.user_money_default_image);
		
		// Hidden first so a recycled row does not keep the previous product's tags.
		holder.tagsView.setVisibility(View.GONE);
		if(!StringUtils.isEmpty(data.tags))
		{
			holder.tagsView.setText(data.tags);
			holder.tagsView.setVisibility(View.VISIBLE);
		}
		
		if(!StringUtils.isEmpty(data.infoColor))
		{
			final int defaultTextColor = Color.WHITE;			
			// A parse failure and an explicit white both yield white, so both get the gray_while
			// default.
			final int textColor = ColorUtils.parseColorOr(data.infoColor, defaultTextColor);
			if(textColor != defaultTextColor)
			{
				// Built from the parsed colour together with the white resource colour.
				final ColorStateList colorStateList = ColorUtils.createColorStateList(textColor, ResourceUtils.getColor(R.color.white));
				holder.textView.setTextColor(colorStateList);
			}
			else
				holder.textView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
		}
		else
			holder.textView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
		
		if(!StringUtils.isEmpty(data.hotColor))
		{
			final int defaultBackgroundColor = Color.WHITE;
			// Parsed the same way with white as the default; only a non-white colour gets a custom
			// state drawable.
			final int backgroundColor = ColorUtils.parseColorOr(data.hotColor, defaultBackgroundColor);
			if(backgroundColor != defaultBackgroundColor)
			{
				final StateListDrawable drawable = ColorUtils.createStateDrawable(backgroundColor, ResourceUtils.getColor(R.color.app_default_text_color));
				holder.layout.setBackgroundDrawable(drawable);
				// The early return skips the default background set below.
				return view;
			}
		}
		// Reached when hotColor is empty, unparsable or white, which resets any custom drawable
		// left on a recycled row.
		holder.layout.setBackgroundResource(R.drawable.listitem_default_bg);
		
		return view;
	}
}
