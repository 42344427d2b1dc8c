/*
 * Holds the data of one app center entry; the constructor starts every string field as empty and
 * both ints at zero, so a freshly built item has no null fields.
 */
package com.brarodex.jttxl.activity.more;

class AppCenterItem
{
  public String date;
  public String summary;
  public String title;
  public String url;
  public int count;
  public int sortOrder;
  public String iconUrl;
  final AppCenterActivity activity;
  
  AppCenterItem(AppCenterActivity activity)
  {
	this.activity=activity;
    this.title = "";
    this.summary = "";
    this.url = "";
    this.date = "";
    this.count = 0;
    this.sortOrder = 0;
    this.iconUrl = "";
  }
}
