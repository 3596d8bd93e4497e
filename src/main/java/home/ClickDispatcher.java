/*
 * Routes a click to one of four static handlers, chosen by the id given at construction, so one
 * listener class serves several screens.
 */
package home;

import android.view.View;

import flc.ast.fragment.Fragment3;

import stark.common.basic.base.DefExitAppDialog;
import stark.common.basic.minor.StkMinorProtector;
import stark.common.core.splash.ADBaseSplashActivity;

public final class ClickDispatcher implements View.OnClickListener {
	public final int id;

	public ClickDispatcher(int id) {
		this.id = id;
	}

	@Override
	public final void onClick(View view) {
		switch (id) {
			case 0:
				Fragment3.onRequestClick(view);
				return;
			case 1:
				ADBaseSplashActivity.onSplashClick(view);
				return;
			case 2:
				DefExitAppDialog.onDialogClick(view);
				return;
			// Any id other than 0, 1 or 2 goes to the minor protector handler.
			default:
				StkMinorProtector.onProtectorClick(view);
				return;
		}
	}
}
