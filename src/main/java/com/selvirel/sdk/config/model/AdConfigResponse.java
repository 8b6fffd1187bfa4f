/*
 * Subclass of Response that adds no fields or methods.
 */
package com.selvirel.sdk.config.model;

import com.selvirel.sdk.Response;

public class AdConfigResponse extends Response {
}
