/*
 * Lazily created singleton that owns one OkHttp client, builds Retrofit API services on it and
 * runs requests off the main thread. Every request passes the saved-token header interceptor first
 * and TokenInterceptor second. createService caches one Retrofit and rebuilds it whenever the
 * configured base URL changes; request subscribes on the IO scheduler and delivers results on the
 * main thread.
 */
package com.lanvatra.cdyl.net;

import com.lanvatra.cdyl.net.api.Api;
import com.lanvatra.cdyl.net.interceptor.TokenInterceptor;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description：网络请求管理，创建接口服务并在主线程回调结果
 */
public class RetrofitManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManager sInstance;

    private final OkHttpClient mClient;
    private Retrofit mRetrofit;

    private RetrofitManager() {
        mClient = new OkHttpClient.Builder()
                // 每个请求带上保存的token
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Read on every request, so a token saved after login applies to the next call
                    // without rebuilding the client; with no token the header is left off.
                    String token = LoginUtils.getToken();
                    if (StringUtils.notEmpty(token)) {
                        builder.header("Authorization", token);
                    }
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The base URL is the system property api.base_url when set, else Api.BASE_URL.
     */
    public synchronized <S> S createService(Class<S> service) {
        String baseUrl = System.getProperty("api.base_url", Api.BASE_URL);
        // Rebuilt when the base URL differs from the cached one; services created earlier keep
        // their old URL.
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }

    /**
     * Returns the observer itself as a Disposable, which callers can dispose to drop the callback.
     */
    public <T extends BaseResponse> Disposable request(Observable<T> observable, BaseObserver<T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
