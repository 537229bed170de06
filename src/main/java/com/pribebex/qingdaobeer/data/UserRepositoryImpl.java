/*
 * Fetches activity data from a REST API and returns one Rx Flowable per endpoint. Each method
 * turns its request object into a map with objectToMap and passes that map to the inherited
 * getHeaders to build headers. It then calls the endpoint through RestApiImpl with those headers
 * and the request object itself, and maps the response through a DataCheckFunc built from the
 * stored context. The constructor's context goes both to the base class and to a field here, and
 * getContext returns the field.
 */
package com.pribebex.qingdaobeer.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pribebex.officialapp.data.BaseUserRepositoryImpl;
import com.pribebex.qingdaobeer.data.func.DataCheckFunc;
import com.pribebex.qingdaobeer.data.http.RestApiImpl;
import com.pribebex.qingdaobeer.data.model.QingDaoExchangeAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoLotteryDto;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDetialDto;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoPrizedrawDto;
import com.pribebex.qingdaobeer.data.model.QingDaoQrcodePrizeDto;
import com.pribebex.qingdaobeer.data.model.QingDaoRankListDto;
import com.pribebex.qingdaobeer.data.model.QingDaoRuleDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.data.model.QingDaoWelfareDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.CodeUserIdRequest;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class UserRepositoryImpl extends BaseUserRepositoryImpl implements IUserRepository {

    public static final String CLIENT_TYPE = "android";
    String TAG = "UserRepositoryImpl";
    /**
     * Assigned in the constructor. Every call builds its RestApiImpl lookup and its DataCheckFunc
     * from this reference.
     */
    Context context;

    /**
     * Constructs a UserRepositoryImpl.
     *
     * @param context A application context
     */
    public UserRepositoryImpl(Context context) {
        // The base class gets the same context before this class stores its own reference.
        super(context);
        this.context = context;
    }


    /**
     * 获取所有启动参数
     *
     * @param userIdRequest
     * @return
     */
    @Override
    public Flowable<QingDaoSysSetsDto> getSysSets(UserIdRequest userIdRequest) {
        // getHeaders receives the map form of the same request object that is passed next to it,
        // so the headers come from the request's own fields.
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getSysSets(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }
    /**
     * 获取个人信息
     *
     * @param userIdRequest
     * @return
     */
    @Override
    public Flowable<QingDaoUserDto> getUserInfo(UserIdRequest userIdRequest) {
        // Same chain as getSysSets. Only the endpoint and the result type differ.
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getUserInfo(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * 获取地图收货地址
     * @param userIdRequest
     * @return
     */
    @Override
    public Flowable<List<QingDaoMapAddressDto>> getFindBeerAddress(UserIdRequest userIdRequest) {
        // The diamond on DataCheckFunc takes its type argument from the declared return type, here
        // a list. Changing a method's return type therefore changes what its mapper is declared to
        // produce.
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getFindBeerAddress(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * 获取地图收货地址详情
     * @param userIdRequest
     * @return
     */
    @Override
    public Flowable<QingDaoMapAddressDetialDto> getFindBeerAddressDetial(UserIdRequest userIdRequest, String activityStockId) {
        // activityStockId is passed to the API as a separate argument and is not in the map given
        // to getHeaders, so getHeaders never sees it.
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getFindBeerAddressDetial(getHeaders(objectToMap(userIdRequest)),userIdRequest,activityStockId)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * 获取兑奖收货地址列表
     * @param userIdRequest
     * @return
     */
    @Override
    public Flowable<List<QingDaoExchangeAddressDto>> getPayAddress(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getPayAddress(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * Same header and check chain, returning a single welfare object.
     */
    @Override
    public Flowable<QingDaoWelfareDto> getWelfare(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getWelfare(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * Same chain; the response is checked as a list of prize-draw entries.
     */
    @Override
    public Flowable<List<QingDaoPrizedrawDto>> getPrizelist(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getPrizelist(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * Same chain for the rank list endpoint.
     */
    @Override
    public Flowable<QingDaoRankListDto> getRankList(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getRankList(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * The only method taking a CodeUserIdRequest. objectToMap accepts any object, so its fields
     * become the header map in the same way.
     */
    @Override
    public Flowable<QingDaoQrcodePrizeDto> getQrcodePrize(CodeUserIdRequest codeUserIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getQrcodePrize(getHeaders(objectToMap(codeUserIdRequest)),codeUserIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * This method and getRuleQrcodePrize both yield QingDaoRuleDto but call different endpoints.
     */
    @Override
    public Flowable<QingDaoRuleDto> getRulePrize(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getRulePrize(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<QingDaoRuleDto> getRuleQrcodePrize(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getRuleQrcodePrize(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    /**
     * Same chain for the lottery endpoint.
     */
    @Override
    public Flowable<QingDaoLotteryDto> getLottery(UserIdRequest userIdRequest) {
        return RestApiImpl.getInstance(context)
                .getRestApi()
                .getLottery(getHeaders(objectToMap(userIdRequest)),userIdRequest)
                .map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 将实体转化为map（含header验签使用）
     *
     * @param object
     * @return
     */
    @Override
    public Map<String, Object> objectToMap(Object object) {
        // Round-trips the object through fastjson: the object becomes a JSON tree, the tree is
        // printed as text, and the text is parsed back into a string-keyed map. Null input gives
        // null, not an empty map, so getHeaders is handed null for a null request.
        Map<String, Object> map = null;
        if (null == object) {
            return null;
        } else {
            // The conversion follows fastjson's field rules, so nested values come back as
            // fastjson maps or arrays, not as their original types.
            String beanJson = JSON.toJSON(object).toString();
            // The anonymous TypeReference subclass keeps the generic type Map<String, Object> at
            // runtime, which a plain class literal cannot express.
            map = JSON.parseObject(beanJson, new TypeReference<Map<String, Object>>() {
            });
            // Drops a "$change" key and a "serialVersionUID" key if either appears among the
            // serialised properties, and leaves all other keys as they are. Example: a request
            // serialised as {userId, $change} yields {userId}.
            if (map.containsKey("$change")) {
                map.remove("$change");
            }
            if (map.containsKey("serialVersionUID")) {
                map.remove("serialVersionUID");
            }
        }
        return map;
    }


}
