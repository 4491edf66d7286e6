/* Stand-in for the super SDK host's pay bean: the order the game hands a plugin. */
package com.brivivia.supersdk.common.bean;

public class PayInfoBean {
    public enum MoneyUnit { Yuan, Fen, Li }

    private final String orderId;
    private final int price;
    private final MoneyUnit moneyUnit;
    private final String ext1;

    public PayInfoBean(String orderId, int price, MoneyUnit moneyUnit, String ext1) {
        this.orderId = orderId;
        this.price = price;
        this.moneyUnit = moneyUnit;
        this.ext1 = ext1;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public MoneyUnit getMoneyUnit() {
        return moneyUnit;
    }

    public String getExt1() {
        return ext1;
    }
}
