package com.pribebex.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.vodplayerview.activity.VideoDetialActivity;
import com.pribebex.AppTestBase;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.VideosListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Videos (J17) from the home screen's videos tab against the server replacement. */
@Config(qualifiers = "w360dp-h1400dp")
public class VideosTest extends AppTestBase {

    @Test
    public void videosTabShowsTheServersMatchesAndVideos() {
        IndexActivity home = videosTab("13700003011");
        // The rows arrive after the tab is shown, so reading the texts before one of them appears
        // would see an empty list.
        waitUntil("videos", () -> find(home, "第一轮 A组") != null);
        List<String> shown = texts(home);
        // The assertion message is the whole list of shown texts, so a failure shows what was on
        // screen instead.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("决赛名场面回顾", "城市电竞联赛", "第一轮 B组", "第二轮 A组")));
    }

    @Test
    public void moreListsAMatchsVideosAndPlaysOne() {
        IndexActivity home = videosTab("13700003012");
        waitUntil("videos", () -> find(home, "第一轮 A组") != null);
        find(home, "更多").performClick();
        VideosListActivity more = follow(home, VideosListActivity.class);
        waitUntil("the match's videos", () -> find(more, "半决赛") != null);
        assertTrue(texts(more).containsAll(Arrays.asList("第一轮 A组", "第一轮 B组", "第二轮 A组", "第二轮 B组")));
        // The click goes to the row that holds the title rather than to the title text itself.
        row(find(more, "半决赛")).performClick();
        VideoDetialActivity player = follow(more, VideoDetialActivity.class);
        assertEquals("http://cms.example/video/c5.mp4", screenUrl(player));
    }

    @Test
    public void tappingAVideoHandsItsAddressToThePlayer() {
        IndexActivity home = videosTab("13700003013");
        waitUntil("videos", () -> find(home, "第一轮 B组") != null);
        row(find(home, "第一轮 B组")).performClick();
        VideosListActivity forward = follow(home, VideosListActivity.class);
        // Tapping a video on the home tab passes through the list screen, which must already be
        // finishing because it forwards straight on to the player.
        assertTrue(forward.isFinishing());
        VideoDetialActivity player = follow(forward, VideoDetialActivity.class);
        assertEquals("http://cms.example/video/c2.mp4", screenUrl(player));
    }

    /**
     * The login comes before the launch so that the home screen starts as that user.
     */
    private static IndexActivity videosTab(String mobile) {
        loginAs(mobile);
        IndexActivity home = launch(IndexActivity.class, new Intent());
        clickTab(home, "视频");
        return home;
    }

    private static String screenUrl(Activity player) {
        return String.join("", texts(player));
    }
}
