/*
 * OkHttp interceptor that lets each request proceed unchanged and then checks the response for an
 * Authorization header. When that header has a value, it is saved through LoginUtils.
 */
package com.lanvatra.cdyl.net.interceptor;

import androidx.annotation.NonNull;

import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Description：刷新token拦截器
 */
public class TokenInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The token check runs only after the rest of the chain has produced a response, and that
        // same response is returned unmodified.
        Response response = chain.proceed(chain.request());
        refreshToken(response);

        return response;
    }

    /**
     * 刷新token
     */
    private void refreshToken(Response response) {
        String token = response.header("Authorization");
        // Only a non-empty header value overwrites the saved token.
        if (StringUtils.notEmpty(token)) {
            LogUtils.e("refreshToken");
            LoginUtils.saveToken(token);
        }
    }
}
