package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * UI流程工具，各种UI的相关跳转使用Action来执行
 */
public final class UiNavigator {

    // -----------------------------------------------------------------------
    //
    // 公共函数
    //
    // -----------------------------------------------------------------------

    public static UiAction parseAction(String actionName) {
        // NONE is the default, so a null, empty or unknown name never throws; callers compare the
        // result against NONE.
        UiAction action = UiAction.NONE;
        if (actionName == null || "".equals(actionName)) {
            return action;
        }

        try {
            // Enum.valueOf needs an exact, case-sensitive constant name: "ui_dial" gives ui_dial,
            // while "UI_DIAL" throws IllegalArgumentException and falls back to NONE.
            action = UiAction.valueOf(UiAction.class, actionName);
        } catch (IllegalArgumentException e) {
            action = UiAction.NONE;
        }
        return action;
    }

    /**
     * texts and colors are matched by index, so segment i is painted with colors.get(i).
     */
    public static SpannableString buildColoredText(ArrayList<String> texts, ArrayList<String> colors) {
        SpannableString ss = null;

        String str = StringUtils.join(texts, "");
        // If the join yields null, an empty SpannableString is returned and colors are never read.
        if (str == null) {
            ss = new SpannableString("");
            return ss;
        }

        ss = new SpannableString(str);
        // With null colors the joined text comes back without color spans.
        if (colors == null || colors.size() < 0) {
            return ss;
        }

        try {
            ForegroundColorSpan span = null;
            int totalLen = 0;
            // Keeps a running character offset across segments: texts ["ab","cde"] give the ranges
            // [0,2) and [2,5).
            for (int i = 0, l = texts.size(); i < l; i++) {
                int curLen = totalLen + texts.get(i).length();
                // An empty segment would make a zero-length range, so it gets no span and its
                // color entry is skipped.
                if (curLen > totalLen) {
                    // Black is passed as the fallback when a color string cannot be used.
                    span = new ForegroundColorSpan(ColorUtils.parseColorOr(colors.get(i),
                            android.graphics.Color.BLACK));
                    ss.setSpan(span, totalLen, curLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                totalLen += texts.get(i).length();
            }
        } catch (Exception e) {
            // If colors is shorter than texts, colors.get throws here. Segments already colored
            // keep their spans, and the rest keep the default color.
            Logger.error(e);
        }

        return ss;
    }

    /**
     * UI的通用链接调用接口
     *
     * @param context  上下文
     * @param action   要执行的动作
     * @param data     附加数据，通常为 Intent
     * @param callback 动作执行后的回调，可为 null
     */
    public static void dispatchAction(final Context context, UiAction action, Object data,
                                      final ActionCallback callback) {
        // A null action throws NullPointerException at this switch, because Java switches on an
        // enum by its ordinal.
        switch (action) {
            case ui_dial:
                // data => ignored
                ActivityUtils.openTab(1);
                break;

            case ui_contact:
                // data => ignored
                ActivityUtils.openTab(0);
                break;

            case ui_recharge:
                // data => ignored
                ActivityUtils.openTab(2);
                break;

            case ui_privilege:
                // data => ignored
                ActivityUtils.openTab(AppContext.appContext, 2, "toMeal");
                break;

            case ui_systemhelp://联系我们界面
                // data => ignored
                // type=1
                Intent helpIntent = ContactIntents.createIntent(1);
                // VReadData serves help (1), bulletin (3), invite (8) and SMS notice (7); only the
                // type passed to createIntent differs.
                Navigator.navigate(PageType.VReadData, context, helpIntent);
                break;

            case ui_thesong:
                Navigator.navigate(PageType.VTheSong, context, null);
                break;

            case ui_open_vip:
                // data => Intent
                Intent vipIntent  = null;
                // instanceof is false for null as well as for non-Intent data, so both cases open
                // the page with a null Intent.
                if (data != null && data instanceof Intent) {
                    vipIntent = (Intent) data;
                }
                Navigator.navigate(PageType.VUserVipServer, context, vipIntent);
                break;
            case ui_biness_contact:
                // data => Intent
                Intent pblicintent = null;
                if (data != null && data instanceof Intent) {
                    pblicintent = (Intent) data;
                }
                Navigator.navigate(PageType.VContactBinessList, context, pblicintent);
                break;
            case ui_bulletin:
                // data => ignored
                // type = 3
                Intent bulletinIntent = ContactIntents.createIntent(3);
                Navigator.navigate(PageType.VReadData, context, bulletinIntent);
                break;

            case ui_invite:
                // data => ignored
                // type = 8
                Intent inviteIntent = ContactIntents.createIntent(8);
                Navigator.navigate(PageType.VReadData, context, inviteIntent);
                break;

            case ui_invite_sms:
                //短信邀请好友
                Intent p2info = null;
                if (data != null && data instanceof Intent) {
                    p2info = (Intent) data;
                }
                // Only a non-blank "content" extra is used. The return that follows leaves the
                // method, so the callback at the end is not called on this path.
                if (p2info != null) {
                    try {
                        String tmpText_sms = p2info.getStringExtra("content");
                        if (!StringUtils.isBlank(tmpText_sms)) {
                            Intent sharesmsContent = ContactIntents.createSmsIntent(tmpText_sms);
                            Navigator.navigate(PageType.VSelectPhonelist, context, sharesmsContent);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // Fallback when no usable content is given: the phone list opens with an SMS
                // intent built from null text.
                final String sms = null;
                Intent sharesmsContent = ContactIntents.createSmsIntent(sms);
                Navigator.navigate(PageType.VSelectPhonelist, context, sharesmsContent);
                break;

            case ui_mms_public:
                //短信实时通知
                Intent mmsintent = ContactIntents.createIntent(7);
                Navigator.navigate(PageType.VReadData, context, mmsintent);
                break;

            case ui_weixin_invite:
                //微信邀请好友
                Intent weiinfo = null;
                if (data != null && data instanceof Intent) {
                    weiinfo = (Intent) data;
                }
                if (weiinfo != null) {
                    try {
                        String tmpText = weiinfo.getStringExtra("weixincontent");
                        String tmpTitle = weiinfo.getStringExtra("weixintitle");
                        String tmpText_pengyou = weiinfo.getStringExtra("pengyoucontent");
                        String tmpText_url = weiinfo.getStringExtra("weixinurl");
                        // Text, title and URL must all be non-blank to share custom content; the
                        // "pengyoucontent" value may be blank.
                        if (!StringUtils.isBlank(tmpText) && !StringUtils.isBlank(tmpTitle) && !StringUtils.isBlank(tmpText_url)) {
                            ShareUtils.share(context, 0, tmpText_url, //
                                    tmpTitle, tmpText_pengyou, tmpText);
                            // A successful custom share returns here and skips the callback.
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // 没有完整的分享内容时使用默认图标分享
                ShareUtils.share(context, R.drawable.icon, null, null, null, null);
                break;

            case ui_dial_num:
                try {
                    Intent numberIntent = null;
                    if (data != null && data instanceof Intent) {
                        numberIntent = (Intent) data;
                    }
                    // If there is no Intent, nothing is dialed, yet the break still lets the
                    // callback fire with code 0.
                    if (numberIntent != null) {
                        CallHelper.startCallToNumber(context, null, numberIntent.getStringExtra("num"));
                    }
                } catch (Exception e) {
                }
                break;

            case ui_webbrowser:
                // 跳转到系统浏览器访问url
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // An Intent supplies the "url" extra, and any other object is used through
                    // toString. Null data throws here, the exception is swallowed, and no browser
                    // opens.
                    if (data instanceof Intent) {
                        Intent urlIntent = (Intent) data;
                        intent.setData(Uri.parse(urlIntent.getStringExtra("url")));
                    } else {
                        intent.setData(Uri.parse(data.toString()));
                    }
                    context.startActivity(intent);
                } catch (Exception ex) {
                }
                break;
            case ui_openurl:
                // 公用网页展示用VReadData页面去做
                if (data != null) {
                    try {
                        Intent p2url = null;
                        if (data instanceof Intent) {
                            p2url = (Intent) data;
                        }
                        // An Intent supplies "mini_title" and "target". Other data becomes the URL
                        // through toString, with an empty title.
                        Intent webIntent = p2url != null ? ContactIntents.createUrlIntent(p2url.getStringExtra("mini_title"), p2url.getStringExtra("target"))
                                : ContactIntents.createUrlIntent("", data.toString());
                        Navigator.navigate(PageType.VReadData, context, webIntent);
                    } catch (Exception e) {
                    }
                }
                break;

            case ui_setting:
                // data => ignored
                ActivityUtils.startActivity(context, MainSetting.class);
                break;

            case ui_publicnum:
                // data => ignored
                Navigator.navigate(PageType.VSelectPublicContact, context, null);
                break;

            case ui_dialset:
                Intent msetIntent = ContactIntents.createDialSetIntent();
                Navigator.navigate(PageType.AProperty, context, msetIntent);
                break;

            case ui_feedback:
                Intent feedintent = ContactIntents.createFeedbackIntent();
                Navigator.navigate(PageType.AProperty, context, feedintent);
                break;

            case ui_balance:
                // 余额查询
                Intent accountIntent = null;
                if (data != null && data instanceof Intent) {
                    accountIntent = (Intent) data;
                }
                Navigator.navigate(PageType.VShowAccout, context,accountIntent);
                break;

            case ui_adwall://广告墙界面
                // type = 2
                Intent adIntent = ContactIntents.createIntent(2);
                Navigator.navigate(PageType.VAdWall, context, adIntent);
                break;

            // Every adwall_* case calls the same launcher; only adwall_limei checks the SDK
            // version first.
            case adwall_wanpu:
                AdWallLauncher.launch(context);
                break;
            case adwall_limei:
                // 版本过低时不启动该广告墙
                if (AppContext.sdkVersion < 5) {
                    // The break after the hint still reaches the callback.
                    ActivityUtils.showUnsupportedHint(context);
                    break;
                }
                AdWallLauncher.launch(context);
                break;
            case adwall_baidu:
                AdWallLauncher.launch(context);
                break;
            case adwall_dianjin:
                AdWallLauncher.launch(context);
                break;
            case adwall_youmi:
                AdWallLauncher.launch(context);
                break;
            case adwall_yijifeng:
                AdWallLauncher.launch(context);
                break;

            case ui_myadwall_free://直接显示可以赚话费的项目
                Intent freeIntent = new Intent();
                freeIntent.putExtra("type", -100);
                Navigator.navigate(PageType.VAdWallFree, context, freeIntent);
                break;
            case ui_myadwall:
                // data => ignored
                Navigator.navigate(PageType.VAdWallMoney, context, null);
                break;

            default:
                // 无任何事件执行，直接返回
                return;
        }

        // The callback gets code 0 and the action after every case that breaks, including cases
        // whose work failed silently.
        if (callback != null)
            callback.onAction(0, action);
    }

    /**
     * Turns each "tel:" span into a ui_dial_num span and each "http" span into a ui_openurl span.
     * "tel:10086" gives a "num" extra of "10086", and an http link passes its whole URL as
     * "target". Spans with any other scheme are left as they are.
     */
    private static boolean linkifyUrlSpans(final Context context, SpannableStringBuilder ss,
                                           URLSpan[] spans) {
        boolean modified = false;
        if (spans != null && spans.length > 0) {
            for (URLSpan span : spans) {
                if (span.getURL().startsWith("tel:")) {
                    UiActionSpan uaSpan = new UiActionSpan(context);
                    uaSpan.action = UiAction.ui_dial_num;
                    Intent intent = new Intent();
                    intent.putExtra("num", span.getURL().substring(4));
                    uaSpan.data = intent;
                    // Only phone links get the link color here; web links keep whatever styling
                    // the text already has.
                    ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.textview_link_default_color)), ss.getSpanStart(span),
                            ss.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置拨打电话数字变色
                    ss.setSpan(uaSpan, ss.getSpanStart(span), ss.getSpanEnd(span),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置拨打电话监听
                    // The span is removed only after its start and end have been read, because a
                    // removed span reports -1 for both.
                    ss.removeSpan(span);
                    modified = true;
                } else if (span.getURL().startsWith("http")) {
                    UiActionSpan uaSpan = new UiActionSpan(context);
                    uaSpan.action = UiAction.ui_openurl;
                    Intent intent = new Intent();
                    intent.putExtra("target", span.getURL());
                    uaSpan.data = intent;
                    ss.setSpan(uaSpan, ss.getSpanStart(span), ss.getSpanEnd(span),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置打开网页监听
                    ss.removeSpan(span);
                    modified = true;
                }
            }
        }
        // True when at least one span was replaced.
        return modified;
    }

    public static boolean linkifyTextView(final Context context, TextView tview) {
        boolean modified = false;
        SpannableString ss = null;
        // Branches test the exact runtime class, so a subclass of these text types matches none of
        // them and is left unchanged.
        if (tview.getText().getClass().equals(SpannableString.class)) {
            ss = (SpannableString) tview.getText();
        } else if (tview.getText().getClass().equals(SpannedString.class)) {
            ss = new SpannableString(tview.getText());
        } else if (tview.getText() instanceof String) {
            // Plain String text is parsed as HTML first, so anchor tags become URLSpans that can
            // then be replaced.
            ss = new SpannableString(Html.fromHtml(tview.getText().toString()));
        } else if (tview.getText().getClass().equals(SpannableStringBuilder.class)) {
            // A SpannableStringBuilder is edited in place and set back on the view. ss stays null
            // on this path, so the block below does not process it a second time.
            SpannableStringBuilder ssr = (SpannableStringBuilder) tview.getText();
            URLSpan spans[] = ssr.getSpans(0, ssr.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                if (linkifyUrlSpans(context, ssr, spans)) {
                    tview.setText(ssr);
                    modified = true;
                }
            }
        }

        if (ss != null) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            URLSpan spans[] = ss.getSpans(0, ss.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                ssBuilder = new SpannableStringBuilder(ss);
                // The spans were collected from ss, but they are attached to the copy too, so
                // start and end lookups on ssBuilder still find them.
                modified = linkifyUrlSpans(context, ssBuilder, spans);
            }
            if (modified) {
                // setText runs only when a span was replaced, so text with no convertible links is
                // not reset.
                tview.setText(ssBuilder);
            }
        }

        return modified;
    }

    public static boolean handleUrl(final Context context, String url, boolean openHomeIfUnknown,
                                    final ActionCallback callback) {
        boolean performed = false;
        if (url != null) {
            if (url.startsWith("aihucall://")) {
                // 处理特定链接
                Intent reqParams = null;
                try {
                    Uri urlData = Uri.parse(url);
                    try {
                        Set<String> eles = null;
                        String query = urlData.getEncodedQuery();
                        if (query == null) {
                            eles = Collections.emptySet();
                        } else {
                            // Splits the raw query by hand into its distinct keys, in order.
                            // "a=1&b&c=3" gives a, b and c, and the LinkedHashSet drops repeated
                            // keys.
                            int start = 0;
                            int next;
                            final Set<String> ret = new LinkedHashSet<String>();
                            do {
                                next = query.indexOf('&', start);
                                if (next == -1) {
                                    next = query.length();
                                }
                                int separator = query.indexOf('=', start);
                                // An '=' found past the next '&' belongs to a later pair, so a key
                                // with no value such as "b" ends at its '&'.
                                if (separator > next || separator == -1) {
                                    separator = next;
                                }
                                ret.add(Uri.decode(query.substring(start, separator)));
                                start = next + 1;
                            } while (start < query.length());
                            eles = Collections.unmodifiableSet(ret);
                        }
                        if (eles != null && eles.size() > 0) {
                            reqParams = new Intent();
                            for (String key : eles) {
                                // Each value is looked up by key through the Uri, so a repeated
                                // key contributes one value.
                                reqParams.putExtra(key, urlData.getQueryParameter(key));
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                        // A failure while parsing the query still dispatches the action, with null
                        // data.
                        reqParams = null;
                    }

                    UiAction action = parseAction(urlData.getHost());
                    if (!action.equals(UiAction.NONE)) {
                        dispatchAction(context, action, reqParams, callback);
                        // Returns true once an action is dispatched and skips the home fallback.
                        return true;
                    }
                } catch (Exception e) {
                    // ignore
                }

                // An unknown host or a parse error reaches this point. The home page opens only if
                // the caller asked for it, but any aihucall URL still counts as performed.
                if (openHomeIfUnknown) {
                    // 默认打开首页
                    ActivityUtils.openHome(context);
                }
                performed = true;
            } else if (url.startsWith("tel:")) {
                // 处理拨打电话链接
                try {
                    // A blank normalized number means no call is made, and the method returns
                    // false.
                    String phoneNumber = NumberChecker.normalize(url);
                    if (!StringUtils.isBlank(phoneNumber)) {
                        CallHelper.startCallToNumber(context, null, phoneNumber);
                        performed = true;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        // False for a null URL, any other scheme, or a tel: link that could not be dialed.
        return performed;
    }
}
