// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): a title in a
// CommonNavigator, told how far it is selected while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /**
     * @param selected       how much of the title is selected, 0 (not at all) to 1 (fully)
     * @param selectedOnLeft whether the selected part starts at the title's left edge (the title the
     *                       line is moving onto) or ends at its right edge (the title it leaves)
     */
    void onSelectionChanged(float selected, boolean selectedOnLeft);
}
