/*
 * Domain-level contract for the user-module calls. Each method matches an IRestApi endpoint but
 * takes a typed request instead of a header map and a raw body. It also emits the bare payload
 * type instead of the DTResult envelope, which is the shape DataCheckFunc.apply produces. Results
 * arrive as Flowable streams, so nothing is fetched until a caller subscribes.
 */
package com.pribebex.qingdaobeer.domain;

import com.pribebex.officialapp.domain.IBaseUserRepository;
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
import com.pribebex.qingdaobeer.domain.model.request.CodeUserIdRequest;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Adds the calls below to those of IBaseUserRepository. getQrcodePrize is the only one taking a
 * CodeUserIdRequest. getFindBeerAddressDetial is the only one with an extra addressId, matching
 * the {addressId} path segment of its IRestApi counterpart.
 */
public interface IUserRepository extends IBaseUserRepository{

    //  ---------------模块：用户--------------
    // 查询用户信息
    Flowable<QingDaoUserDto> getUserInfo(UserIdRequest userIdRequest);
    // 查询用户商品参数
    Flowable<QingDaoSysSetsDto> getSysSets(UserIdRequest userIdRequest);
    // 查询排行榜
    Flowable<QingDaoRankListDto> getRankList(UserIdRequest userIdRequest);
    // 获取中奖记录
    Flowable<List<QingDaoPrizedrawDto>> getPrizelist(UserIdRequest userIdRequest);
    // 显示兑奖地址
    Flowable<List<QingDaoExchangeAddressDto>> getPayAddress(UserIdRequest userIdRequest);
    // 绑定二维码并中奖
    Flowable<QingDaoQrcodePrizeDto> getQrcodePrize(CodeUserIdRequest codeUserIdRequest);
    // 显示扫码规则说明
    Flowable<QingDaoRuleDto> getRuleQrcodePrize(UserIdRequest userIdRequest);
    // 显示领奖规则说明
    Flowable<QingDaoRuleDto> getRulePrize(UserIdRequest userIdRequest);
    // 显示注册福利
    Flowable<QingDaoWelfareDto> getWelfare(UserIdRequest userIdRequest);
    // 查询抽奖次数
    Flowable<QingDaoLotteryDto> getLottery(UserIdRequest userIdRequest);
    // 获取啤酒来了地址建议
    Flowable<List<QingDaoMapAddressDto>> getFindBeerAddress(UserIdRequest userIdRequest);
    // 获取啤酒来了地址详情
    Flowable<QingDaoMapAddressDetialDto> getFindBeerAddressDetial(UserIdRequest userIdRequest, String addressId);
}
