/*
 * Exercises the Retrofit service interfaces end to end against a PictureApiServer serving
 * stubs/images, whose images yield pins and GIFs named desert, forest, ocean, snow and sunset in
 * name order. One server and one GiphyAPIService are shared by all tests; they are started before
 * the class and stopped after it. Pin services are built inside each test because each needs its
 * own base URL.
 */
package p1.p2.p3.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import apiserver.PictureApiServer;
import p1.p2.p3.model.giphyapi.Gif;
import p1.p2.p3.model.giphyapi.Pins;
import p1.p2.p3.model.giphyapi.response.PinsResponse;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The four API calls, through Retrofit on the service interfaces, against the stand-in on stubs/images. */
public class APIServicesTest {

    private static PictureApiServer server;
    private static GiphyAPIService gifs;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new PictureApiServer(new File("stubs/images"));
        gifs = service("v1/gifs/", GiphyAPIService.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each service gets its own base URL under the server root, and Retrofit needs that URL to end
     * in a slash, which every path given here does.
     */
    private static <T> T service(String path, Class<T> type) {
        return new Retrofit.Builder().baseUrl(server.url() + path)
                .addConverterFactory(GsonConverterFactory.create()).build().create(type);
    }

    /**
     * Maps items to their ids in order, so the assertions check both content and order.
     */
    private static <T> List<String> ids(List<T> items, Function<T, String> id) {
        return items.stream().map(id).collect(Collectors.toList());
    }

    @Test
    public void pinsComeAPageAtATimeUntilNoCursorIsLeft() throws IOException {
        PinteresetAPIService pins = service("v1/me/pins/", PinteresetAPIService.class);
        // A null cursor asks for the first page. A limit of 3 over five ids gives three ids and a
        // cursor.
        PinsResponse first = pins.getPins("token", 3, null).execute().body();
        assertEquals(List.of("desert", "forest", "ocean"), ids(first.getData(), Pins::getId));
        assertEquals(server.url() + "images/desert.png", first.getData().get(0).getImage().getOriginal().getUrl());

        // Sending that cursor back yields the remaining two, and the missing cursor after them
        // marks the end.
        PinsResponse last = pins.getPins("token", 3, first.getPage().getCursor()).execute().body();
        assertEquals(List.of("snow", "sunset"), ids(last.getData(), Pins::getId));
        assertNull(last.getPage().getCursor());
    }

    @Test
    public void onePinByItsIdAndNoneForAnUnknownId() throws IOException {
        assertEquals("ocean", service("v1/pins/ocean/", PinteresetFavouriteAPIService.class).getPins("token").execute().body().getData().getId());
        // An unknown id gets a 404, which Retrofit reports as an unsuccessful response rather than
        // by throwing.
        assertFalse(service("v1/pins/nothing/", PinteresetFavouriteAPIService.class).getPins("token").execute().isSuccessful());
    }

    @Test
    public void trendingGifsInOrderHonourLimitAndOffset() throws IOException {
        assertEquals(List.of("desert", "forest", "ocean", "snow", "sunset"), ids(gifs.getTrending("key").execute().body().getData(), Gif::getId));
        // A limit of 2 from offset 1 skips desert and takes the next two.
        assertEquals(List.of("forest", "ocean"), ids(gifs.getTrending("key", 2, 1).execute().body().getData(), Gif::getId));
    }

    @Test
    public void searchFindsOnlyMatchingGifsAndHonoursLimitAndOffset() throws IOException {
        // The ids containing o are forest, ocean and snow; offset 1 with limit 1 then leaves only
        // ocean.
        assertEquals(List.of("forest", "ocean", "snow"), ids(gifs.searchRequest("o", "key").execute().body().getData(), Gif::getId));
        assertEquals(List.of("ocean"), ids(gifs.searchRequest("o", "key", 1, 1).execute().body().getData(), Gif::getId));
    }
}
