/*
 * Hosts five fragment pages in a ViewPager under a bottom bar of five tabs, and loads a banner and
 * interstitial ads when AdConfig.showAds is set. onCreate builds the fragments and adapter before
 * binding views, because initViews hands the adapter to the pager. Tab taps and page swipes both
 * end in updateTabUi, which restyles all five tabs, sets the title, shows the top button only on
 * page 0 and reloads the interstitial on pages 0, 2 and 3. The first fragment also answers the
 * back key and the top button, and saveImage goes through the base class's permission callback.
 */
package com.calrevex.wenan.activitys;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.calrevex.wenan.R;
import com.calrevex.wenan.fragments.AFiveFragment;
import com.calrevex.wenan.fragments.AFourFragment;
import com.calrevex.wenan.fragments.AOneFragment;
import com.calrevex.wenan.fragments.AThreeFFragment;
import com.calrevex.wenan.fragments.ATwoFragment;
import com.calrevex.wenan.tools.BasePermissionFragAty;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.ImageSaver;

public class HomePage extends BasePermissionFragAty {

    public ViewPager viewPager;
    public LinearLayout homeTabLayout, messageTabLayout, mineTabLayout,
            moreTabLayout, settingsTabLayout;
    public ImageView homeTabIcon, messageTabIcon, mineTabIcon,
            moreTabIcon, settingsTabIcon, backButton;
    public TextView homeTabText, messageTabText, mineTabText,
            moreTabText, settingsTabText, titleText;
    public FrameLayout adContainer;

    /**
     * Page order is list order, so index 0 is oneFragment and index 4 is fiveFragment; the tab
     * click handlers and updateTabUi use the same indices.
     */
    public List<Fragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    public AOneFragment oneFragment;
    public ATwoFragment twoFragment;
    public AThreeFFragment threeFragment;
    public AFourFragment fourFragment;
    public AFiveFragment fiveFragment;
    public BannerAD bannerAD;
    /**
     * At most one interstitial is held here: loadInterstitialAd closes and destroys the old one
     * before making a new one, and onDestroy destroys the last.
     */
    public InterstitialAD interstitialAD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // Must run before initViews, which passes pagerAdapter to the pager; reversed, the pager
        // would get a null adapter and show no pages.
        initFragments();
        initViews();
        // Any exception from ad setup is printed and swallowed, so a failing ad never stops the
        // page from showing.
        try {
            loadInterstitialAd();
            // Every banner callback is empty, so success or failure of the banner changes nothing
            // on the page.
            loadBanner(HomePage.this, adContainer, new BannerADListener() {
                @Override
                public void onFailed(int i, AdError adError) {

                }

                @Override
                public void onSuccess(int i) {

                }

                @Override
                public void onADPresentLP(int i, String s) {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADPresent() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when ads are off; otherwise swaps in a fresh interstitial and starts its load,
     * with every listener callback empty. Runs from onCreate and again from updateTabUi each time
     * page 0, 2 or 3 is selected, and exceptions are caught and printed here as well.
     */
    public final void loadInterstitialAd() {
        try {
            if (!AdConfig.showAds) {
                return;
            }
            // Releasing the previous ad first keeps only one live and drops its hold on this
            // activity before the field is overwritten.
            if (interstitialAD != null) {
                interstitialAD.closeAD();
                interstitialAD.destroy();
                interstitialAD = null;
            }
            interstitialAD = new InterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", new InterstitialADListener() {
                @Override
                public void onFailed(int i, AdError adError) {

                }

                @Override
                public void onSuccess(int i) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onADPresentLP(int i, String s) {

                }

                @Override
                public void onADClosed() {

                }
            });
            interstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity closes only when oneFragment exists and hidePanelIfShown returns true; when it
     * returns false the back press is consumed and nothing else happens.
     */
    @Override
    public void onBackPressed() {
        if (oneFragment != null && oneFragment.hidePanelIfShown()) {
            super.onBackPressed();
        }
    }

    /**
     * Binds every view, sets the title font and connects the adapter and page listener; each tab's
     * click sets the pager item and calls updateTabUi directly.
     */
    public final void initViews() {
        adContainer = findViewById(R.id.ad_container);
        viewPager = findViewById(R.id.view_pager);
        homeTabLayout = findViewById(R.id.home_tab_layout);
        homeTabIcon = findViewById(R.id.home_tab_icon);
        homeTabText = findViewById(R.id.home_tab_text);
        messageTabLayout = findViewById(R.id.message_tab_layout);
        messageTabIcon = findViewById(R.id.message_tab_icon);
        messageTabText = findViewById(R.id.message_tab_text);
        mineTabLayout = findViewById(R.id.mine_tab_layout);
        mineTabIcon = findViewById(R.id.mine_tab_icon);
        mineTabText = findViewById(R.id.mine_tab_text);
        moreTabLayout = findViewById(R.id.more_tab_layout);
        moreTabIcon = findViewById(R.id.more_tab_icon);
        moreTabText = findViewById(R.id.more_tab_text);
        settingsTabLayout = findViewById(R.id.settings_tab_layout);
        settingsTabIcon = findViewById(R.id.settings_tab_icon);
        settingsTabText = findViewById(R.id.settings_tab_text);
        titleText = findViewById(R.id.title_text);
        backButton = findViewById(R.id.back_button);
        // Despite its name, this button calls oneFragment.shareQuote(); updateTabUi keeps it
        // visible only on page 0, where that fragment is shown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneFragment != null) {
                    oneFragment.shareQuote();
                }
            }
        });
        // createFromAsset throws if the font asset is missing from assets, which would stop
        // initViews before the tab listeners are set.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "text05.ttf");
        titleText.setTypeface(typeface); // 设置 title_text 的字体
        viewPager.setAdapter(pagerAdapter);
        initPageListener();
        // ViewPager fires onPageSelected only when the page actually changes, so the direct
        // updateTabUi call also covers tapping the tab already shown; a tap that changes page runs
        // updateTabUi through both paths.
        homeTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                updateTabUi(0);
            }
        });
        messageTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                updateTabUi(1);
            }
        });
        mineTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
                updateTabUi(2);
            }
        });
        moreTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
                updateTabUi(3);
            }
        });
        settingsTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4);
                updateTabUi(4);
            }
        });
    }

    /**
     * Creates the five fragments once and keeps both a field for each and a list for the adapter,
     * so oneFragment and the pager's page 0 are the same object.
     */
    public final void initFragments() {
        fragments = new ArrayList<>();
        oneFragment = new AOneFragment();
        twoFragment = new ATwoFragment();
        threeFragment = new AThreeFFragment();
        fourFragment = new AFourFragment();
        fiveFragment = new AFiveFragment();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        fragments.add(fourFragment);
        fragments.add(fiveFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // A null list reports zero pages instead of throwing; getItem has no such guard
                // and relies on the index being below the count.
                return fragments == null ? 0 : fragments.size();
            }

            @Override 
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
    }

    /**
     * Only page selection is handled, so a swipe restyles the tabs the same way a tap does; scroll
     * progress and scroll state are ignored.
     */
    public final void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabUi(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Sets the callback before checkPermissions so it is in place when the check reports a grant.
     */
    public void saveImage() {
        setPermissionCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The name is the current time in milliseconds plus ".webP", for example
                // 1234567890123.webP, so saves made in different milliseconds get different names.
                String picName = System.currentTimeMillis() + ".webP";
                ImageSaver.saveDrawable(HomePage.this, R.mipmap.defaultt, picName,
                        Environment.getExternalStorageDirectory() + "/images");
                Toast.makeText(HomePage.this, "图片已保存至" + Environment.getExternalStorageDirectory() + "/images下", Toast.LENGTH_SHORT).show();
            }
        });
        checkPermissions();
    }

    /**
     * Expects 0 to 4: exactly one tab gets its selected icon and gold text, and all others get
     * their plain icon and the text_under_d color. For position 2, mineTabIcon shows flash,
     * mineTabText turns gold, the title becomes text_mine, the top button is hidden and an
     * interstitial reload starts. Any other value leaves all five tabs unselected, hides the
     * button and keeps the old title.
     */
    public final void updateTabUi(int position) {
        if (position == 0) {
            backButton.setVisibility(View.VISIBLE); // 显示 backButton
        } else {
            backButton.setVisibility(View.GONE); // 隐藏 backButton
        }
        homeTabIcon.setImageResource(position == 0 ? R.mipmap.home : R.mipmap.notification);
        messageTabIcon.setImageResource(1 == position ? R.mipmap.tuidingxiao : R.mipmap.tuikong);
        mineTabIcon.setImageResource(2 == position ? R.mipmap.flash : R.mipmap.flashclose);
        moreTabIcon.setImageResource(3 == position ? R.mipmap.florrred : R.mipmap.florr);
        settingsTabIcon.setImageResource(4 == position ? R.mipmap.warmgreen : R.mipmap.warm);
        homeTabText.setTextColor(position == 0 ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.text_under_d));
        messageTabText.setTextColor(1 == position ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.text_under_d));
        mineTabText.setTextColor(2 == position ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.text_under_d));
        moreTabText.setTextColor(3 == position ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.text_under_d));
        settingsTabText.setTextColor(4 == position ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.text_under_d));
        // Only pages 0, 2 and 3 reload the interstitial; pages 1 and 4 change just the title.
        switch (position) {
            case 0:
                titleText.setText(R.string.text_home);
                loadInterstitialAd();
                break;
            case 1:
                titleText.setText(R.string.text_sound);
                break;
            case 2:
                titleText.setText(R.string.text_mine);
                loadInterstitialAd();
                break;
            case 3:
                titleText.setText(R.string.text_more);
                loadInterstitialAd();
                break;
            case 4:
                titleText.setText(R.string.text_settings);
                break;
        }
    }
    /**
     * Does nothing when ads are off; otherwise creates the banner in the given container and
     * starts its load, passing 60 and the caller's listener to the banner.
     */
    public final void loadBanner(Activity activity, ViewGroup container, BannerADListener listener) {
        if (!AdConfig.showAds) // 是否显示广告
            return;
        bannerAD = new BannerAD(activity, "YOUR_BANNER_POS_ID", container, 60, listener);
        bannerAD.loadAD();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial holds this activity, so it is destroyed with it.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
