/*
 * Implements the app's repository calls as RxJava Flowables. Each method gets the shared REST API
 * from RestApiImpl for the stored context and builds headers with getHeaders, from either null or
 * a request flattened to a map by objectToMap. It then maps the response through a DataCheckFunc
 * built with getContext. The version check differs: it uses a fixed header map from
 * getGlobalHeaders and returns the API's Flowable unmapped. Downloads go through FileApiImpl
 * instead, resuming from a saved byte offset and writing into a memory-mapped file through
 * writeToFile.
 */
package com.pribebex.officialapp.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pribebex.officialapp.data.Utils.UPSign;
import com.pribebex.officialapp.data.fun.DataCheckFunc;
import com.pribebex.officialapp.data.http.RestApiImpl;
import com.pribebex.officialapp.data.http.download.FileApiImpl;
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
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.ChangePhoneRequest;
import com.pribebex.officialapp.domain.model.request.CoinsRequest;
import com.pribebex.officialapp.domain.model.request.DownLoadParams;
import com.pribebex.officialapp.domain.model.request.DownState;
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
import com.pribebex.officialapp.utils.AppUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * getContext and objectToMap are marked as overrides, so the base class or the interface declares
 * them; getHeaders is inherited from BaseUserRepositoryImpl.
 */
public class UserRepositoryImpl extends BaseUserRepositoryImpl implements IUserRepository {
    String TAG = UserRepositoryImpl.class.getSimpleName();
    public static final String CLIENT_TYPE = "android";
    /**
     * Kept for the repository's whole life and passed to every RestApiImpl.getInstance call and,
     * through getContext, to every DataCheckFunc.
     */
    Context context;

    /**
     * The same context goes both to the base class and to the field below.
     */
    public UserRepositoryImpl(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public Flowable<String> registe(RegisteRequest registeRequest) {
        // The request object is sent as the body and is also flattened by objectToMap as the input
        // to getHeaders, so the headers are built from the same fields the server receives; most
        // calls below follow this pattern.
        return RestApiImpl.getInstance(context).getRestApi().registe(getHeaders(objectToMap(registeRequest)), registeRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> resetPassword(final ResetPassRequest resetPassRequest) {
        return RestApiImpl.getInstance(context).getRestApi().resetPassword(getHeaders(objectToMap(resetPassRequest)), resetPassRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> logout() {
        // objectToMap(null) returns null, so getHeaders gets null and the API call is made with a
        // null body.
        return RestApiImpl.getInstance(context).getRestApi().logout(getHeaders(objectToMap(null)), null).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<GameDto>> getGameList(GamesRequest gamesRequest) {
        return RestApiImpl.getInstance(context).getRestApi().getGameList(getHeaders(objectToMap(gamesRequest)), gamesRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<EnrollDto> enrollContest(EnrollRequest request, String projectId) {
        // Only the request's fields reach getHeaders; projectId is a separate argument to the API
        // call and is not part of the header input.
        return RestApiImpl.getInstance(context).getRestApi().enrollContest(getHeaders(objectToMap(request)), request,projectId).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> cancelSignUpRecord(UserIdRequest request, String signUpRecordId) {
        return RestApiImpl.getInstance(context).getRestApi().cancelSignUpRecord(getHeaders(objectToMap(request)), request,signUpRecordId).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<EnrollDetialDto> enrollDetial(UserIdRequest request, String matchId) {
        return RestApiImpl.getInstance(context).getRestApi().enrollDetial(getHeaders(objectToMap(request)), request,matchId).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<ProjectDetialDto> enrollProjectDetial(UserIdRequest request, String projectId) {
        return RestApiImpl.getInstance(context).getRestApi().enrollProjectDetial(getHeaders(objectToMap(request)), request,projectId).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<EnrollDto> updateEnrollContest(EnrollRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().updateEnrollContest(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<BannerDto>> getBanners(String position) {
        // Calls whose only arguments are plain values pass null to getHeaders, so the position
        // string does not take part in building the headers.
        return RestApiImpl.getInstance(context).getRestApi().getBanners(getHeaders(null), position).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<MatchHomeDto> getMatchHome() {
        return RestApiImpl.getInstance(context).getRestApi().getMatchHome(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<SiftItemDto>> getSiftList() {
        return RestApiImpl.getInstance(context).getRestApi().getSiftList(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<NewItemDto>> getNewList(UserIdRequest params) {
        return RestApiImpl.getInstance(context).getRestApi().getNewList(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<NewsDetialDto> newsDetial(UserIdRequest request, String newsId) {
        return RestApiImpl.getInstance(context).getRestApi().newsDetial(getHeaders(objectToMap(request)), request,newsId).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<UserInfoDto> queryUserInfo(UserIdRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().queryUserInfo(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<UserVipDto> queryUserVip(UserIdRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().queryUserVip(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> changeMobile(ChangePhoneRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().changeMobile(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<GameRecordDto>> queryUserGameRecord(UserIdRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().queryUserGameRecord(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> updateUserGameRecord(UpdateUserGameRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().updateUserGameRecord(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> uploadImage(UploadRequest uploadRequest) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId",uploadRequest.getUserId());
        // userId goes in its own one-entry string map next to the request body, while the header
        // input is built from null, so the user id is not part of the headers' input.
        return RestApiImpl.getInstance(context).getRestApi().uploadImage(getHeaders(objectToMap(null)), requestMap, uploadRequest.getRequestBody()).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> changeUserInfo(UserUpdateRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().changeUserInfo(getHeaders(objectToMap(request)), request).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> addFeedback(FeedBackRequest feedBackRequest) {
        return RestApiImpl.getInstance(context).getRestApi().addFeedback(getHeaders(objectToMap(feedBackRequest)), feedBackRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<VideoListDto> videoList() {
        return RestApiImpl.getInstance(context).getRestApi().videoList(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>> getVideoMoreList(MatchIdRequest params) {
        // Only the match id is taken from params and sent.
        return RestApiImpl.getInstance(context).getRestApi().videoMoreList(getHeaders(null),params.getMatchId()).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<Version> getVersionInfo(Void aVoid) {
        // Without a DataCheckFunc the Version is emitted exactly as the API returns it, and the
        // headers come from getGlobalHeaders rather than getHeaders.
        return RestApiImpl.getInstance(context).getRestApi().getVersionInfo(getGlobalHeaders());
    }

    @Override
    public Flowable<List<GameDownDto>> getGameDown(Void aVoid) {
        return RestApiImpl.getInstance(context).getRestApi().getGameDown(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<GoodsHomeDto> getGoodsHome(Void aVoid) {
        return RestApiImpl.getInstance(context).getRestApi().getGoodsHome(getHeaders(null)).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<GoodsListDto> getGoodsByCategory(GoodsRequest goodsRequest) {
        return RestApiImpl.getInstance(context).getRestApi().getGoodsByCategory(getHeaders(objectToMap(goodsRequest)), goodsRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<GoodsOrderDto> getGoodsBuy(GoodsOrderRequest goodsOrderRequest) {
        return RestApiImpl.getInstance(context).getRestApi().getGoodsBuy(getHeaders(objectToMap(goodsOrderRequest)), goodsOrderRequest).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<GoodsOrderDto> getGoodsOrder(String orderNo) {
        // objectToMap(null) is null, so this is the same as calling getHeaders(null); the order
        // number goes only to the API call.
        return RestApiImpl.getInstance(context).getRestApi().getGoodsOrder(getHeaders(objectToMap(null)), orderNo).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<List<GoodsOrderDto>> getGoodsOrders(GoodsOrdersRequest goodsOrdersRequest) {
        // Appending "" turns the status into its string form before sending, e.g. a status of 2 is
        // sent as "2".
        return RestApiImpl.getInstance(context).getRestApi().getGoodsOrders(getHeaders(null),goodsOrdersRequest.getUserId(),goodsOrdersRequest.getStatus()+"").map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<String> cancelOrder(String orderNo) {
        return RestApiImpl.getInstance(context).getRestApi().cancelOrder(getHeaders(null), orderNo).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<ActiveTabDto> getActiveTabDto() {
        return RestApiImpl.getInstance(context).getRestApi().getActiveTabDto(getHeaders(objectToMap(null))).map(new DataCheckFunc<>(getContext()));
    }

    @Override
    public Flowable<CoinRecordsDto> pageForCurrency(CoinsRequest request) {
        return RestApiImpl.getInstance(context).getRestApi().pageForCurrency(getHeaders(objectToMap(request)),request).map(new DataCheckFunc<>(getContext()));

    }

    @Override
    public Flowable<DownLoadParams> download(final DownLoadParams params) {
        // The range value asks the server for bytes from the saved read length onward, e.g. a read
        // length of 1000 gives "bytes=1000-". The URL is passed both when building the API,
        // together with the listener, and as the download target.
        return FileApiImpl.getInstance().getRestApi(params.getUrl(), params.getListener())
                .download("bytes=" + params.getReadLength() + "-", params.getUrl())
                //拿到字节流
                .map(new Function<ResponseBody, DownLoadParams>() {
                    @Override
                    public DownLoadParams apply(ResponseBody responseBody) throws Exception {
                        //写入本地
                        try {
                            // writeToFile starts writing at params' read length, so the new bytes
                            // land after those already on disk.
                            writeToFile(responseBody, new File(params.getSavePath()), params); // 把下载下来的文件保存到本地
                            // FINISH is set only after writeToFile has returned, that is after
                            // every byte was copied and the file closed.
                            params.setState(DownState.FINISH);
                        }catch (IOException e){
                            Timber.e(e,e.getMessage());
                            // The IOException is logged, not rethrown; the stream still emits
                            // params with state ERROR, so subscribers must check the state rather
                            // than rely on onError for write failures.
                            params.setState(DownState.ERROR);
                        }

                        // The caller's own params object, now with its state updated, is what the
                        // Flowable emits.
                        return params;//最终生成的数据
                    }


                });
    }

    /**
     * Writes the response body into the file at the offset given by the info's read length, so an
     * interrupted download can be continued. The stream and file are closed whether or not the
     * copy throws.
     */
    public static void writeToFile(ResponseBody responseBody, File file, DownLoadParams info) throws IOException {
        // Missing parent directories are created first, since RandomAccessFile cannot create a
        // file inside a directory that does not exist.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        long allLength;
        // A count length of 0 means the total size is not yet known, so the total is the bytes
        // already saved plus the response's content length, which holds only the rest.
        if (info.getCountLength() == 0) {
            // Example: 1000 bytes already saved and a content length of 4000 for the remaining
            // part give a total of 5000.
            allLength = info.getReadLength() + responseBody.contentLength();
        } else {
            allLength = info.getCountLength();
        }
        // Mode "rwd" opens for reading and writing, creates the file if absent, and writes each
        // change to the file's content synchronously to the storage device.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        //从info中获取到上次已下载的长度，因为是接着之前的进度去写，所以要在原来长度上累加
        FileChannel channelOut = randomAccessFile.getChannel();
        try {
            // The mapped region starts at the read length and covers only the remaining bytes:
            // with 1000 read and a total of 5000 it spans offsets 1000 to 4999, 4000 bytes.
            // Mapping past the current end of the file enlarges the file to fit, so a partly
            // written file grows to its full size here.
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, info.getReadLength(), allLength - info.getReadLength());
            // Copies the stream in chunks of 8 KiB.
            byte[] buffer = new byte[1024 * 8];
            int len;
            int record = 0;
            while ((len = responseBody.byteStream().read(buffer)) != -1) {
                // Each put advances the buffer's position, so the chunks are laid down one after
                // another from the resume offset, with nothing written before it.
                mappedBuffer.put(buffer, 0, len);
                record += len;
            }
        } finally {
            // The finally block runs whether or not the copy throws, so the response stream,
            // channel and file are closed before any exception reaches download.
            responseBody.byteStream().close();
            if (channelOut != null) {
                channelOut.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map;
        if (obj == null)
            map = null;
        else {
            String str = JSON.toJSON(obj).toString();
            map = JSON.parseObject(str, new TypeReference<Map<String, Object>>(){});
            // The keys "$change" and "serialVersionUID" are removed when present, so these two
            // fields never reach the header input even if fastjson serialized them.
            if (map.containsKey("$change")) map.remove("$change");
            if (map.containsKey("serialVersionUID"))map.remove("serialVersionUID");
        }

        return map;
    }

    /**
     * Builds a new map on each call from fixed client values plus the app version code, which is
     * stored under both client_version and appversion; nothing in it depends on a request.
     */
    private Map<String, Object> getGlobalHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        //App版本号
        headers.put("client_version", AppUtils.getAppVersionCode());
        //调试标识 目前固定 false
        headers.put("debug", String.valueOf(false));
        //加密key
        headers.put("appkey", "YOUR_APP_KEY");
        headers.put("appversion",AppUtils.getAppVersionCode());
        headers.put("channelCode", "100006");//客户端渠道标识
        headers.put("type","1");
        headers.put("clientId", "cmel-android");
        // The sign is computed by UPSign from a fixed URL and an empty string only, never from
        // request data.
        headers.put("sign", UPSign.standardURLEncoder("http://cms.example/es-web/app/version/upgrade",""));
        headers.put("language", "zh");

        // Marks the request content as JSON encoded in UTF-8.
        headers.put("Content-Type","application/json; charset=UTF-8");
        return headers;
    }

}
