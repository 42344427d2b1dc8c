package com.brarodex.app.jttxl.model;

/**
 * One home-page quick function (a tb_quick_model row): id = q_id, channelId = user_id,
 * name = q_model_key, orderId = q_model_order, selected = q_is_selected (1 shown, 0 waiting).
 * label is the text shown and iconResId the drawable resource id of its icon.
 */
public class ChannelItem {

	public String id;
	public int channelId;
	public String name;
	public int orderId;
	public int selected;
	public String label;
	public int iconResId;

	public ChannelItem() {
	}

	/** The row id joins the owner id and the function key, so each function has its own row. */
	public ChannelItem(int channelId, String name, int orderId, int selected) {
		this.id = channelId + "_" + name;
		this.channelId = channelId;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
