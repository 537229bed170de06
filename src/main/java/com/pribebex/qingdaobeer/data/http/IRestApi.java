package com.pribebex.qingdaobeer.data.http;

import com.pribebex.officialapp.data.model.DTResult;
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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

//一般获取信息
public interface IRestApi {

    // 模块：用户
    // 查询用户信息
    @POST("userinfo")
    Flowable<DTResult<QingDaoUserDto>> getUserInfo(@HeaderMap Map<String, Object> headers,
                                                   @Body Object object);

    // 查询用户商家参数
    @POST("sysets")
    Flowable<DTResult<QingDaoSysSetsDto>> getSysSets(@HeaderMap Map<String, Object> headers,
                                                   @Body Object object);

    // 查询排行榜
    @POST("toplist")
    Flowable<DTResult<QingDaoRankListDto>> getRankList(@HeaderMap Map<String, Object> headers,
                                                        @Body Object object);

    // 获取中奖记录
    @POST("prizelist")
    Flowable<DTResult<List<QingDaoPrizedrawDto>>> getPrizelist(@HeaderMap Map<String, Object> headers,
                                                                     @Body Object object);

    // 显示兑换地址列表 paylist
    @POST("paylist")
    Flowable<DTResult<List<QingDaoExchangeAddressDto>>> getPayAddress(@HeaderMap Map<String, Object> headers,
                                                                       @Body Object object);
    // 绑定二维码并中奖 scan
    @POST("scan")
    Flowable<DTResult<QingDaoQrcodePrizeDto>> getQrcodePrize(@HeaderMap Map<String, Object> headers,
                                                              @Body Object object);
    // 显示扫码规则说明 scanremark
    @POST("scanremark")
    Flowable<DTResult<QingDaoRuleDto>> getRuleQrcodePrize(@HeaderMap Map<String, Object> headers,
                                                             @Body Object object);

    // 显示领奖规则说明 prizeremark
    @POST("prizeremark")
    Flowable<DTResult<QingDaoRuleDto>> getRulePrize(@HeaderMap Map<String, Object> headers,
                                                             @Body Object object);
    // 显示注册福利说明 welfare
    @POST("welfare")
    Flowable<DTResult<QingDaoWelfareDto>> getWelfare(@HeaderMap Map<String, Object> headers,
                                                     @Body Object object);
    // 查询抽奖次数 prizeinfo
    @POST("prizeinfo")
    Flowable<DTResult<QingDaoLotteryDto>> getLottery(@HeaderMap Map<String, Object> headers,
                                                     @Body Object object);
    // 获取啤酒来了位置建议 addresslist
    @POST("addresslist")
    Flowable<DTResult<List<QingDaoMapAddressDto>>> getFindBeerAddress(@HeaderMap Map<String, Object> headers,
                                                                      @Body Object object);
    //获取啤酒来了位置详情
    @POST("address/{addressId}")
    Flowable<DTResult<QingDaoMapAddressDetialDto>> getFindBeerAddressDetial(@HeaderMap Map<String, Object> headers,
                                                                            @Body Object object,@Path("addressId") String addressId);
}
