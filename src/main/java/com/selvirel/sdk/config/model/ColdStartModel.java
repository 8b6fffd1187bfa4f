/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.selvirel.sdk.config.model;

public class ColdStartModel {
}
