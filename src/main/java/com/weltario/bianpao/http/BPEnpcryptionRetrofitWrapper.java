/*
 * Typed entry point for the app's HTTP API. A Retrofit interface of POST endpoints is created once
 * through BPRetrofitUtil; each public method builds the request body, calls the matching endpoint
 * and composes the result with BPRetrofitUtil.handle, passing a per-call value to it. Callers get
 * the instance from getInstance and subscribe to the returned Observable.
 */
package com.weltario.bianpao.http;

import com.weltario.bianpao.bean.ConfigureItem;
import com.weltario.bianpao.bean.TodayLikeItem;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.bean.UserMemberInfo;
import com.weltario.bianpao.bean.customerad.CustomerAd;
import com.weltario.bianpao.bean.gongde.GongDeRankingItem;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.bean.reward.MemberConfignfo;
import com.weltario.bianpao.bean.reward.Rewardinfo;
import com.weltario.bianpao.http.BPRetrofitUtil.BaseResp;
import com.weltario.bianpao.http.req.UpdateUserGongDeRequest;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;
import com.weltario.bianpao.http.resp.LoginResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Desc: 接口调用，每个方法返回已在 io 线程请求、主线程回调的 Observable
 */
public class BPEnpcryptionRetrofitWrapper {

  /**
   * Created eagerly at class initialization; its construction builds mApi, so a failure in
   * BPRetrofitUtil.create surfaces as an initialization error on first use of this class.
   */
  private static final BPEnpcryptionRetrofitWrapper mInstance = new BPEnpcryptionRetrofitWrapper();

  private final Api mApi = BPRetrofitUtil.create(Api.class);

  public static BPEnpcryptionRetrofitWrapper getInstance() {
    return mInstance;
  }

  /**
   * Paths have no leading slash, so Retrofit resolves them relative to the base URL, keeping any
   * path segment the base URL ends with. Every endpoint sends its argument as the body, a Map
   * built by body() in all but one case, and expects a BaseResp wrapper around the payload type.
   */
  interface Api {
    @POST("api/config/init")
    Observable<BaseResp<ArrayList<ConfigureItem>>> getInitConfig(@Body Map<String, Object> body);

    @POST("api/user/sendCode")
    Observable<BaseResp<ConstantBooleanResp>> sendCode(@Body Map<String, Object> body);

    @POST("api/user/login")
    Observable<BaseResp<LoginResp>> login(@Body Map<String, Object> body);

    @POST("api/user/info")
    Observable<BaseResp<UserInfo>> getUserInfo(@Body Map<String, Object> body);

    @POST("api/user/updateNickname")
    Observable<BaseResp<UserInfo>> updateNickname(@Body Map<String, Object> body);

    @POST("api/user/cancellation")
    Observable<BaseResp<ConstantBooleanResp>> cancellation(@Body Map<String, Object> body);

    @POST("api/user/feedback")
    Observable<BaseResp<ConstantBooleanResp>> feedback(@Body Map<String, Object> body);

    @POST("api/member/info")
    Observable<BaseResp<UserMemberInfo>> getMemberInfo(@Body Map<String, Object> body);

    @POST("api/member/config")
    Observable<BaseResp<ArrayList<MemberConfignfo>>> getMemberConfig(@Body Map<String, Object> body);

    @POST("api/member/createOrder")
    Observable<BaseResp<Rewardinfo>> createOrder(@Body Map<String, Object> body);

    @POST("api/gongde/info")
    Observable<BaseResp<UserGongDeInfo>> getUserGongDeInfo(@Body Map<String, Object> body);

    /**
     * The only endpoint whose body is a request object instead of a map; the caller builds it.
     */
    @POST("api/gongde/update")
    Observable<BaseResp<UserGongDeInfo>> updateUserGongDeInfo(@Body UpdateUserGongDeRequest body);

    @POST("api/gongde/ranking")
    Observable<BaseResp<ArrayList<GongDeRankingItem>>> getGongDeRankingByType(@Body Map<String, Object> body);

    @POST("api/gongde/todayLikes")
    Observable<BaseResp<ArrayList<TodayLikeItem>>> getMineTodayLikeList(@Body Map<String, Object> body);

    @POST("api/gongde/like")
    Observable<BaseResp<ConstantBooleanResp>> doTodayStepRankLikeOrCancel(@Body Map<String, Object> body);

    @POST("api/ad/customer")
    Observable<BaseResp<ArrayList<CustomerAd>>> getCustomerAd(@Body Map<String, Object> body);

    @POST("api/ad/look")
    Observable<BaseResp<ConstantBooleanResp>> lookAd(@Body Map<String, Object> body);

    @POST("api/ad/click")
    Observable<BaseResp<ConstantBooleanResp>> clickAd(@Body Map<String, Object> body);

    @POST("api/event/upload")
    Observable<BaseResp<ConstantBooleanResp>> uploadEvent(@Body Map<String, Object> body);
  }

  /**
   * 请求体：依次为键、值
   */
  private static Map<String, Object> body(Object... keyValues) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i + 1 < keyValues.length; i += 2) {
      map.put((String) keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  public Observable<ArrayList<ConfigureItem>> getInitConfig() {
    // The methods fall into three groups by the value given to handle: list endpoints pass an
    // empty ArrayList, the ConstantBooleanResp endpoints and getMemberInfo pass a fresh empty
    // object, and the remaining calls pass null.
    return mApi.getInitConfig(body()).compose(BPRetrofitUtil.handle(new ArrayList<ConfigureItem>()));
  }

  public Observable<ConstantBooleanResp> sendCode(String phone) {
    return mApi.sendCode(body("phone", phone)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<LoginResp> login(String phone, String code) {
    // Both values go into the map as given, so a null phone or code becomes a null map entry.
    return mApi.login(body("phone", phone, "code", code)).compose(BPRetrofitUtil.<LoginResp>handle(null));
  }

  public Observable<UserInfo> getUserInfo() {
    return mApi.getUserInfo(body()).compose(BPRetrofitUtil.<UserInfo>handle(null));
  }

  public Observable<UserInfo> updateNickname(String nickname) {
    return mApi.updateNickname(body("nickname", nickname)).compose(BPRetrofitUtil.<UserInfo>handle(null));
  }

  public Observable<ConstantBooleanResp> cancellation() {
    return mApi.cancellation(body()).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<ConstantBooleanResp> feedback(String content) {
    return mApi.feedback(body("content", content)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<UserMemberInfo> getMemberInfo() {
    return mApi.getMemberInfo(body()).compose(BPRetrofitUtil.handle(new UserMemberInfo()));
  }

  public Observable<ArrayList<MemberConfignfo>> getMemberConfig() {
    return mApi.getMemberConfig(body()).compose(BPRetrofitUtil.handle(new ArrayList<MemberConfignfo>()));
  }

  /**
   * money is boxed, so a null amount is stored in the map as a null value.
   */
  public Observable<Rewardinfo> createOrder(String title, String des, Double money) {
    return mApi.createOrder(body("title", title, "des", des, "money", money)).compose(BPRetrofitUtil.<Rewardinfo>handle(null));
  }

  public Observable<UserGongDeInfo> getUserGongDeInfo() {
    return mApi.getUserGongDeInfo(body()).compose(BPRetrofitUtil.<UserGongDeInfo>handle(null));
  }

  public Observable<UserGongDeInfo> updateUserGongDeInfo(UpdateUserGongDeRequest request) {
    return mApi.updateUserGongDeInfo(request).compose(BPRetrofitUtil.<UserGongDeInfo>handle(null));
  }

  /**
   * Paging values are passed as strings exactly as given; all four keys are always present in the
   * map, even when a value is null.
   */
  public Observable<ArrayList<GongDeRankingItem>> getGongDeRankingByType(String pageNum, String pageSize, String location, String type) {
    return mApi.getGongDeRankingByType(body("pageNum", pageNum, "pageSize", pageSize, "location", location, "type", type))
        .compose(BPRetrofitUtil.handle(new ArrayList<GongDeRankingItem>()));
  }

  public Observable<ArrayList<TodayLikeItem>> getMineTodayLikeList() {
    return mApi.getMineTodayLikeList(body()).compose(BPRetrofitUtil.handle(new ArrayList<TodayLikeItem>()));
  }

  public Observable<ConstantBooleanResp> doTodayStepRankLikeOrCancel(String userId) {
    return mApi.doTodayStepRankLikeOrCancel(body("userId", userId)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<ArrayList<CustomerAd>> getCustomerAd(int adposition) {
    // The int is autoboxed to Integer in the map under the key adposition.
    return mApi.getCustomerAd(body("adposition", adposition)).compose(BPRetrofitUtil.handle(new ArrayList<CustomerAd>()));
  }

  /**
   * lookAd and clickAd send the same single key id, differing only in endpoint.
   */
  public Observable<ConstantBooleanResp> lookAd(Long id) {
    return mApi.lookAd(body("id", id)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<ConstantBooleanResp> clickAd(Long id) {
    return mApi.clickAd(body("id", id)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }

  public Observable<ConstantBooleanResp> uploadEvent(String type) {
    // type is the only entry of the event body.
    return mApi.uploadEvent(body("type", type)).compose(BPRetrofitUtil.handle(new ConstantBooleanResp()));
  }
}
