/*
 * Shows recharge products in four fixed slots taken from an inflated layout, plus a bottom
 * container for products from index 4 on. createItemView inflates one product view, fills its
 * title, intro, tags, colours and background, and tags it with its index. setItemBitmap later
 * fills a slot with a bitmap, or with a fallback product view when there is none. Static accessors
 * expose private members and methods to the RechargeMessageHandler and RechargeListClickListener
 * built in the constructor. Every clickable product view shares itemClickListener and carries its
 * index as tag, which getGoods maps back to goodsList.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

import unnamed.BitmapUtil;
import unnamed.ColorStateUtil;
import unnamed.Dimens;
import unnamed.ProductInfo;
import unnamed.ImagePathUtil;
import unnamed.ImageSource;
import unnamed.ImageType;
import unnamed.RechargeListClickListener;
import unnamed.RechargeMessageHandler;
import unnamed.ResourceUtil;
import unnamed.ActionCallback;
import unnamed.StringUtil;
import unnamed.UiNavigator;

public class RechargeListView extends LinearLayout {

    public ActionCallback goodsListener = null;
    /**
     * Read by getGoods and by createItemView, which uses its size to decide whether the bottom
     * link shows on the last bottom-list item.
     */
    public ArrayList goodsList;
    public int requestId = 0;
    public long vibratePattern[] = {
        0L, 35L
    };
    public Handler updateHandler;
    View.OnClickListener itemClickListener;
    LayoutInflater inflater;
    private LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour,
            layoutBottom;
    private Context context;

    public RechargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler and click listener are given this view so they can reach its state through
        // the static accessors.
        updateHandler = new RechargeMessageHandler(this);
        itemClickListener = new RechargeListClickListener(this);
        inflater = null;
        this.context = context;
        // inflater was just set to null, so this branch always runs.
        if (inflater == null)
            inflater = (LayoutInflater) this.context
                    .getSystemService("layout_inflater");
        // The layout is attached to this view, which lets the findViewById calls below find the
        // slot layouts; it must define all five ids.
        inflater.inflate(R.layout.widgetview_rechare_listview, this, true);
        layoutOne = (LinearLayout) findViewById(R.id.widgetview_rechare_listview_one);
        layoutTwo = (LinearLayout) findViewById(R.id.widgetview_rechare_listview_two);
        layoutThree = (LinearLayout) findViewById(R.id.widgetview_rechare_listview_three);
        layoutFour = (LinearLayout) findViewById(R.id.widgetview_rechare_listview_four);
        layoutBottom = (LinearLayout) findViewById(R.id.widgetview_rechare_listview_buttom);
    }

    public static int getRequestId(RechargeListView rechargelistview) {
        return rechargelistview.requestId;
    }

    public static Bitmap loadBitmap(String s) {
        return loadCachedBitmap(s);
    }

    private static ImageView findItemImage(ViewGroup viewgroup) {
        return (ImageView) viewgroup
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
    }

    public static ImageView getImageView(
            RechargeListView rechargelistview, int i) {
        return rechargelistview.findImageView(i);
    }

    /**
     * With four items or fewer the returned layout is empty. Items are built with flag true, so
     * cached icons load at once. The caller must place the result as layoutBottom's first child,
     * because findImageView looks for bottom items there.
     */
    public static LinearLayout buildBottomLayout(
            RechargeListView rechargelistview, ArrayList arraylist) {
        LinearLayout linearlayout = new LinearLayout(rechargelistview.context);
        linearlayout.setLayoutParams(Dimens.layoutParams);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // Items from index 4 on go into the bottom list
        for (int i = 4; i < arraylist.size(); i++)
            rechargelistview.createItemView(linearlayout, i,
                    (ProductInfo) arraylist.get(i), true);

        return linearlayout;
    }

    public static void setItemBitmap(RechargeListView rechargelistview, int i,
            ProductInfo goodsitem, Bitmap bitmap) {
        // Only slots 0–3 take bitmaps; for other indexes or a null product, the bitmap is recycled
        // and nothing changes.
        if (goodsitem == null || i > 3) {
            BitmapUtil.recycle(bitmap);
            return;
        }
        LinearLayout linearlayout = rechargelistview.getRowLayout(i);
        // Each slot's first child is assumed to be its image view.
        ImageView imageview = (ImageView) linearlayout.getChildAt(0);
        // Without a bitmap, the slot shows a fallback product view at child 1. It is built once
        // and then only made visible again on later calls.
        if (bitmap == null) {
            imageview.setVisibility(View.GONE);
            imageview.setImageBitmap(null);
            if (linearlayout.getChildCount() > 1)
                linearlayout.getChildAt(1).setVisibility(View.VISIBLE);
            else {
                ViewGroup viewgroup = rechargelistview
                        .createItemView(linearlayout, i, goodsitem, false);
                ImageView imageview1 = findItemImage(viewgroup);
                if (imageview1 != null) {
                    Bitmap bitmap1 = loadBitmap(goodsitem.icon);
                    if (bitmap1 != null)
                        imageview1.setImageBitmap(bitmap1);
                    else
                        imageview1
                                .setImageResource(R.drawable.user_money_default_image);
                }
            }
        } else {
            // With a bitmap, any fallback view is hidden, and the image itself becomes the
            // clickable item for index i.
            if (linearlayout.getChildCount() > 1)
                linearlayout.getChildAt(1).setVisibility(View.GONE);
            imageview.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(bitmap);
            imageview.setTag(Integer.valueOf(i));
            imageview.setOnClickListener(rechargelistview.itemClickListener);
            if (!StringUtil.isEmpty(goodsitem.hotColor)) {
                int j = ColorStateUtil.parseColorOr(
                        goodsitem.hotColor, -1);
                // ColorStateUtil.parseColorOr returns -1 on failure, and in that case the slot
                // background is left unchanged.
                if (j != -1)
                    linearlayout.setBackgroundColor(j);
            }
        }
    }

    /**
     * Maps the icon string to a file name, then to a path in the USER image store. It returns null
     * when no path comes back, and otherwise returns whatever BitmapUtil.decodeFile yields.
     */
    private static Bitmap loadCachedBitmap(String s) {
        String s1 = ImagePathUtil.getFileName(s);
        String s2 = ImagePathUtil.getPath(ImageSource.USER, ImageType.Image,
                s1, true);
        Object obj = null;
        if (s2 != null)
            obj = BitmapUtil.decodeFile(s2, null);
        return ((Bitmap) (obj));
    }

    /**
     * Indexes 0–3 map to the four slots; any other index gives null.
     */
    private LinearLayout getRowLayout(int i) {
        LinearLayout linearlayout;
        switch (i) {
            default:
                linearlayout = null;
                break;

            case 0: // '\0'
                linearlayout = layoutOne;
                break;

            case 1: // '\001'
                linearlayout = layoutTwo;
                break;

            case 2: // '\002'
                linearlayout = layoutThree;
                break;

            case 3: // '\003'
                linearlayout = layoutFour;
                break;
        }
        return linearlayout;
    }

    private RelativeLayout createItemView(ViewGroup viewgroup, int i,
            ProductInfo goodsitem, boolean flag) {
        View view;
        // Index 0 and every bottom index use the item layout, while indexes 1–3 use the card
        // layout.
        if (i <= 0 || i >= 4)
            view = inflater.inflate(R.layout.widgetview_recharge_item, null);
        else
            view = inflater.inflate(R.layout.widgetview_recharge_card, null);
        RelativeLayout relativelayout = (RelativeLayout) view
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_layout);
        relativelayout.setTag(Integer.valueOf(i));
        ImageView imageview = (ImageView) relativelayout
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
        TextView textview = (TextView) relativelayout
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle);
        TextView textview1 = (TextView) relativelayout
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_text);
        TextView textview2 = (TextView) relativelayout
                .findViewById(R.id.widgetview_adapter_rechargegoods_item_tags);
        relativelayout.setOnClickListener(itemClickListener);
        textview.setText(UiNavigator.buildColoredText(goodsitem.titles,
                goodsitem.colors));
        textview1.setText(goodsitem.intro);
        textview2.setVisibility(View.GONE);
        // Bottom items show their top link always, and their bottom link only when they are the
        // last product. With six products, i=5 gives 6 < 6 false, so the link shows; i=4 hides it.
        // A null goodsList hides it.
        if (i > 3) {
            relativelayout
                    .findViewById(
                            R.id.widgetview_adapter_rechargegoods_item_link_top)
                    .setVisibility(View.VISIBLE);
            if (goodsList == null || i + 1 < goodsList.size())
                relativelayout
                        .findViewById(
                                R.id.widgetview_adapter_rechargegoods_item_link_buttom)
                        .setVisibility(View.GONE);
            else
                relativelayout
                        .findViewById(
                                R.id.widgetview_adapter_rechargegoods_item_link_buttom)
                        .setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(goodsitem.hotColor)) {
            int j = ColorStateUtil.parseColorOr(goodsitem.hotColor, -1);
            // An unparsable hotColor falls back to the same backgrounds as having no hotColor:
            // default for the bottom list, transparent for slots.
            if (j == -1) {
                if (i > 3)
                    relativelayout
                            .setBackgroundResource(R.drawable.listitem_default_bg);
                else
                    relativelayout
                            .setBackgroundResource(R.drawable.listitem_transparent_bg);
            } else {
                // A valid hotColor becomes a state drawable built from that colour and the
                // listitemselect colour.
                relativelayout.setBackgroundDrawable(ColorStateUtil
                        .createStateDrawable(j,
                                ResourceUtil.getColor(R.color.listitemselect)));
            }
        } else if (i > 3)
            relativelayout
                    .setBackgroundResource(R.drawable.listitem_default_bg);
        else
            relativelayout
                    .setBackgroundResource(R.drawable.listitem_transparent_bg);
        if (!StringUtil.isEmpty(goodsitem.tags)) {
            textview2.setText(goodsitem.tags);
            textview2.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(goodsitem.infoColor)) {
            // An unparsable infoColor uses the gray_while list, and an empty one keeps the
            // layout's text colour.
            int k = ColorStateUtil.parseColorOr(goodsitem.infoColor, -1);
            if (k == -1)
                textview1.setTextColor(ResourceUtil.getColorStateList(R.color.gray_while));
            else {
                textview1.setTextColor(ColorStateUtil.createColorStateList(k,
                        ResourceUtil.getColor(R.color.white)));
            }
        }
        // Slots 2 and 3 never show an image. Other indexes load the cached icon now only when flag
        // is true; otherwise the image is left for setItemBitmap.
        if (i == 2 || i == 3) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            if (flag) {
                Bitmap bitmap = loadBitmap(goodsitem.icon);
                if (bitmap != null)
                    imageview.setImageBitmap(bitmap);
                else
                    imageview
                            .setImageResource(R.drawable.user_money_default_image);
            }
        }
        // The inflated root is added to the container, but the inner RelativeLayout is returned,
        // since that is where the image id is searched.
        viewgroup.addView(view);
        return relativelayout;
    }

    /**
     * Slots 0–3 are searched directly. Index i from 4 on maps to child i-4 of the first child of
     * layoutBottom; for example, i=6 reads child 2. Any exception there, such as a failed cast,
     * yields null.
     */
    private ImageView findImageView(int i) {
        ImageView imageview = null;
        if (i <= 3) {
            ViewGroup viewgroup = getRowLayout(i);
            imageview = findItemImage(viewgroup);
        } else if (layoutBottom.getChildCount() > 0)
            try {
                ViewGroup viewgroup1 = (ViewGroup) layoutBottom.getChildAt(0);
                if (viewgroup1.getChildCount() > 0) {
                    int j = i - 4;
                    if (j >= 0 && j < viewgroup1.getChildCount()) {
                        ViewGroup viewgroup2 = (ViewGroup) viewgroup1
                                .getChildAt(j);
                        imageview = findItemImage(viewgroup2);
                    }
                }
            } catch (Exception exception) {
            }
        return imageview;
    }

    public static LinearLayout getBottomLayout(
            RechargeListView rechargelistview) {
        return rechargelistview.layoutBottom;
    }

    /**
     * Returns null for a null or empty goodsList or an index out of range, so indexes taken from
     * tags must be checked.
     */
    public final ProductInfo getGoods(int i) {
        int j;
        if (goodsList != null)
            j = goodsList.size();
        else
            j = 0;
        ProductInfo goodsitem;
        if (j > 0 && i >= 0 && i < goodsList.size())
            goodsitem = (ProductInfo) goodsList.get(i);
        else
            goodsitem = null;
        return goodsitem;
    }
}
