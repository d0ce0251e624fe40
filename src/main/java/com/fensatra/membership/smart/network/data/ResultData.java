/*
 * Holds the common response fields (action id, result code, message, popup flag and title) plus a
 * header token kept apart from them. SNoticeDetail and TestKorData extend this class to add their
 * own fields.
 */
package com.fensatra.membership.smart.network.data;

public class ResultData {
	private String ActionId 			= ""; 
	private String Code 				= "";
	private String Message 				= "";
	private String PopupYn 				= "";
	private String PopupTitle 			= "";

	/**
	 * Private and reachable only through setHeaderToken and getHeaderToken; like the other fields,
	 * it starts as "".
	 */
	private String httpHeaderToken = "";

	public void setHeaderToken(String headerToken){
		httpHeaderToken = headerToken;
	}

	public String getHeaderToken() {
		return httpHeaderToken;
	}

	public String getActionId() {
		return ActionId;
	}
	public void setActionId(String actionId) {
		ActionId = actionId;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getPopupYn() {
		return PopupYn;
	}
	public void setPopupYn(String popupYn) {
		PopupYn = popupYn;
	}
	public String getPopupTitle() {
		return PopupTitle;
	}
	public void setPopupTitle(String popupTitle) {
		PopupTitle = popupTitle;
	}

	/**
	 * Builds "ResultData{ActionId='…', …}" with each field in single quotes; a subclass that does
	 * not override this prints only these six fields.
	 */
	@Override
	public String toString() {
		return "ResultData{" +
				"ActionId='" + ActionId + '\'' +
				", Code='" + Code + '\'' +
				", Message='" + Message + '\'' +
				", PopupYn='" + PopupYn + '\'' +
				", PopupTitle='" + PopupTitle + '\'' +
				", httpHeaderToken='" + httpHeaderToken + '\'' +
				'}';
	}
}
