/*
 * Caches the active-tab data as JSON in shared preferences, keyed by this class's name.
 * buildUseCaseObservable fetches the data from the repository and stores each emitted value before
 * passing it on. getActiveTabDto later reads back the last stored value without a network call.
 */
package com.pribebex.officialapp.domain.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.pribebex.officialapp.data.model.ActiveTabDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.utils.PreferencesUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public  class ActiveTabUseCase extends UseCase<ActiveTabDto,Void> {
    public ActiveTabUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }
    @Override
    public ActiveTabDto getData() {
        return null;
    }

    /**
     * Returns null when nothing is stored or the stored string is empty. A JSONException from bad
     * stored text is swallowed and also gives null.
     */
    public static ActiveTabDto getActiveTabDto(Context context){
        String content_json = PreferencesUtils.getString(context,ActiveTabUseCase.class.getName());
        ActiveTabDto activeTabDto = null;
        if(!TextUtils.isEmpty(content_json)) {
            try {
                activeTabDto = JSON.parseObject(content_json, new TypeReference<ActiveTabDto>() {
                });
            }catch (JSONException e){}
        }
        return activeTabDto;
    }



    /**
     * A null DTO is written as an empty string instead of removing the entry, and getActiveTabDto
     * then reads that as null.
     */
    public static void saveActiveTabDto(Context context,ActiveTabDto activeTabDto){
        if(activeTabDto == null)
            PreferencesUtils.putString(context,ActiveTabUseCase.class.getName(),"");
        else {
            String jsonString = JSON.toJSON(activeTabDto).toString();
            PreferencesUtils.putString(context, ActiveTabUseCase.class.getName(), jsonString);
        }
    }


    @Override
    public Flowable<ActiveTabDto> buildUseCaseObservable(Void voidParam) {
        // The save runs inside map on the upstream thread, so preferences are updated before
        // observeOn hands the item to the subscriber.
        return getmRepository().getActiveTabDto().map(new Function<ActiveTabDto, ActiveTabDto>() {
            @Override
            public ActiveTabDto apply(ActiveTabDto object) throws Exception {
                //保存到sp
                saveActiveTabDto(getmRepository().getContext(),object);
                return object;
            }
        });
    }
}
