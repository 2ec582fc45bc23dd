/*
 * Shows one image full size and lets the user zoom it, mark it as a favourite, share it to one
 * chosen app or set it as a picture. The image URL comes from the "original" intent extra and the
 * favourite key from the "id" extra. Each share or set-as click sets one pending-action flag and
 * then calls showInterstitial. If an interstitial ad is loaded, it is shown and the ad listener
 * runs the action once the ad closes; otherwise the action runs at once. Every action first writes
 * the displayed bitmap to a PNG file and passes that file's Uri on.
 */
package p1.p2.p3.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import p1.p2.p3.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailActivity extends AppCompatActivity {

    public static int progressLevel = 0;
    public static boolean HIDE_TOOLBAR_OLD_DEVICES = true;
    Context ctx = this;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * originalImage holds the "original" extra, which onCreate parses into the Uri that Picasso
     * loads.
     */
    String originalImage, originalMp4;
    SimpleDraweeView gifOriginal;
    ImageButton favourite;
    PhotoViewAttacher mAttacher;
    /**
     * Created once in onCreate, and reloaded after each show or close; its listener reads the
     * pending-action flags.
     */
    InterstitialAd mInterstitialAd;
    RelativeLayout loadingLayout;
    /**
     * Backed by the private "favourite" file, where each favourited id is stored as both key and
     * value, so a key being present means favourite.
     */
    SharedPreferences sharedpreferences;
    private boolean systemUIVisible;

    /**
     * Each click handler sets exactly one of these flags. The ad callbacks read them to decide
     * which action to run. Running the action clears them.
     */
    boolean isFb = false;
    boolean isWhatsapp = false;
    boolean isHangout = false;
    boolean isInsta = false;
    boolean isSetAs = false;

    private String[] storage_permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * The interstitial is created and a load is requested first so it has time to be ready by the
     * first click; then the banner is loaded and the image is fetched. Uri.parse throws on a null
     * string, so the "original" extra must be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        sharedpreferences = getSharedPreferences("favourite", Context.MODE_PRIVATE);

        ///////////////////// Initialisation of the ads /////////////////////////////////

        mInterstitialAd = newInterstitialAd();
        // loadInterstitial dereferences mInterstitialAd, so it has to run after the assignment
        // above.
        loadInterstitial();

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // The banner ad uses a plain request, unlike the interstitial, which also sets a request
        // agent.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The loading panel stays visible until Picasso reports success; onError does nothing, so
        // after a failed load the panel remains on screen.
        loadingLayout = findViewById(R.id.loadingPanel);
        originalImage = getIntent().getStringExtra("original");

        Uri uri = Uri.parse(originalImage);

        // get handler to image view

        PhotoView photoView = findViewById(R.id.imageView_gif_fullsize);
        // Final so that the Picasso callback can reach it; the attacher adds pinch zoom to the
        // PhotoView.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

        Picasso.with(this)
                .load(uri)
                .into(photoView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        attacher.update();//when image updated, update the attacher object

                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });




        // The button starts with the layout's own drawable and switches to the cancel icon only
        // when this id is already stored as a favourite.
        favourite = findViewById(R.id.favoriteButton);
        if (sharedpreferences.contains(getIntent().getStringExtra("id"))) {
            favourite.setImageResource(R.drawable.cancel);
        }

    }

    /**
     * Opens MainActivity only while a network is connected or connecting; otherwise it shows the
     * noConnection toast, just like the action_home menu item.
     */
    public void homeClick(View v) {
        if (checkInternetConnection()) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            startActivity(homeIntent);
        } else {
            Toast.makeText(this, R.string.noConnection, Toast.LENGTH_SHORT).show();
        }
    }


    /** Set As Image from drawable as background*/
    public  void setAs(final View view){
        // Every other flag is cleared so that whichever path runs the action, showInterstitial or
        // an ad callback, picks set-as.
        isFb = false;
        isWhatsapp = false;
        isHangout = false;
        isInsta = false;
        isSetAs = true;
        showInterstitial();
    }

    /**
     * Toggles membership: if the id is absent it is stored under itself and the button shows the
     * cancel icon; if present it is removed and the heart icon returns. commit writes
     * synchronously, and its boolean result is not checked.
     */
    public void FavouriteClick(View v) {

        if (!sharedpreferences.contains(getIntent().getStringExtra("id"))) {
            SharedPreferences.Editor editor = sharedpreferences.edit();

            editor.putString(getIntent().getStringExtra("id"), getIntent().getStringExtra("id"));
            editor.commit();
            favourite.setImageResource(R.drawable.cancel);
        Toast.makeText(this,"This image was added to your favourite !",Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove(getIntent().getStringExtra("id"));
            editor.commit();
            favourite.setImageResource(R.drawable.heart);
            Toast.makeText(this,"This image was removed from your favourite !",Toast.LENGTH_SHORT).show();

        }

    }


    /** Share Intent Set Setting and Intents to share */
    public  void onShareItem(String pckage, String name) {
        // Clearing the flags before anything else keeps a later ad callback from running this
        // share a second time. For example, a click while no ad is loaded shares at once, and if
        // the reload then fails, onAdFailedToLoad finds every flag false and does nothing.
        isFb = isWhatsapp = isHangout = isInsta = isSetAs = false;
        // Get access to bitmap image from view
        ImageView ivImage = findViewById(R.id.imageView_gif_fullsize);
        // Get access to the URI for the bitmap
        Uri bmpUri = getLocalBitmapUri(ivImage);
        // A null Uri means the view did not hold a BitmapDrawable or the file write failed; either
        // way the same toast naming the target app is shown.
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // setPackage limits the send to one app, so if that app is missing, startActivity
            // throws ActivityNotFoundException, which is caught below.
            shareIntent.setPackage(pckage);
            shareIntent.setType("image/*");
            // Launch sharing dialog for image
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,"Can't Share the image, please check if "+name+" is installed",Toast.LENGTH_LONG).show();
            }
        } else {
            // ...sharing failed, handle error
            Toast.makeText(this,"Can't Share the image, please check if "+name+" is installed",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean result;
        int id = item.getItemId();


        // Only action_home is handled here; every other item, including Up, goes to the
        // superclass.
        switch (id) {
            case R.id.action_home:
                if (checkInternetConnection()) {
                    Intent homeIntent = new Intent(this, MainActivity.class);
                    startActivity(homeIntent);

                } else {
                    Toast.makeText(this, R.string.noConnection, Toast.LENGTH_SHORT).show();
                }
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public boolean checkInternetConnection() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives false; a network that is still connecting already counts as
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    /**
     * This handler, like shareFb, shareHangout, shareInsta and setAs, sets only its own flag, so
     * the if-else chains in showInterstitial and the ad listener pick exactly one action.
     */
    public  void shareWhatsapp(final View view) {
        Log.d("CLicked", "YES");
        isFb = false;
        isHangout = false;
        isWhatsapp = true;
        isInsta = false;
        isSetAs = false;
        showInterstitial();

    }

    public void shareFb(final View view) {
        isFb = true;
        isWhatsapp = false;
        isHangout = false;
        isInsta = false;
        isSetAs = false;
        showInterstitial();
    }

    public  void shareHangout(final View view) {
        isFb = false;
        isWhatsapp = false;
        isHangout = true;
        isInsta = false;
        isSetAs = false;
        showInterstitial();
    }

    public  void shareInsta(final View view) {
        isFb = false;
        isWhatsapp = false;
        isHangout = false;
        isInsta = true;
        isSetAs = false;
        showInterstitial();
    }

    /** Share Intent facebook */
    public void shareOnFb(){

        // Each share wrapper passes onShareItem a fixed target package, plus the display name used
        // in the failure toast.
        onShareItem("com.facebook.katana","Facebook");
    }


    /** Share Whatsapp Intent */
    public  void shareImageWhatsApp() {
        onShareItem("com.whatsapp","Whatsapp");
    }

    /** Share Intent Hangout */
    public  void shareOnHangout() {
        onShareItem("com.google.android.talk","Hangout");
    }

    /**  Share Intent Instagram */
    public void shareOnInsta(){
        onShareItem("com.instagram.android","Instagram");
    }

    /**
     * Clears the flags, writes the bitmap as the share paths do, and offers a chooser of apps that
     * accept ACTION_ATTACH_DATA, using request code 200.
     */
    public void setAsImg(){
        isFb = isWhatsapp = isHangout = isInsta = isSetAs = false;
        ImageView ivImage = findViewById(R.id.imageView_gif_fullsize);
        Uri sendUri = getLocalBitmapUri(ivImage);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(sendUri, "image/jpg");
        intent.putExtra("mimeType", "image/jpg");
        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
    }

    /** Showing the ad if loaded, otherwise running the action corresponding to the click */
    private void showInterstitial() {
        // When the ad is shown, nothing runs here; the pending action waits for onAdClosed.
        // Because only one flag is set at a time, the order of the branches does not change which
        // action runs.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else if (isFb) {
            shareOnFb();
        }else if (isWhatsapp){
            shareImageWhatsApp();
        }else if ((isHangout)){
            shareOnHangout();
        }else if (isInsta) shareOnInsta();
        else if (isSetAs) setAsImg();
        // A new ad request is made whether the ad was shown or the action ran directly.
        loadInterstitial();
    }

    /** Creating the ad; the clicked action runs once it is closed or fails to load */
    private InterstitialAd newInterstitialAd() {
        // The ad unit id is read from string resources.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Runs the action the user clicked before the ad appeared, and that action then
                // clears every flag.
                if (isFb) {
                    shareOnFb();
                }else if (isWhatsapp){
                    shareImageWhatsApp();
                }else if ((isHangout)){
                    shareOnHangout();

                }else if (isInsta) shareOnInsta();
                else if (isSetAs) setAsImg();
                // The next ad is requested after this one closes.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // This also fires for background loads started from onCreate or after an action,
                // when all flags are false, and then nothing runs. The branch order differs from
                // onAdClosed, but only one flag can be set, so the outcome is the same.
                if (isFb) {
                    shareOnFb();
                }else if (isWhatsapp){
                    shareImageWhatsApp();
                }else if ((isHangout)){
                    shareOnHangout();

                }else if (isSetAs)  setAsImg();
                else if (isInsta) shareOnInsta();
            }
        });
        return interstitialAd;
    }

    /** Loading the ad */
    private void loadInterstitial() {
        // Both callers rely on mInterstitialAd being non-null; this method dereferences it without
        // checking.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /** get the path of the image for further manipulation*/
    public  Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable gives a Bitmap here; any other drawable, or none at all, returns
        // null straight away, and the callers treat that as a failure.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image to the app-specific external storage directory
        Uri bmpUri = null;
        // The name carries the current time in milliseconds, so each share or set-as writes a new
        // file in the app's external Pictures directory instead of overwriting the last one.
        try {
            // Use methods on Context to access package-specific directories on external storage.
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The Uri is a file: Uri that points straight at the written PNG.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            // On an IOException the trace is printed and bmpUri stays null, so onShareItem shows
            // its failure toast.
            e.printStackTrace();
        }
        return bmpUri;
    }

  }
