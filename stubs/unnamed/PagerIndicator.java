// Stand-in for MagicIndicator's pager indicator type (net.lucode.hackware.magicindicator), not served by any registry.
package unnamed;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected tab of a CommonNavigator; implementations are Views laid over the titles.
 */
public interface PagerIndicator {

    void setTitles(List<View> titles);

    void onPageSelected(int index);
}
