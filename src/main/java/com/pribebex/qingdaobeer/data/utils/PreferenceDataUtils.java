/*
 * Caches the settings and user objects in shared preferences as fastjson strings under fixed keys.
 * It also reads the content-update flag that DataCheckFunc writes. Saves ignore null, so a null
 * never clears an older cached value. Reads return null when nothing has been stored.
 */
package com.pribebex.qingdaobeer.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pribebex.officialapp.utils.PreferencesUtils;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;

public class PreferenceDataUtils {

    // 检查是否需要更新数据
    public static boolean needUpdate(Context context){
        // Defaults to true, so before any response with an extra has been handled, callers are
        // told to fetch fresh data.
        return PreferencesUtils.getBoolean(context,"qingdao_content_update",true);
    }

    //=======需要经常使用的数据缓存===========================
    //保存后台管理数据shareference
    public static void saveSysSets(Context context,QingDaoSysSetsDto qingDaoSysSetsDto){
        // A null argument leaves the previously stored settings in place.
        if(qingDaoSysSetsDto != null){
            String strJson = JSON.toJSONString(qingDaoSysSetsDto);
            PreferencesUtils.putString(context,"qingdao_sys_sets",strJson);
        }
    }
    // 获取数据
    public static QingDaoSysSetsDto getSysSets(Context context){
        QingDaoSysSetsDto sysSetsDto = null;
        String strJson = PreferencesUtils.getString(context,"qingdao_sys_sets","");
        // An empty string means nothing was saved, so the method returns null and callers must
        // check for it.
        if(!TextUtils.isEmpty(strJson)){
            sysSetsDto = JSON.parseObject(strJson, QingDaoSysSetsDto.class);
        }
        return sysSetsDto;
    }

    //==================保存用户信息SharePreference=============================
    public static void saveSysUser(Context context,QingDaoUserDto userDto){
        if(userDto != null){
            String strJson = JSON.toJSONString(userDto);
            PreferencesUtils.putString(context,"qingdao_sys_user",strJson);
        }
    }
    // 获取数据
    public static QingDaoUserDto getSysUser(Context context){
        QingDaoUserDto userDto = null;
        String strUser = PreferencesUtils.getString(context,"qingdao_sys_user","");
        if(!TextUtils.isEmpty(strUser)){
            // As with settings, a never-saved user yields null rather than an empty object.
            userDto = JSON.parseObject(strUser, QingDaoUserDto.class);
        }
        return userDto;
    }
}
