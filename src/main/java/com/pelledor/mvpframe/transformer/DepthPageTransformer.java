/*
 * Gives a ViewPager a depth transition. A page at or left of centre slides normally at full size.
 * A page coming in from the right is held in place beneath it, fading in and growing from 75% to
 * full size as it nears centre.
 */
package com.pelledor.mvpframe.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页效果：左侧页面正常滑出，右侧页面缩小、变淡地叠在下面
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 屏幕外
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // 抵消默认的滑动，使页面停在原处并缩小、变淡
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            // Scale is linear in position. For example, position 0.5 gives 0.75 + 0.25 * 0.5 =
            // 0.875 scale and 0.5 alpha.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
