/*
 * Menu listener whose callbacks are all empty except e, which shows the ad panel it was built with
 * whenever af.a().a_3() is not 1.
 */
package unnamed;

import com.jarbull.efw.manager.a;
import com.jarbull.efw.manager.af;
import com.jarbull.efw.manager.l;

final class ContinueListener implements l {
	private final AdPanel adPanel;
	
	ContinueListener(PauseMenu menu, AdPanel adPanel) {
		this.adPanel = adPanel;
	}
	
	public final void a(int menuID, a action) {
	}
	
	public final void b() {
	}
	
	public final void a() {
	}
	
	public final void c() {
	}

	public final void d() {
	}

	public final void e() {
		if (af.a().a_3() != 1) {
		    adPanel.setShown(true);
		}
	}
	
	public final void f() {
	}
	
}
