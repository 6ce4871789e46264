/*
 * Flattens a menu tree into packed byte records and sends them with a timeout, an item count, a
 * MAC key index, a random value and a MAC (code bytes -95, 16). The constructor first walks the
 * tree depth-first with collectMenus, which fills menuRefs in pre-order and menuMap by item code.
 * Then serializeMenu packs menuRefs into bytes; both steps must finish before menuCount and
 * menuPackage are set. The reply reports a LoadMenuResult decoded by LoadMenuResultCodec.
 */
package com.newland.me.a.display;

import serializer.EnumCodec;
import app.menu.MenuItem;
import app.menu.RootMenuItem;
import util.HexUtil2;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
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

@Command(code = { -95, 16 }, response = com.newland.me.a.display.MenuLoadRequest.MenuLoadResponse.class)
public class MenuLoadRequest extends com.newland.mtypex.command.AbstractCommand
{
	private static final int VALUE_ZERO = 0;
	private static final int VALUE_ONE = 1;
	// Holds the non-root items in pre-order; its size becomes menuCount and its order is the
	// record order in menuPackage.
	private List<MenuRef> menuRefs = new ArrayList<MenuRef>();
	// Maps the code exactly as getCode returns it to its item. A repeated code keeps only the last
	// item, while menuRefs keeps both.
	private HashMap<String, MenuItem> menuMap = new HashMap<String, MenuItem>();
	@CommandField(name = "超时时间", index = 0, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
	private int timeout;
	@CommandField(name = "菜单个数", index = 1, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
	private int menuCount;
	@CommandField(name = "菜单包", index = 2, maxLen = 1024, type = codec.ByteArraySerializer.class)
	private byte[] menuPackage;
	@CommandField(name = "MAC密钥索引", index = 3, maxLen = 1, minLen = 1, type = codec.IntegerSerializer.class)
	private int macKeyIndex;
	@CommandField(name = "mac分散随机数", index = 4, maxLen = 8, type = codec.ByteArraySerializer.class)
	private byte[] macRandom;
	@CommandField(name = "菜单mac", index = 5, maxLen = 8, type = codec.ByteArraySerializer.class)
	private byte[] menuMac;

	// The timeout is cut to whole seconds, so 1500 ms gives 1. The root gets a null level, so its
	// children's levels have no prefix.
	public MenuLoadRequest(RootMenuItem rootMenu, int keyindex, byte[] random, byte[] mac, long timeout, TimeUnit timeUnit) {
		this.collectMenus(new MenuRef(null, rootMenu));
        this.timeout = (int)timeUnit.toSeconds(timeout);
        // Counted after collectMenus, so the root itself is not included.
        this.menuCount = this.menuRefs.size();
        this.menuPackage = this.serializeMenu();
        this.macKeyIndex = keyindex;
        this.macRandom = random;
        this.menuMac = mac;
	}

	// Recursive pre-order walk. A child's level is its parent's level plus its zero-based
	// position, so the first child of the second top item gets "1" + "0" = "10".
	private void collectMenus(MenuRef menuRef) {
		if(!menuRef.menu.isRoot()) {
			this.menuRefs.add(menuRef);
			this.menuMap.put(menuRef.menu.getCode(), menuRef.menu);
		}

		// hasChildren comes from !isLeaf, so a non-leaf item with an empty sub-menu list adds
		// nothing here but still writes flag 1.
		if(menuRef.hasChildren) {
			int subMenuCount = 0;
			Iterator iterator = menuRef.menu.getSubMenu().iterator();

			while(iterator.hasNext()) {
				MenuItem subMenu = (MenuItem)iterator.next();
				String subLevel = (menuRef.level == null ? "" : menuRef.level) + subMenuCount;
				this.collectMenus(new MenuRef(subLevel, subMenu));
				++subMenuCount;
			}
		}

	}

	// Writes one record per menuRefs entry in this order. First the BCD of the level left-padded
	// to four digits ("10" becomes "0010"). Then a children flag byte, the GBK name length in a
	// four-wide integer field and the name bytes. Last, the code left-padded with '0' to five
	// characters ("12" becomes "00012").
	private byte[] serializeMenu() {
		ByteArrayOutputStream bos = null;

		try {
			bos = new ByteArrayOutputStream();
			Iterator iterator = this.menuRefs.iterator();

			while(iterator.hasNext()) {
				MenuRef menuRef = (MenuRef)iterator.next();
				bos.write(HexUtil2.stringToBcd(HexUtil2.padLeft(menuRef.level, 4, '0'), true));
				bos.write(menuRef.hasChildren?1:0);

				byte[] contentBytes;
				try {
					contentBytes = menuRef.content.getBytes("GBK");
				} catch (UnsupportedEncodingException encodingException) {
					throw new DeviceRTException(-100, "not support GBK?", encodingException);
				}

				// A name over 20 GBK bytes aborts the whole request with code -105.
				if(contentBytes.length > 20) {
					throw new DeviceRTException(-105, "conotent length should be below to 20!" + contentBytes.length);
				}

				bos.write(HexUtil2.intToBytes(contentBytes.length, 4, true));
				bos.write(contentBytes);
				// A code longer than five characters would not fit the fixed five-character slot
				// written below.
				if(menuRef.eCode.length() > 5) {
					throw new DeviceRTException(-105, "eCode length be below to 5!" + menuRef.eCode.length());
				}

				bos.write(HexUtil2.padLeft(menuRef.eCode, 5, '0').getBytes());
			}

			return bos.toByteArray();
		} catch (DeviceRTException e) {
			throw e;
		} catch (Exception e) {
			throw new DeviceRTException(-105, "failed to serialze menu!", e);
		} finally {
			if(bos != null) {
				try {
					bos.close();
				} catch (IOException ignored) {
					;
				}
			}

		}
	}

	// Returns a shallow copy keyed by the unpadded item code, so callers cannot change this
	// request's own map.
	public Map<String, MenuItem> getMenuMap() {
		return (Map)this.menuMap.clone();
	}

	@ResponseEntity
	public static class MenuLoadResponse extends AbstractSuccessStatus {
		@CommandField(name = "菜单下载结果", index = 1, maxLen = 1, minLen = 1, type = com.newland.me.a.display.MenuLoadRequest.LoadMenuResultCodec.class)
		private LoadMenuResult loadResult;

		public LoadMenuResult getLoadResult() {
			return this.loadResult;
		}
	}

	// Pairs LoadMenuResult with the one-byte codes 0, -1, -2 and -3.
	public static class LoadMenuResultCodec extends EnumCodec {
		public LoadMenuResultCodec() {
			super(LoadMenuResult.class, new byte[][]{{0}, {-1}, {-2}, {-3}});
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
