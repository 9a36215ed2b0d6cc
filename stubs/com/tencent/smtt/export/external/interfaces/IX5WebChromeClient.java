// Stand-in for the Tencent X5 web SDK (com.tencent.smtt), which no registry serves; the X5 classes here hand on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Told when the page's full-screen (custom) view is to be closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
