package com.pribebex.officialapp.domain;

import android.content.Context;

import com.pribebex.officialapp.data.model.ActiveTabDto;
import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.CoinRecordsDto;
import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.data.model.EnrollDto;
import com.pribebex.officialapp.data.model.GameDownDto;
import com.pribebex.officialapp.data.model.GameDto;
import com.pribebex.officialapp.data.model.GameRecordDto;
import com.pribebex.officialapp.data.model.GoodsHomeDto;
import com.pribebex.officialapp.data.model.GoodsListDto;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.data.model.NewsDetialDto;
import com.pribebex.officialapp.data.model.ProjectDetialDto;
import com.pribebex.officialapp.data.model.SiftItemDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.data.model.UserVipDto;
import com.pribebex.officialapp.data.model.Version;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.model.request.ChangePhoneRequest;
import com.pribebex.officialapp.domain.model.request.CoinsRequest;
import com.pribebex.officialapp.domain.model.request.DownLoadParams;
import com.pribebex.officialapp.domain.model.request.EnrollRequest;
import com.pribebex.officialapp.domain.model.request.FeedBackRequest;
import com.pribebex.officialapp.domain.model.request.GamesRequest;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;
import com.pribebex.officialapp.domain.model.request.GoodsOrdersRequest;
import com.pribebex.officialapp.domain.model.request.GoodsRequest;
import com.pribebex.officialapp.domain.model.request.MatchIdRequest;
import com.pribebex.officialapp.domain.model.request.RegisteRequest;
import com.pribebex.officialapp.domain.model.request.ResetPassRequest;
import com.pribebex.officialapp.domain.model.request.UpdateUserGameRequest;
import com.pribebex.officialapp.domain.model.request.UploadRequest;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.domain.model.request.UserUpdateRequest;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 用户数据仓库
 */
public interface IUserRepository extends IBaseUserRepository {

    /**
     * Redeclared from IBaseUserRepository with the same signature, so implementers see no new
     * contract here.
     */
    @Override
    public Context getContext();

    public Flowable<ActiveTabDto> getActiveTabDto();
    /**
     * 赛事中心
     * @return
     */
    public Flowable<MatchHomeDto> getMatchHome();

    /**
     * 活动列表
     * @return
     */
    public Flowable<List<SiftItemDto>> getSiftList();
    /**
     * 轮播广告
     * @param position
     * @return
     */
    public Flowable<List<BannerDto>> getBanners(String position);

    /**
     * 用户注册
     * @param request
     * @return
     */
    public Flowable<String> registe(RegisteRequest request);

    /**
     * Password reset; it emits a String result like registe rather than a typed DTO.
     */
    public Flowable<String> resetPassword(ResetPassRequest request);

    /**
     * 报名界面
     * @param request
     * @param matchId
     * @return
     */

    public Flowable<EnrollDetialDto> enrollDetial(UserIdRequest request,String matchId);

    /**
     * 报名赛事
     * @param request
     * @param projectId
     * @return
     */
    public Flowable<EnrollDto> enrollContest(EnrollRequest request, String projectId);

    /**
     * 取消赛事报名
     * @param request
     * @param signUpRecordId
     * @return
     */
    public Flowable<String> cancelSignUpRecord(UserIdRequest request, String signUpRecordId) ;

    /**
     * 赛事中心最新列表
     * @param userIdRequest
     * @return
     */
    public Flowable<List<NewItemDto>> getNewList(UserIdRequest userIdRequest);

    /**
     * 赛事更多列表
     * @param matchIdRequest
     * @return
     */
    public Flowable<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>> getVideoMoreList(MatchIdRequest matchIdRequest);
    /**
     * 新闻
     * @param request
     * @param newsId
     * @return
     */
    public Flowable<NewsDetialDto> newsDetial(UserIdRequest request,String newsId);


    /**
     * Enrollment project detail; it takes the same UserIdRequest and id pair as
     * enrollDetial and newsDetial.
     */
    public Flowable<ProjectDetialDto> enrollProjectDetial(UserIdRequest request,String projectId);


    /**
     * 游戏列表
     * @param param
     * @return
     */
    public Flowable<List<GameDto>> getGameList(GamesRequest param);

    /**
     * Void has no instances, so callers can only pass null; the parameter exists only to fit the
     * request-style signature.
     */
    public Flowable<List<GameDownDto>> getGameDown(Void none);

    /**
     * 视频列表
     * @return
     */
    public Flowable<VideoListDto> videoList();

    /**
     * 更新报名赛事
     * @param request
     * @return
     */
    public Flowable<EnrollDto> updateEnrollContest(EnrollRequest request);

    /**
     * 用户详情
     * @param userIdRequest
     * @return
     */
    public Flowable<UserInfoDto> queryUserInfo(UserIdRequest userIdRequest);

    /**
     *获取近期游戏id
     * @param userIdRequest
     * @return
     */
    public Flowable<List<GameRecordDto>> queryUserGameRecord(UserIdRequest userIdRequest);

    /**
     * 更新游戏记录
     * @param record
     * @return
     */
    public Flowable<String> updateUserGameRecord(UpdateUserGameRequest record);

    /**
     * 用户vip
     * @return
     */
    public Flowable<UserVipDto> queryUserVip(UserIdRequest userIdRequest);

    /**
     * 解析更新信息
     * @return
     */
    public Flowable<Version> getVersionInfo(Void none);

    /**
     * 更新用户信息
     * @param userUpdateRequest
     * @return
     */
    public Flowable<String> changeUserInfo(UserUpdateRequest userUpdateRequest);

    /**
     * 修改手机号码
     * @param changePhoneRequest
     * @return
     */
    public Flowable<String> changeMobile(ChangePhoneRequest changePhoneRequest);

    /**
     * 上传图片
     * @param uploadRequest
     * @return
     */
    public Flowable<String> uploadImage(UploadRequest uploadRequest);

    /**
     * 意见反馈
     * @param feedBackRequest
     * @return
     */

    public Flowable<String> addFeedback( FeedBackRequest feedBackRequest);

    /**
     * Coin records are queried with whatever paging or filter fields CoinsRequest holds and come
     * back as one CoinRecordsDto, not a list.
     */
    public Flowable<CoinRecordsDto> pageForCurrency(CoinsRequest coinsRequest);
    /**
     * 退出登陆
     * @return
     */
    public Flowable<String> logout();

    /**
     * Same Void convention as getGameDown and getVersionInfo: the only possible argument is null.
     */
    public Flowable<GoodsHomeDto> getGoodsHome(Void none);

    /**
     * Goods for one category, selected by the fields in GoodsRequest.
     */
    public Flowable<GoodsListDto> getGoodsByCategory(GoodsRequest request);

    /**
     * Order lookup keyed only by orderNo, unlike getGoodsBuy, which takes a full request but
     * emits the same GoodsOrderDto type.
     */
    public Flowable<GoodsOrderDto> getGoodsOrder(String orderNo);

    /**
     * Purchase call whose result has the same shape as getGoodsOrder, so one view model can serve
     * both.
     */
    public Flowable<GoodsOrderDto> getGoodsBuy(GoodsOrderRequest request);

    /**
     * Unlike the two calls above, this emits a list of GoodsOrderDto, one per order matched by the
     * request.
     */
    public Flowable<List<GoodsOrderDto>> getGoodsOrders(GoodsOrdersRequest request);

    /**
     * Cancels by a bare order number string rather than a request object.
     */
    public Flowable<String> cancelOrder(String orderNo);

    /**
     * Takes and emits DownLoadParams, so the result has the same type as the request that started
     * the download.
     */
    public Flowable<DownLoadParams> download(DownLoadParams params);
}
