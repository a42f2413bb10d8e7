/*
 * Sends form-encoded POST requests on OkHttp's shared client and hands each outcome back on the
 * main thread. The static post builds the form, rewrites the address through serverUrl and
 * enqueues the call. From the network thread it posts a Runnable to the main looper, which calls
 * onSuccess with the body or onFailure with the localized network error text. The instance post
 * wraps the listener from setOnListener into that call. getSSLSocketFactory_Certificate separately
 * builds a TLS socket factory from a keystore in raw resources.
 */
package com.security.huzhou.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.security.huzhou.R;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单POST，结果在主线程回调
 */
public class HttpRequest {

    private final Context context;
    /**
     * Must be set before the instance post's answer arrives, because the wrapper reads this field
     * only then, so the listener set at that moment is the one called.
     */
    private onListener listener;

    public interface onListener {
        void onSuccess(String json);

        void onFailure(String json);
    }

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setOnListener(onListener listener) {
        this.listener = listener;
    }

    public void post(String url, Map<String, String> params) {
        post(url, params, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(String json) {
                listener.onFailure(json);
            }
        }, context);
    }

    public static void post(String url, Map<String, String> params, final ResultListener listener, Context context) {
        FormBody.Builder form = new FormBody.Builder();
        // Entries with a null value are skipped, so that key is left out of the body entirely
        // rather than sent empty.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).build();
        // Read on the calling thread, so both failure paths deliver the same text.
        final String error = context.getString(R.string.network_error);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status counts as failure; the body is closed unread and the server's
                // text is dropped.
                if (response.isSuccessful()) {
                    deliver(true, response.body().string());
                } else {
                    response.close();
                    deliver(false, error);
                }
            }

            private void deliver(final boolean success, final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 固定服务器地址换成系统属性 hzsb.server 的值
     */
    private static String serverUrl(String url) {
        // Addresses outside the fixed prefix pass through as given; HttpUrlAddress.URL + "/login"
        // becomes the hzsb.server property plus "/login", or the built-in default base plus
        // "/login" when the property is unset.
        if (!url.startsWith(HttpUrlAddress.URL)) {
            return url;
        }
        return System.getProperty("hzsb.server", "https://127.0.0.1:8243/hzsb") + url.substring(HttpUrlAddress.URL.length());
    }

    /**
     * 由raw资源中的证书库创建SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory_Certificate(Context context, String keyStoreType, int keystoreResId)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        InputStream in = context.getResources().openRawResource(keystoreResId);
        try {
            // With a null password the store loads without an integrity check; the stream is
            // closed even if loading throws.
            keyStore.load(in, null);
        } finally {
            in.close();
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Only this keystore's trust managers are used and no key managers, so sockets trust what
        // the store anchors and present no client certificate.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
