// Stands in for Umeng's share board entry (com.umeng.socialize.shareboard.SnsPlatform).
package com.umeng.socialize.shareboard;

/** One entry of the share board; mShowWord is the label shown. */
public class SnsPlatform {
    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
