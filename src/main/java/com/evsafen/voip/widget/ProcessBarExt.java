/*
 * Loading panel that switches between a progress view and an error view with a retry button. Both
 * constructors inflate the layout and look up its views, so the setters can be used right after
 * construction. setLoading shows one of the two inner layouts, and setMainVisibility shows or
 * hides the whole panel. setListener wires the retry button to a RetryClickListener built with
 * this panel; that listener can read the callback through the static getListener.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lovecall.packet.R;

import unnamed.RetryClickListener;
import unnamed.ActionCallback;

public class ProcessBarExt extends LinearLayout {
    /**
     * Retry callback; getListener exposes it to the click listener.
     */
    private ActionCallback listener = null;

    private LinearLayout mainLayout = null;//主布局
    private LinearLayout loadingLayout = null;//正在加载布局
    private LinearLayout errorLayout = null;//加载失败布局
    private TextView loadingText = null;
    private ProgressBar loadingProgress = null;
    TextView errorText = null;
    Button retryButton = null;
    public Context context;

    public ProcessBarExt(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public ProcessBarExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public static ActionCallback getListener(ProcessBarExt ext) {
        return ext.listener;
    }

    private void initViews() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated views as children of this layout, so findViewById on this can find
        // them.
        inflater.inflate(R.layout.widgetview_refreshbar, this, true);

        this.mainLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_main);

        // The text, progress and error views are looked up inside mainLayout, while the two state
        // layouts are looked up from this view.
        this.loadingText = (TextView) this.mainLayout.findViewById(R.id.widgetview_refreshbar_text);
        this.loadingProgress = (ProgressBar) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load);

        this.loadingLayout = (LinearLayout)this.findViewById(R.id.widgetview_refreshbar_load_layout);
        this.errorLayout = (LinearLayout)this.findViewById(R.id.widgetview_refreshbar_load_error_layout);
        this.errorText = (TextView) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load_error_text);
        this.retryButton = (Button) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load_error_try);
    }

    //设置可加载的文本
    public final void setLoadingText(int text) {
        // Takes a string resource id, not literal text.
        this.loadingText.setText(text);
    }

    //设置重试监听器
    public final void setListener(ActionCallback listener) {
        this.listener = listener;
        // A null listener removes the click handler, so retry taps do nothing.
        if (this.listener != null) {
            this.retryButton.setOnClickListener(new RetryClickListener(this));
        } else {
            this.retryButton.setOnClickListener(null);
        }
    }

    //设置是否处于加载页面
    public final void setLoading(boolean loading) {
        // Exactly one of the loading and error layouts is visible after each call.
        if (loading) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        } else {
            this.loadingLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    //设置主布局的可视化
    public final void setMainVisibility(int visibility) {
        this.mainLayout.setVisibility(visibility);
    }
}
