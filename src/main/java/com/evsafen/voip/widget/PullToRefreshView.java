/*
 * Vertical layout that adds pull-down refresh and pull-up load around one list or scroll view. The
 * constructor adds a header with a negative top margin equal to its height, so it sits hidden
 * above the content; onFinishInflate appends a footer and finds the scrollable child.
 * onInterceptTouchEvent takes over a move only when the content is at its top (header) or bottom
 * (footer). onTouchEvent then shifts the header's top margin with damping, flips the arrow and
 * text between pull and release states, and on release either starts a refresh and calls the
 * listener or snaps back. Both gestures work by changing the header margin; the footer shows when
 * the margin goes below minus the header and footer heights. onRefreshComplete resets everything.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lovecall.packet.R;

//自定义下拉刷新上拉加载布局
public class PullToRefreshView extends LinearLayout {
	/**
	 * States shared by header and footer: pull, release, and refreshing.
	 */
	private static final int STATE_PULL_TO_REFRESH = 2;
	private static final int STATE_RELEASE_TO_REFRESH = 3;
	private static final int STATE_REFRESHING = 4;  //正在刷新状态
	/**
	 * pullDirection values: PULL_REFRESH is a downward drag that reveals the header, DOWN_REFRESH
	 * is an upward drag that reveals the footer.
	 */
	private static final int DOWN_REFRESH = 0;
	private static final int PULL_REFRESH = 1;
	/**
	 * Both start false, so the header and footer are created INVISIBLE; setOnRefreshListener turns
	 * them on.
	 */
	boolean headerEnabled = false;
	boolean footerEnabled = false;
	private int headerState;
	private int footerState;
	private int pullDirection;
	private boolean refreshing;
	private OnRefreshListener refreshListener;

	//刷新回调，footer 为 true 表示上拉加载
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshView view, boolean footer);
	}

	private LayoutInflater inflater;
	private ProgressBar headerProgress; //下拉控件progressBar
	private ImageView headerArrow; //下拉控件箭头ImageView
	private TextView headerText; //下拉状态
	private TextView headerTime; //最后更新时间

	private ProgressBar footerProgress; //上拉控件progressBar
	private ImageView footerArrow; //上拉控件箭头ImageView
	private TextView footerText; //上拉状态

	private int headerHeight;//下拉View的 高度
	private int footerHeight;//上拉View的 高度

	/**
	 * Raw screen Y, so the value does not shift when the header margin moves this layout's
	 * content.
	 */
	private int lastTouchY;// 滑动时y坐标的最后一个值
	private View headerView; //下拉控件根view
	private View footerView; //上拉控件根view
	private AdapterView adapterView;
	private ScrollView scrollView;

	// 向上滑动箭头
	private RotateAnimation rotateUp = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	// 向下滑动箭头
	private RotateAnimation rotateDown;

	/**
	 * Measures a view before layout so its height is known during construction. Width comes from
	 * getChildMeasureSpec(0, 0, p.width); a positive height is measured exactly, otherwise it is
	 * UNSPECIFIED so wrap_content gets its natural height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(
					lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both arrow animations run 250ms with a linear rate, and fillAfter keeps the arrow at its
		// final angle; up turns 0 to -180 and down turns -180 back to 0 about the centre.
		this.rotateUp.setInterpolator(new LinearInterpolator());
		this.rotateUp.setDuration(250);
		this.rotateUp.setFillAfter(true);
		this.rotateDown = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.rotateDown.setInterpolator(new LinearInterpolator());
		this.rotateDown.setDuration(250);
		this.rotateDown.setFillAfter(true);
		inflater = LayoutInflater.from(getContext());

        //添加下拉布局
		headerView = inflater.inflate(R.layout.widgetview_refreshloadrefresh_header, this, false);
		// headerEnabled is always false at this point, so the header always starts invisible.
		if (!this.headerEnabled) {
			headerView.setVisibility(View.INVISIBLE);
		}
		headerArrow = (ImageView) headerView.findViewById(R.id.refreshloadrefresh_header_ico);
		headerText = (TextView) headerView.findViewById(R.id.refreshloadrefresh_header_text);
		headerTime = (TextView) headerView.findViewById(R.id.refreshloadrefresh_header_at);
		// The time row stays hidden until the header reaches the release state.
		headerTime.setVisibility(View.GONE);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.refreshloadrefresh_header_progress);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, headerHeight);
		// Example: a 60px header gets a -60 margin, which places it just above the visible area.
		headerParams.topMargin = -headerHeight;
		//将控件添加到页面上
		addView(headerView, headerParams);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

        //添加上拉布局
		footerView = inflater.inflate(R.layout.widgetview_refreshloadrefresh_footer, this, false);
		// Like the header, the footer always starts invisible because footerEnabled is still
		// false.
		if (!this.footerEnabled) {
			footerView.setVisibility(View.INVISIBLE);
		}
		footerArrow = (ImageView) footerView.findViewById(R.id.refreshloadrefresh_flooter_ico);
		footerText = (TextView) footerView.findViewById(R.id.refreshloadrefresh_flooter_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.refreshloadrefresh_flooter_progress);

		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, footerHeight);
		// Added after the XML children, so it is the last child and sits below the content.
		addView(footerView, footerParams);
		//初始化控件类
		findScrollable();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		int action = ev.getAction();
		int y = (int) ev.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Only records the start point; returning false lets the child still receive the
				// down event.
				this.lastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE: {
				int deltaY = y - this.lastTouchY;// 滑动距离
				// The do-while(false) lets each break jump straight to the return.
				do {
					// No new pull starts while either side is refreshing.
					if (this.headerState != STATE_REFRESHING && this.footerState != STATE_REFRESHING) {
						if (this.headerEnabled || this.footerEnabled) {
							if (this.adapterView != null) {
								if (deltaY > 0) {
									View child = this.adapterView.getChildAt(0);
									if (child == null) {
										break;
									}
									// The list is at its top when the first item is visible and
									// its top edge is at 0.
									if (this.adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {

										this.headerView.setVisibility(View.VISIBLE);
										this.pullDirection = PULL_REFRESH;
										intercept = true;
										break;
									}
									int top = child.getTop();
									int padding = this.adapterView.getPaddingTop();
									// 允许与顶部内边距有少量偏差
									if (this.adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
										this.pullDirection = PULL_REFRESH;
										this.headerView.setVisibility(View.VISIBLE);
										intercept = true;
										break;
									}
								} else if (deltaY < 0) {
									View lastChild = this.adapterView.getChildAt(this.adapterView.getChildCount() - 1);
									if (lastChild == null) {
										break;
									}
									// The end is reached when the last shown item is the adapter's
									// last item and its bottom is within this layout's height.
									if (lastChild.getBottom() <= getHeight() && this.adapterView.getLastVisiblePosition() == this.adapterView.getCount() - 1) {
										this.pullDirection = DOWN_REFRESH;
										footerView.setVisibility(View.VISIBLE);
										intercept = true;
										break;
									}
								}
							}
							// Checked even when a list exists, because the list branches can fall
							// through without breaking.
							if (this.scrollView != null) {
								View child = this.scrollView.getChildAt(0);
								// Example for the bottom test: content 1500 high, view 800 high,
								// scrollY 700 gives 1500 <= 1500, so the footer pull starts.
								if (deltaY > 0 && this.scrollView.getScrollY() == 0) {
									this.pullDirection = PULL_REFRESH;
									this.headerView.setVisibility(View.VISIBLE);
									intercept = true;
								} else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + this.scrollView.getScrollY()) {
									this.pullDirection = DOWN_REFRESH;
									footerView.setVisibility(View.VISIBLE);
									intercept = true;
								}
							}
						}
					}
				} while (false);
			}
		}
		if (intercept) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every event while refreshing.
		if (this.refreshing) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();
				// The header's top margin holds the progress of both gestures.
				int topMargin = params.topMargin;
				if (this.headerEnabled && this.pullDirection == PULL_REFRESH) {
					// A margin of 0 or more means the header is fully out, so the release snaps it
					// to 0, shows the spinner and calls the listener with footer false. A smaller
					// margin snaps back and hides the header.
					if (topMargin >= 0) {
						this.headerState = STATE_REFRESHING;
						// 处理刷新逻辑，已经显示刷新头部
						setHeaderMargin(0);
						headerArrow.setVisibility(View.GONE); // 隐藏箭头
						headerArrow.clearAnimation(); // 清除动画
						headerArrow.setImageDrawable(null);
						headerProgress.setVisibility(View.VISIBLE); // 显示进度条
						headerText.setText(R.string.refreshloadrefresh_top_refreshing_tip);
						if (this.refreshListener != null) {
							this.refreshListener.onRefresh(this, false);
						}
					} else {
						setHeaderMargin(-this.headerHeight); // 不进行刷新
						this.headerView.setVisibility(View.INVISIBLE); // 隐藏头部
					}
				} else if (this.footerEnabled && this.pullDirection == DOWN_REFRESH) {
					// Example: with a 60px header and a 50px footer, the margin must reach -110,
					// and the refresh then holds it at -110.
					if (Math.abs(topMargin) >= this.headerHeight + this.footerHeight) {
						this.footerState = STATE_REFRESHING;
						// 处理刷新逻辑，已经显示刷新底部
						setHeaderMargin(-(this.headerHeight + this.footerHeight));
						footerArrow.setVisibility(View.GONE); // 隐藏箭头
						footerArrow.clearAnimation(); // 清除动画
						footerArrow.setImageDrawable(null);
						footerProgress.setVisibility(View.VISIBLE); // 显示进度条

						footerText.setText(R.string.refreshloadrefresh_footer_refreshing_tip);
						if (this.refreshListener != null) {
							this.refreshListener.onRefresh(this, true);
						}
					} else {
						setHeaderMargin(-this.headerHeight); // 不进行刷新
						this.footerView.setVisibility(View.INVISIBLE); // 隐藏底部
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int deltaY;
				// With both sides off, move events are ignored and lastTouchY is not updated.
				if (!this.headerEnabled &&
						!this.footerEnabled) {
					break;
				}
				deltaY = y - this.lastTouchY;// 滑动距离
				if (this.headerEnabled && this.pullDirection == PULL_REFRESH) {
					int top = moveHeader(deltaY);
					// The state check keeps the flip animation from restarting on every move past
					// 0.
					if (top >= 0 && this.headerState != STATE_RELEASE_TO_REFRESH) {
						headerText.setText(R.string.refreshloadrefresh_top_release_tip); // 状态改为放开刷新
						headerTime.setVisibility(View.VISIBLE);
						headerArrow.clearAnimation(); // 清除动画
						headerArrow.startAnimation(this.rotateUp); // 用反转动画
						this.headerState = STATE_RELEASE_TO_REFRESH;
					} else if (top < 0 && top > -this.headerHeight && this.headerState == STATE_RELEASE_TO_REFRESH) {
						// 状态改为下拉刷新
						headerArrow.clearAnimation(); // 清除动画
						headerArrow.startAnimation(this.rotateDown); // 用反转动画
						headerText.setText(R.string.refreshloadrefresh_top_tip);
						this.headerState = STATE_PULL_TO_REFRESH;
					}
				} else if (this.footerEnabled && this.pullDirection == DOWN_REFRESH) {
					int top = moveHeader(deltaY);
					// Same threshold as on release; the state check again stops repeated
					// animations.
					if (Math.abs(top) >= this.headerHeight + this.footerHeight && this.footerState != STATE_RELEASE_TO_REFRESH) {
						footerText.setText(R.string.refreshloadrefresh_footer_release_tip); // 状态改为放开刷新
						footerArrow.clearAnimation(); // 清除动画
						footerArrow.startAnimation(this.rotateUp); // 用反转动画
						this.footerState = STATE_RELEASE_TO_REFRESH;
					} else if (Math.abs(top) < this.headerHeight + this.footerHeight && this.footerState == STATE_RELEASE_TO_REFRESH) {
						// 状态改为上拉刷新
						footerArrow.clearAnimation(); // 清除动画
						footerArrow.startAnimation(this.rotateDown); // 用反转动画
						footerText.setText(R.string.refreshloadrefresh_footer_tip);
						this.footerState = STATE_PULL_TO_REFRESH;
					}
				}

				// Updated after each handled move, so deltaY is the step since the last event, not
				// the total drag.
				this.lastTouchY = y;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	//设置刷新回调并打开下拉/上拉
	public void setOnRefreshListener(OnRefreshListener listener, boolean header, boolean footer) {
		// Turning a side on changes no visibility; the intercept step shows the view when a pull
		// begins.
		this.refreshListener = listener;
		this.headerEnabled = header;
		this.footerEnabled = footer;
	}

	//刷新完成，收起头部和底部并恢复初始状态
	public void onRefreshComplete() {
		// Resets both state machines and puts back the arrow images, which were cleared when
		// refreshing began.
		this.headerState = STATE_PULL_TO_REFRESH;
		this.footerState = STATE_PULL_TO_REFRESH;
		setHeaderMargin(-this.headerHeight);
		this.headerView.setVisibility(View.INVISIBLE);
		this.footerView.setVisibility(View.INVISIBLE);
		headerTime.setVisibility(View.GONE);
		headerProgress.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
		headerArrow.setImageResource(R.drawable.widgetview_refreshloadrefresh_arrow);
		footerArrow.setImageResource(R.drawable.widgetview_refreshloadrefresh_arrow);
		headerArrow.setVisibility(View.VISIBLE);
		footerArrow.setVisibility(View.VISIBLE);
		headerText.setText(R.string.refreshloadrefresh_top_tip);
		footerText.setText(R.string.refreshloadrefresh_footer_tip);
	}

	/**
	 * The new margin is the old margin plus 0.3 times the distance, truncated toward zero.
	 * Example: -60 plus 0.3 times 7 gives -57.9, stored as -57. The margin is not moved when a
	 * footer drag goes down with the margin still within the header height, or when a header drag
	 * goes up with the margin already at or below minus the header height. Returns the resulting
	 * margin.
	 */
	private int moveHeader(int distance) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();

		// 按0.3倍阻尼移动，避免拉动过快
		float topMargin = params.topMargin + distance * 0.3f;
		if (distance > 0 && this.pullDirection == DOWN_REFRESH && Math.abs(params.topMargin) <= this.headerHeight) {

		} else if (distance < 0 && this.pullDirection == PULL_REFRESH && Math.abs(params.topMargin) >= this.headerHeight) {
			// pull to refresh

		} else {
			params.topMargin = (int) topMargin;
			this.headerView.setLayoutParams(params);
			invalidate();
		}
		return params.topMargin;
	}

	private void setHeaderMargin(int margin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();

		// setLayoutParams below triggers a new layout with the header at this margin.
		params.topMargin = margin;
		this.headerView.setLayoutParams(params);
		invalidate();
	}

	private void findScrollable() {
		int childCount = getChildCount();
		// Needs at least three children: the header at index 0, the XML content, and the footer
		// last.
		if (childCount < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views");
		}
		View view;
		// Skips the last child, the footer. If several matches exist, the last one found wins.
		for (int i = 0; i < childCount - 1; i++) {
			view = getChildAt(i);
			if (view instanceof AdapterView) {
				this.adapterView = (AdapterView) view;
			}
			if (view instanceof ScrollView) {
				this.scrollView = (ScrollView) view;
			}
		}
		// if didn't find a adapter view, now we give up
		if (this.adapterView == null && this.scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}


}
