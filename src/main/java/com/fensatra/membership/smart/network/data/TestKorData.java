/*
 * Adds a result code and a user-facing popup message to ResultData; these are kept separate from
 * the inherited Code and Message fields.
 */
package com.fensatra.membership.smart.network.data;

public class TestKorData extends ResultData {
	private String ResultCode			= "";			// 결과 코드
	private String PopupMsg				= "";			// 사용자에게 노출 되는 메세지

	public String getResultCode() {
		return ResultCode;
	}
	public String getPopupMsg() {
		return PopupMsg;
	}
	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}
	public void setPopupMsg(String popupMsg) {
		PopupMsg = popupMsg;
	}
}
