/*
 * Serializable holder of an exit-intercept entry and two AdMenu lists. It has only getters, so
 * unset fields come back null, and with no serialVersionUID any field change breaks older
 * serialized copies.
 */
package com.selvirel.sdk.config.model;

import com.selvirel.sdk.user.model.AdExitIntercept;
import com.selvirel.sdk.user.model.AdMenu;

import java.io.Serializable;
import java.util.List;

public class AdMenusListModel implements Serializable {
    private AdExitIntercept adExitIntercept;
    private List<AdMenu> lockScreenBubble;
    private List<AdMenu> notifyAd;

    public AdExitIntercept getAdExitIntercept() {
        return adExitIntercept;
    }

    public List<AdMenu> getLockScreenBubble() {
        return lockScreenBubble;
    }

    public List<AdMenu> getNotifyAd() {
        return notifyAd;
    }
}
