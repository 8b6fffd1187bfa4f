// Part of the share SDK stand-in (see QShareApi): a shared link.
package com.norvarel.qu.open.share.model;

public class QLinkObject {
    public String desc;
    public String link;
    public String title;
}
