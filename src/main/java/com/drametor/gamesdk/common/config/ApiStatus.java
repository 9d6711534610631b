/*
 * The three states of an API call.
 */
package com.drametor.gamesdk.common.config;

public enum ApiStatus {
    APiStatusLoading, APiStatusSuccess, ApiStatusFail
}
