/*
 * Holds the detail of one notice: its id, type code, title, HTML body and date, all as strings
 * that start empty and are neither checked nor converted.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ21Data extends ResultData {
    private String NoticeId = "";               //String	공지사항 아이디
    private String Type = "";                   //String	공지사항 종류 00 : TWP전체공지 07 : TBS전체공지 09 : 서비스공지(회원서비스) 10 : 앱 공지

    /**
     * These accessors sit above the field they use. Java lets a method refer to a field declared
     * later in the class, so this order has no effect.
     */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    private String Title = "";                  //String	공지사항 제목
    private String Description = "";            //String	HTML 컨텐츠
    private String Date = "";                   //String	공지사항 등록 일자

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
