// Stand-in for JD Kepler (com.kepler.jd), which no registry serves. Plain stand-in for a trade host SDK: starting it needs JD's server to accept the app key, which cannot be reached here, so it always reports failure.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
