/*
 * Gson target for the sdk/config response, with the fields filled by matching JSON names. A field
 * absent from the JSON stays null, or false for showSwitchAccountLogin. BaseChannel hands it to
 * onSubModuleInitSuccess, and BaseChannelInit reads getAdId from it to build the rewarded ad.
 */
package com.drametor.gamesdk.common.bean;

/**
 * The game's configuration on our server: the channel's ids and the SDK's switches.
 */
public class GameConfigResult {
    private String biliMerchantId;
    private String biliAppId;
    private String biliServerId;
    private String biliServerName;
    private String biliAppKey;
    /**
     * False unless the server sends true.
     */
    private boolean showSwitchAccountLogin;
    private String adId;
    private String questionnaireUrl;

    public String getBiliMerchantId() {
        return biliMerchantId;
    }

    public String getBiliAppId() {
        return biliAppId;
    }

    public String getBiliServerId() {
        return biliServerId;
    }

    public String getBiliServerName() {
        return biliServerName;
    }

    public String getBiliAppKey() {
        return biliAppKey;
    }

    public boolean isShowSwitchAccountLogin() {
        return showSwitchAccountLogin;
    }

    public String getAdId() {
        return adId;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }
}
