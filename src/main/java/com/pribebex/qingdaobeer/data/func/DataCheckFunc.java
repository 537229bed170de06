/*
 * Turns a server result envelope into its data payload for an Rx chain, and records whether the
 * server's content version changed. A non-empty extra is parsed as JSON, and its "v" is stored,
 * with "qingdao_content_update" set to whether it differs from the stored value;
 * PreferenceDataUtils.needUpdate reads that flag. Code 1 returns the data. Code 20001 clears the
 * saved user, posts a logout event and throws LoginOutException. Any other code throws
 * BaseException.
 */
package com.pribebex.qingdaobeer.data.func;

import android.content.Context;
import android.text.TextUtils;

import com.pribebex.officialapp.data.exception.BaseException;
import com.pribebex.officialapp.data.exception.LoginOutException;
import com.pribebex.officialapp.data.fun.BaseCheckFunc;
import com.pribebex.officialapp.data.model.DTResult;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.utils.PreferencesUtils;
import com.pribebex.officialapp.view.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DataCheckFunc<T> extends BaseCheckFunc<DTResult<T>,T> {

    public DataCheckFunc(Context context) {
        super(context);
    }

    @Override
    public T apply(DTResult<T> tWebResult) throws Exception {
        // Runs before the code check, so the version flag is refreshed even when the response
        // carries an error code.
        if(!TextUtils.isEmpty(tWebResult.getExtra())){//如果检查内容更新数据
            JSONObject jsonObject = new JSONObject(tWebResult.getExtra());
            String v = jsonObject.optString("v");
            String old_v = PreferencesUtils.getString(context,"qingdao_api_version","");
            // A missing "v" reads as empty. For example, stored "3" and received "4" set the flag
            // true; a second "4" then sets it false.
            if(!old_v.equalsIgnoreCase(v)){
                PreferencesUtils.putString(context,"qingdao_api_version",v);
                PreferencesUtils.putBoolean(context,"qingdao_content_update",true);
            }else{
                PreferencesUtils.putString(context,"qingdao_api_version",v);
                PreferencesUtils.putBoolean(context,"qingdao_content_update",false);
            }
        }

        switch (tWebResult.getCode()){
            case 1:
                //成功
                return tWebResult.getData();
            case 20001:
                //账号在其他设备登录，清除用户信息
                BaseLoginUseCase.clearUserDto(context);
                // 通知登录或却界面登录
                LoginEvent event = new LoginEvent(LoginEvent.LOGOUT_STATUS);
                EventBus.getDefault().post(event);
                //抛出登录已过期异常
                throw new LoginOutException(tWebResult.getCode(),tWebResult.getMsg());
            default:
                throw new BaseException(tWebResult.getCode(),tWebResult.getMsg());
        }
    }
}
