/*
 * A FrameLayout with the content as child 0 and a bottom menu as child 1, which hides the menu
 * when the soft keyboard shrinks the height it is offered. onMeasure judges keyboard state against
 * its current height or against a threshold of screen height minus keyboardHeight, recomputing the
 * threshold after an orientation change. It then measures the menu only if the menu will show and
 * gives the content the rest. onLayout applies the decision, and fitHidden records that the menu
 * was hidden here so that only that case is restored.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.evsafen.voip.widget.MainBarMenu;

public final class ContentBottomLayout extends FrameLayout {

	int mode = 2;
	/** 底部要适配的菜单栏 */
	public MainBarMenu menuBar;
	/** 是否自动控制底部菜单显示和隐藏 */
	public boolean autoFit = true;
	/** 底部菜单是否隐藏 */
	boolean menuHidden = false;
	/** The menu was hidden here (not by its tab), so only here is it shown again. */
	boolean fitHidden = false;
	/** 代表上次的横竖屏模式 */
	int lastOrientation = -10;
	/** 键盘高度阀值 */
	int keyboardThreshold = -10;
	int keyboardHeight = 0;
	public int[] padding = null;

	public ContentBottomLayout(Context context) {
		super(context);
		this.menuBar = null;
		keyboardHeight = Dimens.getBottomBarHeight();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		// 检测软键盘是否打开
		if (autoFit) {
			// A height below the current one means the view is being squeezed; the menu hides only
			// when that height is also below a positive threshold.
			if (parentHeight < getHeight()) {
				if (parentHeight < keyboardThreshold && keyboardThreshold > 0) {
					menuHidden = true;
				} else {
					menuHidden = false;
				}
			} else {
				// 第一次设置高度阀值
				if (keyboardThreshold == -10) {
					// -10 marks the threshold as unset, so it is set once from the screen height;
					// with a 1280 screen and a keyboardHeight of 96 it becomes 1184.
					keyboardThreshold = Dimens.screenHeight - keyboardHeight;
				}
				// 当前高度阀值
				int currentThreshold = keyboardThreshold;

				// 横竖屏切换后，屏幕尺寸会互换，下面处理此情况
				// 获取横竖屏标记
				Configuration config = getResources().getConfiguration();
				if (config.orientation == Configuration.ORIENTATION_PORTRAIT || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
					if (lastOrientation == 2) {// 切换横竖屏，需要修正阀值
						currentThreshold = getResources().getDisplayMetrics().heightPixels - keyboardHeight;
					}
					lastOrientation = 1;
				} else {
					if (lastOrientation == 1) {// 切换横竖屏，需要修正阀值
						currentThreshold = getResources().getDisplayMetrics().heightPixels - keyboardHeight;
					}
					lastOrientation = 2;
				}

				// Just after an orientation change thresholdChange is nonzero, and menuHidden
				// keeps its old value for this pass; otherwise a height more than 10 below the
				// threshold, such as 1100 against 1184, hides the menu.
				int thresholdChange = currentThreshold - keyboardThreshold;
				keyboardThreshold = currentThreshold;
				if (thresholdChange == 0) {
					// 超过10像素才认为高度发生变化
					if (keyboardThreshold - parentHeight > 10) {
						menuHidden = true;
					} else {
						menuHidden = false;
					}
				}
			}
		} else {
			menuHidden = true;
		}

		int menuHeight = 0;
		// 显示主菜单时，对主菜单进行测量
		if (getChildCount() > 1) {
			// The menu is measured when it will show: either it is visible now, or it was hidden
			// here and onLayout will restore it.
			if (!menuHidden && (fitHidden || getChildAt(1).getVisibility() != View.GONE)) {
				int menuHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				// 第二个子布局为菜单栏
				getChildAt(1).measure(widthMeasureSpec, menuHeightSpec);
				menuHeight = getChildAt(1).getMeasuredHeight();
			}
		}

		// 减去菜单栏的高度
		int contentHeightSpec = MeasureSpec.makeMeasureSpec(parentHeight - menuHeight, MeasureSpec.EXACTLY);
		// 第一个子布局始终是内容区域
		getChildAt(0).measure(widthMeasureSpec, contentHeightSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), parentHeight);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// With exactly two children the menu sits at the bottom or is GONE, and the content fills
		// the rest. A menu its tab hid (the dial keypad's tip bar takes its place) stays hidden.
		if (getChildCount() == 2) {
			View v = getChildAt(1);

			int h = 0;
			if (menuHidden) {
				fitHidden |= v.getVisibility() != View.GONE;
				v.setVisibility(View.GONE);
			} else {
				if (fitHidden)
					v.setVisibility(View.VISIBLE);
				fitHidden = false;
				if (v.getVisibility() != View.GONE) {
					h = v.getMeasuredHeight();
					// 第二个子视图，为底部菜单布局
					v.layout(0, getMeasuredHeight() - h, getMeasuredWidth(), getMeasuredHeight());
				}
			}

			// 第一个子视图，为内容主视图
			getChildAt(0).layout(0, 0, r, getMeasuredHeight() - h);
		} else if (getChildCount() > 2) {
			// 目前最多支持2个子视图
			try {
				throw new Exception("view id list is Max threee layout");
			} catch (Exception e) {

			}
		}
	}

}
