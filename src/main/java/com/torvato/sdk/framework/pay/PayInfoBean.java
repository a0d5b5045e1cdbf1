/*
 * Holds the parameters of one recharge order as plain strings: the amount, order numbers, order
 * name, extra data, and the player's role and server. Every field starts as null and is filled in
 * through setters. PayWebDialog reads most of these fields when it reports a success, and copyFrom
 * moves the whole set from one instance to another.
 */
package com.torvato.sdk.framework.pay;

/**
 * 充值参数实体类
 */
public class PayInfoBean {
    /**
     * The amount is kept as text, so no number format or range is checked here; it goes unchanged
     * into the money entry of the success bundle.
     */
    private String money;
    /**充值订单编号*/
    private String orderNo;
    /**充值额外附加信息*/
    private String orderExt;
    private String orderExtM;
    /* 充值订单名称 */
    private String orderName;
    private String orderNoM;

    /**
     * PayWebDialog.notifySuccess copies all five role and server fields into its result bundle.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;


    public String getMoney() {
        return money;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public String getOrderExtM() {
        return orderExtM;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderNoM() {
        return orderNoM;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }


    @Override
    public String toString() {
        // The labels use underscore names such as order_no_m, the same spelling as several success
        // bundle keys, so log output can be matched to callback data.
        return "PayInfoBean [money=" + money + ", order_no=" + orderNo + ", order_no_m=" + orderNoM + ", order_name=" + orderName + ", order_ext=" + orderExt
                + ", order_ext_m=" + orderExtM + ", role_id=" + roleId + ", role_name=" + roleName + ", role_level=" + roleLevel
                + ", server_id=" + serverId + ", server_name=" + serverName + "]";
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    public void setOrderExtM(String orderExtM) {
        this.orderExtM = orderExtM;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNoM(String orderNoM) {
        this.orderNoM = orderNoM;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }


    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Copies each of the eleven fields from src into target through the getters and setters,
     * overwriting target even with nulls. Both arguments must be non-null or a
     * NullPointerException is thrown. Passing the same object twice leaves it unchanged.
     */
    public static void copyFrom(PayInfoBean target, PayInfoBean src) {
        target.setMoney(src.getMoney());
        target.setOrderExt(src.getOrderExt());
        target.setOrderExtM(src.getOrderExtM());
        target.setOrderName(src.getOrderName());
        target.setOrderNo(src.getOrderNo());
        target.setOrderNoM(src.getOrderNoM());
        target.setRoleId(src.getRoleId());
        target.setRoleLevel(src.getRoleLevel());
        target.setRoleName(src.getRoleName());
        target.setServerId(src.getServerId());
        target.setServerName(src.getServerName());
    }
}
