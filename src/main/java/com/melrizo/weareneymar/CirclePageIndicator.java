/*
 * Draws a centred row of circles, one for each page in the pager's adapter, and fills the current
 * page's circle with the green colour and the others with the page colour. setViewPager registers
 * this view as the pager's page-change listener and reads the pager's current item into
 * currentPage. onPageSelected and setCurrentItem keep currentPage up to date and trigger a redraw.
 * Each pager callback is also passed on to the optional listener.
 */
package com.melrizo.weareneymar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot a page of its ViewPager and fills the dot of the current page.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels; at density 2.0 it is 8 px, so each dot is 16 px across.
		radius = 4 * getResources().getDisplayMetrics().density;
		pageFill.setColor(ContextCompat.getColor(context, R.color.indicator_page));
		currentFill.setColor(ContextCompat.getColor(context, R.color.green));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// The old pager is unhooked first, so it stops moving this view's dot. The new pager must
		// not be null.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must have run first, because this line uses viewPager directly.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The requested height is two dot diameters plus padding: with radius 8 and no padding,
		// that is 32 px.
		int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float step = 3 * radius;
		// This centres the row. With 3 pages, radius 8 and width 200, step is 24 and the outer
		// centres are 48 apart, so left = (200 - 48) / 2 = 76 and the centres fall at 76, 100 and
		// 124. Without an adapter, count is 0 and nothing is drawn.
		float left = (getWidth() - (count - 1) * step) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, i == currentPage ? currentFill : pageFill);
		}
	}
}
