package app.menu;

import java.util.List;

public interface MenuItem {

	/**
	 * 获取菜单的编码，菜单必须拥有一个唯一的编码
	 * @return 菜单编码
	 */
	public String getCode();


	/**
	 * 获取子菜单列表的副本
	 * @return 子菜单列表的副本
	 */
	public List<MenuItem> getSubMenu();

	/**
	 * 添加 子菜单 值 应用于非叶子菜单，对于叶子菜单，该方法直接抛出异常
	 * @param subMenu 子菜单定义
	 */
	public void addChild(MenuItem subMenu);

	/**
	 * Leaf menus throw instead of removing.
	 */
	public boolean removeChild(MenuItem subMenu);


	public MenuItem removeChildAt(int i);


	/**
	 * Replaces the child at index i; leaf menus throw.
	 */
	public void setChild(int i, MenuItem subMenu);

	/**
	 * 获取菜单名称
	 * @return 菜单名称
	 */
	public String getName();

	/**
	 * 是不是根菜单
	 * @return 是不是根菜单，true--是，false--否
	 */
	public boolean isRoot();

	/**
	 * 是不是叶子菜单
	 * @return 是不是叶子菜单,true--是,false--否
	 */
	public boolean isLeaf();

}
