/*
 * Pause menu built from a spacer, an ad panel added only when af.a().a_3() is not 1, and a
 * CONTINUE button with its action and listener. rebuild clears and recreates every item, and
 * setAdEnabled stores the flag and then calls rebuild.
 */
package unnamed;

import com.jarbull.efw.manager.af;

public final class PauseMenu extends Menu {
	boolean adEnabled = false;
	
	public PauseMenu(String text) {
		super(text);
		// The items must exist before select(0) can pick the first one.
		rebuild();
		select(0);
	}

	public final boolean isAdEnabled() {
		return adEnabled;
	}

	public final void setAdEnabled(boolean adEnabled) {
		this.adEnabled = adEnabled;
		rebuild();
	}
	
	private void rebuild() {
		clear();

		Spacer topSpacer = new Spacer();
		topSpacer.setGap(2);
		add(topSpacer);

		AdPanel adPanel = new AdPanel("adPanel");
		adPanel.setVisible(false);
		if (af.a().a_3() != 1) {
			adPanel.setEnabled(false);
			adPanel.setAlignment(0);
			adPanel.setVisible(true);
			add(adPanel);
		}

		Button buttonStart = new Button("continue");
		buttonStart.setAlignment(1);
		buttonStart.setBorderWidth(2);
		buttonStart.setColor(0xAAAAAA);
		buttonStart.setText("CONTINUE...", false);
		buttonStart.setPadding(2);
		buttonStart.setSelectable(true);
		buttonStart.setTextColor(0x711017);
		buttonStart.setEnabled(false);

		ContinueAction continueAction = new ContinueAction(this);
		// The listener gets this panel even when it was not added to the menu.
		ContinueListener continueListener = new ContinueListener(this, adPanel);

		add(buttonStart);
		buttonStart.setAction(continueAction);
		setListener(continueListener);	
	}
	
}
