package com.velreza.nxveturks.extras;

/**
 * Image addresses at a chosen size.
 */
public class DataUrl {

    /**
     * The address with its size part ("/sNNN/" in the path or a "=sNNN" ending, as image hosts
     * give) set to the given size; any other address unchanged.
     */
    public static String getUrlCustom(String url, int size) {
        return url.replaceFirst("/s\\d+/", "/s" + size + "/").replaceFirst("=s\\d+$", "=s" + size);
    }
}
