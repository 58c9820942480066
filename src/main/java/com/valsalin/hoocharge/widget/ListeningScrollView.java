/*
 * A ScrollView that forwards each scroll change to an optional listener, together with the total
 * vertical scroll range.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes to a listener.
 */
public class ListeningScrollView extends ScrollView {

	private ScrollListener scrollListener;

	/** 滚动监听 */
	public interface ScrollListener {
		/**
		 * totalHeight receives computeVerticalScrollRange, so a listener can compare y against the
		 * content height.
		 */
		void onScrollChanged(int x, int y, int oldx, int oldy, int totalHeight);
	}

	public ListeningScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, scroll changes are handled by ScrollView alone.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(x, y, oldx, oldy, computeVerticalScrollRange());
		}
	}

	public void setScrollViewListener(ScrollListener listener) {
		this.scrollListener = listener;
	}
}
