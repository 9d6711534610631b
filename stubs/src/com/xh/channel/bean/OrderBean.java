/*
 * Stand-in for the aggregator host's order: the game's order as the channel plug-in reads it.
 */
package com.xh.channel.bean;

public class OrderBean {
    public DataBean data;

    public static class DataBean {
        public PartnerDataBean partner_data;

        public static class PartnerDataBean {
            public String cpOrderId;
            public String amount;
            public String goodsId;
            public String goodsName;
            public String roleId;
            public String roleName;
            public String serverId;
            public String serverName;
            public int level;
            public String extendParams;
        }
    }
}
