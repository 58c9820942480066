/*
 * A dimming overlay added over an activity's decor view to point at a target view. setTargetView
 * adds a zero-size reference child. show attaches the overlay full-screen and listens for global
 * layout on the target, and onGlobalLayout moves the reference child to the target's centre so
 * other children can be placed relative to its id. hide removes the listener, the children and the
 * overlay.
 */
package com.valsalin.hoocharge.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valsalin.hoocharge.R;

/**
 * 引导覆盖层
 */
public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	private Activity activity;
    private String TAG = this.getClass().getSimpleName();

    /** 引导背景 */
    private int bgColor = Color.parseColor("#B7000000");
    /** 目标View */
    private View targetView;
    /** 参考View */
    private View referenceView;
    
    public GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(bgColor);
    }

    /**
     * 获取引导背景色 , 默认背景色为b7000000
     * @return  background color
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * 获取覆盖层目标View
     * @return target view
     */
    public View getTargetView() {
        return targetView;
    }
    
    /**
     * 隐藏引导遮阴层
     */
    public void hide() {
        if(targetView != null) {
            targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        
        removeAllViews();
        // The decor view is cast to FrameLayout, matching the cast in show.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(this);
    }
    
    /**
     * 引导遮阴层是否显示
     * @return true 引导层正在显示
     */
    public boolean isShowing() {
    	// Showing is judged by child count rather than attachment: setTargetView adds a child, and
    	// hide clears all of them.
    	return getChildCount() > 0;
    }
    
    @Override
    public void onGlobalLayout() {
        if(targetView != null && referenceView != null) {
            //计算目标定位置
            int[] locInWindow = new int[2];
            targetView.getLocationInWindow(locInWindow);
            
            //计算目标View的宽度和高度
            int[] viewParam = new int[] {
                targetView.getWidth(),
                targetView.getHeight()
            };
            
            //引用view定位
            LayoutParams refParams = (LayoutParams) referenceView.getLayoutParams();
            // A target at window position (100,400) with size 200x80 gives margins of 200 and 440.
            // The margins are relative to the overlay, which fills the decor view from the window
            // origin.
            refParams.leftMargin = locInWindow[0] + viewParam[0]/2;
            refParams.topMargin = locInWindow[1] + viewParam[1]/2;
            referenceView.setLayoutParams(refParams);
        }
    }
    
    /**
     * 设置背景色
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        setBackgroundColor(bgColor);
    }
    
    /**
     * 设置目标view
     * @param targetView
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        
        // The old reference child is removed so that only one child carries the reference id.
        if(referenceView != null) {
            this.removeView(referenceView);
        }
        
        // Zero-size layout params make the reference an invisible anchor point.
        referenceView = new View(activity);
        referenceView.setId(R.id.guide_view_refrence);
        LayoutParams params = new LayoutParams(0, 0);
        this.addView(referenceView, params);
    }
    
    /**
     * 显示引导遮阴层
     */
    public void show() {
        if(targetView != null) {
            // Registering on the target's tree makes the anchor move on every layout pass, for
            // example after rotation or resizing.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.addView(this, params);
        // Being clickable, the overlay consumes touches instead of passing them to the views
        // beneath it.
        this.setClickable(true);
    }

    public int getRefrenceViewId() {
        return R.id.guide_view_refrence;
    }
}
