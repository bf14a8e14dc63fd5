/*
 * Builds ObjectAnimator instances on a View from any number of PropertyValuesHolder effects. Both
 * entry points apply duration, start delay, repeat mode, repeat count and interpolator in the same
 * order; animate starts the animator at once, while createAnimator returns it unstarted so the
 * caller can combine it or start it later. A static AnimatorSet is exposed for callers to share,
 * and a listener class with empty callbacks lets a subclass handle only the events it needs.
 */
package com.zenvira.tlib.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimatorUtils {

    /**
     * One AnimatorSet shared by every caller of this class; nothing in this class adds animators
     * to it or starts it.
     */
    public static AnimatorSet animatorSet = new AnimatorSet();

    /**
     * 创建并启动组合属性动画
     *
     * @param view         动画视图
     * @param duration     动画时长
     * @param delay        启动延迟
     * @param repeatMode   重复模式
     * @param repeatCount  重复次数
     * @param interpolator 插值器
     * @param holders      其他效果
     */
    public static void animate(
            View view,
            long duration,
            long delay,
            int repeatMode,
            int repeatCount,
            TimeInterpolator interpolator,
            PropertyValuesHolder... holders) {
        // A null view ends the call with no animator created or started.
        if (view == null) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                holders);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    /**
     * 创建组合属性动画（不启动）
     *
     * @param view         动画视图
     * @param duration     动画时长
     * @param delay        启动延迟
     * @param repeatMode   重复模式
     * @param repeatCount  重复次数
     * @param interpolator 插值器
     * @param holders      其他效果
     */
    public static ObjectAnimator createAnimator(
            View view,
            long duration,
            long delay,
            int repeatMode,
            int repeatCount,
            TimeInterpolator interpolator,
            PropertyValuesHolder... holders) {
        // Returns null for a null view, so a caller must check the result before starting it or
        // adding it to a set.
        if (view == null) {
            return null;
        }
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                holders);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * 空的动画监听器 - EmptyAnimatorListener
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        /**
         * All four callbacks are empty, so a subclass overrides only the events it cares about.
         */
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
