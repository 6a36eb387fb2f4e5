package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.image.PreviewImgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

/** Job 2: the page's showImages(...) opens the image preview; swipe, save and share. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImgActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private static String sharedText(PreviewImgActivity preview) {
        return shared(preview).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showImagesPagesThroughTheListSavesAndSharesTheCurrentImage() throws Exception {
        MockWebServer server = screens.server(Collections.emptyMap());
        MainActivity main = screens.main().get();
        String first = server.url("/preview_first.png").toString();
        String second = server.url("/preview_second.png").toString();
        File saved = new File(ContentValue.IMAGE_PATH + CommonUtils.buildFileName(first));
        saved.delete();
        new File(ContentValue.IMAGE_PATH + CommonUtils.buildFileName(second)).delete();

        call(() -> bridge(main).showImages(2, true, true, "from the page", "[]"));
        assertNull(shadowOf(main).getNextStartedActivity()); // no images, no preview
        call(() -> bridge(main).showImages(2, true, true, "from the page",
                "[{\"url\":\"" + first + "\",\"text\":\"first image\"},{\"url\":\"" + second + "\",\"text\":\"\"}]"));
        Intent started = shadowOf(main).getNextStartedActivity();
        PreviewImgActivity preview = screens.start(PreviewImgActivity.class, started).get();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        TextView current = preview.findViewById(R.id.tv_current);
        TextView count = preview.findViewById(R.id.tv_img_num);
        ImageView download = preview.findViewById(R.id.iv_download);
        ImageView share = preview.findViewById(R.id.iv_share);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, preview.getRequestedOrientation());
        assertEquals("1", current.getText().toString());
        assertEquals("/2", count.getText().toString());
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        // both pages are made (offscreen limit) and Glide puts each image in
        await(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_image)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.iv_image)).getDrawable() != null);

        share.performClick(); // the image's own text goes with its link
        assertEquals("first image\n" + first, sharedText(preview));

        download.performClick();
        Dialog progress = latestDialog();
        assertNotNull(progress.findViewById(R.id.cpb_progress));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));

        pager.setCurrentItem(1); // swipe
        idle();
        assertEquals("2", current.getText().toString());
        assertEquals(View.VISIBLE, download.getVisibility());
        share.performClick(); // no text of its own: the page's share text
        assertEquals("from the page\n" + second, sharedText(preview));

        pager.setCurrentItem(0); // back to the saved image: nothing left to download
        idle();
        assertEquals("1", current.getText().toString());
        assertEquals(View.INVISIBLE, download.getVisibility());
    }
}
