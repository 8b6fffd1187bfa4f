// Part of the share SDK stand-in (see QShareApi): what is shared and where to.
package com.norvarel.qu.open.share.model;

public class QMediaMessage {
    public String imgUrl;
    public int target;
    public String wayType;
    public QLinkObject mediaObject;
}
