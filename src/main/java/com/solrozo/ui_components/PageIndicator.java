package com.solrozo.ui_components;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{

	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view the pager to bind to
	 */
	void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view the pager to bind to
	 * @param initialPosition the page to start on
	 */
	void setViewPager(ViewPager view, int initialPosition);
	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *
	 * @param item the page to show
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 *
	 * @param listener the listener to forward to
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	void notifyDataSetChanged();
}
