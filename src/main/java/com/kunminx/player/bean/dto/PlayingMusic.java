/*
 * Extends the track identity with playback progress: the current and total time as display
 * strings, an int duration and the player position. Each constructor sets the two time strings and
 * passes any identity data up to ChangeMusic; duration and playerPosition are set only through
 * their setters.
 */
package com.kunminx.player.bean.dto;

import com.kunminx.player.bean.base.BaseAlbumItem;
import com.kunminx.player.bean.base.BaseArtistItem;
import com.kunminx.player.bean.base.BaseMusicItem;

/**
 * The type parameters are declared in the order A, B, M but passed to ChangeMusic in the order B,
 * M, A, so the bounds match the parent's.
 */
public class PlayingMusic<A extends BaseArtistItem,B extends BaseAlbumItem<M,A>,M extends BaseMusicItem<A>> extends ChangeMusic<B,M,A> {

    private String nowTime,allTime;
    private int duration,playerPosition;

    /**
     * The parent's no-arg constructor runs here, so every identity field is null until it is set.
     */
    public PlayingMusic(String nowTime, String allTime) {
        this.nowTime = nowTime;
        this.allTime = allTime;
    }

   public PlayingMusic(String title, String summary, String albumId, String musicId, String nowTime, String allTime, String img, A artist) {
       super(title, summary, albumId, musicId, img, artist);
       this.nowTime = nowTime;
        this.allTime = allTime;

    }

    /**
     * PlayerPosition is used only by the parent to pick the track id. The playerPosition field
     * stays 0 until setPlayerPosition is called.
     */
    public PlayingMusic(B album, int PlayerPosition, String nowTime, String allTime) {
        super(album,PlayerPosition);
        this.nowTime = nowTime;
        this.allTime = allTime;
    }

    public String getAllTime() {
        return allTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getNowTime() {
        return nowTime;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }
}
