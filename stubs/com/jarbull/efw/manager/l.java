// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * A menu listener. a(int, a) is told the chosen entry and its action; e() is called when the
 * menu is made active. The other methods are the menu's other notices, which the game leaves
 * empty.
 */
public interface l {

	void a(int menuID, a action);

	void b();

	void a();

	void c();

	void d();

	void e();

	void f();
}
