/*
 * Holds one card group's id, name, count text and indent level for CardGroupAdapter to draw; every
 * field starts as an empty string or 0.
 */
package com.brarodex.jttxl.activity.crm;

/**
 * 名片分组类，保存分组信息
 */
class CardGroup {

    final CardHolderFragment fragment;
    public String id;
    public String name;
    public String count;
    public int level;

    CardGroup(CardHolderFragment fragment)
    {
        this.fragment = fragment;
        this.id = "";
        this.name = "";
        this.count = "";
        this.level = 0;
    }
}
