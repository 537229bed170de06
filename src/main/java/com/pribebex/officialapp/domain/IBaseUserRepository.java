/*
 * The smallest repository contract: implementations only have to expose an Android Context.
 */
package com.pribebex.officialapp.domain;

import android.content.Context;

/**
 * 用户数据仓库
 */
public interface  IBaseUserRepository {

    public Context getContext();

}
