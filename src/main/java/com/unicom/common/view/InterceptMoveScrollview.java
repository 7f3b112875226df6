/*
 * A ScrollView that, while intercept is true, takes the touch stream from its children once the
 * finger has moved vertically past touchSlop since the press, and otherwise defers to ScrollView's
 * own rule. With intercept false it never intercepts.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class InterceptMoveScrollview extends ScrollView {
	private boolean intercept = true;
	private int downX;// 按下的x坐标
	private int downY; //按下的y坐标
	private int touchSlop;// 被认为是拖动的阈值

	public boolean getIntercept() {
		return intercept;
	}
	
	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}
	
	public InterceptMoveScrollview(Context context) {
		super(context);
		// The code-only constructor uses four times the system slop, so it needs a longer drag
		// than the XML constructors.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public InterceptMoveScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public InterceptMoveScrollview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if(intercept){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getRawY();
				// Only vertical travel counts. With a slop of 8 px, a 9 px move up or down
				// intercepts.
				if (Math.abs(moveY - downY) > touchSlop&&intercept) {
					return true;
				}
				break;
			}
		}
		// With intercept false, ScrollView's own interception is skipped entirely.
		return !intercept?false:super.onInterceptTouchEvent(ev);
	}

}
