/*
 * Shows a series detail screen and turns a tapped episode into a playable stream URL. onCreate
 * reads the links, names and images extras, and a background task splits the links text into
 * ItemList rows for a filterable RecyclerView; onPostExecute then fills the header and binds the
 * adapter. Tapping a row runs itemClick, whose background task tests the trimmed link against a
 * long chain of substring checks. The first branch that matches fetches a page or API response,
 * unpacking packed JavaScript through unpackJs where needed, and stores the extracted URL in srt3;
 * otherwise srt3 falls back to the link itself. ExecuteIntent then either starts ActivityPlay
 * through descargavid or shows an alert, and these steps pass linke, title, subtitle and srt3 to
 * each other through instance fields.
 */
package com.velreza.nxveturks.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.activity.ActivityPlay;
import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.activity.Network;
import com.velreza.nxveturks.activity.Utilities;
import com.velreza.nxveturks.adapters.RecyclerAdapter;
import com.velreza.nxveturks.extras.DataUrl;
import com.velreza.nxveturks.model.ItemList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;

public class PlayNovelasFragment extends AppCompatActivity implements RecyclerAdapter.RecyclerItemClick, SearchView.OnQueryTextListener {


    protected static final String ARG_POSITION = "position";
    protected static final String TAG = "LOG";
    /**
     * Non-greedy capture of whatever follows file:" up to the next double quote; the resolver
     * branches that read a file: entry inside a page or unpacked script use it.
     */
    private static final Pattern hrefP = Pattern.compile("file:\"(.+?)\"");
    /**
     * Captures the value of the first src="..." attribute in the text it is given; callers first
     * split the page so that this first match is the wanted source or subtitle track.
     */
    private static final Pattern imageP = Pattern.compile("src=\"(.+?)\"");
    /**
     * Captures a JSON "url" string value; in the quality-list branches, the text is cut first so
     * that the first or chosen match is the right stream.
     */
    private static final Pattern urlP = Pattern.compile("\"url\":\"(.+?)\"");
    private static final Pattern linkP = Pattern.compile("src=\"(.+?)\">");
    /**
     * Captures the first double-quoted string anywhere in the input, so it only yields the URL
     * because callers split on a marker first and the URL is the first quoted value after that
     * marker.
     */
    private static final Pattern fileP = Pattern.compile("\"(.+?)\"");
    /**
     * Single-quoted counterpart of fileP, for pages that quote their source values with
     * apostrophes.
     */
    private static final Pattern fileP2 = Pattern.compile("'(.+?)'");
    private static final Pattern filePx = Pattern.compile("\"file\":\"(.+?)\"");
    private static final Pattern yrefPx = Pattern.compile("\"href\":\"(.+?)\"");
    private static final Pattern titlePx = Pattern.compile("align=\"center\">(.+?)</a>");
    private static final Pattern titleP = Pattern.compile("title=\"(.+?)\"");
    private static final Pattern hrefPx = Pattern.compile("href=\"(.+?)\"");
    private static final Pattern infoP = Pattern.compile("info=\"(.+?)\"");
    /**
     * Needs the trailing comma as well, so src: "x" at the end of an object with no comma after it
     * does not match.
     */
    private static final Pattern sourcesP = Pattern.compile("src: \"(.+?)\",");
    private static final Pattern danfraPx = Pattern.compile("DanfraLink=\"(.+?)\"");
    /**
     * Anchored at the start of the text that follows the packed payload. It matches ", base,
     * count," and then the opening quote of the word list, which is group 3. For example,
     * ,62,150,'a|b' gives base 62, count 150 and a quote at group 3's start.
     */
    private static final Pattern packedArgsP = Pattern.compile("^\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(['\"])");
    /**
     * Each word-character run in the unpacked payload is a candidate token that decodePackedIndex
     * turns into an index into the word list.
     */
    private static final Pattern packedWordP = Pattern.compile("\\b\\w+\\b");
    private Activity mActivity;
    CollapsingToolbarLayout collapsingToolbar;
    TextView placeDetail;
    ImageView placePicutre;
    SimpleDraweeView placePicture;
    ProgressDialog pdialog;
    public boolean running;
    Intent intentx;
    String vidkey, tokexnetu, vlink, referer, tokenjs;
    String srt, srt1, title, subtitle, imagen, names,linkex;
    String namex, infox, imagex, description = "", linke;
    String srtpow, linkes, link,ipiss;
    protected String fileName;

    String newlink;
    String srt3 = null;
    String[] series, urls;
    String[] seriesx = null;
    int cont = -1,cont2 = -1,cont0 = -1,contx=-1;
    int token = -1, tokenx = 0, tokenPow = 0,num,tokenTune=0, tokenTuneX=0, tokenOkru=0,tokenSB=0;
    int conteo,numberx,finalnetu=0;
    int tokenNetu = 0;
    JSONArray jsonArray;
    /**
     * Starts as a value that contains neither marker checked in itemClick, so unless the series
     * text supplies a DanfraLink attribute, links of that kind are rebuilt on the base returned by
     * MainActivity.getDanfra().
     */
    String danfralk = "Vacio";

    String serialx = "";
    /**
     * No-op Fresco listener whose overrides only call super; it is passed to the header image
     * controller in onPostExecute.
     */
    ControllerListener listener = null;
    private RecyclerAdapter adapter;
    /**
     * Filled by the background parse in onCreate and handed to RecyclerAdapter only in
     * onPostExecute, after parsing has finished.
     */
    private List<ItemList> items;
    private Context mContext;
    private RecyclerView rvLista;
    private SearchView svSearch;
    protected int posi;


    public PlayNovelasFragment() {
    }

    /**
     * The layout is set before any findViewById, and the progress dialog stays up until the first
     * background parse has bound the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        running = true;
        mContext = getApplicationContext();
        mActivity = this;
        setContentView(R.layout.activity_detail);


        // The dialog is cancelable, so the user can close it while parsing or link resolution is
        // still running; itemClick shows it again for each tap.
        pdialog = new ProgressDialog(PlayNovelasFragment.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);
        pdialog.show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        getResources();
        placeDetail = findViewById(R.id.place_detail);
        placePicture = findViewById(R.id.image);

        listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);

            }

            @Override
            public void onRelease(String id) {
                super.onRelease(id);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);


            }
        };


        rvLista = findViewById(R.id.rvLista);
        svSearch = findViewById(R.id.svSearch);
        // search_mag_icon and search_src_text are the SearchView's internal child views, looked up
        // so that the icon tint and text colours can be changed directly.
        ImageView searchIconImageView = svSearch.findViewById(R.id.search_mag_icon);
        searchIconImageView.setColorFilter(getResources().getColor(R.color.colorContextMenu), android.graphics.PorterDuff.Mode.SRC_IN);
        EditText searchEditText = svSearch.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(Color.LTGRAY);
        searchEditText.setTextColor(Color.DKGRAY);
        // Lets RecyclerView skip re-measuring itself when adapter contents change, which suits
        // filtering because the list's size on screen does not depend on its items.
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvLista.setLayoutManager(llm);

        // The fields written in doInBackground, such as items, names, imagen and description, are
        // read in onPostExecute; AsyncTask makes those writes visible on the UI thread.
        new AsyncTask<String[], Long, Long>() {
            @Override
            protected Long doInBackground(String[]... param) {
                num = 0;

                // The links extra is required: when it is absent, newlink is null and the
                // following contains call throws, ending the task before onPostExecute.
                newlink = getIntent().getStringExtra("links");
                names = getIntent().getStringExtra("names");
                imagen = getIntent().getStringExtra("images");
                items = new ArrayList<>();

                // Series format: the text is split on the literal seri.- (the dot is bracketed so
                // it is not a wildcard), and segment 0 is the preamble before the first marker.
                // Text without this marker or href= leaves items empty, and an empty list is
                // shown.
                if (newlink.contains("seri.-")) {
                    series = newlink.split("seri[.]-");
                    cont = series.length;

                    if (newlink.contains("descrip=")) {
                        // Takes the text between the first descrip=" and the next double quote;
                        // later descrip attributes are ignored.
                        description = newlink.split("descrip=\"")[1].split("\"")[0];
                    }

                    if (newlink.contains("DanfraLink=")) {
                        Matcher danfraM = danfraPx.matcher(newlink);
                        if (danfraM.find()) {
                            danfralk = danfraM.group(1);
                        }
                    }

                    // Walks the segments from last to first, so the rows come out in reverse order
                    // of the source text. For example, three markers give four segments, and the
                    // rows come from segments 3, 2 and 1 in that order.
                    for (int i = cont - 1; i >= 1; i--) {
                        Matcher titleM = titleP.matcher(series[i]);
                        Matcher hrefM = hrefPx.matcher(series[i]);
                        Matcher infoM = infoP.matcher(series[i]);
                        // The href is only searched when a title was found. If either find fails,
                        // the group(1) calls below throw IllegalStateException and the whole parse
                        // stops.
                        if (titleM.find()) {
                            hrefM.find();
                        }

                        if (infoM.find()) {
                            infox = infoM.group(1);
                        } else {
                            infox = "Novelas Turcas";
                        }


                            // In this format every row gets the same fixed image rather than the
                            // images extra.
                            imagex = "https://i.ibb.co/v4DbJtt/Novelas-Turcasxx.png";
                            // Html.fromHtml decodes entities in the title attribute, so the row
                            // shows plain characters instead of &amp;-style escapes.
                            namex = Html.fromHtml(titleM.group(1)).toString();
                            Utilities.log("FinalName: " + namex);
                            linkex = hrefM.group(1);
                            items.add(new ItemList(namex, infox, linkex, imagex));


                    }
                } else if (newlink.contains("href=")) {

                    // Plain-link format: each href= starts a segment, and fileP takes its first
                    // double-quoted value. The series name becomes the row title and the link
                    // fills both the info and link slots of ItemList.
                    series = newlink.split("href=");
                    cont = series.length;

                    for (int i = 1; i < cont; i++) {
                        Matcher fileM = fileP.matcher(series[i]);
                        fileM.find();
                        linkex = fileM.group(1);
                        items.add(new ItemList(names, linkex, linkex, imagen));

                    }
                }


                return null;
            }

            @Override
            protected void onPostExecute(Long a) {

                collapsingToolbar.setTitle(names);
                placeDetail.setText(description);
                // The URL comes from DataUrl.getUrlCustom with the images extra and 200.
                // setOldController reuses the view's previous controller, and tap-to-retry lets
                // the user reload a failed image.
                final Uri uri = Uri.parse(DataUrl.getUrlCustom(imagen, 200));
                AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).setControllerListener(listener).setOldController(placePicture.getController()).build();
                placePicture.setController(ctrl);
                adapter = new RecyclerAdapter(items, PlayNovelasFragment.this);
                rvLista.setAdapter(adapter);
                // The query listener is registered only after the adapter exists, because
                // onQueryTextChange calls adapter.filter and would hit a null adapter if text
                // arrived earlier.
                initListener();
                if (pdialog != null)
                    pdialog.dismiss();


            }
        }.execute();


    }

    /**
     * Handles the toolbar up arrow the same way as the back button, closing this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initListener() {
        svSearch.setOnQueryTextListener(this);
    }

    /**
     * Returning false leaves submit handling to SearchView; filtering already happens on every
     * text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters on each keystroke, including an empty query, with the matching left to
     * RecyclerAdapter.filter.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        adapter.filter(query);
        return false;
    }


    /**
     * Runs for each tapped row, and each tap starts a new background resolution; the shared fields
     * are overwritten by whichever task runs last.
     */
    @Override
    public void itemClick(final ItemList item) {
        token = 0;
        tokenx = 0;
        tokenPow = 0;
        // Cleared so that a subtitle found for an earlier episode is not sent with this one; only
        // some branches set it again.
        subtitle = null;

        pdialog.show();

        // The link is trimmed because the contains tests and split markers below act on the exact
        // text. Order matters in the chain that follows: the first matching branch wins, so a link
        // that contains an earlier branch's substring is never seen by later branches.
        linke = item.getLink().trim();
        title = item.getTitulo();

        new AsyncTask<String[], Long, Long>() {
            @Override
            protected Long doInBackground(String[]... param) {

                // Three ways to rebuild this kind of link, all keeping the part after videos/. For
                // example, .../videos/ep1.mp4 with a DanfraLink base becomes base +
                // videos/ep1.mp4, and a link without videos/ throws
                // ArrayIndexOutOfBoundsException.
                if (linke.contains("danfra")) {
                    if (danfralk.contains("danfra")) {
                        srt3 = danfralk + "videos/" + linke.split("videos/")[1];
                    } else if (danfralk.contains("Activo")) {
                        srt3 = linke;
                    } else {
                        srt3 = MainActivity.getDanfra() + "videos/" + linke.split("videos/")[1];
                    }
                } else if (linke.contains("streamin")) {

                    srt1 = Network.convertStreamToString(Network.Get(linke));

                    if (srt1.contains("<img src=\"")) {

                        // The second split uses a regex, so the image|...| token and its first
                        // pipe-delimited value are consumed, and what remains up to |file| is the
                        // path piece.
                        String tt1 = srt1.split("<img src=\"")[1].split("\"")[0].split("i/")[0];
                        String tt2 = srt1.split("image\\|(.+?)\\|")[1].split("\\|file\\|")[0];
                        srt3 = tt1 + tt2 + "/v.mp4";
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }


                } else if (linke.contains("estream")) {

                    // Reads the first source src after the video-content element; when that
                    // element is missing, the episode link is passed on unchanged.
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("id=\"video-content\"")) {

                        srt1 = srt1.split("id=\"video-content\"")[1];
                        srt3 = srt1.split("<source src=\"")[1].split("\"")[0];
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("dailymotion")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));

                    if (srt1.contains("\"qualities\":")) {
                        urls = srt1.split("\"qualities\":");
                        Matcher m = urlP.matcher(urls[1]);
                        if (m.find()) {
                            srt3 = m.group(1).replace("\\", "");

                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("vidoza")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Embed pages are read from the video element. The first source element gives
                    // the stream, and a subtitles track, when present, gives the subtitle, with a
                    // host prefix added when the src does not already name the host.
                    if (linke.contains("embed")) {
                        String part1 = srt1.split("<video")[1].split("</video>")[0];
                        String surl = part1.split("<source")[1];
                        Matcher matcher1 = imageP.matcher(surl);
                        if (matcher1.find()) {
                            srt3 = matcher1.group(1);

                        }
                        if (part1.contains("kind=\"subtitles\"")) {

                            surl = part1.split("kind=\"subtitles\"")[1];
                            matcher1 = imageP.matcher(surl);

                            if (matcher1.find()) {
                                if (matcher1.group(1).contains("vidoza")) {
                                    subtitle = matcher1.group(1);
                                } else {
                                    subtitle = "https://vidoza.net" + matcher1.group(1);

                                }

                            }
                        }

                    } else if (srt1.contains("<script type='text/javascript'>")) {
                        // Non-embed pages are read from the first inline script. If that script
                        // has neither src: nor sources:, links1 stays null and the loop throws
                        // NullPointerException.
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        String[] links1 = null;

                        if (srt1.contains("src:")) {
                            links1 = srt1.split("src:");
                        } else if (srt1.contains("sources:")) {
                            links1 = srt1.split("sources:");
                        }

                        // Every segment holding v.mp4 or .m3u8 overwrites srt3, so the last such
                        // segment wins. For example, segments with .m3u8 then v.mp4 leave the
                        // v.mp4 URL.
                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }
                } else if (linke.contains("gamovideo")) {
                    // Fetched through GetGamo instead of Get, and the script is always unpacked
                    // before file: segments are searched.
                    srt1 = Network.convertStreamToString(Network.GetGamo(linke));
                    Utilities.log("Gamovideo: " + srt1);

                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];

                        // unpackJs returns null when the script is not in packed form, and the
                        // split on the next line then throws NullPointerException inside the task.
                        srt1 = unpackJs(srt1);
                        Utilities.log("Gamovideo: " + srt1);
                        String[] links1 = srt1.split("file:");
                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("vibtodo") || linke.contains("vidtodo") || linke.contains("vid-to") || linke.contains("vidto-do") || linke.contains("vildtodo") || linke.contains("todo") || linke.contains("to-do") || linke.contains("doto") || linke.contains("do-to")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        srt1 = unpackJs(srt1);
                        String[] links1 = null;
                        if (srt1.contains("file:")) {
                            links1 = srt1.split("file:");
                        } else {
                            links1 = srt1.split("src:");
                        }

                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }
                } else if (linke.contains("gounlimited")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        srt1 = unpackJs(srt1);
                        String[] links1 = srt1.split("src:");

                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }
                } else if (linke.contains("upstream")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];

                        // Reads file: entries from the plain script first, and only unpacks when
                        // the script contains no file: text.
                        if (srt1.contains("file:")) {
                            String[] links1 = srt1.split("file:");
                            for (int i = 1; i < links1.length; i++) {

                                if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                    Matcher matcher1 = fileP.matcher(links1[i]);
                                    if (matcher1.find()) {
                                        srt3 = matcher1.group(1);

                                    }
                                }
                            }
                            Utilities.log("VideoLink: " + srt3);

                        } else {
                            srt1 = unpackJs(srt1);
                            String[] links1 = srt1.split("file:");
                            for (int i = 1; i < links1.length; i++) {

                                if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                    Matcher matcher1 = fileP.matcher(links1[i]);
                                    if (matcher1.find()) {
                                        srt3 = matcher1.group(1);

                                    }
                                }
                            }
                            Utilities.log("VideoLink: " + srt3);
                        }

                    } else {
                        srt3 = linke;
                    }
                } else if (linke.contains("clipwatching")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        String[] links1 = null;

                        if (srt1.contains("src:")) {
                            links1 = srt1.split("src:");
                        } else if (srt1.contains("sources:")) {
                            links1 = srt1.split("sources:");
                        }

                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("jetload")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Cuts the page at the first x_source and takes the first single-quoted value
                    // after it, but only when a stream extension appears somewhere after that
                    // point.
                    if (srt1.contains("x_source")) {

                        srt1 = srt1.split("x_source")[1];
                        if (srt1.contains(".m3u8") || srt1.contains("v.mp4")) {
                            Matcher matcher1 = fileP2.matcher(srt1);
                            if (matcher1.find()) {
                                srt3 = matcher1.group(1);

                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("easyload")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // The v-bind:data attribute holds HTML-escaped JSON, so it is decoded with
                    // Html.fromHtml before the first quoted value after the poster key is taken
                    // and its backslashes are removed.
                    if (srt1.contains("v-bind:data=")) {

                        srt1 = srt1.split("v-bind:data=")[1].split("</file-component>")[0];
                        srt1 = Html.fromHtml(srt1).toString();
                        if (srt1.contains("poster")) {
                            Matcher matcher1 = fileP.matcher(srt1.split("poster\":")[1]);
                            if (matcher1.find()) {
                                srt3 = matcher1.group(1).replace("\\", "");

                            }
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("mixdrop")) {

                    // A /f/ link is rewritten to its /e/ form before fetching. Only that fetch
                    // uses the rewritten form; linke, which goes on to descargavid, keeps /f/.
                    String tt2 = linke;

                    if (linke.contains("/f/")) {
                        tt2 = linke.replace("/f/", "/e/");
                    }

                    srt1 = Network.convertStreamToString(Network.Get(tt2));

                    if (srt1.contains("eval(function")) {
                        // The split consumes the eval(function marker, so it is put back in front
                        // so that unpackJs can find the packed call.
                        srt1 = "eval(function" + srt1.split("eval\\(function")[1].split("</script>")[0];
                        srt1 = unpackJs(srt1);

                        Matcher matcher1 = fileP.matcher(srt1.split("wurl=")[1]);
                        if (matcher1.find()) {
                            srt3 = "https:" + matcher1.group(1);
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("vidlox")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));

                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];

                        String[] links1 = srt1.split("sources:");

                        for (int i = 1; i < links1.length; i++) {

                            if (links1[i].contains("v.mp4") || links1[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links1[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }
                            }
                        }
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("uqload")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        String[] links3 = srt1.split("sources:");

                        for (int i = 1; i < links3.length; i++) {

                            // Unlike the other script branches, this one accepts any .mp4, not
                            // only v.mp4.
                            if (links3[i].contains(".mp4") || links3[i].contains(".m3u8")) {
                                Matcher matcher1 = fileP.matcher(links3[i]);
                                if (matcher1.find()) {
                                    srt3 = matcher1.group(1);

                                }

                            }
                        }
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("yourupload")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Reads the first single-quoted value after jwplayerOptions = when the rest of
                    // the page mentions .m3u8 or .mp4.
                    if (srt1.contains("jwplayerOptions =")) {

                        srt1 = srt1.split("jwplayerOptions =")[1];
                        if (srt1.contains(".m3u8") || srt1.contains(".mp4")) {
                            Matcher matcher1 = fileP2.matcher(srt1);
                            if (matcher1.find()) {
                                srt3 = matcher1.group(1);

                            }
                        }
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("jawcloud")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<source src=")) {
                        srt3 = srt1.split("<source src=\"")[1].split("\"")[0];
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("fembed") || linke.contains("feurl") || linke.contains("jplayer") || linke.contains("femax20") || linke.contains("embedsito.com") || linke.contains(MainActivity.getFembed())) {

                    // Known alternative host names are rewritten to the host returned by
                    // MainActivity.getFembed(). The change is stored back into linke, so
                    // descargavid later sees the rewritten link as well.
                    if (linke.contains("fembed.com")) {
                        linke = linke.replace("fembed.com", MainActivity.getFembed());
                    } else if (linke.contains("embedsito.com")) {
                        linke = linke.replace("embedsito.com", MainActivity.getFembed());
                    } else if (linke.contains("feurl.com")) {
                        linke = linke.replace("feurl.com", MainActivity.getFembed());
                    }

                    // The API call replaces /v/ with /api/source/ and POSTs to it. The first JSON
                    // "file" value, with its escaping backslashes removed, becomes the stream.
                    String dataPost1 = linke.replace("/v/", "/api/source/");
                    srt1 = Network.convertStreamToString(Network.Post(dataPost1));

                    if (srt1.contains("file\":")) {
                        Matcher m1 = filePx.matcher(srt1);
                        if (m1.find()) {
                            srt3 = m1.group(1).replace("\\", "");
                            Utilities.log("FembedFinal: " + srt3);
                        }
                    } else {
                        srt3 = linke;
                    }

                    // When a hash is present, a caption URL is built from four JSON fields. For
                    // example, with a directory of /u/1/, hash h, id i and extension vtt, the URL
                    // ends in /u/1/caption/h/i.vtt. A missing field makes its split index throw.
                    if (srt1.contains("\"hash\":")) {
                        // poster_file has its backslashes removed and everything from poster/
                        // onward dropped, which leaves the directory the caption path is built
                        // under.
                        String dirx = srt1.split("\"poster_file\":\"")[1].split("\",")[0].replace("\\", "").split("poster/")[0];
                        String filmx = srt1.split("\"id\":\"")[1].split("\",")[0];
                        String hashx = srt1.split("\"hash\":\"")[1].split("\",")[0];
                        String extx = srt1.split("\"extension\":\"")[1].split("\",")[0];
                        subtitle = "https://www.fembed.com/asset" + dirx + "caption/" + hashx + "/" + filmx + "." + extx;
                    }


                } else if (linke.contains("mediafire")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Takes the first file:"..." value after the element labelled Download file.
                    if (srt1.contains("label=\"Download file\"")) {
                        srt1 = srt1.split("label=\"Download file\"")[1];
                        Matcher matcher = hrefP.matcher(srt1);
                        if (matcher.find()) {
                            srt3 = matcher.group(1);
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("ok.ru/videoembed/")) {
                    // Backslashes are removed, u0026 becomes & and &quot; becomes a double quote,
                    // so the JSON embedded in the page can be matched with plain patterns.
                    srt1 = Network.convertStreamToString(Network.Get(linke)).replace("\\", "").replace("u0026", "&").replace("&quot;", "\"");
                    Utilities.log("OkruLinke: " + srt1);
                    if (srt1.contains("\"mobile\"")) {
                        String tt1 = srt1.split("data-module=\"VideoEmbed\">")[1].split("<div class")[0];
                        Utilities.log("Okru1: " + srt1);
                        // Splits the embedded data into one piece per {"name" entry, each carrying
                        // one quality name and its url.
                        urls = tt1.split("\\{\"name\"");
                        for (int i = 1; i < urls.length; i++) {
                            Matcher m = urlP.matcher(urls[i]);
                            Utilities.log("Okru2: " + urls[i]);
                            if (m.find()) {
                                // Only pieces named sd or mobile assign a URL, and the later piece
                                // wins. For example, entries mobile then sd leave the sd URL.
                                if (urls[i].contains("\"sd\""))
                                    srt3 = m.group(1);
                                else if (urls[i].contains("\"mobile\""))
                                    srt3 = m.group(1);
                            }
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("sendvid")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<source ")) {
                        srt1 = srt1.split("<source ")[1];
                        Matcher matcher1 = imageP.matcher(srt1);
                        if (matcher1.find()) {
                            srt3 = matcher1.group(1);

                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("disk.yandex")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Only the 480p rendition is looked for; a page without it returns the
                    // original link.
                    if (srt1.contains("\"dimension\":\"480p\"")) {
                        srt1 = srt1.split("\"dimension\":\"480p\"")[1];
                        Matcher m = urlP.matcher(srt1);

                        if (m.find()) {
                            srt3 = m.group(1);
                        }
                        Utilities.log("VideoLink: " + srt3);

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("voe.sx")) {
                    // The host is rewritten to MainActivity.getVoesx() before fetching, and the
                    // first quoted value after "hls": is taken.
                    linke = linke.replace("voe.sx", MainActivity.getVoesx());
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("\"hls\":")) {
                        srt1 = srt1.split("\"hls\":")[1];
                        Matcher matcher1 = fileP.matcher(srt1);
                        if (matcher1.find()) {
                            srt3 = matcher1.group(1);

                        }

                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }


                } else if (linke.contains("mp4upload")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        srt1 = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        srt1 = unpackJs(srt1);
                        // After unpacking, the stream is the first double-quoted argument of a
                        // src(...) call.
                        srt3 = srt1.split("src\\(\"")[1].split("\"")[0];
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("zonevipz")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    // Matches the whole page without splitting first, so the first src: "...",
                    // pair anywhere is taken.
                    Matcher matcher = sourcesP.matcher(srt1);
                    if (matcher.find()) {
                        srt3 = matcher.group(1);
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("opendrive.com/player")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("data-stream-link=")) {
                        srt3 = srt1.split("data-stream-link=\"")[1].split("\"")[0];
                        Utilities.log("VideoLink: " + srt3);
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("tokyvideo")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));

                    if (srt1.contains("id=\"tokyvideo_player\"")) {
                        String tt = srt1.split("id=\"tokyvideo_player\"")[1];
                        Matcher matchertokyv = imageP.matcher(tt);
                        if (matchertokyv.find()) {
                            srt3 = matchertokyv.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("esplay") || linke.contains("cinestart")) {
                    srt1 = Network.convertStreamToString(Network.Get(linke));

                    if (srt1.contains("file\":")) {

                        Matcher matcher = filePx.matcher(srt1);
                        if (matcher.find()) {

                            // replace is a no-op when there is no backslash, so both arms give the
                            // same result for unescaped values.
                            if (matcher.group(1).contains("\\")) {
                                srt3 = matcher.group(1).replace("\\", "");
                            } else {
                                srt3 = matcher.group(1);
                            }
                            Utilities.log("VideoLink: " + srt3);
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("zplayer")) {

                    srt1 = Network.convertStreamToString(Network.Get(linke));
                    if (srt1.contains("<script type='text/javascript'>")) {
                        String s = srt1.split("<script type='text/javascript'>")[1].split("</script>")[0];
                        // After unpacking, hrefP is used rather than fileP, so the entry has to
                        // read exactly file:" with no space before the quote.
                        srt1 = unpackJs(s);
                        if (srt1.contains("file:")) {
                            Matcher matcher = hrefP.matcher(srt1);

                            if (matcher.find()) {
                                if (matcher.group(1).contains("\\")) {
                                    srt3 = matcher.group(1).replace("\\", "");
                                } else {
                                    srt3 = matcher.group(1);
                                }
                                Utilities.log("VideoLink: " + srt3);

                            }
                        } else {
                            srt3 = linke;
                        }

                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("sltube") || linke.contains(MainActivity.getLare())) {

                    // Rewriting sltube.org to the MainActivity.getLare() host keeps the later
                    // splits and the POST on a single host.
                    if (linke.contains("sltube.org")) {
                        linke = linke.replace("sltube.org", MainActivity.getLare());
                    }

                    String dataPost = linke.split("e/")[0];
                    String dataPost1 = linke.split("/e/")[1];

                    srt1 = Network.convertStreamToString(Network.PostStreamLare(dataPost + "api/video/stream/get", dataPost1));
                    // Prefers the 720p label, then 480p, then Original, and takes the first "file"
                    // after whichever label is found first in that order.
                    if (srt1.contains("label\":\"720p\"")) {

                        srt1 = srt1.split("label\":\"720p\"")[1];
                        Matcher matcher = filePx.matcher(srt1);
                        if (matcher.find()) {
                            if (matcher.group(1).contains("\\")) {
                                srt3 = matcher.group(1).replace("\\", "");

                            } else {
                                srt3 = matcher.group(1);
                            }

                        }
                    } else if (srt1.contains("label\":\"480p\"")) {

                        srt1 = srt1.split("label\":\"480p\"")[1];
                        Matcher matcher = filePx.matcher(srt1);

                        if (matcher.find()) {
                            if (matcher.group(1).contains("\\")) {
                                srt3 = matcher.group(1).replace("\\", "");
                            } else {
                                srt3 = matcher.group(1);
                            }
                        }
                    } else if (srt1.contains("label\":\"Original\"")) {

                        srt1 = srt1.split("label\":\"Original\"")[1];
                        Matcher matcher = filePx.matcher(srt1);

                        if (matcher.find()) {

                            if (matcher.group(1).contains("\\")) {
                                srt3 = matcher.group(1).replace("\\", "");
                            } else {
                                srt3 = matcher.group(1);
                            }
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("sv1.companove")) {
                    // The d= parameter, up to the next &, is hex-decoded into a share id, and v=
                    // gives the path inside it. For example, d=6162 decodes to ab.
                    String u1 = linke.split("\\?d=")[1].split("&")[0];
                    String u2 = linke.split("v=")[1];
                    String u3 = "https://yadi.sk/d/" + convertHexToString(u1) + "&path=/" + u2;
                    String u4 = "https://cloud-api.yandex.net/v1/disk/public/resources/download?public_key="+u3;

                    // Uses the public-resources download API of Yandex Disk with the rebuilt share
                    // link as public_key, preferring an "href" answer over a "file" answer.
                    srt1 = Network.convertStreamToString(Network.GetYandex(u4));
                    if (srt1.contains("\"href\":")) {
                        Matcher m = yrefPx.matcher(srt1);
                        if (m.find()) {
                            srt3 = m.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }
                    } else if (srt1.contains("\"file\":")) {
                        Matcher m = filePx.matcher(srt1);
                        if (m.find()) {
                            srt3 = m.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }
                    } else {
                        srt3 = linke;
                    }
                } else if (linke.contains("cloud-api.yandex")) {
                    // Same lookup as above, for links that already point at the Yandex Disk API.
                    srt1 = Network.convertStreamToString(Network.GetYandex(linke));

                    if (srt1.contains("\"href\":")) {
                        Matcher m = yrefPx.matcher(srt1);
                        if (m.find()) {
                            srt3 = m.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }
                    } else if (srt1.contains("\"file\":")) {
                        Matcher m = filePx.matcher(srt1);
                        if (m.find()) {
                            srt3 = m.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("pelisplay")) {
                    // Fetched through GetYandex, and the first single-quoted value after sources:
                    // is taken.
                    srt1 = Network.convertStreamToString(Network.GetYandex(linke));
                    if (srt1.contains("sources:")) {

                        srt1 = srt1.split("sources:")[1];
                        Matcher matcher1 = fileP2.matcher(srt1);
                        if (matcher1.find()) {
                            srt3 = matcher1.group(1);
                            Utilities.log("VideoLink: " + srt3);
                        } else {
                            srt3 = linke;
                        }
                    } else {
                        srt3 = linke;
                    }

                } else if (linke.contains("youtaker") || linke.contains("mega.nz") || linke.contains("mail.ru")) {
                    // These hosts are passed through unchanged, leaving ExecuteIntent to decide
                    // from the link text whether playback is attempted.
                    srt3 = linke;

                } else if (linke.contains("dalealplay")) {
                    srt3 = linke;

                } else if (linke.contains("youtube")) {
                    srt3 = linke;

                } else if (linke.contains("optimovision")) {
                    srt3 = linke;

                } else if (linke.contains(".mp4")) {
                    // Direct .mp4 links need no lookup, and they pass ExecuteIntent's mp4 test.
                    srt3 = linke;

                } else {
                    // Any unrecognised link is handed on as-is, which makes ExecuteIntent the
                    // single place that accepts or rejects a result.
                    srt3 = linke;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Long a) {
                // Runs on the UI thread, so starting the player activity and showing an alert are
                // both allowed here.
                ExecuteIntent(srt3);
                pdialog.dismiss();


            }

        }.execute();


    }


    /**
     * Treats the resolved link as playable when it contains any of the listed substrings,
     * otherwise shows the not-available alert. For example, .../index.m3u8 passes on m3u8, while
     * an embed page URL with none of the markers is rejected.
     */
    private void ExecuteIntent(String vlink) {


        // Matching is by plain substring, so mp4 also accepts .mp4 and v.mp4, and download or
        // expires anywhere in a query string is enough to pass.
        if (vlink.contains("mp4") || vlink.contains("mime=true") || vlink.contains("m3u8") || vlink.contains("/v/d/") || vlink.contains("fvs.io") || vlink.contains("eload") || vlink.contains("mycdn") || vlink.contains("vkuser") || vlink.contains("expires") || vlink.contains("download") || vlink.contains("file.json")) {
            descargavid(vlink);
        } else {
            showMessage("Super Series y Novelas", "VIDEO NO DISPONIBLE....");

        }
    }

    /**
     * Builds a WebResourceResponse with an empty text/plain body, which a WebViewClient can return
     * to answer a request with nothing.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    /**
     * Blocks the calling thread for the given number of seconds while posting progress to the
     * dialog, so it must run off the UI thread. For example, 3 seconds sets a max of 3000 and
     * about 30 progress updates.
     */
    public void espera(int seconds) {
        // seconds * 1000 is int arithmetic and overflows for values above roughly 2.1 million
        // seconds.
        int millis = seconds * 1000;
        final int max = millis;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                pdialog.setMax(max);
            }
        });

        long currentTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - currentTime < millis) {
            // retry the sleep until it completes without an exception
            while (true) {
                // Each pass sleeps 100 ms and then posts the elapsed milliseconds as progress; the
                // outer loop ends once the elapsed time reaches millis.
                try {
                    Thread.sleep(100);
                    final long finalCurrentTime = currentTime;
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            pdialog.setProgress((int) (System.currentTimeMillis() - finalCurrentTime));
                        }
                    });
                    break;
                } catch (Exception e) {
                    Log.wtf("Parser", e);
                }
            }
        }

        mActivity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Nothing extra is saved, and on recreation onCreate re-reads the intent extras and parses
     * them again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    /**
     * The referer checks below mostly test linke, the episode link after any host rewrite, while
     * the first one tests the resolved link.
     */
    public void descargavid(String vidlink) {


        intentx = new Intent(PlayNovelasFragment.this, ActivityPlay.class);

        if (vidlink.contains("optimovision")) {
            intentx.putExtra("referer", "https://optimovision.tv/");
        }

        // For ok.ru links this fixed referer is overwritten by the later block, which puts linke
        // itself under the same key, so the link is what ActivityPlay receives.
        if (linke.contains("ok.ru")) {
            intentx.putExtra("referer", "https://ok.ru/");
        }


        if (linke.contains("uqload")) {
            intentx.putExtra("referer", linke);
        }

        if (linke.contains("pelistop.co")) {
            intentx.putExtra("referer", linke);
        }

        if (linke.contains("upstream")) {
            intentx.putExtra("referer", "https://upstream.to/");
        }


        if (linke.contains("yourupload")) {
            intentx.putExtra("referer", linke);
        }


        if (linke.contains("ok.ru")) {
            intentx.putExtra("referer", linke);
        }

        // The subtitle extra is added only when the fembed-type or embed-page branch found one; it
        // is null otherwise because itemClick resets it.
        if (subtitle != null)
            intentx.putExtra("subtitle", subtitle);


        // links carries the resolved stream, titles the row title, and video the episode link that
        // the stream was resolved from.
        intentx.putExtra("links", vidlink);
        intentx.putExtra("titles", title);
        intentx.putExtra("video", linke);
        if (pdialog != null)
            pdialog.dismiss();
        startActivity(intentx);


        // After the player has been started, an interstitial is shown when
        // MainActivity.getInters() returns "2".
        if (MainActivity.getInters().equals("2")) {
            MainActivity.interstitialAdNew.showInterstitial();

        }
    }

    private String decodeLink(String mm) {
        String kk = mm;

        if (kk.indexOf('.') == -1) {

            kk = kk.substring(1);
            StringBuffer sb = new StringBuffer();

            // The remaining length must be a multiple of three, or substring(i, i + 3) throws
            // StringIndexOutOfBoundsException on the last group.
            for (int i = 0; i < kk.length(); i = i + 3) {
                sb.append("%u0");
                sb.append(kk.substring(i, i + 3));
            }

            kk = sb.toString();
            kk = kk.replace("%", "\\");
            // The % signs were swapped for backslashes so that unescapeJava reads each group as a
            // Java unicode escape.
            kk = StringEscapeUtils.unescapeJava(kk);
            Utilities.log("DecodeNetu: " + kk);
        }
        return kk;
    }

    /**
     * Expands eval(function(p,a,c,k,e,...){...}(payload, base, count, words...)) packed scripts by
     * replacing each token in the payload with its entry in the word list. It returns null when
     * any part is missing or an exception is thrown.
     */
    private String unpackJs(String js) {
        String result = null;

        try {
            // Finds the }( that closes the unpacker function. If the function header is absent,
            // indexOf gives -1 and Math.max makes the search start at 0.
            int start = js.indexOf("}(", Math.max(0, js.indexOf("function(p,a,c,k,e,")));
            if (start < 0) {
                return null;
            }
            int[] end = new int[1];
            // end[0] receives the index just past the payload's closing quote, which is where the
            // base and count arguments start.
            String payload = readQuoted(js, start + 2, end);
            if (payload == null) {
                return null;
            }
            // args.start(3) is relative to the substring, so it is added to end[0] to point
            // readQuoted at the word-list quote in the full script.
            Matcher args = packedArgsP.matcher(js.substring(end[0]));
            if (!args.find()) {
                return null;
            }
            // Both values are digit-only, as the pattern requires, so parseInt only fails on
            // overflow, and that is caught below.
            int base = Integer.parseInt(args.group(1));
            int count = Integer.parseInt(args.group(2));
            String words = readQuoted(js, end[0] + args.start(3), end);
            if (words == null) {
                return null;
            }

            // Splitting with limit -1 keeps trailing empty entries, so indexes stay aligned. For
            // example, a||c gives three keys, the middle one empty.
            String[] keys = StringEscapeUtils.unescapeEcmaScript(words).split("\\|", -1);
            String text = StringEscapeUtils.unescapeEcmaScript(payload);
            Matcher m = packedWordP.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String word = m.group();
                int index = decodePackedIndex(word, base);
                // Out-of-range indexes and empty keys leave the token unchanged. For example, with
                // base 62 and keys hello|world, payload 0 1 becomes hello world.
                String key = (index >= 0 && index < count && index < keys.length) ? keys[index] : "";
                // quoteReplacement stops $ and \ inside a key from being read as group references
                // by appendReplacement.
                m.appendReplacement(sb, Matcher.quoteReplacement(key.isEmpty() ? word : key));
            }
            m.appendTail(sb);
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Reads one quoted literal starting at from, skipping leading whitespace, and returns its raw
     * content with escapes still in place. For example, '  'a\'b', 5' gives a\'b, and end[0]
     * points just after the closing quote.
     */
    private static String readQuoted(String s, int from, int[] end) {
        int i = from;
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        // Returns null when the first non-space character is not a single or double quote.
        if (i >= s.length() || (s.charAt(i) != '\'' && s.charAt(i) != '"')) return null;
        char quote = s.charAt(i++);
        int begin = i;
        while (i < s.length() && s.charAt(i) != quote) {
            // A backslash skips the next character, so an escaped quote does not end the literal;
            // a trailing backslash pushes i past the end and the literal counts as unterminated.
            i += s.charAt(i) == '\\' ? 2 : 1;
        }
        if (i >= s.length()) return null;
        // end is a one-element array used as an out-parameter, because the method also has to
        // return the content.
        end[0] = i + 1;
        return s.substring(begin, i);
    }

    /**
     * Reads a token as a number in the given base, with 0-9 worth 0-9, a-z worth 10-35 and A-Z
     * worth 36-61. For example, in base 62 the token 1A is 1*62+36 = 98.
     */
    private static int decodePackedIndex(String word, int base) {
        // A multi-character token with a leading zero is never produced by the packer's encoding,
        // so it is left as literal text. A lone 0 still decodes to index 0.
        if (word.length() > 1 && word.charAt(0) == '0') return -1;
        long value = 0;
        for (char ch : word.toCharArray()) {
            int d;
            if (ch >= '0' && ch <= '9') d = ch - '0';
            else if (ch >= 'a' && ch <= 'z') d = ch - 'a' + 10;
            else if (ch >= 'A' && ch <= 'Z') d = ch - 'A' + 36;
            else return -1;
            // A digit at or above the base makes the token a plain word. For example, in base 36,
            // A is worth 36 and returns -1.
            if (d >= base) return -1;
            value = value * base + d;
            // Stops on values beyond int range, so a long word cannot wrap to a small index and
            // pick a wrong key.
            if (value > Integer.MAX_VALUE) return -1;
        }
        return (int) value;
    }

    /**
     * Decodes pairs of hex digits into characters. For example, 4142 gives AB.
     */
    public static String convertHexToString(String hex) {

        StringBuilder sb = new StringBuilder();
        char[] chars = hex.toCharArray();

        // each pair of hex digits becomes one character
        for (int i = 0; i < chars.length - 1; i += 2) {
            // An odd final digit is ignored, so 41a also gives A. A non-hex digit makes
            // Character.digit return -1, which gives an unexpected character code instead of an
            // error.
            sb.append((char) (Character.digit(chars[i], 16) * 16 + Character.digit(chars[i + 1], 16)));
        }

        return sb.toString();
    }

    /**
     * Cancelable alert whose single OK button just closes it; no other action is taken.
     */
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(PlayNovelasFragment.this, R.style.MyAlertDialog);
        builder1.setCancelable(true);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder1.show();
    }

    /**
     * Static Typeface slots that are null until something assigns them.
     */
    public static class Fonts {

        public static Typeface DEFAULT;
        public static Typeface ICS;
        public static Typeface SONY;
    }
}
