package com.brarodex.jttxl.activity.dial;

/**
 * One slot of the favourites grid: flag "L" phone contact, "E" enterprise card, "M" the account
 * manager; phone holds one number or several separated by "\n".
 */
class FavoriteCard {
	public String flag;
	public String id;
	public String name;
	public String phone;
	public String photoId;
	final FavoriteCardFragment fragment;

	FavoriteCard(FavoriteCardFragment fragment) {
		this.fragment = fragment;
	}
}
