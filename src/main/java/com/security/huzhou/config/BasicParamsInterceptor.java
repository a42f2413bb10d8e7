/*
 * Appends a fixed set of query parameters to the URL of every request that passes through an
 * OkHttp client. The nested Builder fills the parameter map of one instance and hands that
 * instance out, and intercept copies each pair onto a rebuilt URL before passing the request down
 * the chain.
 */
package com.security.huzhou.config;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求的URL加上基本参数
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * Insertion-ordered, so parameters are appended in the order addQueryParam was called; a
     * repeated key keeps its first position but takes the last value.
     */
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a key already present in the request
        // URL ends up there twice.
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    public static class Builder {
        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance, so pairs added after build still show up on later
         * requests.
         */
        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
