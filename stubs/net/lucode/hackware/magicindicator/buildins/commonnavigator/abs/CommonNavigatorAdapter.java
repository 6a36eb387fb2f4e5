// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): supplies the titles and
// the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null: then no indicator is drawn. */
    public abstract IPagerIndicator getIndicator(Context context);
}
