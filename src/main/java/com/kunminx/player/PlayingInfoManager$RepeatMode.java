/*
 * Lists the three repeat modes a player can use: one track, whole list, or random.
 */
package com.kunminx.player;

public enum PlayingInfoManager$RepeatMode {
    /**
     * 单曲循环，即播放一首后会重复播放当前曲目
     */
    SINGLE_CYCLE,
    /**
     * 列表循环，一个列表无限循环
     */
    LIST_CYCLE,
    /**
     * 随机播放
     */
    RANDOM
}
