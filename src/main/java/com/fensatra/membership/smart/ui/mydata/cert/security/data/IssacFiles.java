/*
 * Mutable holder for a file's name, path and raw bytes, with a getter and a setter for each and a
 * toString that renders all three.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security.data;

public class IssacFiles {

    private String iFileName;
    private String iFilePath;

    /**
     * The array reference is stored and returned exactly as given, so changes the caller makes to
     * the array show through this holder.
     */
    private byte[] iFileData;


    public IssacFiles(String iFileName, String iFilePath, byte[] iFileData){
        this.iFileName = iFileName;
        this.iFilePath = iFilePath;
        this.iFileData = iFileData;
    }

    public String getIFileName() {
        return iFileName;
    }

    public void setIFileName(String iFileName) {
        this.iFileName = iFileName;
    }

    public String getIFilePath() {
        return iFilePath;
    }

    public void setIFilePath(String iFilePath) {
        this.iFilePath = iFilePath;
    }

    public byte[] getIFileData() {
        return iFileData;
    }

    public void setIFileData(byte[] iFileData) {
        this.iFileData = iFileData;
    }

    @Override
    public String toString(){

        // The bytes are decoded with the platform default charset, so non-text content appears as
        // arbitrary characters.
        String sObj = "iFileName=" + iFileName
                + ";iFilePath=" + iFilePath
                + ";iFileData=" + new String(iFileData);

        return sObj;
    }
}
