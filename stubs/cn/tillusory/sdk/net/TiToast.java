// Stand-in for the Tillusory beauty-camera SDK (cn.tillusory.sdk), which no registry serves. Plain stand-in for a device SDK with a licence: it renders nothing, and nothing starts it, so no licence is ever accepted.
package cn.tillusory.sdk.net;

/**
 * The texts the SDK shows for each start-up status, and whether to show each, as its licence server sends them. No
 * such server answers here, so none is filled in.
 */
public class TiToast {
    private String success;
    private boolean sSuccess;
    private String test;
    private boolean sTest;
    private String odLi;
    private boolean sOdLi;
    private String ivLi;
    private boolean sIvLi;
    private String ieLi;
    private boolean sIeLi;
    private String ivPkg;
    private boolean sIvPkg;
    private String ivPath;
    private boolean sIvPath;
    private String ivAn;
    private boolean sIvAn;
    private String ivM;
    private boolean sIvM;
    private String lowVer;
    private boolean sLowVer;

    public String getSuccess() {
        return success;
    }

    public boolean getsSuccess() {
        return sSuccess;
    }

    public String getTest() {
        return test;
    }

    public boolean getsTest() {
        return sTest;
    }

    public String getOdLi() {
        return odLi;
    }

    public boolean getsOdLi() {
        return sOdLi;
    }

    public String getIvLi() {
        return ivLi;
    }

    public boolean getsIvLi() {
        return sIvLi;
    }

    public String getIeLi() {
        return ieLi;
    }

    public boolean getsIeLi() {
        return sIeLi;
    }

    public String getIvPkg() {
        return ivPkg;
    }

    public boolean getsIvPkg() {
        return sIvPkg;
    }

    public String getIvPath() {
        return ivPath;
    }

    public boolean getsIvPath() {
        return sIvPath;
    }

    public String getIvAn() {
        return ivAn;
    }

    public boolean getsIvAn() {
        return sIvAn;
    }

    public String getIvM() {
        return ivM;
    }

    public boolean getsIvM() {
        return sIvM;
    }

    public String getLowVer() {
        return lowVer;
    }

    public boolean getsLowVer() {
        return sLowVer;
    }
}
