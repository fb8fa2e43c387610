package com.velreza.nxveturks.model;

/**
 * One row of the series, episode and server lists: title, second line, link and image.
 */
public class ItemList {
    private String titulo;
    private String info;
    private String link;
    private String imgResource;

    public ItemList(String titulo, String info, String link, String imgResource) {
        this.titulo = titulo;
        this.info = info;
        this.link = link;
        this.imgResource = imgResource;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getInfo() {
        return info;
    }

    public String getLink() {
        return link;
    }

    public String getImgResource() {
        return imgResource;
    }
}
