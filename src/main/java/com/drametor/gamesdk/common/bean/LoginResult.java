/*
 * Gson target for a login answer. The token is what BaseChannelAccount passes on to the game.
 */
package com.drametor.gamesdk.common.bean;

public class LoginResult {
    private String token;

    public String getToken() {
        return token;
    }
}
