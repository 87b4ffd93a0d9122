/*
 * Holds the identity of a track that is about to play: title, summary, album and track ids, cover
 * image and artist. The fields are filled either by one of the two filling constructors, by
 * setBaseInfo, or field by field through the setters. The values are copied out of the album and
 * track objects once, so later changes to those objects do not show up here.
 */
package com.kunminx.player.bean.dto;

import com.kunminx.player.bean.base.BaseAlbumItem;
import com.kunminx.player.bean.base.BaseArtistItem;
import com.kunminx.player.bean.base.BaseMusicItem;

import java.io.Serializable;

/**
 * Type parameters tie the album B, its tracks M and their artist A together, so getArtist returns
 * the same artist type that the album and track use.
 */
public class ChangeMusic<B extends BaseAlbumItem<M,A> ,M extends BaseMusicItem<A> , A extends BaseArtistItem> implements Serializable {

    private String title,summary,albumId,musicId,img;

    private A artist;

    /**
     * All fields stay null until setBaseInfo or the setters are called.
     */
    public ChangeMusic() {

    }

    /**
     * Mixes its sources: title, track id, cover and artist come from the track, while summary and
     * album id come from the album.
     */
    public void setBaseInfo(B album,M music) {
        this.title = music.getTitle();
        this.summary = album.getSummary();
        this.albumId = album.getAlbumId();
        this.musicId = music.getMusicId();
        this.img = music.getCoverImg();
        this.artist = music.getArtist();
    }

    public ChangeMusic(String title, String summary, String albumId, String musicId, String img, A artist){
        this.title = title;
        this.summary = summary;
        this.albumId = albumId;
        this.musicId = musicId;
        this.img = img;
        this.artist = artist;
    }

    /**
     * Unlike setBaseInfo, this takes the title, cover and artist from the album. Only the track id
     * comes from the track at PlayerPosition, which must be a valid index into album.getMusics().
     */
    public ChangeMusic(B album, int PlayerPosition){
        this.title = album.getTitle();
        this.summary = album.getSummary();
        this.albumId = album.getAlbumId();
        this.musicId = album.getMusics().get(PlayerPosition).getMusicId();
        this.img = album.getCoverImg();
        this.artist = album.getArtist();
    }

    public String getAlbumId() {
        return albumId;
    }

    public A getArtist() {
        return artist;
    }

    public String getImg() {
        return img;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtist(A artist) {
        this.artist = artist;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
