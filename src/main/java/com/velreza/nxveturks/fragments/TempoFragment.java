/*
 * Turns the "links" intent extra into a list of season rows and opens the chosen one in a
 * CapitulosFragment. A background AsyncTask splits "links" on each "Temp.-" marker and builds one
 * Turcas per block, named "Temporada 1", "Temporada 2" and so on. onPostExecute then hands that
 * list to a SerieAdapter3 in a vertical RecyclerView. RecyclerViewTouchListener turns taps into
 * onClickListener calls, which read the tapped Turcas out of mList and put a CapitulosFragment on
 * the back stack. A floating action menu hides while scrolling down, and its three buttons start
 * share or store intents.
 */
package com.velreza.nxveturks.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.adapters.SerieAdapter3;
import com.velreza.nxveturks.domain.Turcas;
import com.velreza.nxveturks.interfaces.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class TempoFragment extends FragmentActivity
        implements RecyclerViewOnClickListenerHack,View.OnClickListener{
    protected static final String TAG = "LOG";
    protected static final String ARG_POSITION = "position";
    /**
     * This field is never assigned; onCreate attaches a local LinearLayoutManager of the same
     * name.
     */
    LinearLayoutManager llm;
    private static final Pattern hrefP = Pattern.compile("href=\"(.+?)\"");
    private static final Pattern imageP = Pattern.compile("src=\"(.+?)\"");
    private static final Pattern titleP = Pattern.compile("title=\"(.+?)\"");

    protected RecyclerView mRecyclerView;
    protected List<Turcas> mList;
    protected String fileName;
    public boolean running;
    protected int posi;
    /**
     * It is assigned only in onPostExecute, after the list is built.
     */
    SerieAdapter3 adapter;
    private Context mContext;
    private Activity mActivity;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected FloatingActionMenu fab;
    ProgressDialog pdialog;
    String srt,title,link,linke,imagen,infos,names;
    String srt3="";
    String srt1;
    int cont=-1;
    int num,conteo;
    String[] series=null;
    String[] code=null;
    String fullip="";
    int token=-1;
    String enlace;
    JSONArray jsonArray;
    Dialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        mContext = getApplicationContext();
        mActivity = this;

        setContentView(R.layout.fragment_car);

        // Built with the activity rather than mContext because a dialog needs an activity window;
        // setCancelable(false) stops Back from closing it.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);

        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);

        // fab is dereferenced on every scroll, so setFloatingActionButton must have run before the
        // first scroll event.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the vertical scroll delta: positive means scrolling down, which hides the
                // menu, while zero or negative shows it again.
                if(dy > 0){
                    fab.hideMenuButton(true);
                }else{
                    fab.showMenuButton(true);
                }
            }
        });

        // Row clicks come through this gesture-based listener rather than per-view listeners, with
        // this activity as the callback target.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(this, mRecyclerView, this));

        //recycler view
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // This local llm is the one actually attached to the RecyclerView.
        mRecyclerView.setLayoutManager(llm);

        setFloatingActionButton();

        mSwipeRefreshLayout = findViewById(R.id.srl_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only redraws the current list, once it is loaded; nothing is reloaded, so the
                // spinner is cleared at once.
                if (adapter != null) adapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mList = new ArrayList<>();

        // doInBackground runs off the main thread and only builds mList; the adapter is created in
        // onPostExecute, which runs on the main thread after it.
        new AsyncTask<String[], Long, Long>() {
            protected void onPreExecute() { /**/ }
            @Override
            protected Long doInBackground(String[]... params) {
                num=0;
                // The "links" extra must be present, since split on a null string throws; "images"
                // and "names" are copied into every row as is.
                link= getIntent().getStringExtra("links");
                imagen=getIntent().getStringExtra("images");
                infos=getIntent().getStringExtra("names");
                // Replaces the list made in onCreate, so mList refers to this new list from here
                // on.
                mList = new ArrayList<>();

                // each season block is introduced by "Temp.-"
                series=link.split("Temp[.]-");
                // Example: "xTemp.-AAATemp.-BBB" splits into ["x", "AAA", "BBB"], so cont is 3.
                cont=series.length;

                // Starts at 1 because text before the first marker is not a season. Continuing the
                // example, this gives "Temporada 1" with description "AAA" and "Temporada 2" with
                // "BBB". With no marker, cont is 1 and the list stays empty.
                for(int x=1; x<cont;x++){

                    Turcas s = new Turcas("Temporada "+x,infos, imagen);
                    s.setDescription(series[x]);
                    s.setCategory(1);
                    s.setTel("33221155");
                    mList.add(s);
                }
                return null;
            }

            public void onProgressUpdate(Long... values) { }
            protected void onPostExecute(Long result) {

                // Until this point adapter is null, which is why onRefresh checks it first.
                adapter = new SerieAdapter3(TempoFragment.this,mList);
                mRecyclerView.setAdapter(adapter);



            }
        }.execute();
    }

    /**
     * Assigns fab, which the scroll listener depends on. The three sub-buttons all route to
     * onClick, which tells them apart by view id.
     */
    public void setFloatingActionButton(){
        fab = findViewById(R.id.fab);
        fab.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });
        fab.showMenuButton(true);
        fab.setClosedOnTouchOutside(true);

        FloatingActionButton programFab1 = findViewById(R.id.fab1);
        FloatingActionButton programFab2 = findViewById(R.id.fab2);
        FloatingActionButton programFab3 = findViewById(R.id.fab3);

        programFab1.setOnClickListener(this);
        programFab2.setOnClickListener(this);
        programFab3.setOnClickListener(this);

    }
    @Override
    public void onClickListener(View view, int position) {
        Bundle args = new Bundle();

        // The arguments reuse the keys "links", "names" and "images" that this screen reads, so
        // the season's own block becomes the next level's "links".
        String links=mList.get(position).getDescription();
        args.putString("links",links);

        String namelink=mList.get(position).getBrand();
        args.putString("names",namelink);

        String thumbUrl=mList.get(position).getPhoto();
        args.putString("images", thumbUrl);



        CapitulosFragment fragment = new CapitulosFragment();
        fragment.setArguments(args);


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Swaps the fragment into R.id.fragment_containerx; addToBackStack(null) makes Back pop it
        // and return to the season list.
        transaction.replace(R.id.fragment_containerx, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

    }
    /**
     * Long press only shows the adapter position in a toast.
     */
    public void onLongPressClickListener(View view, int position) {

        Toast.makeText(this, "onLongPressClickListener(): " + position, Toast.LENGTH_SHORT).show();

    }
    @SuppressWarnings("unused")
    public static class Fonts {
        public static Typeface DEFAULT;
        public static Typeface ICS;
        public static Typeface SONY;
    }
    @Override
    public void onClick(View view) {
        Intent sendIntent;

        // Each case matches one of the three menu buttons registered in setFloatingActionButton;
        // any other id does nothing.
        switch (view.getId()){
            case R.id.fab1:
                // fab1 sends the app's store link as plain text through a chooser; fab2 and fab3
                // open market: URIs for the app page and a publisher search.
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velreza.nxveturks");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            case R.id.fab2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.velreza.nxveturks"));
                startActivity(intent);
                break;
            case R.id.fab3:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("market://search?q=pub:" + "SampleStudio"));
                startActivity(intent2);
                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast works because mList is always created as an ArrayList; writing the bundle also
        // needs each Turcas to be Parcelable.
        outState.putParcelableArrayList("mList", (ArrayList<? extends Parcelable>) mList);
    }

    /**
     * Every intercepted event is fed to a GestureDetector, and single taps and long presses are
     * mapped to the row under the finger. Because onInterceptTouchEvent returns false, the
     * RecyclerView still scrolls and its rows still receive touches.
     */
    public static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener{

        private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
        private GestureDetector mGestureDetector;
        private Context mContext;
        public RecyclerViewTouchListener(Context c, final RecyclerView rv, final RecyclerViewOnClickListenerHack rvoclh ){
            mContext = c;
            mRecyclerViewOnClickListenerHack = rvoclh;

            mGestureDetector = new GestureDetector(mContext,  new GestureDetector.SimpleOnGestureListener() {

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    // The event's coordinates are relative to the RecyclerView, so they locate the
                    // row directly; a press between rows gives null and is ignored.
                    View cv= rv.findChildViewUnder(e.getX(), e.getY());

                    if(cv != null && mRecyclerViewOnClickListenerHack != null){
                        mRecyclerViewOnClickListenerHack.onLongPressClickListener(cv, rv.getChildAdapterPosition(cv));
                    }
                }

                @Override
                public boolean onSingleTapUp(final MotionEvent e) {


                    View cv =  rv.findChildViewUnder(e.getX(), e.getY());


                    boolean isButtonClick=false;


                    // taps that land on the card's fourth child are not treated as item clicks
                    if (cv instanceof CardView) {

                        CardView cardView = (CardView) cv;
                        // Assumes every row is a CardView whose first child is a RelativeLayout
                        // with at least four children. Any other layout throws a cast or index
                        // error here.
                        RelativeLayout ll = (RelativeLayout ) cardView.getChildAt(0);
                        float imgX = ll.getChildAt(3).getX();
                        float imgWidth = ll.getChildAt(3).getWidth();
                        float imgHeight = ll.getChildAt(3).getHeight();
                        Rect rect = new Rect();
                        ll.getChildAt(3).getGlobalVisibleRect(rect);
                        // The vertical test uses screen coordinates on both sides: rect.top from
                        // getGlobalVisibleRect, and getRawY from the event.
                        float imgY = rect.top;


                        // Example: imgX 600 and width 96 with rect.top 500 and height 80 cover x
                        // from 600 to 696 and raw y from 500 to 580. A tap inside that box is not
                        // forwarded as a row click.
                        isButtonClick =( e.getX() >= imgX
                                && e.getX() <= (imgX + imgWidth))
                                && (e.getRawY() >= imgY &&
                                e.getRawY() <= (imgY + imgHeight));

                    }

                    if(cv != null && mRecyclerViewOnClickListenerHack != null && !isButtonClick){
                        mRecyclerViewOnClickListenerHack.onClickListener(cv, rv.getChildAdapterPosition(cv));
                    }

                    // Returning true tells the GestureDetector the tap was handled; it does not
                    // stop RecyclerView's own touch handling, which depends on
                    // onInterceptTouchEvent.
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);

            // Returning false lets every event carry on to scrolling and to the rows themselves.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
