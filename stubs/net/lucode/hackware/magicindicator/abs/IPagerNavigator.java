// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): what a navigator placed
// in a MagicIndicator implements. A navigator that is a View is shown inside the indicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called when the navigator is set on a MagicIndicator, before it is shown. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
