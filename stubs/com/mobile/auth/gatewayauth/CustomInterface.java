// Stand-in for the Aliyun one-click phone-number sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves. Plain stand-in for a carrier sign-in service: this host has no SIM card or carrier network, so the environment check and every token request fail, through the listener as the SDK reports them.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told when a view the app added to the sign-in page is tapped. */
public interface CustomInterface {
    void onClick(Context context);
}
