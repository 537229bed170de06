/*
 * Declares the main backend calls as a Retrofit interface: each method takes a header map sent
 * with the request and returns a Flowable that performs the call when subscribed. Relative paths
 * resolve against the shared Retrofit's base URL, body objects are serialized by the FastJson
 * converter, and {name} segments are filled from @Path arguments. Every call except the version
 * check wraps its payload in DTResult, so DataCheckFunc can unwrap the data or raise the server
 * error. The one multipart call sends its string map as URL query parameters, not as form parts.
 */
package com.pribebex.officialapp.data.http;

import com.pribebex.officialapp.data.model.ActiveTabDto;
import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.CoinRecordsDto;
import com.pribebex.officialapp.data.model.DTResult;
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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 基础rest接口
 *
 */

public interface IRestApi {

    /**
     * An absolute URL makes Retrofit ignore the configured base URL for this call only. The reply
     * is parsed straight into Version with no DTResult wrapper, so no code check applies to it.
     */
    @GET("http://cms.esports-vendor.example/es-web/app/version/upgrade")
    Flowable<Version> getVersionInfo(@HeaderMap Map<String, Object> headers);

    /**
     * The type argument becomes the last path segment, e.g. type "1" requests banner/bannerList/1;
     * Retrofit URL-encodes the value, so a slash inside it cannot add segments.
     */
    @GET("banner/bannerList/{type}")
    Flowable<DTResult<List<BannerDto>>> getBanners(@HeaderMap Map<String, Object> headers,
                                                   @Path("type") String type);

    /**
     * A GET with no query or body; the header map is its only input.
     */
    @GET("news/newsList")
    Flowable<DTResult<List<NewItemDto>>> getNewList(@HeaderMap Map<String, Object> headers);

    /**
     *  首页赛事热点
     * @param headers
     */
    @GET("match/matchInfoList")
    Flowable<DTResult<List<SiftItemDto>>> getSiftList(@HeaderMap Map<String, Object> headers);

    /**
     *  登出
     * @param headers
     * @param body
     */
    @POST("user/logout")
    Flowable<DTResult<String>> logout(@HeaderMap Map<String, Object> headers, @Body Object body);
    /**
     *  修改手机号
     * @param headers
     */
    @POST("user/changeMobile")
    Flowable<DTResult<String>> changeMobile(@HeaderMap Map<String, Object> headers, @Body Object body);

    /**
     *  修改个人信息
     * @param headers
     */
    @POST("user/modifyUserInfo")
    Flowable<DTResult<String>> changeUserInfo(@HeaderMap Map<String, Object> headers, @Body Object body);
    /**
     *  查询个人信息
     * @param headers
     */
    @POST("user/queryUserInfo")
    Flowable<DTResult<UserInfoDto>> queryUserInfo(@HeaderMap Map<String, Object> headers, @Body Object body);

    /**
     *  注册
     * @param headers
     */
    @POST("user/registe")
    Flowable<DTResult<String>> registe(@HeaderMap Map<String, Object> headers, @Body Object body);


    /**
     *  修改密码
     * @param headers
     */
    @POST("user/resetPassword")
    Flowable<DTResult<String>> resetPassword(@HeaderMap Map<String, Object> headers, @Body Object body);

    /**
     *  商品首页信息
     * @param headers
     */
    @GET("goods/homePage")
    Flowable<DTResult<GoodsHomeDto>> getGoodsHome(@HeaderMap Map<String, Object> headers);


    /**
     * Takes input only through the JSON body and headers; the data field is one list object rather
     * than a bare list.
     */
    @POST("goods/pageByCategory")
    Flowable<DTResult<GoodsListDto>> getGoodsByCategory(@HeaderMap Map<String, Object> headers,
                                                        @Body Object body);

    /**
     * The order number fills the last segment, e.g. orderNo "A1" gives goodsOrder/detail/A1.
     */
    @GET("goodsOrder/detail/{orderNo}")
    Flowable<DTResult<GoodsOrderDto>> getGoodsOrder(@HeaderMap Map<String, Object> headers,
                                                    @Path("orderNo") String orderNo);

    /**
     * Same path shape as the detail call, e.g. goodsOrder/cancelOrder/A1, but the data field is a
     * string, not an order.
     */
    @GET("goodsOrder/cancelOrder/{orderNo}")
    Flowable<DTResult<String>> cancelOrder(@HeaderMap Map<String, Object> headers,
                                                    @Path("orderNo") String orderNo);

    /**
     * Two path values fill the URL in order, e.g. userId "7" and status "2" give
     * goodsOrder/list/7/2; a null for either makes Retrofit throw when the request is built.
     */
    @GET("goodsOrder/list/{userId}/{status}")
    Flowable<DTResult<List<GoodsOrderDto>>> getGoodsOrders(@HeaderMap Map<String, Object> headers,
                                                           @Path("userId") String userId,
                                                           @Path("status") String status);

    /**
     * Posts the body and returns the resulting order object in the data field.
     */
    @POST("goodsOrder/buy")
    Flowable<DTResult<GoodsOrderDto>> getGoodsBuy(@HeaderMap Map<String, Object> headers, @Body Object body);
    /**
     *  赛事首页
     * @param headers
     */
    @GET("match/homePage")
    Flowable<DTResult<MatchHomeDto>> getMatchHome(@HeaderMap Map<String, Object> headers);


    /**
     * Returns a bare list in the data field, with no paging wrapper.
     */
    @GET("gameDownload/gameDownloadList")
    Flowable<DTResult<List<GameDownDto>>> getGameDown(@HeaderMap Map<String, Object> headers);

    /**
     * 上传图片
     * @param headers
     */
    @Multipart
    @POST("user/modifyHeadImage")
    Flowable<DTResult<String>> uploadImage(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, String> strMap,
                                          @Part MultipartBody.Part file);

    /**
     * 获取活动提醒=》通用
     * @param headers
     */
    @POST("common/activity")
    Flowable<DTResult<ActiveTabDto>> getActiveTabDto(@HeaderMap Map<String, Object> headers);

    /*
    *   * 游戏列表
    * */
    @POST("match/gameList")
    Flowable<DTResult<List<GameDto>>> getGameList(@HeaderMap Map<String, Object> headers,
                                                  @Body Object body);

    /**
     * 赛事项目
     * @param matchId
     */
    @POST("match/matchProjectList/{matchId}")
    Flowable<DTResult<EnrollDetialDto>> enrollDetial(@HeaderMap Map<String, Object> headers,
                                                     @Body Object body,
                                                     @Path("matchId") String matchId);

    /**
     * 报名
     */
    @POST("match/saveSignUpRecord/{projectId}")
    Flowable<DTResult<EnrollDto>> enrollContest(@HeaderMap Map<String, Object> headers, @Body Object body, @Path("projectId") String projectId);

    /**
     * 赛事项目
     * @param projectId
     */
    @POST("match/matchProject/{projectId}")
    Flowable<DTResult<ProjectDetialDto>> enrollProjectDetial(@HeaderMap Map<String, Object> headers,
                                                             @Body Object body,
                                                             @Path("projectId") String projectId);


    /**
     * Unlike the save and cancel sign-up calls, this one has no path value, so the record it acts
     * on has to be identified by the body or headers.
     */
    @POST("match/updateSignUpRecord")
    Flowable<DTResult<EnrollDto>> updateEnrollContest(@HeaderMap Map<String, Object> headers,
                                                      @Body Object body
                                                      );


    /**
     * Sends both a JSON body and the record id in the path, e.g. id "9" posts to
     * match/cancelSignUpRecord/9.
     */
    @POST("match/cancelSignUpRecord/{signUpRecordId}")
    Flowable<DTResult<String>> cancelSignUpRecord(@HeaderMap Map<String, Object> headers,
                                                             @Body Object body,
                                                             @Path("signUpRecordId") String signUpRecordId);

    /**
     * 金币
     * @param headers
     */
    @POST("user/pageForCurrency")
    Flowable<DTResult<CoinRecordsDto>> pageForCurrency(@HeaderMap Map<String, Object> headers, @Body Object body);

    /**
     * Posts the body and returns a UserVipDto in the data field.
     */
    @POST("user/queryUserVip")
    Flowable<DTResult<UserVipDto>> queryUserVip(@HeaderMap Map<String, Object> headers,
                                                @Body Object body);
    /**
     * 更新/添加用户配置
     */
    @POST("user/updateUserGameRecord")
    Flowable<DTResult<String>> updateUserGameRecord(@HeaderMap Map<String, Object> headers, @Body Object body);
    /**
     * 查询用户配置
     */
    @POST("user/queryUserGameRecord")
    Flowable<DTResult<List<GameRecordDto>>> queryUserGameRecord(@HeaderMap Map<String, Object> headers, @Body Object body);

    /**
     * 资讯-详情
     * @param newsId
     */
@POST("news/queryById/{newsId}")
Flowable<DTResult<NewsDetialDto>> newsDetial(@HeaderMap Map<String, Object> headers, @Body Object body,  @Path("newsId") String newsId);


    /**
     * 比赛视频
     */
    @POST("video/videoList")
    Flowable<DTResult<VideoListDto>> videoList(@HeaderMap Map<String, Object> headers);


    /**
     * 比赛视频更多
     */
    @POST("video/matchVideoList/{matchId}")
    Flowable<DTResult<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>>> videoMoreList(@HeaderMap Map<String, Object> headers,
                                                                                                      @Path("matchId") String matchId);

    /**
     * Posts the feedback body; only a string payload and the result code come back.
     */
    @POST("user/addFeedback")
    Flowable<DTResult<String>> addFeedback(@HeaderMap Map<String, Object> headers, @Body Object body);
}
