// Stand-in for the com.yaoyue.release SDK: the signed-in user.
package com.yaoyue.release.model;

public class UserInfoModel {
    public String sessionId;
    public String appId;
    public String pid;

    @Override
    public String toString() {
        return "UserInfoModel{sessionId=" + sessionId + ", appId=" + appId + ", pid=" + pid + "}";
    }
}
