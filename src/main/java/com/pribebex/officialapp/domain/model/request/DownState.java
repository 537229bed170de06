package com.pribebex.officialapp.domain.model.request;

/**
 * ordinal() follows declaration order, so reordering constants changes their ordinal values.
 */
public enum DownState {

    // 准备
    START,
    // 下载中
    DOWN,
    // 暂停
    PAUSE,
    // 停止
    STOP,
    // 错误
    ERROR,
    //完成
    FINISH
}
