// Stand-in for the com.yaoyue.release SDK: the callback through which it answers the app.
package com.yaoyue.release;

import com.yaoyue.release.model.UserInfoModel;

public interface ICallback {
    void initSuccess();

    void loginSuccess(UserInfoModel model);

    void logoutSuccess();

    void exitSuccess();

    void createRoleSuccess();

    void paySuccess(String order);

    void setGameInfoSuccess(String result);

    void onError(int code, String message);
}
