/*
 * Hosts a web game inside a WebView and connects it to YYReleaseSDK for init, login, role
 * reporting, payment and exit. onCreate runs initSdk, initView and then configFullPackage. The SDK
 * answers through the one shared callback: initSuccess schedules sdkLogin after 1.5 s, and
 * loginSuccess stores sessionid, appid and platformId and then loads the game URL built from them.
 * Page JavaScript calls back into Java through the objects registered as "android" (pay, upload,
 * logout), "injectedObject", "AndroidCall" and "Version". Each Activity lifecycle event and the
 * back key are forwarded to the SDK singleton.
 */
package com.example.yiyuan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.yiyuan.ui.VersionWebClient;
import com.example.yiyuan.version.Global;
import com.example.yiyuan.version.ResManager;
import com.example.yiyuan.version.VersionCompare;
import com.yaoyue.release.ICallback;
import com.yaoyue.release.YYReleaseSDK;
import com.yaoyue.release.inter.OnKeyPress;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import java.lang.reflect.Method;

public class MainActivity extends Activity {
    private Activity activity = this;
    private static String TAG = "MainActivity";
    private WebView webView;
    private VersionCompare versionCompare;
    private ImageView gameBgImageView;
    public boolean isIntercept = false;
    /**
     * Read from resources in onCreate and sent as the notify URL with every payment started from
     * the page.
     */
    private String zy_pay_notify_url;
    /**
     * sessionid, appid and platformId are set only by loginSuccess, and loadGame loads nothing
     * until all three are non-empty.
     */
    private String sessionid;
    private String appid;
    private String platformId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_main);
        zy_pay_notify_url = getString(R.string.zy_pay_notify_url);
        // Order matters: initSdk only starts the SDK, whose delayed login later calls loadGame.
        // loadGame needs webView and gameBgImageView from initView, and configFullPackage also
        // needs webView to exist.
        initSdk();
        initView();
        configFullPackage();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        gameBgImageView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDisplayZoomControls(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setEnableSmoothTransition(true);

        // 启用地理定位
        mWebSettings.setGeolocationEnabled(true);

        // 自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setBuiltInZoomControls(true);

        // setMediaPlaybackRequiresUserGesture(false) lets game audio and video start without a
        // tap; the version check keeps the call off platforms older than API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.setSafeBrowsingEnabled(true);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Bridge object exposed to page JavaScript as window.android. JavascriptInterface methods
        // run on a WebView background thread, which is why pay and logout post their UI work to
        // the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String product, String money, String orderId, String roleId, String roleName, String serverId, String level, String sign) {
                Log.e("Pay", sign);
                GamePayInfo gamePayInfo = new GamePayInfo();
                GameInfo gameInfo = new GameInfo();
                gameInfo.setRoleId(roleId);
                gameInfo.setRoleLevel(level);
                gameInfo.setRoleName(roleName);
                gameInfo.setZoneId(serverId);
                gameInfo.setServerId(serverId);
                gameInfo.setZoneName(serverId);
                gameInfo.setVipLevel("1");
                gameInfo.setRolePower("1");
                gameInfo.setBalance("1");
                gamePayInfo.setExtInfo(orderId);
                gamePayInfo.setMoney(money);
                gamePayInfo.setNotifyUrl(zy_pay_notify_url);
                gamePayInfo.setCpOrderId(orderId);
                gamePayInfo.setProductCount(1);
                gamePayInfo.setProductId("001");
                gamePayInfo.setProductName(product);
                gamePayInfo.setRatio("10");
                gamePayInfo.setSign(sign);
                // doPay is posted to the UI thread; its outcome arrives through
                // callback.paySuccess or callback.onError.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YYReleaseSDK.getInstance().doPay(MainActivity.this, gameInfo, gamePayInfo, callback);
                    }
                });
            }

            @JavascriptInterface
            public void upload(String isCreate, String level, String roleId, String roleName, String serverId) {
                GamePayInfo gamePayInfo = new GamePayInfo();
                GameInfo gameInfo = new GameInfo();
                gameInfo.setRoleId(roleId);
                gameInfo.setRoleLevel(level);
                gameInfo.setRoleName(roleName);
                gameInfo.setZoneId(serverId);
                gameInfo.setServerId(serverId);
                gameInfo.setZoneName(serverId);
                gameInfo.setVipLevel("1");
                gameInfo.setRolePower("1");
                gameInfo.setBalance("1");
                // Creation time and level-change time share one millisecond timestamp taken when
                // the call is made.
                gameInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
                gameInfo.setLevelChangeTime(gameInfo.getCreateTime());
                gameInfo.setPartyName("");
                Integer isCreateType = Integer.parseInt(isCreate);
                if (isCreateType == 0) {
                    // 创建角色
                    YYReleaseSDK.getInstance().createRole(activity, gameInfo, callback);
                } else if (isCreateType == 1) {
                    // 上报角色
                    YYReleaseSDK.getInstance().setGameInfo(activity, gameInfo, true, callback);
                } else {
                    // 上报角色升级
                    YYReleaseSDK.getInstance().levelUpdate(activity, gameInfo);
                }
            }

            @JavascriptInterface
            public void logout() {
                Log.w(TAG, "logout--------------->");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                new AlertDialog.Builder(MainActivity.this).setCancelable(false).setTitle("温馨提示").setMessage("您的账号在其他设备上登录,点击确定退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                }).show();
                    }
                });

            }


        }, "android");
    }

    /**
     * Always hides the splash image, but loads the game only when login has supplied all three
     * values. For example, sessionid "s", appid "a" and platformId "p" give
     * base?sessionId=s&cpappId=a&platformId=p. The log line prints only the base URL.
     */
    private void loadGame() {
        gameBgImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sessionid) && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(platformId)) {
            // 加载游戏页面的url地址
            String url = getString(R.string.zy_app_url) + "?sessionId=" + sessionid + "&cpappId=" + appid+"&platformId="+platformId;
            Log.w(TAG,"url--->"+getString(R.string.zy_app_url));
            webView.loadUrl(url);
        }
    }

    /**
     * Publishes this activity in Global.main and points ResManager.resPath at the app's external
     * Pictures directory. It then installs a VersionWebClient subclass, turns off the web cache
     * and registers three more JS bridges. It runs after initView because it uses webView.
     */
    private void configFullPackage() {
        Global.main = this;
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare();
        webView.setWebViewClient(new VersionWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calling super keeps VersionWebClient's own page-finished handling; the override
                // only adds hiding the splash image.
                super.onPageFinished(view, url);
                gameBgImageView.setVisibility(View.GONE);
            }
        });
        // cache
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // ACTION：重写 JS 环境方法
        webView.addJavascriptInterface(new GJavascriptInterface(this), "injectedObject");
        // Exposes the activity itself to JS as AndroidCall; only methods marked
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "AndroidCall");
        webView.addJavascriptInterface(versionCompare, "Version");
        // 设置webview可以跨域访问资源
        try {
            // The method is looked up by reflection and called only if WebSettings provides it.
            // getMethod throws NoSuchMethodException rather than returning null, and the catch
            // below logs that case.
            Method setAllowUniversalAccess = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (setAllowUniversalAccess != null) {
                setAllowUniversalAccess.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        YYReleaseSDK.getInstance().onSdkPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onSdkStop runs on a new background thread, so onStop returns without waiting for the
        // SDK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                YYReleaseSDK.getInstance().onSdkStop(MainActivity.this);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YYReleaseSDK.getInstance().onSdkResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YYReleaseSDK.getInstance().onSdkStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YYReleaseSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YYReleaseSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handed to the SDK. If the SDK calls exitGame, the
        // user is sent to the home screen first and then the process is killed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YYReleaseSDK.getInstance().onBackKey(this, new OnKeyPress() {
                @Override
                public void exitGame() {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * One callback shared by every SDK call in this class, including those made from the JS
     * bridge. It drives the init, login and loadGame sequence.
     */
    private ICallback callback = new ICallback() {

        @Override
        public void initSuccess() {
            Log.w(TAG,"初始化成功");
             // Login starts 1500 ms after init succeeds and is posted to the main looper.
             new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sdkLogin();
                }
            }, 1500);
        }

        @Override
        public void loginSuccess(UserInfoModel model) {
            // These fields are written here and read by loadGame, which is posted to the UI thread
            // just after.
            sessionid = model.sessionId;
            appid = model.appId;
            platformId = model.pid;
            Log.w(TAG,"登陆成功");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadGame();
                }
            });
            Log.e("yiyuanPlatform", model.toString());
        }

        @Override
        public void logoutSuccess() {
            Log.w(TAG,"登出成功");
            // After a logout the SDK login runs again, and a later loginSuccess reloads the game
            // with the new session values.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkLogin();
                }
            });
        }

        @Override
        public void exitSuccess() {
            // Same exit sequence as the back-key exitGame: the home screen is shown first, then
            // the process is killed.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Override
        public void createRoleSuccess() {

        }

        @Override
        public void paySuccess(String order) {
            Toast.makeText(MainActivity.this, "支付成功，订单号为：" + order, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void setGameInfoSuccess(String result) {

        }

        @Override
        public void onError(int code, String message) {
            // Only codes 1, 2, 4, 5, 6 and 7 show a toast; any other code is ignored without
            // feedback.
            switch (code) {
                case 1:
                    // 初始化失败
                    Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // 登录失败
                    Toast.makeText(MainActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // 注销失败
                    Toast.makeText(MainActivity.this, "注销失败", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // 退出失败
                    Toast.makeText(MainActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // 创建角色失败
                    Toast.makeText(MainActivity.this, "创建角色失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // 进入游戏角色上报失败
                    Toast.makeText(MainActivity.this, "进入游戏角色上报失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    //初始化SDK
    private void initSdk() {
        Log.w(TAG,"调用sdk初始化");
        YYReleaseSDK.getInstance().sdkInit(this, callback);
    }

    //登录、重新登录
    private void sdkLogin() {
        Log.w(TAG,"调用登陆");
        YYReleaseSDK.getInstance().sdkLogin(this, callback);
    }
}
