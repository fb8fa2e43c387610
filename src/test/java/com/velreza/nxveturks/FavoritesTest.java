/*
 * Drives the favourites tab through the Home list. The star button on a Home card adds that series
 * to the rv_list favourites list, and the delete button on a favourite removes it. The result must
 * survive building a new MainActivity. Tapping a favourite must start the seasons screen, and a
 * tap whose result only arrives after the activity is destroyed must start nothing.
 */
package com.velreza.nxveturks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.fragments.TempoFragment;

import org.junit.Test;

public class FavoritesTest extends AppTestBase {

    /**
     * Clicks the favourite button inside the Home row at the position, so position indexes the
     * Home catalogue, not the favourites list.
     */
    static void addFavorite(MainActivity main, int position) throws Exception {
        row((RecyclerView) main.findViewById(R.id.rvLista), position).findViewById(R.id.btnFavorito).performClick();
    }

    @Test
    public void favouritesAreAddedOnceRemovedAndKeptAcrossRestarts() throws Exception {
        MainActivity main = startMain();
        RecyclerView favorites = main.findViewById(R.id.rv_list);
        adapterOf(favorites);
        addFavorite(main, 0);
        addFavorite(main, 2);
        // Adding position 0 a second time must not duplicate it, so the count stays 2 and the rows
        // keep the order they were added in.
        addFavorite(main, 0);
        assertEquals(2, favorites.getAdapter().getItemCount());
        assertEquals("Amor en Estambul", text(favorites, 0, R.id.tvModel));
        assertEquals("Rosa de Anatolia", text(favorites, 1, R.id.tvModel));

        row(favorites, 0).findViewById(R.id.btnBorrar).performClick();
        assertEquals(1, favorites.getAdapter().getItemCount());
        // The removal must also reach the static list MainActivity keeps, not only the adapter.
        assertEquals(1, MainActivity.getFavoriteList().size());

        // A fresh MainActivity reads the favourites back, so only the remaining entry is shown.
        MainActivity restarted = startMain();
        RecyclerView kept = restarted.findViewById(R.id.rv_list);
        assertEquals(1, adapterOf(kept).getItemCount());
        assertEquals("Rosa de Anatolia", text(kept, 0, R.id.tvModel));
    }

    @Test
    public void aTapOnAFavouriteOpensItsSeries() throws Exception {
        MainActivity main = startMain();
        RecyclerView favorites = main.findViewById(R.id.rv_list);
        adapterOf(favorites);
        addFavorite(main, 0);
        tap(favorites, 0);
        Intent opened = nextStarted(main);
        assertEquals(TempoFragment.class.getName(), opened.getComponent().getClassName());
        assertEquals("Amor en Estambul", opened.getStringExtra("names"));

        // A tap whose page arrives after the user has left the screen opens nothing.
        holdTasks();
        tap(favorites, 0);
        // The activity is destroyed before the held work runs, so any result of the tap arrives
        // too late.
        mainController.pause().stop().destroy();
        runHeld();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
