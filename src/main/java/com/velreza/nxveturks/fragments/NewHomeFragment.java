/*
 * A fragment that shows a searchable two-column grid of entries parsed from
 * MainActivity.getData(). onCreate prepares the progress dialog. onCreateView binds the grid and
 * the search view. onActivityCreated then starts the parsing task and registers the query
 * listener. A tap either hands the entry's raw block to InfosFragment in test mode, or downloads
 * the entry's page and opens TempoFragment or PlayNovelasFragment depending on markers in it, and
 * afterwards may show an interstitial ad.
 */
package com.velreza.nxveturks.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.R;
import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.activity.Network;
import com.velreza.nxveturks.activity.Utilities;
import com.velreza.nxveturks.adapters.PostaAdapter;
import com.velreza.nxveturks.model.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeFragment extends Fragment implements PostaAdapter.RecyclerItemClick, SearchView.OnQueryTextListener{

    protected static final String ARG_POSITION = "position";

    private RecyclerView rvLista;
    private PostaAdapter adapter;
    private List<ItemList> items;
    private SearchView svSearch;
    ProgressDialog pdialog;
    private String names;
    private String images;
    private String infos;
    private String linkes;
    String linked;
    String srt;
    Intent intent;
    /**
     * The number of pieces from splitting the data on the "seri.-" marker. One more than the
     * number of entries, because piece 0 is skipped.
     */
    int cont = -1;
    /**
     * Counts opened entries while MainActivity.getAdsInter() is "ON". It goes back to 0 when it
     * reaches 5.
     */
    int tokenAds = 0;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the pieces of the last
     * split.
     */
    static String[] series;
    static String[] seriex;
    /**
     * These capture quoted attribute values; each needs at least one character between the
     * quotes. An entry's title, href and info stop at the first quote, so an empty value does not
     * match; the others are non-greedy.
     */
    private static final Pattern titleP = Pattern.compile("title=\"([^\"]+)\"");
    private static final Pattern hrefP = Pattern.compile("href=\"([^\"]+)\"");
    private static final Pattern imageP = Pattern.compile("src=\"(.+?)\"");
    private static final Pattern infoP = Pattern.compile("info=\"([^\"]+)\"");
    private static final Pattern imaP = Pattern.compile("Images=\"(.+?)\"");
    private static final Pattern testP = Pattern.compile("TestAPP=\"(.+?)\"");
    private static final Pattern embedP = Pattern.compile("FembedServer=\"(.+?)\"");
    private static final Pattern embedStreamP = Pattern.compile("StreamSBServer=\"(.+?)\"");
    private static final Pattern embedVoesxP = Pattern.compile("VoesxServer=\"(.+?)\"");
    private static final Pattern embedLareP = Pattern.compile("StreamLareServer=\"(.+?)\"");
    private static final Pattern embedPflixP = Pattern.compile("PflixServer=\"(.+?)\"");
    static String serverFembed;
    static String serverStream;
    static String serverVoesx;
    static String serverLare;
    static String serverPflix;

    /**
     * Stores the position in the arguments Bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static NewHomeFragment newInstance(int position) {
        NewHomeFragment fragment = new NewHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so rvLista and svSearch are already bound when initValues
        // and initListener use them.
        super.onActivityCreated(savedInstanceState);

        initValues();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        rvLista = v.findViewById(R.id.rvLista);
        svSearch = v.findViewById(R.id.svSearch);
        //Search Icon
        ImageView icon = svSearch.findViewById(R.id.search_mag_icon); //get the search icon
        icon.setColorFilter(getResources().getColor(R.color.colorContextMenu), PorterDuff.Mode.SRC_IN);
        EditText searchTextView = svSearch.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(Color.LTGRAY);
        searchTextView.setTextColor(Color.DKGRAY);
        rvLista.setHasFixedSize(true); //Mejora el Scrolling

        // Two entries per row.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        rvLista.setLayoutManager(glm);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here, before any tap can reach itemClick and show it. Being
        // cancelable lets Back close it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading....\nPlease Wait....");
        pdialog.getWindow().setBackgroundDrawableResource(R.color.black);
    }

    private void initValues() {

        new AsyncTask<String[], Long, Long>() {

            @Override
            protected Long doInBackground(String[]... arg0) {
                items = new ArrayList<>();
                srt = MainActivity.getData();

                // The regex "seri[.]-" matches the same literal text as this check. For example,
                // "headseri.-A seri.-B" splits into "head", "A " and "B". Piece 0 holds whatever
                // comes before the first marker and is skipped, giving two entries.
                if(srt.contains("seri.-")) {
                    series = srt.split("seri[.]-");
                    cont = series.length;
                    for(int x = 1; x < cont; x++) {
                        Matcher titleM = titleP.matcher(series[x]);
                        Matcher hrefM = hrefP.matcher(series[x]);
                        Matcher infoM = infoP.matcher(series[x]);

                        // A block with no title="..." gets the placeholder title of its number.
                        if(titleM.find()) {
                            names = titleM.group(1);
                        } else {
                            names = "Novelas Turcas " + x;
                        }
                        if(hrefM.find()) {
                            linkes = hrefM.group(1);
                        } else {
                            linkes = "No Disponible";
                        }
                        if(infoM.find()) {
                            infos = infoM.group(1);
                        } else {
                            infos = "Series y Novelas";
                        }

                        images = "https://i.ibb.co/v4DbJtt/Novelas-Turcasxx.png";
                        // In test mode the link is the whole block, so InfosFragment can parse its
                        // attributes itself. Otherwise the link is the href value, or "No
                        // Disponible" when there is none.
                        if(MainActivity.getTest().equals("ON")) {
                            items.add(new ItemList(names, infos, series[x], images));
                        } else {
                            items.add(new ItemList(names, infos, linkes, images));
                        }

                    }
                } else {
                    // Without any marker, x runs from 1 to 132, giving 132 placeholder entries.
                    // Each one gets the current value of the linkes field as its link.
                    for (int x = 1; x < 133; x++) {
                        items.add(new ItemList("Novelas Turcas " + x, "Telenovelas 2023", linkes, "https://i.ibb.co/v4DbJtt/Novelas-Turcasxx.png"));
                    }
                }

                return null;
            }

            protected void onPostExecute(Long result) {
                // The adapter is assigned only here, so onQueryTextChange can filter only after
                // this has run; text typed before that is applied now.
                adapter = new PostaAdapter(items, NewHomeFragment.this);
                adapter.filter(svSearch.getQuery().toString());
                rvLista.setAdapter(adapter);
            }
        }.execute();

    }

    private void initListener() {
        svSearch.setOnQueryTextListener(this);
    }

    //SearchView.OnQueryTextListener
    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit handling to the SearchView's default behaviour. Filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke refilters the adapter.
        if (adapter != null) adapter.filter(newText);

        return false;
    }

    //Click en Item de Posta (RecyclerItemClick)
    @Override
    public void itemClick(final ItemList itemList) {
        final String linke = itemList.getLink();
        final Context context = getActivity();
        // The dialog stays up until onPostExecute dismisses it.
        pdialog.show();
        new AsyncTask<String[], Long, Long>() {

            @Override
            protected Long doInBackground(String[]... arg0) {
                // Test mode opens the detail screen with the stored block and does no network
                // access.
                if(MainActivity.getTest().equals("ON")) {
                    intent = new Intent(context, InfosFragment.class);
                    intent.putExtra("links", linke);
                    intent.putExtra("names", itemList.getTitulo());
                    intent.putExtra("images", itemList.getImgResource());
                } else {
                    // The page is fetched on the background thread. When it has an <ol
                    // class="text"> block, only the text between that tag and the next </ol> is
                    // kept; otherwise the whole page is used.
                    linked = Network.convertStreamToString(Network.Get(linke));
                    if(linked.contains("<ol class=\"text\">")) {
                        linked = linked.split("<ol class=\"text\">")[1].split("</ol>")[0];
                    }

                            // Text with a "Temp.-" or "eps.-" marker goes to TempoFragment, and
                            // any other text goes to PlayNovelasFragment. Both receive the same
                            // three extras.
                            if (linked.contains("Temp.-") || linked.contains("eps.-")) {
                                intent = new Intent(context, TempoFragment.class);
                                intent.putExtra("links", linked);
                                intent.putExtra("names", itemList.getTitulo());
                                intent.putExtra("images", itemList.getImgResource());
                            } else {
                                intent = new Intent(context, PlayNovelasFragment.class);
                                intent.putExtra("links", linked);
                                intent.putExtra("names", itemList.getTitulo());
                                intent.putExtra("images", itemList.getImgResource());
                            }
                }
                return null;
            }

            protected void onPostExecute(Long result) {
                // intent is a field set in doInBackground and read here on the main thread, once
                // the background step has finished.
                // A fragment that left its activity meanwhile opens nothing.
                if (NewHomeFragment.this.getActivity() == null) return;
                pdialog.dismiss();
                NewHomeFragment.this.getActivity().startActivity(intent);

                // In counting mode, opens 1 to 4 show nothing. The fifth open shows the ad if
                // MainActivity.getInters() is "1" and then resets the count. Outside counting
                // mode, every open shows the ad when getInters() is "1".
                if(MainActivity.getAdsInter().equals("ON")) {
                    tokenAds++;
                    if (tokenAds == 5) {
                        if (MainActivity.getInters().equals("1")) {
                            MainActivity.interstitialAdNew.showInterstitial();
                        }
                        tokenAds = 0;
                    }
                } else {
                    if (MainActivity.getInters().equals("1")) {
                        MainActivity.interstitialAdNew.showInterstitial();
                    }
                }
            }
        }.execute();
        //Logs
        Utilities.log("FinalItem: " + itemList.getLink());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of this fragment's own is saved. The list is rebuilt from MainActivity.getData()
        // whenever the fragment's activity is created again.
        super.onSaveInstanceState(outState);
    }
}
