/*
 * Builds the menu-list command that shows a menu tree and returns the user's choice. The
 * constructor's walk collects non-root nodes in pre-order into menuRefs, numbering siblings with
 * one digit each, and keys menuMap by each code padded to five characters; menuCount and the
 * serialized package are then taken from that list. The reply gives the key pressed and a
 * five-character code that can be looked up in the map.
 */
package com.newland.device.command2;

import app.menu.MenuItem;
import app.menu.RootMenuItem;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Command(code = {-95, 0x0F}, response = MenuListDownload.MenuSelectResult.class)
public class MenuListDownload extends com.newland.mtypex.command.AbstractCommand {

    /**
     * 菜单个数
     */
    @CommandField(name = "菜单个数",index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int menuCount;

    /**
     * 菜单包
     */
    @CommandField(name = "菜单包",index = 2, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] menuPackage;

    // Index 0 places it ahead of the count and package by the annotations' numbering; toSeconds
    // truncates, so 90000 ms becomes 90.
    @CommandField(name = "超时时间",index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;


    private List<MenuRef> menuRefs = new ArrayList<MenuRef>();
    private HashMap<String, MenuItem> menuMap = new HashMap<String, MenuItem>();

    private static final int START_INDEX_ZERO =0;

    private static final int START_INDEX_ONE =1;

    public MenuListDownload(RootMenuItem root,long timeout, TimeUnit timeUnit) {
        this.addMenuTree(new MenuRef(null, root));
        this.timeout = (int) timeUnit.toSeconds(timeout);
        // Every non-root node counts, so a root with three items, one of which has two children,
        // gives 5.
        this.menuCount = menuRefs.size();
        this.menuPackage = serializeMenus();
    }

    private void addMenuTree(MenuRef menuRef) {
        if (!menuRef.menu.isRoot()) {
            menuRefs.add(menuRef);
            // Keyed with the same padLeft to five characters applied to the code written in the
            // package, so the five-character eCode from the reply can look up the chosen item.
            menuMap.put(HexUtil2.padLeft(menuRef.menu.getCode(), 5, '0'), menuRef.menu);
        }
        if (menuRef.hasChildren) {
            // 取子菜单
            MenuItem subree = menuRef.menu;
            int idx = 1;
            for (MenuItem item : subree.getSubMenu()) {
                // One digit per child index, so a level holds at most nine children.
                if (idx > 9) {
                    throw new DeviceRTException(-105, "sub menu count should be below to 10!" + idx);
                }
                // 递归处理子树
                String subLevel = ((menuRef.level == null) ? "" : menuRef.level) + (idx);
                addMenuTree(new MenuRef(subLevel, item));
                idx++;
            }
        }

    }

    private byte[] serializeMenus() {
        ByteArrayOutputStream byos = null;
        try {
            byos = new ByteArrayOutputStream();
            for (MenuRef menuRef : menuRefs) {
                // 级别补齐后转为字节,name是GBK编码
                byos.write(HexUtil2.stringToBcd(HexUtil2.padRight(menuRef.level, 4, '0'), true));
                /** 是否包含子菜单 */
                byos.write(menuRef.hasChildren?1:0);
                byte[] titleBytes;
                try {
                    titleBytes = menuRef.title.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // Counts GBK bytes, so a 20-byte title may be ten double-byte Chinese characters;
                // a longer title aborts the whole command.
                if (titleBytes.length > 20) {
                    throw new DeviceRTException(-105, "conotent length should be below to 20!" + titleBytes.length);
                } else {
                    byos.write(HexUtil2.intToBytes(titleBytes.length, 4, true));
                    byos.write(titleBytes);
                }
                // 菜单代码
                if (menuRef.id.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!" + menuRef.id.length());
                } else {
                    byos.write(HexUtil2.padLeft(menuRef.id, 5, '0').getBytes());
                }
            }
            return byos.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            if (byos != null) {
                try {
                    byos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public Map<String, MenuItem> getMenuMap() {
        // Shallow copy: the map is the caller's own but the MenuItem values are shared.
        return (Map<String, MenuItem>) menuMap.clone();
    }


    static class MenuRef {
        private String level;
        private MenuItem menu;
        private String title;
        private String id;
        private boolean hasChildren;

        MenuRef(String level, MenuItem menu) {
            this.level = level;
            this.menu = menu;
            this.title = menu.getName();
            this.id = menu.getCode();
            this.hasChildren = !menu.isLeaf();
        }

        @Override
        public String toString() {
            return "menuref:[" + "level:" + level+ "," +
                    "menu:" + menu+ "]";
        }
    }

    @ResponseEntity
    public static class MenuSelectResult extends AbstractSuccessStatus {

        private final static int KEY_TIMEOUT = 0xFC;
        private final static int KEY_CANCEL = 0x1B;

        @CommandField(name = "返回按键",index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int keycode;

        @CommandField(name = "返回的处理码",index = 1, maxLen = 5, minLen = 5,type = StringSerializer.class)
        private String eCode;


        /**
         * True when the returned key equals 0x1B; isTimeoutKey likewise compares with 0xFC, and
         * neither check looks at eCode.
         */
        public boolean isCancelKey(){
            return keycode == KEY_CANCEL;
        }

        public boolean isTimeoutKey(){
            return keycode == KEY_TIMEOUT;
        }

        /**
         * The five-character code of the chosen item, usable as a key into the map from
         * getMenuMap.
         */
        public String getECode() {
            return eCode;
        }
    }
}
