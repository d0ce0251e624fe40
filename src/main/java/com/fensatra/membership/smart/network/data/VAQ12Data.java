/*
 * Response carrying a search count as text, empty by default.
 */
package com.fensatra.membership.smart.network.data;

public class VAQ12Data extends ResultData{

    private String SearchCnt = "";

    public String getSearchCnt() {
        return SearchCnt;
    }

    public void setSearchCnt(String searchCnt) {
        SearchCnt = searchCnt;
    }
}
