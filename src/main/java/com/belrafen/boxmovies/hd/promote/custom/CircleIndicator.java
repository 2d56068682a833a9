/*
 * Draws one round dot per page of a ViewPager's adapter and keeps the current page's dot white and
 * the rest grey. setViewPager builds the dots from the adapter's count, then follows page changes
 * through a listener that recolours them.
 */
package com.belrafen.boxmovies.hd.promote.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot for each page of a ViewPager's adapter, the current page's dot white and the others grey.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * A pager without an adapter shows no dots.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clears the dots from an earlier call so they are rebuilt, not appended.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null)
            return;
        // 8dp in pixels: at density 2 each dot is 16px wide, with 8px margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each dot gets its own drawable so select can colour it apart from the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        // The listener only fires on changes, so the starting page is coloured here.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
