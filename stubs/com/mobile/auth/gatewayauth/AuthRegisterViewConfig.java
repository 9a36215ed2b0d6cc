// Stand-in for the Aliyun one-click phone-number sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves. Plain stand-in for a carrier sign-in service: this host has no SIM card or carrier network, so the environment check and every token request fail, through the listener as the SDK reports them.
package com.mobile.auth.gatewayauth;

/** A view the app adds to the carrier's sign-in page. */
public class AuthRegisterViewConfig {
    private AuthRegisterViewConfig() {
    }

    public static class Builder {
        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
