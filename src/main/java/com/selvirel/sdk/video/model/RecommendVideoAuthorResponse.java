/*
 * Adds no members; everything comes from Response, and the type only names this reply.
 */
package com.selvirel.sdk.video.model;

import com.selvirel.sdk.Response;

public class RecommendVideoAuthorResponse extends Response {
}
