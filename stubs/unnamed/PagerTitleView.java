// Stand-in for MagicIndicator's pager title view type (net.lucode.hackware.magicindicator), not served by any registry.
package unnamed;

/**
 * A tab title of a CommonNavigator; implementations are Views.
 */
public interface PagerTitleView {

    void onSelected();

    void onDeselected();
}
