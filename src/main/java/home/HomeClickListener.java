/*
 * Forwards a home-screen click either to the fragment's own callback (id 0) or to a static handler
 * that receives the fragment (any other id).
 */
package home;

import android.view.View;

import flc.ast.fragment.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
	public final HomeFragment fragment;
	public final int id;

	public HomeClickListener(HomeFragment fragment, int id) {
		this.id = id;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (id) {
			case 0:
				fragment.onClickCallback(view);
				return;
			default:
				HomeFragment.onViewClick(fragment, view);
				return;
		}
	}
}
