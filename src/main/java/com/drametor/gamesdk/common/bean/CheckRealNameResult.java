/*
 * Empty result type passed to onSubCheckRealName.
 */
package com.drametor.gamesdk.common.bean;

public class CheckRealNameResult {
}
