/*
 * Holds two strings, NoticeYn and NoticeVer, both starting as "". NoticeVer compares as text
 * unless a caller parses it, and an unset NoticeYn equals neither "Y" nor "N".
 */
package com.fensatra.membership.smart.network.data;

/**
 * @파일명 : VGQ05Data.java
 */
public class VGQ05Data extends ResultData
{
    private String NoticeYn;
    private String NoticeVer;

    public VGQ05Data()
    {
        NoticeYn = "";
        NoticeVer = "";
    }

    public String getNoticeYn()
    {
        return NoticeYn;
    }

    public void setNoticeYn(String noticeYn)
    {
        NoticeYn = noticeYn;
    }

    public String getNoticeVer()
    {
        return NoticeVer;
    }

    public void setNoticeVer(String noticeVer)
    {
        NoticeVer = noticeVer;
    }
}
