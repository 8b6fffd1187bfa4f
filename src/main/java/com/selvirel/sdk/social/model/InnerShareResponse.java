/*
 * Binds QResponse's payload type to ShareData, whose one value is the ApiRequest.ShareItem that
 * getOption returns.
 */
package com.selvirel.sdk.social.model;

import com.norvarel.bridge.base.model.ApiRequest;
import com.selvirel.sdk.http.QResponse;

public class InnerShareResponse extends QResponse<InnerShareResponse.ShareData> {

    public static class ShareData {
        private ApiRequest.ShareItem option;

        public ApiRequest.ShareItem getOption() {
            return option;
        }
    }
}
