// Stand-in for the com.yaoyue.release SDK: what an order pays for.
package com.yaoyue.release.model;

public class GamePayInfo {
    private String extInfo, money, notifyUrl, cpOrderId, productId, productName, ratio, sign;
    private int productCount;

    public String getMoney() { return money; }
    public String getCpOrderId() { return cpOrderId; }

    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public void setMoney(String money) { this.money = money; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public void setSign(String sign) { this.sign = sign; }
}
