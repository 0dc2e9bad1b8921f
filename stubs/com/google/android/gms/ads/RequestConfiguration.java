/*
 * Stand-in for play-services-ads (Google Mobile Ads), which is not served here. It is not the
 * real SDK: it holds only the members this app calls; the stand-in has no test devices to tell.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
