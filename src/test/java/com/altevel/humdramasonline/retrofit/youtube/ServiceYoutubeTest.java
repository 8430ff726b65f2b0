/*
 * Checks the Retrofit interface for YouTube playlist items against a MockWebServer serving a
 * two-page playlist. The test follows nextPageToken from page to page, gathers every item, then
 * checks the parsed fields and the requests the client sent.
 */
package com.altevel.humdramasonline.retrofit.youtube;

import com.altevel.humdramasonline.retrofit.playlistmodel.Item;
import com.altevel.humdramasonline.retrofit.playlistmodel.RetrofitModelDrama;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServiceYoutubeTest {
    /**
     * Builds one page of playlist JSON with a single item; next is empty or a whole token member
     * with its trailing comma, spliced in right after the opening brace, e.g.
     * "\"nextPageToken\":\"PAGE2\"," gives {"nextPageToken":"PAGE2","pageInfo":...}. The thumbnail
     * URL is made from the video id.
     */
    private static String page(String next, String title, int position, String videoId) {
        return "{" + next + "\"pageInfo\":{\"totalResults\":2,\"resultsPerPage\":1},\"items\":[{\"snippet\":{"
                + "\"title\":\"" + title + "\",\"position\":" + position + ",\"resourceId\":{\"videoId\":\"" + videoId + "\"},"
                + "\"thumbnails\":{\"medium\":{\"url\":\"https://img.example/" + videoId + ".jpg\",\"width\":320,\"height\":180}}}}]}";
    }

    @Test
    public void pagesThroughAPlaylistByItsNextPageToken() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(page("\"nextPageToken\":\"PAGE2\",", "Episode 1", 0, "vid1")));
        // The second page carries only prevPageToken, so getNextPageToken() is null there and the
        // loop stops after exactly the two queued responses.
        server.enqueue(new MockResponse().setBody(page("\"prevPageToken\":\"PAGE1\",", "Episode 2", 1, "vid2")));
        server.start();
        ServiceYoutube service = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ServiceYoutube.class);

        List<Item> items = new ArrayList<>();
        // The first call uses the overload without a token; the loop then passes the previous
        // page's token, PAGE2.
        RetrofitModelDrama page = service.getDrama("PL1001").execute().body();
        items.addAll(page.getItems());
        while (page.getNextPageToken() != null) {
            page = service.getDrama("PL1001", page.getNextPageToken()).execute().body();
            items.addAll(page.getItems());
        }
        server.shutdown();

        assertEquals(2, items.size());
        // page is the last page here; totalResults is 2 on both pages.
        assertEquals(2, page.getPageInfo().getTotalResults());
        assertEquals("Episode 2", items.get(1).getTitle());
        assertEquals(1, items.get(1).getPosition());
        assertEquals("vid2", items.get(1).getVideoId());
        // Items keep server order: index 0 is vid1 from the first page.
        assertEquals("https://img.example/vid1.jpg", items.get(0).getThumbnails().getMedium().getUrl());
        assertEquals(180, items.get(0).getThumbnails().getMedium().getHeight());

        // The recorded requests are still taken after shutdown, in the order they were sent.
        RecordedRequest first = server.takeRequest();
        RecordedRequest second = server.takeRequest();
        assertTrue(first.getPath().contains("playlistId=PL1001"));
        // The first request sends no pageToken parameter at all, not an empty one.
        assertFalse(first.getPath().contains("pageToken"));
        assertTrue(second.getPath().contains("pageToken=PAGE2"));
        // The test's Retrofit builder adds no header, so this Referer comes from the
        // ServiceYoutube interface itself.
        assertEquals("videoapp.example", second.getHeader("Referer"));
    }
}
