// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): what a CommonNavigator
// draws over its titles to mark the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** The bounds of each title, in the indicator's coordinates, after every layout. */
    void onTitleBoundsChanged(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);
}
