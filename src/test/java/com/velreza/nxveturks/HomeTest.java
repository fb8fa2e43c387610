/*
 * Checks the Home list of series cards. Tapping a card starts the seasons or the episodes screen,
 * whichever the series page calls for, with the name and link block as extras. Interstitials are
 * counted from the log lines the ad class writes, the search box filters by title, and a catalogue
 * with no series entries falls back to placeholder cards. Several checks hold background tasks,
 * destroy the activity, then run the tasks, to prove that late results start nothing.
 */
package com.velreza.nxveturks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.ads.InterstitialAd;
import com.velreza.nxveturks.fragments.PlayNovelasFragment;
import com.velreza.nxveturks.fragments.TempoFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTestBase {

    /** Taps the card at the position and waits for the screen it starts. */
    static Intent open(MainActivity main, int position) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rvLista);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(main);
    }

    /**
     * Each showInterstitial call writes one log line under this tag, so the count equals the
     * interstitials shown so far in the test.
     */
    static int interstitials() {
        return ShadowLog.getLogsForTag(InterstitialAd.TAG).size();
    }

    @Test
    public void openingASeriesStartsTheScreenItsPageCallsFor() throws Exception {
        MainActivity main = startMain();
        Intent seasons = open(main, 0);
        assertEquals(TempoFragment.class.getName(), seasons.getComponent().getClassName());
        assertEquals("Amor en Estambul", seasons.getStringExtra("names"));
        // The seasons extra is the series' block of season entries, with the surrounding list tags
        // stripped.
        String links = seasons.getStringExtra("links");
        assertTrue(links.trim().startsWith("Temp.-"));
        assertTrue(!links.contains("<ol") && !links.contains("</ol>"));

        // The second card's page holds episode entries instead, so it goes straight to the server
        // list screen.
        Intent episodes = open(main, 1);
        assertEquals(PlayNovelasFragment.class.getName(), episodes.getComponent().getClassName());
        assertTrue(episodes.getStringExtra("links").contains("seri.- title=\"Capitulo 6\""));
        // Inters "1" with AdsInter "OFF": an interstitial on every opening.
        assertEquals(2, interstitials());

        // A card whose page arrives after the user has left the screen opens nothing.
        holdTasks();
        ((RecyclerView) main.findViewById(R.id.rvLista)).findViewHolderForAdapterPosition(0).itemView.performClick();
        mainController.pause().stop().destroy();
        runHeld();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Still two: the opening that came too late shows no interstitial either.
        assertEquals(2, interstitials());
    }

    @Test
    public void withAdsInterOnEveryFifthOpeningShowsAnInterstitial() throws Exception {
        catalogue("catalogo.txt", "AdsInter=\"OFF\"", "AdsInter=\"ON\"");
        MainActivity main = startMain();
        // With AdsInter ON the count carries across openings: openings one to four show none, and
        // the fifth shows one.
        for (int i = 1; i <= 4; i++) {
            open(main, 2);
        }
        assertEquals(0, interstitials());
        open(main, 2);
        assertEquals(1, interstitials());
    }

    @Test
    public void searchKeepsTheMatchingTitlesAndAnEmptyTextShowsAll() throws Exception {
        // The text is typed while the list is still loading, and applies once it is there.
        holdTasks();
        // The activity is built while tasks are held; the held work is then run, and the test
        // waits until the search box exists.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runHeld();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.svSearch) != null;
            }
        });
        final RecyclerView rv = main.findViewById(R.id.rvLista);
        SearchView search = main.findViewById(R.id.svSearch);
        search.setQuery("SECRETO", false);
        // Runs the work still held after the query is set, so the filter must apply to the list as
        // it arrives.
        runHeld();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("El Secreto del Bosforo", text(rv, 0, R.id.tvTitulo));
        search.setQuery("", false);
        // Clearing the query brings all three cards back at once, with no held work to run.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void aCatalogueWithoutSeriesShowsThePlaceholderCards() throws Exception {
        // Changing the series marker so that no entry matches leaves the catalogue without series,
        // and Home then fills the list with its fixed set of placeholder cards.
        catalogue("catalogo.txt", "seri.-", "serie");
        MainActivity main = startMain();
        assertEquals(132, ((RecyclerView) main.findViewById(R.id.rvLista)).getAdapter().getItemCount());
    }
}
