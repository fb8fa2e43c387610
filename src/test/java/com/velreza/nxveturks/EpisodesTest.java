/*
 * Drives the episodes screen and the player under Robolectric against the local stub server. It
 * covers list order and search, and resolving each episode's host link to a playable address or an
 * unavailable dialog. It also covers what the player takes from its intent, and two helpers for
 * hex text and image sizes. The screens run their real background tasks, so each check waits
 * through AppTestBase's polling helpers before it asserts.
 */
package com.velreza.nxveturks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velreza.nxveturks.activity.ActivityPlay;
import com.velreza.nxveturks.extras.DataUrl;
import com.velreza.nxveturks.fragments.PlayNovelasFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class EpisodesTest extends AppTestBase {

    /** The episodes screen of "El Secreto del Bosforo", opened from Home. */
    static PlayNovelasFragment openEpisodes() throws Exception {
        // Row 1 of Home is this series; the intent Home starts is replayed into a fresh activity.
        Intent intent = HomeTest.open(startMain(), 1);
        return Robolectric.buildActivity(PlayNovelasFragment.class, intent).setup().get();
    }

    @Test
    public void episodesAreListedNewestFirstAndSearched() throws Exception {
        PlayNovelasFragment play = openEpisodes();
        RecyclerView list = play.findViewById(R.id.rvLista);
        // The catalogue gives this series seven episodes. Row 0 being episode 7 shows the list
        // runs newest first.
        assertEquals(7, adapterOf(list).getItemCount());
        assertEquals("El Secreto del Bosforo", ((CollapsingToolbarLayout) play.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Una familia del Bosforo guarda un secreto que cambia la vida de todos.", ((TextView) play.findViewById(R.id.place_detail)).getText().toString());
        assertEquals("Capitulo 7", text(list, 0, R.id.tvTitulo));
        assertEquals("Capitulo 1", text(list, 6, R.id.tvTitulo));

        SearchView search = play.findViewById(R.id.svSearch);
        // The search ignores case: lower-case "capitulo 3" matches just one title, and the empty
        // query brings all seven back.
        search.setQuery("capitulo 3", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /** Taps the episode and returns the player's intent, or null when a dialog shows instead. */
    static Intent resolve(final PlayNovelasFragment play, int position) throws Exception {
        // Taken before the tap so a dialog left from an earlier episode is not mistaken for this
        // one's result.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row((RecyclerView) play.findViewById(R.id.rvLista), position).performClick();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(play).getNextStartedActivity();
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // A progress dialog shows while a link is being resolved, so only a new
                // non-progress dialog ends the wait. A started activity ends it at once.
                return started[0] != null || (latest != before && !(latest instanceof ProgressDialog));
            }
        });
        return started[0];
    }

    @Test
    public void eachHostsLinkIsResolvedAndPlayedOrReportedUnavailable() throws Exception {
        // Changes the catalogue's Inters setting from "1" to "2" before MainActivity loads it.
        catalogue("catalogo.txt", "Inters=\"1\"", "Inters=\"2\"");
        PlayNovelasFragment play = openEpisodes();
        // Waits for the adapter so the taps below find rows.
        adapterOf((RecyclerView) play.findViewById(R.id.rvLista));

        // Row 0's video needs its embed page as Referer, and the episode title becomes the
        // player's title.
        Intent uqload = resolve(play, 0);
        assertEquals(ActivityPlay.class.getName(), uqload.getComponent().getClassName());
        assertEquals("http://localhost:8089/media/cap-7.mp4", uqload.getStringExtra("links"));
        assertEquals("http://localhost:8089/uqload/embed-7.html", uqload.getStringExtra("referer"));
        assertEquals("Capitulo 7", uqload.getStringExtra("titles"));
        assertNull(uqload.getStringExtra("subtitle"));

        // Row 1 starts no player; the dialog shown instead must hold this message.
        assertNull(resolve(play, 1));
        assertEquals("VIDEO NO DISPONIBLE....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals("http://localhost:8089/media/cap-5-720p.mp4", resolve(play, 2).getStringExtra("links"));
        assertEquals("http://localhost:8089/media/cap-4/master.m3u8", resolve(play, 3).getStringExtra("links"));
        assertEquals("http://localhost:8089/media/cap-3-720p.mp4", resolve(play, 4).getStringExtra("links"));
        assertEquals("http://localhost:8089/media/cap-2/v.mp4", resolve(play, 5).getStringExtra("links"));
        // Row 6's host is the only one here that also yields a subtitle address.
        Intent vidoza = resolve(play, 6);
        assertEquals("http://localhost:8089/media/cap-1.mp4", vidoza.getStringExtra("links"));
        assertEquals("http://localhost:8089/vidoza/subs/cap-1.vtt", vidoza.getStringExtra("subtitle"));
        // The next video, on a host with no subtitle, does not keep vidoza's.
        assertNull(resolve(play, 0).getStringExtra("subtitle"));
        // Inters "2": an interstitial after each video that starts.
        assertEquals(7, HomeTest.interstitials());
    }

    @Test
    public void thePlayerHoldsTheAddressHeadersAndSubtitle() throws Exception {
        // Gives all four extras the player reads, including a subtitle so its background fetch
        // runs too.
        Intent intent = new Intent()
                .putExtra("links", "http://localhost:8089/media/cap-1.mp4")
                .putExtra("referer", "http://localhost:8089/uqload/embed-7.html")
                .putExtra("subtitle", "http://localhost:8089/vidoza/subs/cap-1.vtt")
                .putExtra("titles", "Capitulo 1");
        ActivityPlay player = Robolectric.buildActivity(ActivityPlay.class, intent).setup().get();
        final VideoView video = player.findViewById(R.id.videoView);
        assertEquals("Capitulo 1", player.getTitle().toString());
        // VideoView keeps the address and headers in private fields, read here by reflection.
        assertEquals(Uri.parse("http://localhost:8089/media/cap-1.mp4"), ReflectionHelpers.getField(video, "mUri"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("http://localhost:8089/uqload/embed-7.html", headers.get("Referer"));
        // The subtitle arrives from a background task after setup, so the test waits until the
        // view holds one pending track.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((List<?>) ReflectionHelpers.getField(video, "mPendingSubtitleTracks")).size() == 1;
            }
        });
    }

    @Test
    public void hexLinksAndImageSizesAreDecoded() {
        assertEquals("hola", PlayNovelasFragment.convertHexToString("686f6c61"));
        // A trailing unpaired digit is dropped: five digits give two characters.
        assertEquals("ho", PlayNovelasFragment.convertHexToString("686f6"));
        // Both size forms, a /sNNN/ path part and a =sNNN ending, become 200. An address with
        // neither comes back unchanged.
        assertEquals("https://host/img/s200/a.jpg", DataUrl.getUrlCustom("https://host/img/s1600/a.jpg", 200));
        assertEquals("https://host/a=s200", DataUrl.getUrlCustom("https://host/a=s1600", 200));
        assertEquals("https://i.host/a.png", DataUrl.getUrlCustom("https://i.host/a.png", 200));
    }
}
