/*
 * Carries a live-broadcast state and its content id as two strings, both empty by default.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ43Data extends ResultData {
    // 생방송 정책
    private String LiveState = "";           //LIVE 상태
    private String ContentId = "";           //콘텐츠ID

    public String getLiveState() {
        return LiveState;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setLiveState(String value) {
        LiveState = value;
    }

    /**
     * The only method that writes ContentId; it stores the value unchanged.
     */
    public void setContendId(String value) {
        ContentId = value;
    }
}
