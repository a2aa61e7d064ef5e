/*
 * Keeps the banner dot row in step with the pager: each selected page, whether swiped, tapped or
 * advanced by the rotation tick, makes HomeFragment.buildDots redraw all dots with that page
 * active; scroll progress and scroll-state changes are ignored.
 */
package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;
    final LinearLayout layout;
    final BannerAdapter adapter;
    final ViewPager pager;

    PageChangeListener(HomeFragment fragment, LinearLayout layout, BannerAdapter adapter, ViewPager pager) {
        this.fragment = fragment;
        this.layout = layout;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int pos) {
        fragment.buildDots(layout, adapter.getCount(), pos, pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
