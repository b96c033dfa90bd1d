// Stand-in for MagicIndicator's ViewPager binder (net.lucode.hackware.magicindicator), not served by any registry.
package unnamed;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PagerIndicatorBinder {

    private PagerIndicatorBinder() {
    }

    /**
     * Keeps the strip on the pager's current page from now on.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
