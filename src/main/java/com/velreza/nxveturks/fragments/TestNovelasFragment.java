/*
 * Shows a detail screen built entirely from three intent extras: "names" for the
 * collapsing-toolbar title, "links" for a description cut out of it, and "images" for a header
 * image. onCreate shows a progress dialog and starts an AsyncTask whose background step only reads
 * the extras and extracts the description. Its onPostExecute step fills the views on the main
 * thread and submits a Fresco request for DataUrl.getUrlCustom(imagen, 200). The toolbar's up
 * arrow acts as Back.
 */
package com.velreza.nxveturks.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.adapters.RecyclerAdapter;
import com.velreza.nxveturks.extras.DataUrl;
import com.velreza.nxveturks.model.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class TestNovelasFragment extends AppCompatActivity {


    protected static final String TAG = "LOG";
    protected static final String ARG_POSITION = "position";
    /**
     * This instance, set in onCreate.
     */
    private Activity mActivity;

    private static final Pattern hrefP = Pattern.compile("file:\"(.+?)\"");
    private static final Pattern imageP = Pattern.compile("src=\"(.+?)\"");
    private static final Pattern urlP = Pattern.compile("\"url\":\"(.+?)\"");
    private static final Pattern linkP = Pattern.compile("src=\"(.+?)\">");
    private static final Pattern fileP = Pattern.compile("\"(.+?)\"");
    private static final Pattern fileP2 = Pattern.compile("'(.+?)'");
    private static final Pattern filePx = Pattern.compile("\"file\":\"(.+?)\"");
    private static final Pattern yrefPx = Pattern.compile("\"href\":\"(.+?)\"");
    private static final Pattern titlePx = Pattern.compile("align=\"center\">(.+?)</a>");
    private static final Pattern titleP = Pattern.compile("title=\"(.+?)\"");
    private static final Pattern hrefPx = Pattern.compile("href=\"(.+?)\"");
    private static final Pattern infoP = Pattern.compile("info=\"(.+?)\"");
    private static final Pattern sourcesP = Pattern.compile("src: \"(.+?)\",");
    protected String fileName;
    public boolean running;
    protected int posi;
    String title;
    private RecyclerAdapter adapter;
    private List<ItemList> items;
    private Context mContext;
    CollapsingToolbarLayout collapsingToolbar;
    ProgressDialog pdialog;
    Intent intentx;
    TextView placeDetail;
    ImageView placePicutre;
    SimpleDraweeView placePicture;




    String srt3 = null;
    String srt;
    String srt1;
    String serialx = "";
    int cont=-1;
    String[] series=null;
    String[] urls=null;
    int token=-1;

    /**
     * Defaults to empty so placeDetail shows no text when "links" has no description marker.
     */
    String description = "";




    int num,conteo;
    String names,imagen,referer,namex,vidkey,ipiss,srtpow,vlink,infox,imagex;
    int numberx,tokenx=0,tokenPow=0,tokenNetu=0,tokenTune=0,tokenOkru=0,tokenSB=0,finalnetu=0;
    JSONArray jsonArray;
    String linkex,linke,linkes;
    String tokenjs,tokexnetu,subtitle;
    int cont2=-1,contx=-1,cont0=-1;
    String newlink,link;
    String[] seriesx=null;
    int tokenTuneX=0;
    ControllerListener listener=null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        running = true;
        mContext = getApplicationContext();
        mActivity = this;



        setContentView(R.layout.activity_test);

        // Uses the activity as context, since an application context cannot host a dialog window.
        pdialog = new ProgressDialog(TestNovelasFragment.this);
        // Cancelable, so Back can close the spinner while loading. It is dismissed in
        // onPostExecute once the image request is submitted, not when the image arrives, or in
        // onDestroy if the screen goes first.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);
        // The dialog is shown before the task starts, so it covers the whole load.
        pdialog.show();


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        getResources();

        placeDetail = findViewById(R.id.place_detail);
        placePicture = findViewById(R.id.image);

        // Each override only calls BaseControllerListener, so image events change nothing on this
        // screen.
        listener=new BaseControllerListener() {
            @Override
            public  void onFinalImageSet(
                    String id,
                    Object imageInfo,
                    Animatable animatable) {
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
            public void onIntermediateImageSet(String id, Object imageInfo) {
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
        new AsyncTask<String[], Long, Long>() {
            @Override
            protected Long doInBackground(String[]... params) {
                num=0;
                // The "links" extra must be present, since contains on a null string throws.
                newlink= getIntent().getStringExtra("links");
                names = getIntent().getStringExtra("names");
                imagen=getIntent().getStringExtra("images");

                items = new ArrayList<>();

                // the description is embedded in the link as descrip="..."
                if(newlink.contains("descrip="))
                    description=newlink.split("descrip=\"")[1].split("\"")[0];

                return null;
            }

            protected void onPostExecute(Long result) {

                // These views are touched only here, in onPostExecute on the main thread, not in
                // doInBackground.
                collapsingToolbar.setTitle(names);
                placeDetail.setText(description);

                Uri uri = Uri.parse(DataUrl.getUrlCustom(imagen, 200));
                // setOldController lets Fresco reuse the previous controller of placePicture, and
                // tap-to-retry lets the user reload after a failed load.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setTapToRetryEnabled(true)
                        .setControllerListener(listener)
                        .setOldController(placePicture.getController())
                        .build();
                placePicture.setController(controller);


                if(pdialog!=null)
                    pdialog.dismiss();
            }
        }.execute();


    }

    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow behaves exactly like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A dialog still shown when the screen goes is closed with it.
        if(pdialog!=null)
            pdialog.dismiss();
        super.onDestroy();
    }
    /**
     * Shows a cancelable alert in the MyAlertDialog style whose OK button just cancels it.
     */
    public void showMessage(String title,String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this, R.style.MyAlertDialog);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.show();
    }
}
