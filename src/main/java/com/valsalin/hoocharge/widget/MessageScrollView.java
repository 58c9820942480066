/*
 * Cycles through a list of text messages, holding each for its own delay before the next slides up
 * from below. start sets running, and scheduleNext posts advance after the current delay. advance
 * runs animateToNext, whose end listener moves currentIndex forward and schedules again, until the
 * last message stays. skipAllToEnd stops the timed cycle and chains animations through
 * showMessagesFrom to the last message, then calls back. The running, transitioning and skipping
 * flags keep steps from overlapping, and detaching from the window resets everything.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 消息上滚视图
 *
 */
public class MessageScrollView extends FrameLayout {
    /**
     * Parallel lists whose equal length is enforced by setMessages; delays at index i is how long
     * message i stays before the next one.
     */
    private List<String> messages;          // 消息列表
    private List<Long> delays;              // 每条消息的延迟时间（毫秒）
    private int currentIndex = 0;           // 当前显示的消息索引
    /**
     * The handler is bound to the main looper, so posted advance steps run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable scrollRunnable;
    private TextView currentView;           // 当前消息视图（固定）
    private TextView nextView;              // 下一条消息视图（滑入）
    private ValueAnimator transitionAnimator;
    private boolean skipping = false;       // 快速跳过标记
    private boolean transitioning = false;  // 动画进行中标记
    private boolean running = false;        // 滚动进行标记

    public MessageScrollView(Context context) {
        super(context);
        applyPadding();
    }

    public MessageScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyPadding();
    }

    /**
     * 创建消息视图
     */
    private TextView createMessageView(String text) {
        // Each view fills the frame, so the current and next messages overlap and only translation
        // separates them during a transition.
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFF7D7D7D);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel; at density 2.0, 16dp gives 32.5, which truncates to
     * 32.
     */
    private int dpToPx(float dp) { return (int) (dp * getResources().getDisplayMetrics().density + 0.5f); }

    private void applyPadding() {
        int pxH = dpToPx(16), pxV = dpToPx(6);
        setPadding(pxH, pxV, pxH, pxV);
    }

    /**
     * 显示第一条消息
     */
    private void showFirstMessage() {
        removeAllViews();
        if (messages == null || messages.isEmpty()) return;
        currentView = createMessageView(messages.get(0));
        addView(currentView);
    }

    /**
     * 动画过渡：上下错位滑入
     */
    private void updateTransitionFrame(TextView oldView, ValueAnimator animation) {
        // With height 100 and fraction 0.25, the old view sits at -25 with alpha 0.75 and the new
        // view at 75 with alpha 0.25. If the view is detached mid-animation, the animator is
        // cancelled, which runs onAnimationCancel.
        float v = animation.getAnimatedFraction();
        if (!isAttachedToWindow()) {
            animation.cancel();
            return;
        }
        oldView.setTranslationY(-v * getHeight());
        oldView.setAlpha(1 - v);
        nextView.setTranslationY((1 - v) * getHeight());
        nextView.setAlpha(v);
    }

    /**
     * 启动动画滚动（上下错位）（从当前索引到下一条）
     *
     * @param callback 动画结束后的回调（用于触发下一步），为null则自动调度下一条
     */
    private void animateToNext(@Nullable Animator.AnimatorListener callback) {
        // Early exits still report an end to a non-null callback so the skip chain can continue;
        // with a null callback they do nothing.
        if (currentView == null || !isAttachedToWindow()) {
            notifyAnimationEnd(callback);
            return;
        }
        int toIndex = currentIndex + 1;
        if (toIndex >= messages.size()) {
            notifyAnimationEnd(callback);
            return;
        }
        // Any earlier transition is cancelled first, so only one animator drives the views.
        cancelTransitionAnimator();
        transitioning = true;
        TextView oldView = currentView;
        nextView = createMessageView(messages.get(toIndex));
        addView(nextView);
        // The next view starts one full height below the frame and fully transparent, and the
        // animation brings it to 0.
        nextView.setTranslationY(getHeight());
        nextView.setAlpha(0f);
        nextView.setVisibility(VISIBLE);

        // 启动错位动画, 时长固定为 500ms
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f);
        transitionAnimator.setDuration(500);
        transitionAnimator.addUpdateListener(animation ->
                updateTransitionFrame(oldView, animation));
        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the view is detached when the end fires, the swap is skipped; resetState on
                // detach has already cleared the views.
                if (!isAttachedToWindow()) return;

                removeView(oldView);
                currentView = nextView;
                nextView = null;
                currentIndex = toIndex;
                transitioning = false;
                // A cancelled animator still ends, so the view swap happens and the index
                // advances, but no further step is triggered.
                if (cancelled) return;

                // The skip chain supplies a callback; otherwise the timed cycle continues only
                // while running.
                if (callback != null) callback.onAnimationEnd(animation);
                else if (running) scheduleNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A callback that resets this view cancels the same animator again: once is enough.
                if (cancelled) return;
                cancelled = true;
                transitioning = false;
                // 取消时也通知回调，避免 showMessagesFrom 卡住
                if (callback != null) callback.onAnimationCancel(animation);
            }
        });
        transitionAnimator.start();
    }

    /** 安全通知动画结束（包括取消/跳出情况） */
    private void notifyAnimationEnd(@Nullable Animator.AnimatorListener callback) {
        if (callback != null) {
            // The callback receives a null animator here, and exceptions from it are printed
            // instead of propagating.
            try { callback.onAnimationEnd(null); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /** 安全通知完成（回调层） */
    private void notifyFinished(@Nullable OnScrollFinishedCallback callback) {
        if (callback != null) {
            try { callback.onFinished(); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    private void cancelTransitionAnimator() {
        if (transitionAnimator != null && transitionAnimator.isRunning()) {
            transitionAnimator.cancel();
        }
        // Cleared even when the animator was not running, so a later cancel has nothing to act on.
        transitionAnimator = null;
    }

    private void cancelScheduledScroll() {
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }
    }

    /**
     * 获取当前消息的延迟时间
     */
    private long getCurrentDelay() {
        // With delays [2000, 3000, 1000] and index 1 the delay is 3000; an index out of range
        // gives 0, which posts at once.
        if (delays != null && currentIndex < delays.size()) {
            return delays.get(currentIndex);
        }
        return 0;
    }

    /**
     * 重置滚动状态，清除所有状态
     */
    private void resetState() {
        // Stopping first removes the pending runnable and the running animator before the views
        // they touch are removed.
        stop();
        cancelTransitionAnimator();
        removeAllViews();
        currentIndex = 0;
        skipping = false;
        transitioning = false;
        running = false;
        currentView = null;
        nextView = null;
    }

    /**
     * 启动滚动，根据当前索引和延迟时间决定滚动速度
     */
    public void start() {
        // Empty lists and repeated calls are ignored, so a second start posts no duplicate
        // runnable.
        if (messages == null || messages.isEmpty()) return;
        if (running) return;
        running = true;
        scheduleNext();
    }

    /**
     * 停止滚动
     */
    public void stop() {
        // The current message and its index stay as they are, so start resumes from there.
        running = false;
        cancelScheduledScroll();
        cancelTransitionAnimator();
    }

    /**
     * 重置滚动状态，清除所有状态
     */
    public void reset() {
        resetState();
        // After clearing, the first message is shown again without starting the cycle.
        if (messages != null && !messages.isEmpty()) showFirstMessage();
    }

    /**
     * 设置消息列表
     * @param messages 消息列表，表示需要滚动的消息
     * @param delays  每条消息的延迟时间（毫秒），表示每条消息的滚动速度
     */
    public void setMessages(List<String> messages, List<Long> delays) {
        // Null or mismatched lists throw before any state changes; the lists are stored by
        // reference.
        if (messages == null || delays == null || messages.size() != delays.size()) {
            throw new IllegalArgumentException("消息和延迟列表长度必须一致");
        }
        resetState();
        this.messages = messages;
        this.delays = delays;
        currentIndex = 0;
        showFirstMessage();
    }

    /**
     * 快滚到最后一条
     */
    public void skipAllToEnd(@Nullable OnScrollFinishedCallback callback) {
        if (messages == null || messages.isEmpty()) {
            notifyFinished(callback);
            return;
        }
        // A second skip request is ignored while one is already in progress.
        if (skipping) return;
        stop();
        skipping = true;
        showMessagesFrom(currentIndex, callback);
    }

    /**
     * 从当前进度开始快速滚动到末尾（嵌套回调）
     */
    private void showMessagesFrom(int index, @Nullable OnScrollFinishedCallback callback) {
        if (!isAttachedToWindow()) {
            skipping = false;
            notifyFinished(callback);
            return;
        }
        // Reaching the last index ends the chain; with 4 messages from index 1, it animates 1 to 2
        // and 2 to 3, then index 3 finishes.
        if (index >= messages.size() - 1) {
            skipping = false;
            currentIndex = index;
            notifyFinished(callback);
            return;
        }
        animateToNext(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showMessagesFrom(index + 1, callback);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled step ends the chain early but still reports finished, so the caller
                // is not left waiting.
                skipping = false;
                notifyFinished(callback);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
    }

    /**
     * 调度滚动
     */
    private void scheduleNext() {
        // Does nothing when stopped or detached; at the last message it clears running so the
        // cycle ends there.
        if (!running || !isAttachedToWindow()) return;
        if (currentIndex >= messages.size() - 1) {
            running = false;
            return;
        }
        cancelScheduledScroll();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                advance();
            }
        };
        // The wait is the delay of the message now shown, so each message stays for its own time.
        handler.postDelayed(scrollRunnable, getCurrentDelay());
    }

    /**
     * 开始滚动（延迟后触发），根据当前索引和延迟时间决定滚动速度
     */
    private void advance() {
        if (!isAttachedToWindow()) return;
        // A step is dropped during a transition or a skip, because those own the animations at
        // that time.
        if (transitioning || skipping) return;
        if (currentIndex >= messages.size() - 1) {
            running = false;
            return;
        }
        animateToNext(null);
    }

    /**
     * 获取当前消息索引
     */
    public int getCurrentIndex() { return currentIndex; }

    /**
     * 获取总消息数
     */
    public int getTotalCount() { return messages != null ? messages.size() : 0; }

    /**
     * 判断是否正在滚动
     */
    public boolean isRunning() { return running || transitioning || skipping; }

    /**
     * 快速跳过动画进度
     */
    public interface OnScrollFinishedCallback {
        void onFinished();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets start called before attachment take effect: scheduleNext returned early then, and
        // runs here. Messages is non-null whenever running is true.
        if (running && currentIndex < messages.size() - 1) scheduleNext();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears messages' views and flags, so after reattaching the view stays empty
        // until setMessages or reset.
        resetState();
    }
}
