// Stand-in for the com.yaoyue.release SDK, a sign-in and payment service that is not rebuilt here:
// it signs in at once, answers every order unpaid and logs each call that reaches it.
package com.yaoyue.release;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.yaoyue.release.inter.OnKeyPress;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import java.util.UUID;

public class YYReleaseSDK {
    private static final String TAG = "YYReleaseSDK";
    public static final String APP_ID = "10001";
    public static final String PID = "1";
    private static final YYReleaseSDK INSTANCE = new YYReleaseSDK();
    /** Orders are answered unpaid unless a test turns this on. */
    public static boolean paid = false;

    public static YYReleaseSDK getInstance() {
        return INSTANCE;
    }

    public void sdkInit(Activity activity, ICallback callback) {
        Log.i(TAG, "sdkInit");
        activity.runOnUiThread(callback::initSuccess);
    }

    public void sdkLogin(Activity activity, ICallback callback) {
        UserInfoModel model = new UserInfoModel();
        model.sessionId = UUID.randomUUID().toString();
        model.appId = APP_ID;
        model.pid = PID;
        Log.i(TAG, "sdkLogin " + model);
        activity.runOnUiThread(() -> callback.loginSuccess(model));
    }

    public void doPay(Activity activity, GameInfo gameInfo, GamePayInfo payInfo, ICallback callback) {
        Log.i(TAG, "doPay money=" + payInfo.getMoney() + " orderId=" + payInfo.getCpOrderId() + " roleId=" + gameInfo.getRoleId());
        activity.runOnUiThread(() -> {
            if (paid) {
                callback.paySuccess(payInfo.getCpOrderId());
            } else {
                callback.onError(3, "unpaid");
            }
        });
    }

    public void createRole(Activity activity, GameInfo gameInfo, ICallback callback) {
        Log.i(TAG, "createRole " + describe(gameInfo));
        activity.runOnUiThread(() -> {
            if (incomplete(gameInfo)) {
                callback.onError(4, "role id and name are required");
            } else {
                callback.createRoleSuccess();
            }
        });
    }

    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean enterGame, ICallback callback) {
        Log.i(TAG, "setGameInfo " + describe(gameInfo) + " enterGame=" + enterGame);
        activity.runOnUiThread(() -> {
            if (incomplete(gameInfo)) {
                callback.onError(5, "role id and name are required");
            } else {
                callback.setGameInfoSuccess(gameInfo.getRoleId());
            }
        });
    }

    public void levelUpdate(Activity activity, GameInfo gameInfo) {
        Log.i(TAG, "levelUpdate " + describe(gameInfo));
    }

    public void onBackKey(Activity activity, OnKeyPress onKeyPress) {
        Log.i(TAG, "onBackKey");
        onKeyPress.exitGame();
    }

    public void onSdkPause(Activity activity) {
        Log.i(TAG, "onSdkPause");
    }

    public void onSdkStop(Activity activity) {
        Log.i(TAG, "onSdkStop");
    }

    public void onSdkResume(Activity activity) {
        Log.i(TAG, "onSdkResume");
    }

    public void onSdkStart(Activity activity) {
        Log.i(TAG, "onSdkStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    private static boolean incomplete(GameInfo gameInfo) {
        return TextUtils.isEmpty(gameInfo.getRoleId()) || TextUtils.isEmpty(gameInfo.getRoleName());
    }

    private static String describe(GameInfo gameInfo) {
        return "roleId=" + gameInfo.getRoleId() + " roleName=" + gameInfo.getRoleName() + " level=" + gameInfo.getRoleLevel();
    }
}
