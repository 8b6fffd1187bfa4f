/*
 * Gives the author info call its own Response type with only the base fields.
 */
package com.selvirel.sdk.author.model;

import com.selvirel.sdk.Response;

public class AuthorInfoResponse extends Response {
}
