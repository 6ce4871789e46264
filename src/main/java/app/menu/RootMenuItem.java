/*
 * Builds root menu items, which carry no code or name, through createRoot.
 */
package app.menu;

public class RootMenuItem extends BaseMenuItem {
	
	private RootMenuItem() {
	
	}


	public static RootMenuItem createRoot() {
		return new RootMenuItem();
	}
}
