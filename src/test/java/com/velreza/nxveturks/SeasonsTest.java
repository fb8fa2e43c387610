/*
 * Follows a series down its screens. TempoFragment lists the seasons carried by the Home intent,
 * and tapping a season puts its episodes in a fragment container. Tapping an episode starts
 * PlayNovelasFragment with that episode's server links, and back removes the episode fragment. The
 * file also checks pull to refresh, the long-press toast, and the three floating buttons on both
 * Home and the seasons screen.
 */
package com.velreza.nxveturks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.fragments.PlayNovelasFragment;
import com.velreza.nxveturks.fragments.TempoFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SeasonsTest extends AppTestBase {

    @Test
    public void seasonsLeadToTheirEpisodesAndAnEpisodeToItsServers() throws Exception {
        Intent seasonsIntent = HomeTest.open(startMain(), 0);
        TempoFragment tempo = Robolectric.buildActivity(TempoFragment.class, seasonsIntent).setup().get();
        RecyclerView seasons = tempo.findViewById(R.id.rv_list);
        assertEquals(2, adapterOf(seasons).getItemCount());
        assertEquals("Temporada 1", text(seasons, 0, R.id.tvModel));
        assertEquals("Temporada 2", text(seasons, 1, R.id.tvModel));

        // Pull to refresh redraws the same list and clears the spinner.
        SwipeRefreshLayout swipe = tempo.findViewById(R.id.srl_swipe);
        // setRefreshing does not call the listener, so the test turns the spinner on and then
        // calls the registered listener itself, read from SwipeRefreshLayout's private field.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(2, seasons.getAdapter().getItemCount());

        // A long press toasts the row's position.
        long t = SystemClock.uptimeMillis();
        // Ten pixels below the top of row 1, so the touch lands inside that row.
        float y = row(seasons, 1).getTop() + 10;
        seasons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Advances the main looper one second, past the long-press timeout, while the finger is
        // still down, so the long press fires before the up event.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        seasons.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
        // The toast carries the adapter position, here 1 for the second row.
        assertEquals("onLongPressClickListener(): 1", ShadowToast.getTextOfLatestToast());

        tap(seasons, 1);
        ViewGroup container = tempo.findViewById(R.id.fragment_containerx);
        // Lets the pending fragment change run before the container is searched for the episode
        // list.
        shadowOf(getMainLooper()).idle();
        RecyclerView episodes = container.findViewById(R.id.rv_list);
        assertEquals(2, adapterOf(episodes).getItemCount());
        // Season 2 holds episodes 3 and 4, so the numbering runs on across seasons.
        assertEquals("Capitulo 3", text(episodes, 0, R.id.tvTitulo));
        assertEquals("Capitulo 4", text(episodes, 1, R.id.tvTitulo));

        row(episodes, 0).performClick();
        Intent serversIntent = nextStarted(tempo);
        assertEquals(PlayNovelasFragment.class.getName(), serversIntent.getComponent().getClassName());
        assertEquals("Capitulo 3", serversIntent.getStringExtra("names"));
        PlayNovelasFragment servers = Robolectric.buildActivity(PlayNovelasFragment.class, serversIntent).setup().get();
        RecyclerView links = servers.findViewById(R.id.rvLista);
        assertEquals(2, adapterOf(links).getItemCount());
        assertEquals("http://fembed.com/v/cap-3", text(links, 0, R.id.tvInfo));
        assertEquals("http://sltube.org/e/cap-5", text(links, 1, R.id.tvInfo));

        tempo.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Back on the seasons screen pops the episode fragment first, which leaves the container
        // empty.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Checks the three buttons in order: fab1 must start a chooser wrapping an ACTION_SEND with
     * the store link, fab2 must open the app's market page, and fab3 must run a market search for
     * the given publisher.
     */
    static void assertFabIntents(Activity activity, String publisher) throws Exception {
        activity.findViewById(R.id.fab1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.velreza.nxveturks", text.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.fab2).performClick();
        assertEquals("market://details?id=com.velreza.nxveturks", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.fab3).performClick();
        assertEquals("market://search?q=pub:" + publisher, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMenuButtonsShareAndOpenTheStorePages() throws Exception {
        MainActivity main = startMain();
        Intent seasonsIntent = HomeTest.open(main, 0);
        assertFabIntents(main, "ExampleDevs");
        // The seasons screen is expected to search for a different publisher than Home.
        assertFabIntents(Robolectric.buildActivity(TempoFragment.class, seasonsIntent).setup().get(), "SampleStudio");
    }
}
