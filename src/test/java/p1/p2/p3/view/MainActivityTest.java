/*
 * Runs MainActivity under Robolectric against a fresh PictureApiServer for each test, pointing the
 * static PINS_URL at it before the activity is created. One test pages through the five pins and
 * taps one; the other stops the server first to get the failure toast.
 */
package p1.p2.p3.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.PictureApiServer;
import p1.p2.p3.R;

/** The start: MainActivity against the API stand-in on stubs/images. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PictureApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new PictureApiServer(new File("stubs/images"));
        // Must be set before setupActivity, because onCreate reads it when it builds the service.
        MainActivity.PINS_URL = server.url() + "v1/me/pins/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsPinsPageByPageAndOpensTheTappedOne() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        View next = activity.findViewById(R.id.nextButton);
        // Waits for the first page of 3; the assertion after it fails if the wait ran out.
        DetailActivityTest.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // The second page brings the last two, five in all. Its cursor is null, so the button is
        // hidden.
        DetailActivityTest.waitFor(() -> grid.getAdapter().getCount() == 5);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.GONE, next.getVisibility());

        // Position 3 is the fourth pin in name order, snow, which is the first pin of the second
        // page.
        grid.performItemClick(null, 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "images/snow.png", detail.getStringExtra("original"));
        assertEquals("snow", detail.getStringExtra("id"));
    }

    @Test
    public void withoutAnAnswerSaysNoConnection() throws InterruptedException {
        // A stopped server refuses the connection, so onFailure shows the no-connection toast.
        server.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DetailActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
    }
}
