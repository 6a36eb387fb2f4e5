// Stands in for Umeng's share board listener (com.umeng.socialize.utils.ShareBoardlistener).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    /** An entry of the board was tapped; platform is null for a button added with addButton. */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
