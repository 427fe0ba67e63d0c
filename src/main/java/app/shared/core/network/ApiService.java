/*
 * Declares the server's endpoints for Retrofit. Every call is a POST whose body is a RequestBody,
 * as made by ApiClient.toRequestBody. Every reply is parsed by Gson into a BaseResultBean that
 * wraps the endpoint's own bean. ApiClient.create builds the implementation, and each method
 * returns an Observable that sends nothing until it is subscribed, for example through
 * ApiClient.subscribe.
 */
package app.shared.core.network;

import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.goodfortune.MGoodFortuneConfigs;
import com.xq.qyad.bean.goodfortune.MGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortunesIndex;
import com.xq.qyad.bean.home.CRedrainDataBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.home.MRedrainSuccessBean;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.bean.task.MTaskListData;
import com.xq.qyad.bean.tx.MTXTips;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit resolves each one against the base URL, which must
 * end in a slash.
 */
public interface ApiService {
    @POST("user/login") Observable<BaseResultBean<MLogin>> login(@Body RequestBody body);
    @POST("user/center") Observable<BaseResultBean<MMyCenter>> getMyCenter(@Body RequestBody body);
    @POST("sign/info") Observable<BaseResultBean<MSignData>> getSignInfo(@Body RequestBody body);
    /**
     * BaseBean has no fields, so a caller can only read the envelope's code and message.
     */
    @POST("sign/do") Observable<BaseResultBean<BaseBean>> sign(@Body RequestBody body);
    @POST("redrain/data") Observable<BaseResultBean<CRedrainDataBean>> getRedRainData(@Body RequestBody body);
    @POST("redrain/submit") Observable<BaseResultBean<MRedrainSuccessBean>> submitRedRain(@Body RequestBody body);
    @POST("fortune/configs") Observable<BaseResultBean<MGoodFortuneConfigs>> getGoodFortuneConfigs(@Body RequestBody body);
    @POST("fortune/index") Observable<BaseResultBean<MGoodFortunesIndex>> getGoodFortuneIndex(@Body RequestBody body);
    @POST("fortune/create") Observable<BaseResultBean<MGoodFortuneCreate>> createGoodFortune(@Body RequestBody body);
    @POST("task/bubbles") Observable<BaseResultBean<MTaskBubbleData>> getTaskBubbles(@Body RequestBody body);
    @POST("task/list") Observable<BaseResultBean<MTaskListData>> getTaskList(@Body RequestBody body);
    /**
     * The reply reports the amount and txq_num that were granted.
     */
    @POST("task/award") Observable<BaseResultBean<MAdSuccess>> submitTaskAward(@Body RequestBody body);
    @POST("ad/award") Observable<BaseResultBean<MAdAwardCreate>> createAdAward(@Body RequestBody body);
    @POST("tx/tips") Observable<BaseResultBean<MTXTips>> getTxTips(@Body RequestBody body);
    @POST("config/double") Observable<BaseResultBean<MDoubleConfig>> getDoubleConfig(@Body RequestBody body);
    /**
     * StatsReporter calls this and ignores both the result and any error.
     */
    @POST("stats/report") Observable<BaseResultBean<BaseBean>> report(@Body RequestBody body);
}
