/*
 * Keeps the logged-in account in shared preferences and in the in-memory DataMemoryCache.
 * saveUserAccount serializes the account to JSON and encrypts it with a freshly generated AES key,
 * then stores the key string under "SecretKeys" and the ciphertext under the LoginPassRequest
 * class name. getData prefers the cached object and otherwise decrypts and parses the stored copy.
 * clearUserDto removes both preference entries and the cache entry, and signs off the analytics
 * profile.
 */
package com.pribebex.officialapp.domain.interactor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.IBaseUserRepository;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.utils.AesCbcWithIntegrity;
import com.pribebex.officialapp.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Description : 登陆基础类
 */
public abstract class BaseLoginUseCase<K,T> extends BaseUseCase<K,T> {
    private static final String TAG = "LoginUseCase";
    private static final String SECREKEYS = "SecretKeys";
    public BaseLoginUseCase(IBaseUserRepository iUserRepository){
        super(iUserRepository);
    }

    /**
     * Only checks that the ciphertext entry is non-empty. It never reads the key or decrypts, so a
     * true result does not mean getData will return an account.
     */
    public static Boolean isLogin(Context context){
        String content_json = PreferencesUtils.getString(context,LoginPassRequest.class.getName());
       if(TextUtils.isEmpty(content_json)){
           return false;
       }
       return true;
    }

    /**
     * 获取login
     */
    public static UserAccountDto getData(final Context context){
        // The preference fallback does not put its result into the cache, so every cache miss
        // decrypts again and may return null.
        return DataMemoryCache.getInstance().get(UserAccountDto.class) != null ?
                DataMemoryCache.getInstance().get(UserAccountDto.class):  getUserDto(context);
    }
    /**
     * Returns null when the ciphertext or the key is missing, when decryption gives nothing, or
     * when the decrypted JSON fails to parse.
     */
    private static UserAccountDto getUserDto(final Context context){
        String content_json = PreferencesUtils.getString(context, LoginPassRequest.class.getName());
        UserAccountDto userAccountDto = null;
        if(!TextUtils.isEmpty(content_json)) {
            String keyStr = PreferencesUtils.getString(context, SECREKEYS,null);
            if(!TextUtils.isEmpty(keyStr)){
                String decrypt_string = encryptContent(keyStr,content_json,false);
                if(!TextUtils.isEmpty(decrypt_string)) {
                    try {
                        userAccountDto = JSON.parseObject(decrypt_string, new TypeReference<UserAccountDto>() {
                        });
                    } catch (JSONException e) {
                    }
                }

            }
        }
        return userAccountDto;
    }
    public static void clearUserDto(final Context context){
        PreferencesUtils.remove(context, LoginPassRequest.class.getName());
        PreferencesUtils.remove(context, SECREKEYS);
        DataMemoryCache.getInstance().remove(UserAccountDto.class);
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 加密或解密内容，key 存sp
     */
    public static String encryptContent(String base64KeyString,String content,boolean isEncrypt){
        String result = null;
        if(TextUtils.isEmpty(base64KeyString) || TextUtils.isEmpty(content)){
            return result;
        }
        AesCbcWithIntegrity.SecretKeys secretKeys = null;
        try {
            secretKeys = AesCbcWithIntegrity.keys(base64KeyString);
            if(isEncrypt) {
                AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac = AesCbcWithIntegrity.encrypt(content, secretKeys);
                result = cipherTextIvMac.toString();
            }else{
                AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac =new AesCbcWithIntegrity.CipherTextIvMac(content);
                result = AesCbcWithIntegrity.decryptString(cipherTextIvMac,secretKeys);
            }
        } catch (GeneralSecurityException e) {
            Log.e(TAG,"GeneralSecurityException",e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG,"UnsupportedEncodingException",e);
        }

        return result;
    }

    public static void saveUserAccount(UserAccountDto account,final Context context){
        String jsonString = JSON.toJSON(account).toString();
        if(!TextUtils.isEmpty(jsonString)){
            try {
                // A new key is generated on every save and written before the ciphertext, so the
                // two entries only match after both writes. If an exception occurs after the key
                // is written, the earlier ciphertext stays paired with the new key.
                AesCbcWithIntegrity.SecretKeys secretKeys =  AesCbcWithIntegrity.generateKey();
                String keyStr = AesCbcWithIntegrity.keyString(secretKeys);
                PreferencesUtils.putString(context,SECREKEYS,keyStr);
                String encryptedString = encryptContent(keyStr,jsonString,true);
                PreferencesUtils.putString(context,LoginPassRequest.class.getName(),encryptedString);
            } catch (Exception e) {
                Log.e(TAG,e.getMessage(),e);
            }
        }
    }
}
