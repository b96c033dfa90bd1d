/*
 * Shows eight text-category tabs backed by DataFragment pages 0 to 7. onCreateView fills the eight
 * titles and finds the pager and tab strip, but pages and adapters are built only in onStart: each
 * start clears pages, adds fresh DataFragment instances and calls setupPager, which makes a new
 * FragmentPagerAdapter and navigator and binds them to the views. The tab the user was on is read
 * before setupPager and restored after it. onPause, onResume and onStop only call through to the
 * superclass.
 */
package com.calrevex.wenan.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import com.calrevex.wenan.R;

import unnamed.NavigatorAdapter;
import unnamed.PagerIndicator;
import unnamed.PagerTitleView;
import unnamed.PagerIndicatorBinder;

public class ATwoFragment extends Fragment {


    public View rootView = null;

    public ViewPager viewPager;
    public MagicIndicator indicator;

    public FragmentPagerAdapter pagerAdapter;
    public List<Fragment> pages;
    public List<String> titles;
    public ATwoFragment() {
    }

    /**
     * Only looks up the two views; no adapter is set here, because pages stays empty until onStart
     * fills it.
     */
    public final void initViews(View v) {
        indicator = v.findViewById(R.id.wenan_kind_indicator);
        viewPager = v.findViewById(R.id.wenan_kind_vc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_a_two, container, false);
        titles = new ArrayList<>();
        pages = new ArrayList<>();
        // The order of these titles must match the DataFragment numbers added in onStart, since
        // tab index and page index are the same.
        titles.add("超治愈的文案");
        titles.add("拽拽的文案");
        titles.add("遗憾的文案");
        titles.add("励志语录");
        titles.add("分手文案");
        titles.add("恋爱文案");
        titles.add("孤独文案");
        titles.add("暖心文案");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first keeps the list at exactly eight entries across repeated starts; without
        // it a second start would leave 16 pages behind an 8-tab strip.
        pages.clear();
        pages.add(DataFragment.newInstance(0));
        pages.add(DataFragment.newInstance(1));
        pages.add(DataFragment.newInstance(2));
        pages.add(DataFragment.newInstance(3));
        pages.add(DataFragment.newInstance(4));
        pages.add(DataFragment.newInstance(5));
        pages.add(DataFragment.newInstance(6));
        pages.add(DataFragment.newInstance(7));

        // This must run after pages is refilled, since each call builds a new adapter and
        // navigator over the current list. The new adapter starts on the first tab, so the tab the
        // user was on is selected again.
        int current = viewPager.getCurrentItem();
        setupPager();
        viewPager.setCurrentItem(current, false);
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Must run after initViews, since it uses viewPager and indicator, and after both lists are
     * filled, since the adapters read them.
     */
    public final void setupPager() {
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Reports 0 while pages is null; otherwise the count follows the list, which is 8
                // after onStart.
                return pages == null ? 0 : pages .size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator navigator  = new CommonNavigator(getActivity());
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 8 to match the eight titles; titles.get(index) throws if titles ever
                // holds fewer.
                return 8;
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab index equals page index because titles and pages are both added in
                        // order 0 to 7.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        PagerIndicatorBinder.bind(indicator,viewPager);
    }
}
