/*
 * Flattens a menu tree into packed byte records and asks the device to show them and return the
 * user's choice (code bytes -95, 15). collectMenus walks the tree depth-first, filling menuRefs in
 * pre-order and menuMap by zero-padded code. serializeMenu then packs menuRefs, and the
 * constructor must run both before it sets menuCount and menuPackage. The reply gives the pressed
 * key and a five-character code that can be looked up in getMenuMap.
 */
package com.newland.me.a.display;

import app.menu.MenuItem;
import app.menu.RootMenuItem;
import codec.ByteArraySerializer;
import codec.StringSerializer;
import util.HexUtil2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Command(code = { -95, 15 }, response = MenuSelectRequest.MenuSelectResponse.class)
public class MenuSelectRequest extends AbstractCommand {
	private static final int VALUE_ZERO = 0;
	private static final int VALUE_ONE = 1;
	// Holds the non-root items in pre-order; their count and order define menuCount and the
	// records in menuPackage.
	private List<MenuRef> menuRefs = new ArrayList<MenuRef>();
	// Keyed by the code left-padded with '0' to five characters ("12" becomes "00012"), the same
	// width as the code in the reply. A repeated padded code keeps only the last item.
	private HashMap<String, MenuItem> menuMap = new HashMap<String, MenuItem>();

	@CommandField(name = "超时时间", index = 0, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
	private int timeout;

	@CommandField(name = "菜单个数", index = 1, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
	private int menuCount;

	@CommandField(name = "菜单包", index = 2, maxLen = 1024, type = ByteArraySerializer.class)
	private byte[] menuPackage;

	// The timeout is cut to whole seconds and cast to int. The root gets a null level, so top
	// items get one-digit levels.
	public MenuSelectRequest(RootMenuItem rootMenu, long timeout, TimeUnit timeUnit) {
		this.collectMenus(new MenuRef(null, rootMenu));
		this.timeout = (int) timeUnit.toSeconds(timeout);
		this.menuCount = this.menuRefs.size();
		this.menuPackage = this.serializeMenu();
	}

	// Recursive pre-order walk. A child's level is its parent's level plus its one-based position,
	// so the second child of the first top item gets "1" + "2" = "12".
	private void collectMenus(MenuRef menuRef) {
		if (!menuRef.menu.isRoot()) {
			this.menuRefs.add(menuRef);
			this.menuMap.put(HexUtil2.padLeft(menuRef.menu.getCode(), 5, '0'), menuRef.menu);
		}

		// hasChildren is !isLeaf, so the flag byte can be 1 even when the sub-menu list is empty.
		if (menuRef.hasChildren) {
			int subMenuCount = 1;
			Iterator iterator = menuRef.menu.getSubMenu().iterator();

			while (iterator.hasNext()) {
				MenuItem subMenu = (MenuItem) iterator.next();
				// One digit per child index, so a level holds at most nine children.
				if (subMenuCount > 9) {
					throw new DeviceRTException(-105, "sub menu count should be below to 10!" + subMenuCount);
				}
				String subLevel = (menuRef.level == null ? "" : menuRef.level) + subMenuCount;
				this.collectMenus(new MenuRef(subLevel, subMenu));
				++subMenuCount;
			}
		}

	}

	// Packs one record per item. First the BCD of the level right-padded with '0' to four digits
	// ("12" becomes "1200"). Then a children flag byte, the GBK name length in a four-wide integer
	// field and the name bytes. Last, the five-character left-padded code.
	private byte[] serializeMenu() {
		ByteArrayOutputStream bos = null;

		try {
			bos = new ByteArrayOutputStream();
			Iterator iterator = this.menuRefs.iterator();

			while (iterator.hasNext()) {
				MenuRef menuRef = (MenuRef) iterator.next();
				bos.write(HexUtil2.stringToBcd(HexUtil2.padRight(menuRef.level, 4, '0'), true));
				bos.write(menuRef.hasChildren ? 1 : 0);

				byte[] contentBytes;
				try {
					contentBytes = menuRef.content.getBytes("GBK");
				} catch (UnsupportedEncodingException encodingException) {
					throw new DeviceRTException(-100, "not support GBK?", encodingException);
				}

				// A name over 20 GBK bytes aborts the whole request with code -105.
				if (contentBytes.length > 20) {
					throw new DeviceRTException(-105, "conotent length should be below to 20!" + contentBytes.length);
				}

				bos.write(HexUtil2.intToBytes(contentBytes.length, 4, true));
				bos.write(contentBytes);
				if (menuRef.eCode.length() > 5) {
					throw new DeviceRTException(-105, "eCode length be below to 5!" + menuRef.eCode.length());
				}

				// The padded code is encoded with the platform default charset, unlike the name,
				// which uses GBK.
				bos.write(HexUtil2.padLeft(menuRef.eCode, 5, '0').getBytes());
			}

			return bos.toByteArray();
		} catch (DeviceRTException e) {
			throw e;
		} catch (Exception e) {
			throw new DeviceRTException(-105, "failed to serialze menu!", e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ignored) {
					;
				}
			}

		}
	}

	// Shallow copy keyed by the 5-character left-padded item code, used to look up the item for the
	// code returned by getECode.
	public Map<String, MenuItem> getMenuMap() {
		return (Map) this.menuMap.clone();
	}

	@ResponseEntity
	public static class MenuSelectResponse extends AbstractSuccessStatus {
		private static final int KEY_CANCEL = 27;
		private static final int KEY_TIMEOUT = 252;
		@CommandField(name = "返回按键", index = 0, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
		private int keycode;

		@CommandField(name = "返回的处理码", index = 1, maxLen = 5, minLen = 5, type = StringSerializer.class)
		private String eCode;

		/**
		 * Compares with the literal 27, the same value as KEY_CANCEL.
		 */
		public boolean isCancel() {
			return this.keycode == 27;
		}

		/**
		 * Compares with the literal 252, the same value as KEY_TIMEOUT.
		 */
		public boolean isTimeout() {
			return this.keycode == 252;
		}

		/**
		 * Returns the fixed five-character field of the reply, the same width as the getMenuMap
		 * keys.
		 */
		public String getECode() {
			return this.eCode;
		}
	}

	// Snapshot of one item: the name, code and children flag are read once from the MenuItem when
	// the tree is walked.
	static class MenuRef {
		private String level;
		private MenuItem menu;
		private String content;
		private String eCode;
		private boolean hasChildren;

		MenuRef(String level, MenuItem menu) {
			this.level = level;
			this.menu = menu;
			this.content = menu.getName();
			this.eCode = menu.getCode();
			this.hasChildren = !menu.isLeaf();
		}

		@Override
		public String toString() {
			String levelStr = this.level + ",";
			String nextLevelStr = this.menu + "]";
			return "menuref:[level:" + levelStr + "menu:" + nextLevelStr;
		}
	}
}
