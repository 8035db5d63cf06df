/*
 * Metadata and raw content of one score. create copies part of a SheetProgress and the given raw
 * text into a new instance.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.pojo.SheetProgress;

public final class Sheet {
    public int id;
    public String uri;
    public String raw;
    public String cover;
    public String downloadUri;
    public int timebase;
    public long tempo;
    public String title;
    public String subTitle;
    public String thirdTitle;
    public int version;
    public int stage;
    public int star;
    public int total_stars_both;
    public int total_stars_right;
    public float progress;

    /**
     * Only id, timebase, tempo, downloadUri, title, cover, version, star and raw are set; uri, the
     * other titles, stage, the star totals and progress keep their defaults.
     */
    public static Sheet create(SheetProgress sp, String raw) {
        Sheet ret = new Sheet();
        ret.id = sp.getId();
        ret.timebase = sp.getTimebase();
        ret.tempo = sp.getTempo();
        ret.downloadUri = sp.getDownloadUri();
        ret.title = sp.getTitle();
        ret.cover = sp.getCover();
        ret.version = sp.getVersion();
        ret.star = sp.getStar();
        ret.raw = raw;
        return ret;
    }
}
