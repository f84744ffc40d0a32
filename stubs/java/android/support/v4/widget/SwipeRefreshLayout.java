/*
 * A downward drag on the child, begun at its top, shows a spinner and calls the listener on
 * release.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the support library's SwipeRefreshLayout (not served by a registry): a pull down on its
 * child, while the child is at its top, shows a spinner and calls the listener.
 */
public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final int touchSlop = 120;
	private final ProgressBar spinner;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinner = new ProgressBar(context);
		spinner.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setColorSchemeResources(int... colorResIds) {
		// Only the first color is used, unlike the library, which cycles through all the colors
		// given.
		spinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private boolean pulled(MotionEvent ev) {
		return isEnabled() && !refreshing && ev.getY() - downY > touchSlop && !getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(ev)) {
			setRefreshing(true);
			if (listener != null) {
				listener.onRefresh();
			}
		}
		return true;
	}
}
