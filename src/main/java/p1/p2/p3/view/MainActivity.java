/*
 * Shows the user's pins in a grid, fetching pages through Retrofit and appending each to an
 * ArrayAdapter whose cells Picasso fills from each pin's original URL. onCreate builds the
 * service, the grid and its click handler, then loads the first page. Each later page is asked for
 * by nextClick with the cursor kept from the previous answer, and the next button hides once an
 * answer carries no cursor. Tapping a cell starts DetailActivity with the pin's original URL and
 * id as extras.
 */
package p1.p2.p3.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import p1.p2.p3.R;
import p1.p2.p3.model.giphyapi.Pins;
import p1.p2.p3.model.giphyapi.response.PinsResponse;
import p1.p2.p3.model.service.PinteresetAPIService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The start: a grid of the user's pins, a page at a time. Tapping a pin shows it in DetailActivity.
 */
public class MainActivity extends AppCompatActivity {

    /** The pins API's base URL; a run may point it at another server. */
    public static String PINS_URL = "https://api.pinterest.com/v1/me/pins/";
    /**
     * Sent as the limit of every page request.
     */
    private static final int PAGE_SIZE = 3;

    PinteresetAPIService pinsService;
    ArrayAdapter<Pins> pinsAdapter;
    View nextButton;
    /**
     * Null before the first answer, so the first call asks for page one. After that it holds the
     * next page's cursor, and it is null again after the last page.
     */
    String cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The grid changes on the main thread only.
        pinsService = new Retrofit.Builder()
                .baseUrl(PINS_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(this::runOnUiThread)
                .build()
                .create(PinteresetAPIService.class);

        // The resource id 0 is never inflated because getView is overridden to build or reuse a
        // plain ImageView, 300 pixels high, which Picasso fills.
        pinsAdapter = new ArrayAdapter<Pins>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(getContext()).load(getItem(position).getImage().getOriginal().getUrl()).into(imageView);
                return imageView;
            }
        };
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(pinsAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Pins pin = pinsAdapter.getItem(position);
            Intent detailIntent = new Intent(this, DetailActivity.class);
            detailIntent.putExtra("original", pin.getImage().getOriginal().getUrl());
            detailIntent.putExtra("id", pin.getId());
            startActivity(detailIntent);
        });

        nextButton = findViewById(R.id.nextButton);
        loadPins();
    }

    /** Asks for the page after the last one shown. */
    public void nextClick(View v) {
        loadPins();
    }

    /** Appends the page at the cursor, the first page while there is none, and keeps the next cursor. */
    private void loadPins() {
        // Callbacks run on the main thread through the executor set in onCreate, so they may touch
        // the adapter and the button.
        pinsService.getPins(getString(R.string.access_token), PAGE_SIZE, cursor).enqueue(new Callback<PinsResponse>() {
            @Override
            public void onResponse(Call<PinsResponse> call, Response<PinsResponse> response) {
                // addAll appends, so earlier pages stay in the grid.
                pinsAdapter.addAll(response.body().getData());
                cursor = response.body().getPage().getCursor();
                // A null cursor marks the last page. With five pins and pages of 3, the second
                // answer has no cursor and the button goes.
                nextButton.setVisibility(cursor == null ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<PinsResponse> call, Throwable t) {
                // The cursor is left unchanged, so the next tap asks for the same page again.
                Toast.makeText(MainActivity.this, R.string.noConnection, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
