/*
 * Builds a six-tab emoji browser. onCreateView fills pages with six EmojiFragment instances
 * numbered 0 to 5 and a matching list of six titles, then initViews wires a ViewPager to those
 * pages and a MagicIndicator tab strip above it. Tapping a tab title moves the pager to that
 * index, and PagerIndicatorBinder links the strip to the pager. Both lists must be filled before
 * initViews, since the adapters read them.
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

public class AThreeFFragment extends Fragment {

    public ViewPager viewPager;
    public MagicIndicator indicator;

    public FragmentPagerAdapter pagerAdapter;
    public List<Fragment> pages;
    public List<String> titles;
    public AThreeFFragment() {
    }

    public final void initViews(View v) {
        indicator = v.findViewById(R.id.avt_indicator);
        viewPager = v.findViewById(R.id.emoji_vc);

        // The child fragment manager is used because the pages are nested inside this fragment;
        // the adapter reads pages on each call rather than keeping a copy.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Reports 0 pages while the list is null, so the pager shows nothing instead of
                // throwing.
                return pages == null ? 0 : pages .size();
            }

            @Override
            public Fragment getItem(int position) {
                // position comes from the pager and stays below getCount, so pages.get is in range
                // as long as the list is not shrunk afterwards.
                return pages.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator navigator  = new CommonNavigator(getActivity());
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 6, not taken from titles, so titles must hold at least six entries or
                // titles.get(index) throws for the missing tabs.
                return 6;
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Gray when unselected and black when selected, with the colour blending between
                // the two as the pager scrolls.
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tab index equals the page index because pages and titles are filled
                        // in the same order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        PagerIndicatorBinder.bind(indicator,viewPager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_a_three_f, container, false);
        // Both lists are rebuilt on every onCreateView, so a recreated view gets fresh
        // EmojiFragment instances and titles.
        titles = new ArrayList<>();
        pages = new ArrayList<>();
        pages.add(EmojiFragment.newInstance(0));
        pages.add(EmojiFragment.newInstance(1));
        pages.add(EmojiFragment.newInstance(2));
        pages.add(EmojiFragment.newInstance(3));
        pages.add(EmojiFragment.newInstance(4));
        pages.add(EmojiFragment.newInstance(5));

        titles.add("大黄脸表情");
        titles.add("蘑菇头经典表情");
        titles.add("春节祝福表情");
        titles.add("柴犬表情");
        titles.add("哈士奇表情");
        titles.add("文字表情");

        initViews(root);
        return root;
    }


}
