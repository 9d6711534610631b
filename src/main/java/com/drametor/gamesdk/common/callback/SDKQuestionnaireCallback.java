/*
 * The single callback BaseChannel.showQuestionnaire registers with AccountModule.
 */
package com.drametor.gamesdk.common.callback;

public interface SDKQuestionnaireCallback {
    void onClose();
}
