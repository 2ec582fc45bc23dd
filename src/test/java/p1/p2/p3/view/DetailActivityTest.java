/*
 * Drives DetailActivity under Robolectric with an intent carrying an image URL and the id ocean.
 * It checks the full-size image, the favourite toggle stored in the favourite preferences, the
 * four share buttons, set-as, and both home buttons. start builds and sets up the activity, and
 * waitFor pumps the main looper so that Picasso's result can arrive. startShown waits until the
 * loading panel is gone, which the share and set-as tests use so that there is an image to write.
 * The ad classes under stubs fail every interstitial load at once, so each flow runs as with no
 * ad.
 */
package p1.p2.p3.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import p1.p2.p3.R;

/** The detail screen's jobs, with the ad stand-in in place, on the 64 by 64 ocean image. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * A file URL to a local image, so Picasso loads it without a network; the tests expect it to
     * be 64 pixels wide.
     */
    private static final String IMAGE = "file://" + new File("stubs/images/ocean.png").getAbsolutePath();

    private static DetailActivity start(String original) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("original", original).putExtra("id", "ocean");
        // setup drives the activity through create, start and resume until it is visible, so the
        // views and their listeners exist when it returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Lets background work (the API's answers, Picasso's images) reach the main thread, five seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds. Each round sleeps 50 ms for other threads, then advances the main
        // looper by 100 ms so posted tasks run. The loop stops early once done holds and never
        // fails by itself, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for Picasso to show the image. */
    private static DetailActivity startShown() throws InterruptedException {
        DetailActivity activity = start(IMAGE);
        waitFor(() -> activity.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        return activity;
    }

    private static void assertWrittenImage(Uri written) {
        // The written copy must be a PNG file on disk that decodes at the source width of 64.
        assertTrue(written.getPath().endsWith(".png"));
        assertEquals(64, BitmapFactory.decodeFile(written.getPath()).getWidth());
    }

    @Test
    public void showsTheImageFullSize() throws InterruptedException {
        DetailActivity activity = startShown();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
        ImageView photo = activity.findViewById(R.id.imageView_gif_fullsize);
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheId() {
        ImageButton button = start(IMAGE).findViewById(R.id.favoriteButton);
        // This is the same preferences file the activity writes, read back here to check the
        // toggle.
        SharedPreferences favourites = button.getContext().getSharedPreferences("favourite", Context.MODE_PRIVATE);
        // The first click adds the id and switches the icon to cancel.
        button.performClick();
        assertTrue(favourites.contains("ocean"));
        assertEquals(R.drawable.cancel, shadowOf(button.getDrawable()).getCreatedFromResId());
        // A screen opened on a favourite shows it as one.
        ImageButton again = start(IMAGE).findViewById(R.id.favoriteButton);
        assertEquals(R.drawable.cancel, shadowOf(again.getDrawable()).getCreatedFromResId());

        // A second click on the first screen removes the id and brings back the heart icon.
        button.performClick();
        assertFalse(favourites.contains("ocean"));
        assertEquals(R.drawable.heart, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareButtonsSendTheWrittenImageToTheirAppsOnceItShows() throws InterruptedException {
        // An image that cannot load leaves nothing to share, so the click starts no activity and
        // shows a toast.
        DetailActivity missing = start("file:///nothing.png");
        missing.findViewById(R.id.whatsappButton).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Share"));

        DetailActivity activity = startShown();
        int[] buttons = {R.id.fbButton, R.id.whatsappButton, R.id.hangoutButton, R.id.instaButton};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.google.android.talk", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            // Each click must start exactly one ACTION_SEND aimed at that app's package, with the
            // written PNG as its stream.
            activity.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertWrittenImage(share.getParcelableExtra(Intent.EXTRA_STREAM));
            // Once, though the ad's reload fails.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // An app that isn't installed gets the toast, not a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, nothing resolves and startActivity throws, and the activity
        // must turn that into the toast.
        activity.findViewById(R.id.fbButton).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Facebook is installed"));
    }

    @Test
    public void setAsOffersTheWrittenImageInAChooser() throws InterruptedException {
        DetailActivity activity = startShown();
        activity.findViewById(R.id.setAsButton).performClick();
        // The button must use startActivityForResult. The chooser wraps an ATTACH_DATA intent
        // whose data is the written PNG.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertWrittenImage(attach.getData());
        // Exactly one chooser is started per click.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void homeOpensTheMainScreenOnlyWithANetwork() {
        DetailActivity activity = start(IMAGE);
        // Runs the tasks posted during startup before any click.
        shadowOf(Looper.getMainLooper()).idle();
        // The home button and the action_home item must behave alike.
        int[] homes = {R.id.homeButton, R.id.action_home};
        for (int home : homes) {
            activity.findViewById(home).performClick();
            // With Robolectric's default connected network, each click opens MainActivity.
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // A null active network means offline, so each click must then show a toast instead of
        // starting anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int home : homes) {
            // Reset so that each button's own toast is checked.
            ShadowToast.reset();
            activity.findViewById(home).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
        }
    }
}
