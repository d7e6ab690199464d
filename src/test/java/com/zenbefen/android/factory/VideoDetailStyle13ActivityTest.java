/*
 * These Robolectric tests open VideoDetailStyle13Activity against the local ApiServer and check
 * several behaviours: the detail rendered into the web template, the cover image, the like and
 * favour icons and whether they persist, and the intents from play and share. Each open() builds a
 * fresh activity for an id and polls the main looper until the bean has loaded or the failure
 * layout shows. Reopening the same id checks the state the earlier activity left behind.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailStyle13ActivityTest {
    @Rule
    public final StubApi api = new StubApi();

    /**
     * Earlier activities are not destroyed, so a later open() only sees what they persisted. The
     * method returns after five seconds even if nothing loaded.
     */
    private VideoDetailStyle13Activity open(String id) throws InterruptedException {
        VideoDetailStyle13Activity activity = Robolectric.buildActivity(VideoDetailStyle13Activity.class,
                new Intent().putExtra("id", id)).setup().get();
        View failure = activity.findViewById(R.id.loading_failure_layout);
        StubApi.waitFor(() -> activity.bean != null || failure.getVisibility() == View.VISIBLE, 5000);
        return activity;
    }

    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensTheDetailInTheTemplate() throws Exception {
        VideoDetailStyle13Activity activity = open("1");
        // The detail page is expected to be passed through loadDataWithBaseURL with the template
        // asset as base, with the title as h2 and the text as a paragraph.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.mWebView).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/newstemplate_style11", page.baseUrl);
        assertTrue(page.data, page.data.contains("<h2>Harbour bridge opens</h2>"));
        assertTrue(page.data.contains("<p>Crowds lined both banks as the first cars crossed.</p>"));
        // The cover loads after the bean, so there is a second wait. The server answers with a
        // PNG, which is expected to decode to a BitmapDrawable.
        StubApi.waitFor(() -> activity.video_img.getDrawable() != null, 5000);
        assertTrue(activity.video_img.getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.newsdetail13_like_00, shownResource(activity.detailBottomView.getLike()));
        assertEquals(R.drawable.newsdetail13_uncollect, shownResource(activity.detailBottomView.getFavor()));
    }

    @Test
    public void unknownIdEndsInTheFailureMessage() throws Exception {
        // Id "404" is not among the server's videos, so it answers with its error object. The
        // screen should show the failure layout and never load the web view.
        VideoDetailStyle13Activity activity = open("404");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_failure_layout).getVisibility());
        assertNull(shadowOf(activity.mWebView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void likeIsSentOnceAndKept() throws Exception {
        VideoDetailStyle13Activity activity = open("1");
        activity.detailBottomView.getLike().performClick();
        // praiseStatus turns true only after the praise answer. The icon then animates and the
        // "+1" tip shows.
        StubApi.waitFor(() -> activity.praiseStatus, 5000);
        assertTrue(activity.detailBottomView.getLike().getDrawable() instanceof AnimationDrawable);
        TextView tip = activity.findViewById(R.id.like_tips_tv);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("+1", tip.getText().toString());

        activity.detailBottomView.getLike().performClick();
        // A second tap is expected to leave the static last frame, like_23, rather than animate
        // again.
        assertEquals(R.drawable.newsdetail13_like_23, shownResource(activity.detailBottomView.getLike()));

        VideoDetailStyle13Activity reopened = open("1");
        assertTrue(reopened.praiseStatus);
        assertEquals(R.drawable.newsdetail13_like_23, shownResource(reopened.detailBottomView.getLike()));
        // The praise is kept per id: id 1 reopens as praised, while id 2 does not.
        assertFalse(open("2").praiseStatus);
    }

    @Test
    public void favourTogglesAndIsKept() throws Exception {
        VideoDetailStyle13Activity activity = open("1");
        activity.detailBottomView.getFavor().performClick();
        // The favour icon is checked without any wait, so the toggle is expected to happen
        // synchronously on the tap.
        assertEquals(R.drawable.newsdetail13_collected, shownResource(activity.detailBottomView.getFavor()));

        VideoDetailStyle13Activity reopened = open("1");
        assertEquals(R.drawable.newsdetail13_collected, shownResource(reopened.detailBottomView.getFavor()));
        reopened.detailBottomView.getFavor().performClick();
        assertEquals(R.drawable.newsdetail13_uncollect, shownResource(reopened.detailBottomView.getFavor()));
    }

    @Test
    public void playMoreAndBack() throws Exception {
        VideoDetailStyle13Activity activity = open("1");
        activity.video_play_img.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Play is expected to hand the stream URL to an external player through ACTION_VIEW.
        assertEquals(api.server.getHost() + "/video/1.m3u8", play.getDataString());

        activity.video_more.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a space, and the news page URL, wrapped in a chooser
        // intent.
        assertEquals("Harbour bridge opens " + api.server.getHost() + "/news/1.html", text.getStringExtra(Intent.EXTRA_TEXT));

        activity.video_back.performClick();
        assertTrue(activity.isFinishing());
    }
}
