/*
 * Shows one text snippet with its image, passed through the Intent extras "str" and "img", and
 * lets the user copy, share or save it. initViews binds the views, sets the text in a font from
 * the assets, and loads the same image into a small thumbnail and a full overlay. It also wires
 * the copy, share, close, zoom and save actions. The overlay works as a visibility toggle: the
 * thumbnail shows it, and tapping it or pressing back hides it. Saving first registers a
 * permission callback from BasePermissionActivity and then calls checkPermissions, and the ads
 * load after the views, gated by AdConfig.showQqAd.
 */
package com.calrevex.wenan.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calrevex.wenan.R;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.calrevex.wenan.tools.BasePermissionActivity;

import unnamed.AdConfig;
import unnamed.ImageSaver;

public class ShowWenAnDetail extends BasePermissionActivity {

    public Button copyButton;
    public ImageView closeButton;
    public ImageView shareImageButton;

    public ImageView zoomButton;
    public TextView contentText;
    public RelativeLayout imageOverlay;
    public ImageView overlayImage;
    public Button saveButton;

    /**
     * Taken from the "str" extra and used for the displayed text, the clipboard copy and the share
     * intent.
     */
    public String shareText;
    /**
     * Falls back to R.mipmap.defaultt when the Intent has no "img" extra.
     */
    public int imageResId;

    public FrameLayout bannerContainer;

    public BannerAD bannerAd;

    public InterstitialAD interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_wen_an_detail);


        shareText = getIntent().getStringExtra("str");
        imageResId = getIntent().getIntExtra("img", R.mipmap.defaultt);

        initViews();
        loadInterstitialAd();
        // Runs after initViews, because the banner loads into the bannerContainer found there.
        loadBannerAd();
    }

    public final void initViews() {
        copyButton = findViewById(R.id.copyButton);
        closeButton = findViewById(R.id.closeButton);
        shareImageButton = findViewById(R.id.shareImageButton);

        zoomButton = findViewById(R.id.zoomButton);
        contentText = findViewById(R.id.contentText);
        imageOverlay = findViewById(R.id.imageOverlay);
        overlayImage = findViewById(R.id.overlayImage);

        saveButton = findViewById(R.id.ib_save);
        bannerContainer = findViewById(R.id.bannerContainer);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(ShowWenAnDetail.this, shareText);
            }
        });

        // skipMemoryCache(true) keeps these bitmaps out of Glide's memory cache, so each of the
        // two loads of the same resource decodes separately.
        Glide.with(this).load(imageResId).skipMemoryCache(true).into(zoomButton);
        Glide.with(this).load(imageResId).skipMemoryCache(true).into(overlayImage);

        contentText.setText(shareText);

        // The font file is read from the APK assets and applied only to the content text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "text05.ttf");
        contentText.setTypeface(typeface);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The thumbnail only reveals the overlay, which already holds the same image loaded above.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageOverlay.setVisibility(View.VISIBLE);
            }
        });

        imageOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageOverlay.setVisibility(View.GONE);
            }
        });

        // Despite the button's name, only shareText is shared, as plain text through a chooser
        // titled with the app name.
        shareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is saved once the storage permission is granted
                setPermissionCallback(new PermissionCallback() {


                    @Override
                    public void onPermissionGranted() {
                        // Timestamp-based name, so saves made in different milliseconds do not
                        // overwrite each other.
                        String fileName = System.currentTimeMillis() + ".webP";
                        ImageSaver.saveImage(ShowWenAnDetail.this, imageResId, fileName, Environment.getExternalStorageDirectory() + "/images");
                        Toast.makeText(ShowWenAnDetail.this, "图片已保存至" + Environment.getExternalStorageDirectory() + "/images下", Toast.LENGTH_SHORT).show();

                    }

                });
                checkPermissions();

            }
        });
    }

    /**
     * Replaces the clipboard's primary clip with a plain-text clip labelled "text", then confirms
     * with a toast.
     */
    public void copyToClipboard(Context  context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", textToCopy);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "文案已经复制成功，快去发圈吧~", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        if (imageOverlay.getVisibility() == View.VISIBLE) {
            imageOverlay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public final void loadBannerAd() {
        try {
            // All listener callbacks are empty; the try only catches exceptions thrown
            // synchronously while creating or loading the banner.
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

    public final void loadInterstitialAd() {
        try {
            // With ads disabled nothing is created, leaving interstitialAd null for the check in
            // onDestroy.
            if(!AdConfig.showQqAd) return;

            // Any earlier instance is closed and destroyed before a new one replaces it.
            if (interstitialAd != null) {
                interstitialAd.closeAD();
                interstitialAd.destroy();
                interstitialAd = null;
            }

            // Every callback is empty, so load success or failure is ignored here; the load starts
            // right after construction.
            interstitialAd = new InterstitialAD(this, "DETAIL_INTERSTITIAL_AD_ID", new InterstitialADListener() {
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

    public final void showBannerAd(Activity activity, ViewGroup adContainer, BannerADListener bannerADListener) {
        // Returns early when ads are off. Otherwise it creates the banner with the given container
        // and listener and starts loading it.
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
