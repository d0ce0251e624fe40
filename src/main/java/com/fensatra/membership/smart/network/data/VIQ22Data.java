package com.fensatra.membership.smart.network.data;

/**
 * Class Name : VIQ22Data
 * Description : LG ID Detail Data(VIP 약관 갱신, 회원 가입 용도)
 */
public class VIQ22Data extends VIQ11Data {

}
