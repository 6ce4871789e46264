/*
 * Builds non-root menu nodes. The constructor is private, so leaves and branches come only from
 * these static methods. The add variants also attach the new node to the given parent and return
 * the new node, not the parent. That attach throws if the parent is a leaf, and the node is then
 * discarded.
 */
package app.menu;

public class MenuNode extends BaseMenuItem {
	
	private MenuNode(String code,String name,boolean isLeaf) {
		super(code, name, isLeaf);
	}
	
	/**
	 * 创建叶子菜单并添加到指定菜单
	 */
	public static MenuItem addLeaf(MenuItem treeMenu, String code, String name){
		MenuItem leaf = new MenuNode(code, name, true);
		treeMenu.addChild(leaf);
		return leaf;
	}

	public static MenuItem createLeaf(String code,String name) {
		return new MenuNode(code, name, true);
	}

	public static MenuItem addBranch(MenuItem treeMenu,String code,String name) {
		MenuItem branch = new MenuNode(code, name, false);
		treeMenu.addChild(branch);
		return branch;
	}

	public static MenuItem createBranch(String code, String name) {
		return new MenuNode(code, name, false);
	}


}
