/*
 * Base of a menu tree in which each node has a code, a name, leaf and root flags and a list of
 * children. The no-argument constructor builds a root branch with no code or name. The
 * three-argument one builds a non-root node whose leaf flag decides whether it may hold children.
 * Every child-changing method throws UnsupportedOperationException on a leaf. Equality compares
 * codes only, and removeChild relies on that when it removes.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMenuItem implements MenuItem {

	
	
	private String code;
	/**
	 * 菜单名称
	 */
	private String name;
	private boolean leaf;
	private boolean root;
	private ArrayList<MenuItem> children = new ArrayList<MenuItem>();
	
	public BaseMenuItem() {
		this.leaf = false;
		this.root = true;
	}
	
	public BaseMenuItem(String code,String name,boolean isLeaf) {
		this.code = code;
		this.name = name;
		this.leaf = isLeaf;
		this.root = false;
	}
	
	@Override
	public String getCode() {
		return this.code;
	}

	/**
	 * No duplicate check, so two children with the same code can both be added.
	 */
	@Override
	public void addChild(MenuItem subMenu) {
		if(this.leaf){
			throw new UnsupportedOperationException("leaf-menu should not support this method!");
		}
		this.children.add(subMenu);
	}
	@Override
	public boolean removeChild(MenuItem subMenu){
		if(this.leaf){
			throw new UnsupportedOperationException("leaf-menu should not support this method!");
		}
		// Because equals compares codes, this removes the first child sharing the given code and
		// returns false if no child has it.
		return this.children.remove(subMenu);
	}
	@Override
	public MenuItem removeChildAt(int i){
		if(this.leaf){
			throw new UnsupportedOperationException("leaf-menu should not support this method!");
		}
		// An index outside the list throws IndexOutOfBoundsException.
		return this.children.remove(i);
	}
	@Override
	public void setChild(int i,MenuItem subMenu){
		if(this.leaf){
			throw new UnsupportedOperationException("leaf-menu should not support this method!");
		}
		this.children.set(i, subMenu);
	}
	@Override
	public List<MenuItem> getSubMenu() {
		// The clone is a new list holding the same child objects, so adding to or removing from it
		// leaves this menu's children as they were.
		return (List<MenuItem>) this.children.clone();
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean isRoot() {
		return this.root;
	}

	@Override
	public boolean isLeaf() {
		return this.leaf;
	}

	@Override
	public boolean equals(Object menu){
		if(null == menu){
			return false;
		}
		if(this == menu){
			return true;
		}
		if(!(menu instanceof BaseMenuItem)){
			return false;
		}
		// Needs a non-null code on this item; a root has none, so comparing a root with another
		// item throws NullPointerException here.
		if(this.code.equals(((BaseMenuItem) menu).getCode())){
			return true;
		}
		return false;
	}
	
	@Override
	public String toString(){
		// For example, a non-root branch named Pay with code A1 gives
		// menu[name:Pay,eCode:A1,isRoot:false,isLeaf:false,
		String str = "menu[name:"+this.name+",";
		str += "eCode:"+this.code+",";
		str += "isRoot:"+this.root+",";
		str += "isLeaf:"+this.leaf+",";
		return str;
	}
	
}
