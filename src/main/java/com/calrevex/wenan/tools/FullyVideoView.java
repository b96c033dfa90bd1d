/*
 * Makes a VideoView fill all the space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.calrevex.wenan.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullyVideoView extends VideoView {
    public FullyVideoView(Context context) {
        super(context);
    }

    public FullyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST specs and 0 for
        // UNSPECIFIED, so an AT_MOST 1080 width spec measures 1080 wide whatever size the video
        // is.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
