package com.pribebex.officialapp.view.service;

/**
 * 控制视图的接口
 */
public interface Presenter {

    /**
     * presenter 销毁时清理数据，保证没有内存泄漏
     */
    void destroy();

    /**
     * 当界面可见时重新开始
     */
    void resume();

    /**
     * presenter 进入不可见时停止，保证不消耗资源
     */
    void pause();

}
