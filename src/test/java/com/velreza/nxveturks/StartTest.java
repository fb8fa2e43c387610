/*
 * Checks what startMain leaves on screen and the settings MainActivity exposes through static
 * getters after reading the catalogue. It checks them first with the catalogue as served, then
 * with some settings removed so that the getters fall back to their defaults.
 */
package com.velreza.nxveturks;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velreza.nxveturks.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTwoTabsAndReadsTheSettings() throws Exception {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Inicio", tabs.getTabAt(0).getText().toString());
        assertEquals("Favoritos", tabs.getTabAt(1).getText().toString());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rvLista)).getAdapter().getItemCount());
        assertEquals("OFF", MainActivity.getTest());
        assertEquals("1", MainActivity.getInters());
        // The host settings point at localhost:8089, the port the local server listens on.
        assertEquals("localhost:8089/fembed", MainActivity.getFembed());
        assertEquals("localhost:8089/sl", MainActivity.getLare());
        assertEquals("localhost:8089/voe", MainActivity.getVoesx());
        assertEquals("http://localhost:8089/danfra/", MainActivity.getDanfra());
    }

    @Test
    public void settingsMissingFromTheCatalogueTakeTheirDefaults() throws Exception {
        // With these four settings taken out of the catalogue, each getter below reports its
        // default value.
        catalogue("catalogo-prueba.txt", "TestAPP=\"ON\" TubeAPP=\"ON\" AdsInter=\"OFF\" Inters=\"0\"", "");
        startMain();
        assertEquals("OFF", MainActivity.getTest());
        assertEquals("ON", MainActivity.getTube());
        assertEquals("OFF", MainActivity.getAdsInter());
        assertEquals("0", MainActivity.getInters());
        assertEquals("fembed.com", MainActivity.getFembed());
        assertEquals("sltube.org", MainActivity.getLare());
        assertEquals("voe.sx", MainActivity.getVoesx());
    }
}
