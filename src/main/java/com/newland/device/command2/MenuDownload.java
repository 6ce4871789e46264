/*
 * Flattens a menu tree into one byte package for a menu download command and keeps a code-to-item
 * map for the caller. The constructor first walks the tree with addMenuTree, which fills menuRefs
 * in visiting order and menuMap by raw menu code; only after that can menuCount and serializeMenus
 * read the list. Each non-root node becomes one record: level digits, a has-children byte, a
 * length-prefixed GBK title and a five-character code. The MAC key index, random value and MAC are
 * stored as passed, and the reply carries a LoadMenuResult.
 */
package com.newland.device.command2;

import app.menu.MenuItem;
import app.menu.RootMenuItem;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import util.HexUtil2;
import serializer.EnumCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Command(code = {-95, 0X10}, response = MenuDownload.MenuDownloadResult.class)
public class MenuDownload extends com.newland.mtypex.command.AbstractCommand {


    /**
     * 菜单个数
     *
     */
    @CommandField(name = "菜单个数",index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int menuCount;
    /**
     * 菜单包
     */
    @CommandField(name = "菜单包",index = 2, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] menuPackage;

    // Carries index 0, placing it ahead of the count and package by the annotations' numbering; it
    // holds whole seconds in a one-byte field.
    @CommandField(name = "超时时间",index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;


    /*MAC密钥索引*/
    @CommandField(name = "MAC密钥索引",index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int macKeyIndex;

    /*MAC随机数*/
    @CommandField(name = "mac分散随机数",index = 4, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] macRandom;

    /*菜单MAC*/
    @CommandField(name = "菜单mac",index = 5, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] menuMac;

    // Filled by addMenuTree in pre-order; its order is the record order of the package and its
    // size becomes menuCount.
    private List<MenuRef> menuRefs = new ArrayList<MenuRef>();
    // Keyed by the unpadded menu code; a duplicate code replaces the earlier item here while both
    // records stay in menuRefs.
    private HashMap<String, MenuItem> menuMap = new HashMap<String, MenuItem>();

    private static final int START_INDEX_ZERO =0;

    private static final int START_INDEX_ONE =1;


    public MenuDownload(RootMenuItem root, int macKeyIndex, byte[] macRandom, byte[] menuMac,long timeout,TimeUnit timeUnit) {
        this.addMenuTree(new MenuRef(null, root));


        // toSeconds truncates, so 1500 ms becomes 1 and anything under a second becomes 0; the
        // cast then keeps only the low 32 bits.
        this.timeout = (int) timeUnit.toSeconds(timeout);
        // Counts every non-root node at all depths, not only top-level items, e.g. two items with
        // one child each give 4.
        this.menuCount = menuRefs.size();
        this.menuPackage = serializeMenus();
        this.macKeyIndex = macKeyIndex;
        this.macRandom = macRandom;
        this.menuMac = menuMac;
    }

    // Depth-first, pre-order walk. The root itself is not emitted; each child's level is the
    // parent's level plus its one-based position, e.g. second child of first child gives "12".
    private void addMenuTree(MenuRef menuRef) {
        // Only the root's MenuRef has a null level, so its children start their level from an
        // empty string.
        if (!menuRef.menu.isRoot()) {
            menuRefs.add(menuRef);
            menuMap.put(menuRef.menu.getCode(), menuRef.menu);
        }
        if (menuRef.hasChildren) {
            // 取子菜单
            MenuItem subree = menuRef.menu;
            // One-based sibling index, as in MenuListDownload.
            int idx = START_INDEX_ONE;
            for (MenuItem item : subree.getSubMenu()) {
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
                byos.write(HexUtil2.stringToBcd(HexUtil2.padLeft(menuRef.level, 4, '0'), true));
                /** 是否包含子菜单 */
                byos.write(menuRef.hasChildren?1:0);
                byte[] titleBytes;
                try {
                    titleBytes = menuRef.title.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // The limit counts GBK bytes, not characters; ten double-byte Chinese characters
                // reach exactly 20 and are accepted.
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
        // HashMap.clone is shallow: callers get their own map but share the MenuItem objects.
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
    public static class MenuDownloadResult extends AbstractSuccessStatus {
        /*菜单下载结果*/
        @CommandField(name = "菜单下载结果",index = 1, maxLen = 1, minLen = 1, type = LoadMenuResultType.class)
        private LoadMenuResult loadResult;

        public LoadMenuResult getLoadResult() {
            return loadResult;
        }
    }

    // Decodes the download-result byte of the reply into a LoadMenuResult, using the four one-byte
    // codes listed.
    public static class LoadMenuResultType extends EnumCodec {
        public LoadMenuResultType() {
            super(LoadMenuResult.class, new byte[][]{{0},{(byte) 0xFF},{(byte) 0xFE},{(byte) 0xFD}});
        }
    }
}
