// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView, not served by any registry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.PagerTitleView;

/**
 * A tab title in the selected colour while its page is selected and the normal colour otherwise.
 */
public class ColorTransitionPagerTitleView extends TextView implements PagerTitleView {

    private int normalColor;
    private int selectedColor;
    private boolean selected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        applyColor();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        applyColor();
    }

    /**
     * The library's ColorTransitionPagerTitleView blends between the two colours as a page is
     * dragged. This stub switches colour only when selection changes.
     */
    @Override
    public void onSelected() {
        selected = true;
        applyColor();
    }

    @Override
    public void onDeselected() {
        selected = false;
        applyColor();
    }

    private void applyColor() {
        setTextColor(selected ? selectedColor : normalColor);
    }
}
