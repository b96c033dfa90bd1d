/*
 * Shows a swipeable full-screen preview of emoji images passed in the launching Intent, and can
 * save the current one or return its position to the caller. onCreate reads the list from "data",
 * the start page from "index" and the flag from "isdiy". It then builds one ImageView per entry
 * and a pager adapter that reuses those views. initViews wires the pager, the counter and the
 * buttons, and after that the interstitial and banner ads load only when AdConfig.showQqAd is
 * true. pageIndex is the shared state: the Intent sets it, page selection updates it, and save and
 * confirm read it.
 */
package com.calrevex.wenan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrevex.wenan.R;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.calrevex.wenan.bean.EmojiBean;
import com.calrevex.wenan.tools.BasePermissionActivity;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.ImageSaver;

public class ShowEmojiPreView extends BasePermissionActivity {
    /**
     * The launching Intent must carry this list, because onCreate reads its size straight away.
     */
    public ArrayList<EmojiBean> emojiList;

    public FrameLayout bannerContainer;

    public BannerAD bannerAd;

    public InterstitialAD interstitialAd;


    public ViewPager viewPager;
    public ImageView backButton;
    public ImageView saveButton;
    public Button confirmButton;
    public TextView countText;
    /**
     * Parallel to emojiList by index, and built once in onCreate. The adapter adds and removes
     * these same instances instead of creating a view per page.
     */
    public ImageView[] emojiImages;
    public PagerAdapter pagerAdapter;
    /**
     * Starts at the Intent's "index" (default 0), follows onPageSelected, and is read by the
     * confirm and save handlers.
     */
    public int pageIndex;

    /**
     * Read from "isdiy". Only when it is true is the confirm button made visible, so only such
     * callers can receive the index result.
     */
    public boolean isDiy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_emoji_pre_view);

        emojiList = getIntent().getParcelableArrayListExtra("data");
        pageIndex = getIntent().getIntExtra("index", 0);
        isDiy = getIntent().getBooleanExtra("isdiy", false);
        // The array is sized to the list, so page i always maps to emojiList entry i.
        emojiImages = new ImageView[emojiList.size()];
        for (int i = 0; i < emojiList.size(); i++) {
            emojiImages[i] = new ImageView(this);
            Glide.with(this).load(emojiList.get(i).getResId()).diskCacheStrategy(DiskCacheStrategy.ALL).into(emojiImages[i]);
        }

        // The adapter's count comes from emojiList, while its views come from emojiImages. Both
        // have the same length because the array was sized from the list.
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return emojiList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A page that scrolls back into range re-adds the same ImageView. destroyItem must
                // have removed it first, since a View can have only one parent.
                container.addView(emojiImages[position]);
                return emojiImages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(emojiImages[position]);
            }
        };

        // initViews needs pagerAdapter already built because it sets it on the pager, and
        // loadBannerAd needs the bannerContainer that initViews finds.
        initViews();
        loadInterstitialAd();
        loadBannerAd();
    }

    public final void loadInterstitialAd() {
        try {
            // With the flag off nothing is created and interstitialAd stays null, which is why
            // onDestroy checks for null.
            if(!AdConfig.showQqAd) return;

            // Closes and destroys any earlier instance before replacing it, so repeated calls do
            // not leave an old ad holding the activity.
            if (interstitialAd != null) {
               interstitialAd.closeAD();
                interstitialAd.destroy();
                interstitialAd = null;
            }

            // Every listener callback is empty, so load success or failure has no effect on this
            // screen.
            interstitialAd = new InterstitialAD(this, "EMOJI_INTERSTITIAL_AD_ID", new InterstitialADListener() {
                @Override
                public void onSuccess(int code) {
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADPresentLP(int p0, String p1) {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onFailed(int code, AdError error) {

                }
            });
            interstitialAd.loadAD();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.viewPager);
        countText = findViewById(R.id.countText);
        saveButton = findViewById(R.id.iv_save);
        confirmButton = findViewById(R.id.btn_confirm);
        bannerContainer = findViewById(R.id.bannerContainer);

        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; before that the pager has no pages to select.
        viewPager.setCurrentItem(pageIndex);

        if (isDiy) {
            confirmButton.setVisibility(View.VISIBLE);
        }

        // The counter is 1-based: with pageIndex 2 and 5 images it reads "(3/5)".
        countText.setText("表情包 (" + (pageIndex + 1) + "/" + emojiImages.length + ")");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                countText.setText("表情包 (" + (position + 1) + "/" + emojiImages.length + ")");
                // Keeps pageIndex on the visible page so that confirm and save act on what the
                // user sees.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returns the selected page index to the caller with result code 88
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("index", pageIndex);
                setResult(88, intent);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names the file from the current time in milliseconds, so saves made in different
                // milliseconds get distinct names.
                String fileName = System.currentTimeMillis() + ".webP";
                // Saves the resource of the current page into an "images" folder under the
                // external storage root. The toast below follows without checking any outcome.
                ImageSaver.saveImage(ShowEmojiPreView.this, emojiList.get(pageIndex).getResId(), fileName, Environment.getExternalStorageDirectory() + "/images");
                Toast.makeText(ShowEmojiPreView.this, "图片已保存至" + Environment.getExternalStorageDirectory() + "/images下", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void loadBannerAd() {
        try {
            // All callbacks are empty, and the try only guards exceptions thrown while the banner
            // is being created or loaded.
            showBannerAd(this, bannerContainer, new BannerADListener() {
                @Override
                public void onSuccess(int code) {

                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADPresentLP(int p0, String p1) {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onFailed(int code, AdError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without creating anything when ads are off. Otherwise a new BannerAD replaces the
     * field and loads into adContainer.
     */
    public final void showBannerAd(Activity activity, ViewGroup adContainer, BannerADListener bannerADListener) {
        if(!AdConfig.showQqAd) return;

        bannerAd = new BannerAD(activity, "BANNER_AD_ID", adContainer, 60, bannerADListener);
        bannerAd.loadAD();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial holds this activity, so it is destroyed with it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
