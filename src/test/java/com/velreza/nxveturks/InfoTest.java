/*
 * Checks the two description screens. The intent Home starts for a test-mode series is used to
 * build InfosFragment, whose only row is the trailer. Tapping that row either opens the link with
 * ACTION_VIEW or toasts that the video is unavailable. TestNovelasFragment is built directly from
 * names, links and images extras and shows the title and description parsed from them.
 */
package com.velreza.nxveturks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velreza.nxveturks.fragments.InfosFragment;
import com.velreza.nxveturks.fragments.TestNovelasFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InfoTest extends AppTestBase {

    /** Opens the test-mode series at the position from Home and taps its trailer row. */
    static InfosFragment tapTrailer(int position) throws Exception {
        // Each call starts a fresh MainActivity, so it reads the catalogue as it is served at that
        // moment.
        Intent intent = HomeTest.open(startMain(), position);
        InfosFragment info = Robolectric.buildActivity(InfosFragment.class, intent).setup().get();
        RecyclerView rows = info.findViewById(R.id.rvLista);
        // The screen must list exactly one row, the trailer, before that row is tapped.
        assertEquals(1, adapterOf(rows).getItemCount());
        tap(rows, 0);
        return info;
    }

    @Test
    public void inTestModeTheTrailerOpensOrIsReportedUnavailable() throws Exception {
        // From here on Home reads catalogo-prueba.txt, the test-mode catalogue.
        catalogue("catalogo-prueba.txt", "", "");
        InfosFragment info = tapTrailer(0);
        assertEquals("Amor en Estambul", ((CollapsingToolbarLayout) info.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Dos familias de Estambul unidas por un amor prohibido.", ((TextView) info.findViewById(R.id.place_detail)).getText().toString());
        Intent trailer = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("https://youtu.be/amorTrailer1", trailer.getDataString());

        // The second series has no trailer the screen can open, so nothing starts and a toast says
        // so.
        info = tapTrailer(1);
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("VIDEO NO DISPONIBLE...", ShadowToast.getTextOfLatestToast());

        // An entry with no title or info takes its card's placeholder name; an empty description
        // stays empty.
        catalogue("catalogo-prueba.txt", "title=\"Rosa de Anatolia\" descrip=\"Una historia de campo y ciudad, pronto en la app.\" info=\"Pronto\"", "descrip=\"\"");
        info = tapTrailer(1);
        assertEquals("Novelas Turcas 2", ((CollapsingToolbarLayout) info.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("", ((TextView) info.findViewById(R.id.place_detail)).getText().toString());

        // With TubeAPP turned off, even the first series, whose trailer opened above, reports the
        // video as unavailable.
        catalogue("catalogo-prueba.txt", "TubeAPP=\"ON\"", "TubeAPP=\"OFF\"");
        // Clears the earlier toast, so the check below can only pass on a toast raised by this
        // tap.
        ShadowToast.reset();
        info = tapTrailer(0);
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("VIDEO NO DISPONIBLE...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDescriptionScreenShowsItsExtras() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent()
                .putExtra("names", "Rosa de Anatolia")
                .putExtra("links", "seri.- title=\"Rosa de Anatolia\" descrip=\"Una historia de campo y ciudad.\" info=\"Pronto\"")
                .putExtra("images", "https://i.ibb.co/v4DbJtt/Novelas-Turcasxx.png");
        final TestNovelasFragment screen = Robolectric.buildActivity(TestNovelasFragment.class, intent).setup().get();
        // The description is filled in after setup, so the test polls until the text view is
        // non-empty before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.place_detail)).length() > 0;
            }
        });
        assertEquals("Rosa de Anatolia", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Una historia de campo y ciudad.", ((TextView) screen.findViewById(R.id.place_detail)).getText().toString());
    }
}
