/*
 * Feeds a ViewPager a fixed list of prebuilt page views, adding each to the container when it is
 * shown and removing it when it is paged away.
 */
package com.selnerix.android.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class WelcomePagerAdapter extends PagerAdapter
{
    final WelcomePagerActivity activity;
    private List<View> list = null;

    public WelcomePagerAdapter(WelcomePagerActivity activity, List<View> list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(list.get(position));
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(list.get(position));

        // The view itself is the page key, which lets isViewFromObject match it by identity.
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Holds because instantiateItem returns the page view as its key.
        return view == object;
    }
}
