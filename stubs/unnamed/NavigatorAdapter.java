// Stand-in for MagicIndicator's navigator adapter (net.lucode.hackware.magicindicator), not served by any registry.
package unnamed;

import android.content.Context;

public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
