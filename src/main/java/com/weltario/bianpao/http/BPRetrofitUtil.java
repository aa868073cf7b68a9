/*
 * Builds one shared Retrofit client and unwraps the server's code/msg/data envelope for RxJava
 * callers. The first call to create builds an OkHttp client with 15-second connect and read
 * timeouts, an interceptor that adds the cached token header to every request, Gson conversion and
 * an RxJava 2 call adapter. Callers pass handle(empty) to compose on an Observable of BaseResp. It
 * moves the request to the io scheduler, delivers on the main thread, and turns each envelope into
 * its data or an APIException.
 */
package com.weltario.bianpao.http;

import com.google.gson.annotations.SerializedName;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.common.UserDataCacheManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Desc: Retrofit 客户端：接口地址、token 请求头、{code,msg,data} 返回解析
 */
public class BPRetrofitUtil {

  public static final String BASE_URL = "http://api.app-site.example/";
  public static final int CODE_SUCCESS = 0;
  public static final int CODE_TOKEN_INVALID = 401;

  private static Retrofit mRetrofit;

  /**
   * Synchronized so that two threads calling create at the same moment cannot both see null and
   * build two clients. The instance is only assigned here, so BASE_URL and the interceptor stay
   * fixed once it is built.
   */
  private static synchronized Retrofit getRetrofit() {
    if (mRetrofit == null) {
      OkHttpClient client = new OkHttpClient.Builder()
          .connectTimeout(15, TimeUnit.SECONDS)
          .readTimeout(15, TimeUnit.SECONDS)
          .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
              // The token is read on every request, not when the client is built, so a later login
              // or logout takes effect on the next call. header() replaces any token header the
              // service method already set.
              Request request = chain.request().newBuilder()
                  .header("token", UserDataCacheManager.getInstance().getToken())
                  .build();
              return chain.proceed(request);
            }
          })
          .build();
      mRetrofit = new Retrofit.Builder()
          .baseUrl(BASE_URL)
          .client(client)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .build();
    }
    return mRetrofit;
  }

  public static <T> T create(Class<T> service) {
    // Each call returns a new service proxy backed by the one shared Retrofit instance.
    return getRetrofit().create(service);
  }

  /**
   * 请求在 io 线程执行，结果回到主线程并解析：code 0 返回 data（data 为空时返回 empty，empty 也为空则报错），
   * 401 提示重新登录，其它返回 APIException
   */
  public static <T> ObservableTransformer<BaseResp<T>, T> handle(final T empty) {
    return new ObservableTransformer<BaseResp<T>, T>() {
      @Override
      public ObservableSource<T> apply(Observable<BaseResp<T>> upstream) {
        // map comes after observeOn, so the unwrapping below, including tokenInvalidTip, runs on
        // the main thread.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<BaseResp<T>, T>() {
              @Override
              public T apply(BaseResp<T> resp) throws Exception {
                // Example: {code:0, data:null} with empty = an empty list yields that list. With
                // empty = null it fails with code 0 and the message 数据为空.
                if (resp.code == CODE_SUCCESS) {
                  if (resp.data != null) {
                    return resp.data;
                  }
                  if (empty != null) {
                    return empty;
                  }
                  throw new APIException(resp.code, "数据为空");
                }
                // A 401 shows the re-login prompt and still falls through to the throw, so the
                // subscriber's error path runs as well.
                if (resp.code == CODE_TOKEN_INVALID) {
                  UserDataCacheManager.getInstance().tokenInvalidTip(MApp.getInstance());
                }
                throw new APIException(resp.code, resp.msg);
              }
            });
      }
    };
  }

  /**
   * 统一返回结构
   */
  public static class BaseResp<T> {
    /**
     * Gson fills these from the JSON keys code, msg and data, and parses data to the T declared in
     * the service method's return type.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;
  }

  /**
   * Carries the server code so subscribers can branch on it, for example on CODE_TOKEN_INVALID.
   */
  public static class APIException extends RuntimeException {
    public int code;
    public String message;

    public APIException(int code, String message) {
      super(message);
      this.code = code;
      this.message = message;
    }
  }
}
