/*
 * An activity that shows the details of one entry from the attribute text passed in the "links"
 * intent extra. A background task reads title, video, description and info from that text with
 * regexes into fields and builds a single Turcas item. onPostExecute then fills the toolbar title,
 * detail text, header image and a one-row list on the main thread. A tap on the row reaches
 * onClickListener through RecyclerViewTouchListener and opens the video link, or shows a toast
 * when the link is the "NO DISPONIBLE" marker.
 */
package com.velreza.nxveturks.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.activity.Utilities;
import com.velreza.nxveturks.adapters.SerieAdapter3;
import com.velreza.nxveturks.domain.Turcas;
import com.velreza.nxveturks.extras.DataUrl;
import com.velreza.nxveturks.interfaces.RecyclerViewOnClickListenerHack;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class InfosFragment extends AppCompatActivity implements RecyclerViewOnClickListenerHack {

    protected static final String TAG = "LOG";
    protected static final String ARG_POSITION = "position";
    SerieAdapter3 adapter;
    CollapsingToolbarLayout collapsingToolbar;
    TextView placeDetail;
    ImageView placePicutre;
    SimpleDraweeView placePicture;
    ProgressDialog pdialog;
    /**
     * Holds exactly one item, added by the background task. onClickListener indexes it by the
     * adapter position that the touch listener reports.
     */
    protected List<Turcas> mList;
    protected int posi;
    protected FloatingActionMenu fab;
    protected RecyclerView mRecyclerView;
    LinearLayoutManager llm;
    String srt;
    String listlink;
    String srt3;
    String srt0;
    String srtx;
    String[] series = null;
    String[] series2 = null;
    String[] code = null;

    int conteo;
    String serieid;
    int cont = -1;
    String named;
    String linkes;
    String names;
    String images = "";
    String video;
    String info;
    String links;
    String description;
    String imagex;
    JSONArray jsonArray;
    int num;
    int token = 0;
    ControllerListener listener = null;
    String fullip = "";
    private WebView mWebView;
    private Context mContext;
    private Activity mActivity;

    /**
     * Each capture stops at the first closing quote. A value needs at least one character to
     * match, so an empty value does not match, and each matcher below is used only for its first
     * match.
     */
    private static final Pattern titleP = Pattern.compile("title=\"([^\"]+)\"");
    private static final Pattern hrefP = Pattern.compile("video=\"([^\"]+)\"");
    private static final Pattern imageP = Pattern.compile("src=\"([^\"]+)\"");
    private static final Pattern infoP = Pattern.compile("info=\"([^\"]+)\"");
    private static final Pattern descripP = Pattern.compile("descrip=\"([^\"]+)\"");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All views and the Fresco listener are bound before the task starts, because
        // onPostExecute uses collapsingToolbar, placeDetail, placePicture, listener and
        // mRecyclerView.
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mActivity = this;
        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This returns the toolbar set on the line above. Enabling the Up arrow routes its press
        // to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        getResources();

        placeDetail = findViewById(R.id.place_detail);
        placePicture = findViewById(R.id.image);

        // Every override only calls super, so this listener adds no behaviour of its own. It is
        // passed to the Fresco controller built in onPostExecute.
        listener = new BaseControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }
        };
        mRecyclerView = findViewById(R.id.rvLista);
        mRecyclerView.setHasFixedSize(true);
        // Both callbacks only call super, so scrolling behaves as it would without this listener.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Taps and long presses on rows are reported back to this activity through the
        // RecyclerViewOnClickListenerHack methods below.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(mActivity, mRecyclerView, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Fields written in doInBackground are read in onPostExecute, which AsyncTask runs on the
        // main thread only after the background step has returned.
        new AsyncTask<String[], Long, Long>() {

            @Override
            protected Long doInBackground(String[]... arg0) {
                // The raw attribute text comes from the caller, for example a block such as
                // title="..." video="..." info="..." descrip="...".
                srt = getIntent().getStringExtra("links");
                mList = new ArrayList<>();
                Utilities.log("Data: " + srt);

                Matcher titleM = titleP.matcher(srt);
                Matcher hrefM = hrefP.matcher(srt);
                Matcher imageM = imageP.matcher(srt);
                Matcher descripM = descripP.matcher(srt);
                Matcher infoM = infoP.matcher(srt);

                // Without a title="..." attribute the title is the "names" extra.
                if (titleM.find()) {
                    imageM.find();
                    names = titleM.group(1);
                } else {
                    names = getIntent().getStringExtra("names");
                }
                // The header image is this fixed URL whatever src= value the text holds.
                imagex = "https://i.ibb.co/v4DbJtt/Novelas-Turcasxx.png";

                // When MainActivity.getTube() is "OFF", any video attribute is ignored and the
                // marker is stored instead.
                if(MainActivity.getTube().equals("OFF")) {
                    video = "NO DISPONIBLE";
                } else {
                    if (hrefM.find()) {
                        // Html.fromHtml decodes entities in the captured value, so &amp; becomes
                        // &.
                        video = Html.fromHtml(hrefM.group(1)).toString();
                    } else {
                        video = "NO DISPONIBLE";
                    }
                }

                if (descripM.find()) {
                    description = Html.fromHtml(descripM.group(1)).toString();
                } else {
                    // Reached when descrip="" is present but empty, which the pattern cannot
                    // match. Example: `descrip="" x` splits to `"" x`, and splitting that on the
                    // quote gives "" at index 0. If the attribute is absent entirely, it is "".
                    description = srt.contains("descrip=\"") ? srt.split("descrip=\"")[1].split("\"")[0] : "";
                }

                if (infoM.find()) {
                    info = Html.fromHtml(infoM.group(1)).toString();
                } else {
                    // Same fallback as the description: an empty or missing info="" yields "".
                    info = srt.contains("info=\"") ? srt.split("info=\"")[1].split("\"")[0] : "";
                }

                // The video link goes in through setDescription, and onClickListener reads it back
                // with getDescription. The category and tel values are fixed.
                Turcas item = new Turcas(names, info, imagex);
                item.setDescription(video);
                item.setCategory(1);
                item.setTel("1234");
                mList.add(item);

                return null;
            }

            protected void onPostExecute(Long result) {
                collapsingToolbar.setTitle(names);
                placeDetail.setText(description);

                // The fixed image URL is passed through DataUrl.getUrlCustom with 200 before
                // parsing. Passing the view's current controller as the old one lets Fresco reuse
                // it.
                Uri uri = Uri.parse(DataUrl.getUrlCustom(imagex, 200));
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setTapToRetryEnabled(true)
                        .setControllerListener(listener)
                        .setOldController(placePicture.getController()).build();
                placePicture.setController(controller);

                adapter = new SerieAdapter3(InfosFragment.this.mActivity, mList);
                mRecyclerView.setAdapter(adapter);
            }
        }.execute();

    }

    /**
     * The toolbar Up arrow acts like Back. Returning true marks the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * Builds a plain-text response whose body stream holds zero bytes. Each call creates a new
     * stream.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    @Override
    public void onClickListener(View view, int position) {

        // The video link, or the marker, is stored by the background task through setDescription.
        listlink = mList.get(position).getDescription();
        named = mList.get(position).getModel();
        if (listlink.equals("NO DISPONIBLE")) {
            Toast.makeText(mActivity, "VIDEO NO DISPONIBLE...", Toast.LENGTH_SHORT).show();
        } else {
            String swap = listlink.replace("https://www.youtube.com/watch?v=", "https://youtu.be/");
            Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse(swap));
            startActivity(share);
        }
    }

    @Override
    public void onLongPressClickListener(View view, int position) {
        // A long press only shows the row position.
        Toast.makeText(mActivity, "onLongPressClickListener(): " + position, Toast.LENGTH_SHORT).show();
    }

    public static class Fonts {
        public static Typeface SONY;
        public static Typeface ICS;
        public static Typeface DEFAULT;
    }

    /**
     * Feeds every touch on the list to a GestureDetector, which turns single taps and long presses
     * into callbacks. Each callback carries the row view under the finger and its adapter
     * position.
     */
    public static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
        private Context mContext;
        private GestureDetector mGestureDetector;
        private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

        public RecyclerViewTouchListener(Context c, final RecyclerView rv, RecyclerViewOnClickListenerHack rvoclh) {
            mContext = c;
            mRecyclerViewOnClickListenerHack = rvoclh;

            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // This is null when the touch lands outside any row, and then no callback is
                    // made.
                    View cv = rv.findChildViewUnder(e.getX(), e.getY());

                    if (cv != null && mRecyclerViewOnClickListenerHack != null) {
                        mRecyclerViewOnClickListenerHack.onClickListener(cv, rv.getChildAdapterPosition(cv));
                    }

                    // Every single tap is reported as consumed, even when it hit no row.
                    return(true);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                    View cv = rv.findChildViewUnder(e.getX(), e.getY());

                    if (cv != null && mRecyclerViewOnClickListenerHack != null) {
                        mRecyclerViewOnClickListenerHack.onLongPressClickListener(cv, rv.getChildAdapterPosition(cv));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            // Returning false keeps the gesture with the RecyclerView and its rows, so scrolling
            // still works while the detector only observes.
            return (false);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
