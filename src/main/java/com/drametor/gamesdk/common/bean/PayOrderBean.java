/*
 * One payment request with the fields BaseChannel.pay receives, bundled in the same order. The
 * constructor fills everything except orderId, which is set afterwards through setOrderId once the
 * server's order number is known. A bean that has not been given it returns null from getOrderId.
 * The no-argument constructor leaves every field null and level at 0.
 */
package com.drametor.gamesdk.common.bean;

public class PayOrderBean {
    private String cpOrderId;
    private String amount;
    private String goodsId;
    private String goodsName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * A plain int, unlike the other string fields, so it can never be null.
     */
    private int level;
    private String extendParams;
    /**
     * Our server's order number.
     */
    private String orderId;

    public PayOrderBean() {
    }

    public PayOrderBean(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams) {
        this.cpOrderId = cpOrderId;
        this.amount = amount;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.extendParams = extendParams;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getRoleId() {
        return roleId;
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

    public int getLevel() {
        return level;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
