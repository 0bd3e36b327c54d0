// Stand-in for the Easemob chat SDK's EMChatOptions (com.easemob.chat): how new messages are
// announced. Held by EMChatManager.
package com.easemob.chat;

public class EMChatOptions {
    /**
     * These flags are only stored: no sound or vibration is ever played here.
     */
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }
}
