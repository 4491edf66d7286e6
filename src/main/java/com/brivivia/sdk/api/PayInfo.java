/*
 * Parcelable holder for the details of one payment order, such as server, role, product and
 * amount. The amount is stored in money, in the unit of mMoneyUnit (fen by default). getRealMoney
 * converts it to fen and keeps the result in realMoney, and the yuan getters build on that value.
 * writeToParcel, the Parcel constructor and readFromParcel must handle the fields in the same
 * order and with the same types, or reads will shift onto the wrong fields.
 */
package com.brivivia.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.SdkUtils;

public class PayInfo implements Parcelable
{

    /**
     * 充值金额单位
     */
    private MoneyUnit mMoneyUnit = MoneyUnit.FEN;

    /**
     * 服务器ID
     */
    private String serverId = "";
    /**
     * 服务器名称
     */
    private String serverName = "";
    /**
     * 角色id
     */
    private String roleId = "";
    /**
     * 角色名称
     */
    private String roleName = "";
    /**
     * 角色等级
     */
    private String roleLevel = "";
    /**
     * 商户订单号
     */
    private String orderId = "";
    /**
     * 商品ID
     */
    private String productId = "";
    /**
     * 商品名称
     */
    private String productName = "";

    /**
     * 透传参数
     */
    private String serverPayData = "";

    /**
     * 角色充值金额
     */
    private int money;
    /**
     * 真实金额 For SDK
     */
    private double realMoney;
    /**
     * 广告币 For SDK
     */
    private int adMoney;

    /**
     * 优惠券
     */
    private String coupon = "";

    /**
     * 购买的数量
     */
    private int buyNum;

    /**
     * 商品在cp的id
     */
    private String goodsId = "";

    /*
     * 家族标识Id
     * */
    private String altId = "";
    /*
     * 家族类型标识
     * */
    private String altAppId = "";

    /**
     * 是否使用补贴
     */
    private int isUseSubsidy;

    /**
     * 扩展字段
     */
    private String ext = "";

    public String getExt()
    {
        return ext;
    }


    public int getAdMoney()
    {
        return adMoney;
    }

    public void setAdMoney(int adMoney)
    {
        this.adMoney = adMoney;
    }

    public int getBuyNum()
    {
        return buyNum;
    }

    public String getGoodsId()
    {
        return goodsId;
    }

    public int getIsUseSubsidy()
    {
        return isUseSubsidy;
    }

    public String getCoupon()
    {
        return coupon;
    }

    public int getMoney()
    {
        return money;
    }

    public MoneyUnit getMoneyUnit()
    {
        return mMoneyUnit;
    }

    /**
     * Goes through getRealMoney, so the unit is converted to fen before SdkUtils formats it.
     */
    public String getMoneyYuan()
    {
        return SdkUtils.fenToYuanText(getRealMoney());
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setExt(String ext)
    {
        this.ext = ext;
    }

    public void setGoodsId(String goodsId)
    {
        this.goodsId = goodsId;
    }

    public void setBuyNum(int buyNum)
    {
        this.buyNum = buyNum;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setCoupon(String coupon)
    {
        this.coupon = coupon;
    }

    public void setIsUseSubsidy(int isUseSubsidy)
    {
        this.isUseSubsidy = isUseSubsidy;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public void setMoneyUnit(MoneyUnit moneyUnit)
    {
        this.mMoneyUnit = moneyUnit;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }


    public String getRoleId()
    {
        return roleId;
    }

    public String getRoleLevel()
    {
        return roleLevel;
    }

    public String getRoleName()
    {
        return roleName;
    }

    public String getServerId()
    {
        return serverId;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getServerPayData()
    {
        return serverPayData;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel)
    {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    public void setServerId(String serverId)
    {
        this.serverId = serverId;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public void setServerPayData(String serverPayData)
    {
        this.serverPayData = serverPayData;
    }

    public void setAltId(String altId)
    {
        this.altId = altId;
    }

    public void setAltAppId(String altAppId)
    {
        this.altAppId = altAppId;
    }

    public String getAltId()
    {
        return altId;
    }

    public String getAltAppId()
    {
        return altAppId;
    }

    /**
     * 获取人民币，单位：元
     */
    public double getCoinOfMoney()
    {
        // Converts the fen amount from getRealMoney, which also refreshes the cached realMoney.
        return SdkUtils.centsToYuan(Double.valueOf(getRealMoney()));
    }

    /**
     * 获取实际充值的人民币（单位：分）
     */
    public double getRealMoney()
    {
        // Rewrites realMoney from money on every call; with FEN and money 1234 the result is
        // 1234.0.
        if (this.mMoneyUnit == MoneyUnit.FEN)
        {
            realMoney = money;
        } else if (mMoneyUnit == MoneyUnit.LI)
        {
            // 厘 转成分
            realMoney = (SdkUtils.scaleByTenth(money));
        } else if (mMoneyUnit == MoneyUnit.YUAN)
        {
            // 元 转成 分
            realMoney = SdkUtils.yuanToFen(money);
        }
        // If mMoneyUnit is null, which a parcel can restore, no branch runs and the previous
        // realMoney is returned unchanged.
        return realMoney;
    }

    /**
     * Parcels store these by ordinal (YUAN 0, FEN 1, LI 2), so reordering or inserting constants
     * changes how stored values are read back.
     */
    public enum MoneyUnit
    {
        YUAN,
        FEN,
        LI
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order below is the wire format and must match the Parcel constructor and
        // readFromParcel field for field.
        out.writeInt(this.money);
        // Writes the cached field as it stands: it is 0 unless getRealMoney or a getter built on
        // it has run, or the object was read from a parcel.
        out.writeDouble(this.realMoney);
        // -1 marks a null unit; the readers turn it back into null.
        out.writeInt(this.mMoneyUnit == null ? -1 : this.mMoneyUnit.ordinal());
        out.writeInt(this.adMoney);
        out.writeInt(this.buyNum);
        out.writeString(this.serverId);
        out.writeString(this.serverName);
        out.writeString(this.roleId);
        out.writeString(this.roleName);
        out.writeString(this.roleLevel);
        out.writeString(this.orderId);
        out.writeString(this.productId);
        out.writeString(this.productName);
        out.writeString(this.serverPayData);
        out.writeString(this.coupon);
        out.writeString(this.goodsId);
        out.writeString(this.altId);
        out.writeString(this.altAppId);
        out.writeInt(this.isUseSubsidy);
        out.writeString(this.ext);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so it follows the same field order.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>()
    {
        @Override
        public PayInfo createFromParcel(Parcel in)
        {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size)
        {
            return new PayInfo[size];
        }
    };

    /**
     * Repeats the Parcel constructor's reads on an existing object, so any change to the field
     * order has to be made in both places.
     */
    public void readFromParcel(Parcel source)
    {
        this.money = source.readInt();
        this.realMoney = source.readDouble();
        int tmpMMoneyUnit = source.readInt();
        // Any value other than -1 is used as an index into values(), so it must be a valid
        // ordinal.
        this.mMoneyUnit = tmpMMoneyUnit == -1 ? null : MoneyUnit.values()[tmpMMoneyUnit];
        this.adMoney = source.readInt();
        this.buyNum = source.readInt();
        this.serverId = source.readString();
        this.serverName = source.readString();
        this.roleId = source.readString();
        this.roleName = source.readString();
        this.roleLevel = source.readString();
        this.orderId = source.readString();
        this.productId = source.readString();
        this.productName = source.readString();
        this.serverPayData = source.readString();
        this.coupon = source.readString();
        this.goodsId = source.readString();
        this.altId = source.readString();
        this.altAppId = source.readString();
        this.isUseSubsidy = source.readInt();
        this.ext = source.readString();
    }

    /**
     * Fields start at their declared defaults: empty strings, zero amounts and FEN.
     */
    public PayInfo()
    {
    }

    /**
     * Strings are restored exactly as written, so a null set before writing comes back as null and
     * not as the "" default.
     */
    public PayInfo(Parcel in)
    {
        this.money = in.readInt();
        this.realMoney = in.readDouble();
        int tmpMMoneyUnit = in.readInt();
        this.mMoneyUnit = tmpMMoneyUnit == -1 ? null : MoneyUnit.values()[tmpMMoneyUnit];
        this.adMoney = in.readInt();
        this.buyNum = in.readInt();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.orderId = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.serverPayData = in.readString();
        this.coupon = in.readString();
        this.goodsId = in.readString();
        this.altId = in.readString();
        this.altAppId = in.readString();
        this.isUseSubsidy = in.readInt();
        this.ext = in.readString();
    }
}
