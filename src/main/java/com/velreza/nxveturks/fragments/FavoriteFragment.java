/*
 * Shows the user's favorites as a vertical list: three parallel string lists passed as fragment
 * arguments become Turcas items, and the first list's entry is each item's description. onCreate
 * empties the shared static item list, onCreateView sets up the recycler, its touch listener and
 * the floating menu, and onActivityCreated builds the items on a background task, then attaches a
 * new adapter on the main thread. Tapping a row fetches that item's page in the background and
 * opens one of three screens, chosen by a test flag and by markers in the fetched text. The list,
 * adapter and recycler are static, so RefreshList and RemoveItems can change the visible list from
 * outside; they rely on adapter having been set by that first task.
 */
package com.velreza.nxveturks.fragments;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velreza.nxveturks.R;
import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.activity.Network;
import com.velreza.nxveturks.activity.Utilities;
import com.velreza.nxveturks.adapters.SerieAdapter2;
import com.velreza.nxveturks.domain.Turcas;
import com.velreza.nxveturks.interfaces.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FavoriteFragment extends Fragment implements RecyclerViewOnClickListenerHack, View.OnClickListener {
    protected static final String TAG = "LOG";
    protected static final String ARG_POSITION = "position";
    public boolean running;
    /**
     * Static and reassigned by each onCreateView, so the adapter built in onActivityCreated goes
     * to the most recently inflated list.
     */
    protected static RecyclerView mRecyclerView;
    /**
     * Array copies of the three favorite lists, rebuilt on each call to nuevoFavorite or
     * nuevositems; index i in all three describes the same favorite.
     */
    static String[] favorite, favorite1, favorite2;
    /**
     * Parallel lists. listfavorite holds the value RemoveItems searches for, and that value's
     * index is used as the adapter position.
     */
    private static ArrayList<String> listfavorite, listfavorite1, listfavorite2;
    /**
     * Null until the first onActivityCreated task reaches onPostExecute; RefreshList, RemoveItems
     * and nuevoFavorite all call into it.
     */
    static SerieAdapter2 adapter;
    /**
     * Declaracion de variables
     **/
    protected int posi;
    /**
     * Shared item list behind the adapter; onClickListener reads items from it by adapter
     * position, and onSaveInstanceState stores it.
     */
    protected static List<Turcas> mList;
    private Context mContext;
    private Activity mActivity;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager llm;
    /* Declaracion de un objeto FloatingActionMenu*/
    protected com.github.clans.fab.FloatingActionMenu fab;

    protected String fileName;
    private ArrayList<String> listnames;
    private ArrayList<String> listlinks;
    private ArrayList<String> listimages;
    private ArrayList<String> listinfo;
    String linke,image,named,linked;
    static String srt;
    String srt1;
    String srt3;
    /**
     * Number of entries in the first favorite list, set on the background thread; it stays -1
     * until then.
     */
    int cont = -1;
    static String series[];
    int num = 0;
    int tokenAds = 0;
    static JSONObject jsonObject;
    /**
     * Each pattern lazily captures the text after a JSON-style key up to the closing quote (a
     * comma for infoP), e.g. "title":"Abc" captures Abc.
     */
    private static final Pattern hrefP = Pattern.compile("\"stream_url\":\"(.+?)\"");
    private static final Pattern titleP = Pattern.compile("\"title\":\"(.+?)\"");
    private static final Pattern infoP = Pattern.compile("\"original_content_size\":(.+?),");
    private static final Pattern imageP = Pattern.compile("\"url\":\"(.+?)\"");
    private static final Pattern timeP = Pattern.compile("\"duration\":\"(.+?)\"");
    /**
     * Built in both onCreate and onActivityCreated, and the later one replaces the earlier;
     * onClickListener shows it and its task's onPostExecute dismisses it.
     */
    ProgressDialog pdialog;
    /**
     * Written by the click task's background step and read in its onPostExecute.
     */
    Intent intent;

    /**
     * Crea el fragmento con la posicion y las listas de favoritos
     */
    public static FavoriteFragment newInstance(int position, ArrayList<String> listf, ArrayList<String> listf1, ArrayList<String> listf2) {
        // These argument keys must match the ones read in onActivityCreated's background task.
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        bundle.putStringArrayList("List", listf);
        bundle.putStringArrayList("List1", listf1);
        bundle.putStringArrayList("List2", listf2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the dialog created in onCreate with one tied to the now-attached activity.
        pdialog= new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);
        new AsyncTask<String[], Long, Long>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Long doInBackground(String[]... arg0) {
                // A fresh empty list, so a favorites argument with no entries still yields an
                // adapter with zero rows.
                mList = new ArrayList<Turcas>();
                listfavorite = getArguments().getStringArrayList("List");
                listfavorite1 = getArguments().getStringArrayList("List1");
                listfavorite2 = getArguments().getStringArrayList("List2");
                listnames =new ArrayList<>();
                listlinks = new ArrayList<>();
                listinfo = new ArrayList<>();
                listimages = new ArrayList<>();

                cont = listfavorite.size();
                if (cont != 0) {
                    // Index i reads all three lists, so List1 and List2 need at least as many
                    // entries as List or the loop goes out of bounds.
                    mList = nuevositems(0, cont);
                }
                return null;
            }

            @Override
            public void onProgressUpdate(Long... item) {
            }

            @Override
            protected void onPostExecute(Long result) {
                // Runs on the main thread after the background build, so the adapter is only
                // created once mList is complete.
                adapter = new SerieAdapter2(getActivity(), mList);
                /**
                 * AL ahora se adaptan los text view y demas objetos visuales
                 * a la clase adaptadora
                 */
                mRecyclerView.setAdapter(adapter);
            }


        }.execute();
    }

    /**
     * Reloads the three lists and appends only entries past the current item count: with 3 items
     * and 5 favorites, nuevoFavorite(3, 5) adds indices 3 and 4. If the lists have shrunk, the
     * loop adds nothing.
     */
    public static void RefreshList() {
        listfavorite = MainActivity.getFavoriteList();
        listfavorite1 = MainActivity.getFavoriteList1();
        listfavorite2 = MainActivity.getFavoriteList2();
        nuevoFavorite(mList.size(), listfavorite.size());
    }

    /**
     * Matches name against the first list; indexOf gives the first match, and that index is taken
     * as the adapter row, so adapter order must follow listfavorite order.
     */
    public static void RemoveItems(Context cont, String name) {
        if (listfavorite.contains(name)) {
            int pos = listfavorite.indexOf(name);
            MainActivity.FavoriteDelete(cont, name);
            adapter.removeListItem(pos);
            // The lists are reloaded after the delete so that later indexOf calls line up with the
            // rows that remain.
            listfavorite = MainActivity.getFavoriteList();
            listfavorite1 = MainActivity.getFavoriteList1();
            listfavorite2 = MainActivity.getFavoriteList2();
        }
    }

    /**
     * Builds items the same way as nuevositems but inserts each one straight into the adapter at
     * index i, so it must run on the main thread.
     */
    public static void nuevoFavorite(int pos, int count) {
        favorite = listfavorite.toArray(new String[listfavorite.size()]);
        favorite1 = listfavorite1.toArray(new String[listfavorite1.size()]);
        favorite2 = listfavorite2.toArray(new String[listfavorite2.size()]);
        for (int i = pos; i < count; i++) {
            // The middle value is fixed; the first list's entry goes into the description, which
            // onClickListener later fetches as a link.
            Turcas item = new Turcas(favorite1[i], "Favoritos", favorite2[i]);
            item.setDescription(favorite[i]);
            // Every favorite gets category 1 and the same fixed phone string, whatever its source.
            item.setCategory(1);
            item.setTel("55500100");
            adapter.addListItem(item, i);
        }
    }

    /**
     * Builds a standalone list without touching the adapter, which is why onActivityCreated can
     * call it off the main thread.
     */
    public static List<Turcas> nuevositems(int pos, int count) {
        List<Turcas> list = new ArrayList<Turcas>();
        favorite = listfavorite.toArray(new String[listfavorite.size()]);
        favorite1 = listfavorite1.toArray(new String[listfavorite1.size()]);
        favorite2 = listfavorite2.toArray(new String[listfavorite2.size()]);
        for (int i = pos; i < count; i++) {
            Utilities.log("FavoriteSize: " + favorite[i]);
            Turcas item = new Turcas(favorite1[i], "Favoritos", favorite2[i]);
            item.setDescription(favorite[i]);
            item.setCategory(1);
            item.setTel("55500100");
            list.add(item);
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext holds the application context, while mActivity keeps the activity itself for
        // building intents in onClickListener.
        running = true;
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        pdialog= new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);

        // mList is static, so this clears any items left by an earlier instance before the
        // background task fills it.
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_car, container, false);
        mRecyclerView = v.findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (positive dy) hides the floating menu; scrolling up or a zero
                // delta shows it again. fab must already be set, which setFloatingActionButton
                // does below.
                if (dy > 0)
                    fab.hideMenuButton(true);
                else
                    fab.showMenuButton(true);
            }
        });
        // Routes taps and long presses on rows back to this fragment's onClickListener and
        // onLongPressClickListener.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, this));
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        setFloatingActionButton(v);
        mSwipeRefreshLayout = v.findViewById(R.id.srl_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        return v;
    }

///////////////Configuraciones del FAB////////

    public void setFloatingActionButton(View v){
        // The three child buttons all report to this fragment's onClick, which tells them apart by
        // view id.
        fab = v.findViewById(R.id.fab);
        fab.setOnMenuToggleListener(new com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }

        });
        fab.showMenuButton(true);
        // A touch outside the open menu closes it.
        fab.setClosedOnTouchOutside(true);

        com.github.clans.fab.FloatingActionButton item1 = v.findViewById(R.id.fab1);
        com.github.clans.fab.FloatingActionButton item2 = v.findViewById(R.id.fab2);
        com.github.clans.fab.FloatingActionButton item3 = v.findViewById(R.id.fab3);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v, final int position) {
        // The item's fields are copied on the main thread before the task starts; the background
        // step reads them from these fields.
        linke = mList.get(position).getDescription();
        named = mList.get(position).getModel();
        image = mList.get(position).getPhoto();
        pdialog.show();
        new AsyncTask<String[], Long, Long>() {
            @Override
            protected Long doInBackground(String[]... arg0) {
                // With the test flag "ON", the raw description link goes to the info screen and
                // nothing is fetched.
                if (MainActivity.getTest().equals("ON")) {
                    intent = new Intent(mActivity, InfosFragment.class);
                    intent.putExtra("links", linke);
                    intent.putExtra("names", named);
                    intent.putExtra("images", image);
                } else {
                    // Otherwise the page is downloaded synchronously on the background thread.
                    linked = Network.convertStreamToString(Network.Get(linke));
                    if(linked.contains("<ol class=\"text\">"))
                    {
                        // Keeps only the text between the first opening marker and the next
                        // closing tag, e.g. a<ol class="text">X</ol>b becomes X.
                        linked=linked.split("<ol class=\"text\">")[1].split("</ol>")[0];
                    }
                    // A season or episode marker selects the season screen; any other page goes to
                    // the player screen. Either one receives the fetched text, not the link.
                    if (linked.contains("Temp.-") || linked.contains("eps.-")) {
                        intent = new Intent(mActivity, TempoFragment.class);
                        intent.putExtra("links", linked);
                        intent.putExtra("names", named);
                        intent.putExtra("images", image);
                    } else {
                        intent = new Intent(mActivity, PlayNovelasFragment.class);
                        intent.putExtra("links", linked);
                        intent.putExtra("names", named);
                        intent.putExtra("images", image);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Long result) {
                // The dialog shown before the task started is closed before the next screen opens.
                // A fragment that left its activity meanwhile opens nothing.
                if (getActivity() == null) return;
                pdialog.dismiss();
                getActivity().startActivity(intent);
            }


        }.execute();
    }

    @Override
    public void onLongPressClickListener(View v, int position) {
        // A long press only shows the row position in a toast.
        Toast.makeText(getActivity(), "onLongPressClickListener(): " + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // fab1 opens a share chooser with plain text; fab2 and fab3 open market URIs through
        // ACTION_VIEW.
        switch (view.getId()) {
            case R.id.fab1:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velreza.nxveturks");
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.fab2:
                final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("market://details?id=com.velreza.nxveturks"));
                startActivity(intent2);
                break;
            case R.id.fab3:
                final Intent intent3 = new Intent(Intent.ACTION_VIEW);
                intent3.setData(Uri.parse("market://search?q=pub:ExampleDevs"));
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The unchecked cast depends on the Turcas items being Parcelable when the bundle is
        // written.
        outState.putParcelableArrayList("mList", (ArrayList<? extends Parcelable>) mList);
    }

    public static class Fonts {
        public static Typeface SONY = null;
        public static Typeface ICS = null;
        public static Typeface DEFAULT = null;
    }

    /**
     * Listener de toques sobre los elementos del RecyclerView
     */
    public static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
        private Context mContext;
        /**
         * Sees every touch through onInterceptTouchEvent and decides whether it was a single tap
         * or a long press.
         */
        private GestureDetector mGestureDetector;
        private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

        /**
         * rv is captured so each gesture can be hit-tested against the row under the finger.
         */
        public RecyclerViewTouchListener(Context c, final RecyclerView rv, RecyclerViewOnClickListenerHack rvoclh) {
            mContext = c;
            mRecyclerViewOnClickListenerHack = rvoclh;
            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    // Unlike the tap path, a long press still reports when the row has no adapter
                    // position, passing NO_POSITION.
                    View cv = rv.findChildViewUnder(e.getX(), e.getY());
                    if (cv != null && mRecyclerViewOnClickListenerHack != null) {
                        mRecyclerViewOnClickListenerHack.onLongPressClickListener(cv, rv.getChildAdapterPosition(cv));
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View cv = rv.findChildViewUnder(e.getX(), e.getY());
                    boolean isButtonClick = false;
                    // Un toque sobre el cuarto hijo de la tarjeta no abre el elemento
                    if (cv instanceof CardView) {
                        CardView cardView = (CardView) cv;
                        // Assumes the card's first child is a RelativeLayout with at least four
                        // children; any other row layout fails the cast or the index.
                        RelativeLayout layout = (RelativeLayout) cardView.getChildAt(0);
                        // The horizontal test compares the tap x in the recycler's own coordinates
                        // with the child's x inside its parent. The vertical test compares raw
                        // screen y with the child's on-screen rect. For a child at x 300, width
                        // 100, top 800, height 60, a tap at x 350 and raw y 830 counts as a button
                        // press.
                        float left = layout.getChildAt(3).getX();
                        float width = layout.getChildAt(3).getWidth();
                        float height = layout.getChildAt(3).getHeight();
                        Rect offsetViewBounds = new Rect();
                        layout.getChildAt(3).getGlobalVisibleRect(offsetViewBounds);
                        float top = offsetViewBounds.top;
                        // The non-short-circuit & gives the same result here, since none of the
                        // comparisons has side effects.
                        if ((e.getX() >= left & e.getX() <= left + width) && (e.getRawY() >= top & e.getRawY() <= top + height)) {
                            isButtonClick = true;
                        }
                    }
                    // A tap outside any row, on the fourth child of a card, or on a row that is no
                    // longer bound (being removed) does not open an item.
                    if(cv != null && mRecyclerViewOnClickListenerHack != null && !isButtonClick && rv.getChildAdapterPosition(cv) != RecyclerView.NO_POSITION){
                        mRecyclerViewOnClickListenerHack.onClickListener(cv,rv.getChildAdapterPosition(cv));
                    }
                    // Returning true only consumes the tap inside the detector; the recycler still
                    // gets the event, because interception returns false.
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector only observes; returning false leaves every touch to the recycler and
            // its rows, so scrolling and child clicks keep working.
            mGestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
