/*
 * Shows a product and the pay types it accepts, and wires the payment flow together. The
 * constructor creates the handler, the request callbacks and the type-list listener, all holding
 * this view. These share four busy flags, payInfo and payKey through it. A chosen type goes
 * through PayResultListener to one callback, which posts its result to PayHandler. initViews fills
 * the screen from the product info passed in the intent.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.TextView;
import android.widget.Toast;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

import java.util.ArrayList;
import java.util.Iterator;

public final class PayTypeSelectView extends BaseContactView {
    ProductInfo payInfo;
    PayTypeSelectList payTypeList;
    TextView goodsUsername;
    TextView goodsTitle;
    TextView goodsContent;
    TextView goodsContentLink;
    TextView superTip;
    ProgressDialog progressDialog;
    /**
     * Busy flags stop a second request of the same kind: PayResultListener sets them true, and the
     * request callbacks and PayHandler set them back to false.
     */
    Object signBusy = false;
    Object prepayBusy = false;
    Object queryBusy = false;
    Object payBusy = false;
    /**
     * payKey is filled by SignRequest and read by PayHandler to check the payment result.
     */
    String payKey;

    public ResultListener payResultListener;
    Handler handler;
    DataLoadListener createPrepayCallback;
    DataLoadListener signCallback;
    DataLoadListener queryCallback;
    DataLoadListener payCallback;
    DataLoadListener unionPayCallback;
    DataLoadListener selectListener;

    public PayTypeSelectView(Context context, EntityActivity activity) {
        super(context, activity);
        this.payKey = null;
        this.payResultListener = new PayResultListener(this);
        this.handler = new PayHandler(this);
        this.createPrepayCallback = new CreatePrepayRequest(this);
        this.signCallback = new SignRequest(this);
        this.queryCallback = new QueryOrderRequest(this);
        this.payCallback = new PayRequest(this);
        this.unionPayCallback = new UnionPayRequest(this);
        this.selectListener = new PayTypeSelectListener(this);
        this.setLayout(R.layout.ui_view_paytype_select);
        // The activity's result callback is pointed at selectListener, so results it delivers
        // reach PayTypeSelectListener.
        this.getActivity().resultCallback = this.selectListener;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void initViews() {
        boolean valid = false;
        // Nothing is set up unless PhoneUtils.checkState passes.
        if(PhoneUtils.checkState(this.getActivity(), false)) {
            this.payTypeList = (PayTypeSelectList)this.findView(R.id.ui_view_paytype_select_playtype_list);
            this.goodsUsername = (TextView)this.findView(R.id.ui_view_paytype_select_goods_username);
            this.goodsTitle = (TextView)this.findView(R.id.ui_view_paytype_select_goods_title);
            this.goodsContent = (TextView)this.findView(R.id.ui_view_paytype_select_goods_content);
            this.goodsContentLink = (TextView)this.findView(R.id.ui_view_paytype_select_goods_content_link);
            this.superTip = (TextView)this.findView(R.id.ui_view_pay_money_super_tip);
            this.superTip.setText(Html.fromHtml(ResourceUtil.getString(R.string.pay_select_money_super_tip)));
            this.goodsUsername.setText(PhoneUtils.phoneNumber);
            this.payInfo = (ProductInfo)PrefsUtil.fromJson(this.getIntent().getStringExtra("info"), ProductInfo.class);
            // The product is usable only when the info extra parses and has an id above zero;
            // otherwise a toast is shown and no listeners are attached.
            if(this.payInfo != null && this.payInfo.id > 0L) {
                valid = true;
            }

            if(valid) {
                // payType is a comma-separated list of type ids, and ids that parse to 0 or less
                // are dropped; for example, "3,0,5" gives types 3 and 5.
                ArrayList typeIds = StringUtil.split(this.payInfo.payType, ",");
                ArrayList payTypes = new ArrayList(typeIds.size());
                Iterator iterator = typeIds.iterator();
                boolean showSuperTip = false;

                while(iterator.hasNext()) {
                    PayTypeItem item = new PayTypeItem();
                    String typeId = (String)iterator.next();
                    item.type = StringUtil.parseInt(typeId, Integer.valueOf(0));
                    if(item.type > 0) {
                        payTypes.add(item);
                        // The super tip is shown only when at least one of types 4, 5 or 6 is
                        // offered.
                        if(item.type == 4 || item.type == 5 || item.type == 6) {
                            showSuperTip = true;
                        }
                    }
                }

                TextView tipView = this.superTip;
                byte visibility;
                if(showSuperTip) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    visibility = 0;
                } else {
                    visibility = 8;
                }

                tipView.setVisibility(visibility);
                this.payTypeList.moneyTip = this.payInfo.payInfo;
                this.payTypeList.setPayTypes(payTypes);
                // Without content the plain intro is shown; when content is present it is shown
                // and linkified instead.
                if(StringUtil.isEmpty(this.payInfo.content)) {
                    this.goodsContent.setText(this.payInfo.intro);
                } else {
                    SpannableStringBuilder contentBuilder = new SpannableStringBuilder(this.payInfo.content);
                    this.goodsContent.setText(contentBuilder);
                    UiNavigator.linkifyTextView(this.getActivity(), this.goodsContent);
                }

                // An empty url hides the link line.
                if(StringUtil.isEmpty(this.payInfo.url)) {
                    this.goodsContentLink.setVisibility(8);
                } else {
                    SpannableStringBuilder linkBuilder = new SpannableStringBuilder(this.payInfo.url);
                    this.goodsContentLink.setText(linkBuilder);
                    UiNavigator.linkifyTextView(this.getActivity(), this.goodsContentLink);
                }

                // The title shows the product's money through a format string.
                this.goodsTitle.setText(ResourceUtil.getString(R.string.money_paytype_money, new Object[]{this.payInfo.money}));
            }

            if(!valid) {
                Toast.makeText(this.getActivity(), ResourceUtil.getString(R.string.pay_goods_red_error), 0).show();
            } else {
                // Type-list taps and the back button work only when the product info is valid.
                this.payTypeList.selectListener = this.payResultListener;
                this.findView(R.id.view_title_back_button).setOnClickListener(new PayTypeBackClickListener(this));
            }
        }
    }
}
