/*
 * Loads the remote catalogue text on a background task and reads its settings from the part before
 * the first series. Only after that does it build the Home and Favourites pager, so the tabs find
 * the data already filled in. The catalogue, the settings and the favourites live in static
 * fields. Other classes read them through the getters and change the favourites through
 * FavoriteAdd and FavoriteDelete. The favourites are three parallel lists kept in step by index,
 * saved as JSON arrays in the private "favoritos" preferences and read back at each start.
 */
package com.velreza.nxveturks.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;
import com.velreza.nxveturks.R;
import com.velreza.nxveturks.ads.InterstitialAd;
import com.velreza.nxveturks.fragments.FavoriteFragment;
import com.velreza.nxveturks.fragments.NewHomeFragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The start: loads the catalogue and its settings from data_url, then shows the Home and
 * Favourites tabs. The screens read the catalogue, the settings and the favourites from its static
 * members.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Public and static so other classes reach the instance made in onCreate.
     */
    public static InterstitialAd interstitialAdNew;
    private static String data = "";
    /**
     * Hold these values until the catalogue loads, and are the same defaults setting falls back to
     * when the catalogue lacks a name.
     */
    private static String test = "OFF", tube = "ON", adsInter = "OFF", inters = "0";
    private static String fembed = "fembed.com", lare = "sltube.org", voesx = "voe.sx", danfra = "";
    /** The favourites as three parallel lists: links, names and images. */
    private static ArrayList<String> favoriteList = new ArrayList<>(), favoriteList1 = new ArrayList<>(), favoriteList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialised before setContentView inflates any SimpleDraweeView in the
        // layouts.
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);
        interstitialAdNew = new InterstitialAd();
        SharedPreferences prefs = getSharedPreferences("favoritos", MODE_PRIVATE);
        favoriteList = readList(prefs, "links");
        favoriteList1 = readList(prefs, "names");
        favoriteList2 = readList(prefs, "images");

        new AsyncTask<String[], Long, Long>() {
            @Override
            protected Long doInBackground(String[]... params) {
                // A failed request gives null, which convertStreamToString turns into "". The
                // split then yields one empty header and every setting below keeps its default.
                data = Network.convertStreamToString(Network.Get(getString(R.string.data_url)));
                // The settings are the Name="value" attributes before the first series.
                String header = data.split("seri[.]-")[0];
                // For a header holding Inters="2", the Inters call returns "2". A name absent from
                // the header returns the given default, so a missing TestAPP gives "OFF".
                test = setting(header, "TestAPP", "OFF");
                tube = setting(header, "TubeAPP", "ON");
                adsInter = setting(header, "AdsInter", "OFF");
                inters = setting(header, "Inters", "0");
                fembed = setting(header, "FembedServer", "fembed.com");
                lare = setting(header, "StreamLareServer", "sltube.org");
                voesx = setting(header, "VoesxServer", "voe.sx");
                danfra = setting(header, "DanfraServer", "");
                return null;
            }

            @Override
            protected void onPostExecute(Long result) {
                // The pager is built only here, after data and the settings are set, so neither
                // tab reads them before the load ends.
                ViewPager pager = findViewById(R.id.pager);
                // With this behaviour only the tab on screen reaches the resumed state.
                pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        if (position == 0) {
                            return NewHomeFragment.newInstance(0);
                        }
                        // Every position but 0 is Favourites; getCount keeps positions to 0 and 1.
                        return FavoriteFragment.newInstance(1, getFavoriteList(), getFavoriteList1(), getFavoriteList2());
                    }

                    @Override
                    public int getCount() {
                        return 2;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return getString(position == 0 ? R.string.tab_inicio : R.string.tab_favoritos);
                    }
                });
                ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
            }
        }.execute();
    }

    private static String setting(String header, String name, String byDefault) {
        // The name goes into the pattern as it is, and the lazy group stops at the first closing
        // quote. The first Name="value" in the header wins.
        Matcher m = Pattern.compile(name + "=\"(.+?)\"").matcher(header);
        return m.find() ? m.group(1) : byDefault;
    }

    private static ArrayList<String> readList(SharedPreferences prefs, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list. On a JSON error the list keeps
            // the items read before it, and the error is only logged.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            Utilities.log("Favoritos: " + e);
        }
        return list;
    }

    private static void saveFavorites(Context context) {
        // Rewrites all three keys in one edit, which apply stores in the background. The lists
        // must stay the same length so their indexes line up on the next read.
        context.getSharedPreferences("favoritos", MODE_PRIVATE).edit()
                .putString("links", new JSONArray(favoriteList).toString())
                .putString("names", new JSONArray(favoriteList1).toString())
                .putString("images", new JSONArray(favoriteList2).toString())
                .apply();
    }

    /** Adds a favourite at the end of the three lists; a link already there changes nothing. */
    public static void FavoriteAdd(Context context, String link, String name, String image) {
        // Duplicates are checked on the link alone, so the same link with another name or image is
        // still ignored.
        if (!favoriteList.contains(link)) {
            favoriteList.add(link);
            favoriteList1.add(name);
            favoriteList2.add(image);
            saveFavorites(context);
        }
    }

    /** Removes the favourite with this link from the three lists. */
    public static void FavoriteDelete(Context context, String link) {
        // The link's index removes the same slot from the name and image lists. An unknown link
        // gives -1 and leaves all three untouched.
        int pos = favoriteList.indexOf(link);
        if (pos >= 0) {
            favoriteList.remove(pos);
            favoriteList1.remove(pos);
            favoriteList2.remove(pos);
            saveFavorites(context);
        }
    }

    /**
     * Returns the live list itself, so callers see later adds and deletes.
     */
    public static ArrayList<String> getFavoriteList() {
        return favoriteList;
    }

    public static ArrayList<String> getFavoriteList1() {
        return favoriteList1;
    }

    public static ArrayList<String> getFavoriteList2() {
        return favoriteList2;
    }

    public static String getData() {
        return data;
    }

    public static String getTest() {
        return test;
    }

    public static String getTube() {
        return tube;
    }

    public static String getAdsInter() {
        return adsInter;
    }

    public static String getInters() {
        return inters;
    }

    public static String getFembed() {
        return fembed;
    }

    public static String getLare() {
        return lare;
    }

    public static String getVoesx() {
        return voesx;
    }

    public static String getDanfra() {
        return danfra;
    }
}
