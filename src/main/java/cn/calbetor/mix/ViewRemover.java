/*
 * Removes a view from the overlay container's root layout on request, hiding it first.
 */
package cn.calbetor.mix;

import android.view.View;

public final class ViewRemover implements Removable {
	private OverlayContainer container;
	private final View view;

	public ViewRemover(OverlayContainer container, View view) {
		super();
		this.container = container;
		this.view = view;
	}

	@Override
	public final void remove() {
		this.view.setVisibility(View.INVISIBLE);
		this.container.rootLayout.removeView(this.view);
	}
}
