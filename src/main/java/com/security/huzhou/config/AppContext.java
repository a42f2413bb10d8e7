/*
 * Sets up app-wide services once, when the process starts. It registers for push with the device
 * identifier, builds the shared HTTP client and starts crash reporting. It also restores the
 * signed-in user cached by saveUser. The running instance is kept in a static field, so the static
 * helpers can use it as a Context. Those helpers only work after onCreate has assigned it. Public
 * fields hold mutable UI flags that any screen reading this singleton shares.
 */
package com.security.huzhou.config;

import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.security.huzhou.BuildConfig;
import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseApplication;
import com.security.huzhou.bean.User;
import com.security.huzhou.cache.CacheManager;
import com.security.huzhou.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class AppContext extends BaseApplication {

    public static String FACE = "/sdcard/tmp/HLCheckFinal.jpg";//头像路径
    /**
     * Computed once, when the class is initialised, from the external storage directory at that
     * moment.
     */
    public static String IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HZ/Camera/temp.jpeg";//拍摄之后的图片的临时存放路径
    /**
     * Null until onCreate runs, so getInstance and saveUser return null or pass null before then.
     */
    private static AppContext instance;
    //动画数组
    public int[] viewRedball = new int[]{0, 0, 0};
    public int[] viewGreenball = new int[]{0, 0, 0};
    public int[] viewBlueball = new int[]{0, 0, 0};
    //是否显示小游戏的标示
    public boolean showPacMan = false;
    //播放询问话的标示
    public boolean sound1=true;
    /**
     * Every sound flag starts true on each process start; none of them is persisted.
     */
    public boolean sound2=true;
    public boolean sound4=true;
    public boolean sound7=true;
    public boolean sound9=true;
    public boolean sound10=true;
    public boolean sound13=true;
    public static boolean isLoad() {
        return sp().getBoolean("loading");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because the certificate loader below receives instance and must not get
        // null.
        instance = this;
        //配置极光推送
        JPushInterface.init(this);
        String deviceId=Utils.getIMEI();
        // The alias is whatever Utils.getIMEI returns, and no tags are set.
        JPushInterface.setAliasAndTags(this,deviceId,null,null);
        if (BuildConfig.DEBUG) {
            Stetho.initializeWithDefaults(this);
        }
        // If building the interceptor, the keystore socket factory or the client throws, the stack
        // trace is printed, initClient is skipped and startup carries on.
        try {
            //加入参数拦截器 添加基本参数
            BasicParamsInterceptor basicParamsInterceptor = new BasicParamsInterceptor.Builder()
                    .addQueryParam("v", AppConfig.getVersionName(this))
                    .build();
            //添加证书
            SSLSocketFactory sslSocketFactory = HttpRequest.getSSLSocketFactory_Certificate(instance, "BKS", R.raw.ssl);
            //配置okhttp
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(basicParamsInterceptor)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(sslSocketFactory)
                    .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            // From here on, OkHttpUtils requests share this client: the version query parameter,
            // 30-second connect and read timeouts, the bundled keystore's socket factory and the
            // Stetho network interceptor.
            OkHttpUtils.initClient(okHttpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 启动错误日志
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", !BuildConfig.DEBUG);
        User user = (User) CacheManager.readObject(this, "UserInfo.dat");
        // When nothing is cached, User keeps its current instance untouched.
        if (user != null) {
            User.setInstance(user);
        }
    }

    /** Keeps the signed-in user in UserInfo.dat, which onCreate reads back. */
    public static void saveUser() {
        // Saves whatever User.getInstance() holds at call time, using the static instance as the
        // Context.
        CacheManager.saveObject(instance, User.getInstance(), "UserInfo.dat");
    }

    //单例模式 不用每次在为着一个变量去申请
    public static AppContext getInstance() {
        return instance;
    }


    public void cleanLoginInfo() {
        // Clears the whole store returned by sp(), so the loading flag read by isLoad is cleared
        // too.
        sp().clear();
    }


}
