/*
 * Plain record for a favorite card entry; remark starts as an empty string, while the other text
 * fields start null.
 */
package com.brarodex.jttxl.activity.dial;

class FavoriteEntry {
    public String remark;
    public String displayName;
    public String company;
    public String title;
    public String phone;
    final FavoriteCardFragment fragment;
    FavoriteEntry(FavoriteCardFragment fragment) {
        super();
        this.fragment = fragment;
        remark = "";
    }

}
