/*
 * Holds an enable flag and an interval as ints; Serializable, so it can be passed or stored as one
 * object.
 */
package com.selvirel.sdk.user.model;

import java.io.Serializable;

/**
 * Whether leaving a page shows an ad first, and how often.
 */
public class AdExitIntercept implements Serializable {
    private int enable;
    private int interval;
}
