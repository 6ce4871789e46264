/*
 * Turns a menu tree into one flat byte block for the device, together with a timeout in seconds
 * and a count of items. The constructor walks the tree first, filling an ordered item list and a
 * code-to-item map, and only then serializes, so count and data always come from the same walk.
 * Each item gets a positional label built from its parent's label. The reply gives a load result,
 * and getMenuMap lets callers look up a menu item by its code.
 */
package com.newland.me.a.display;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;
import app.menu.MenuItem;
import app.menu.RootMenuItem;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Command(code = {-95, (byte) 16}, response = MenuParam.MenuResult.class)
public class MenuParam extends AbstractCommand {
    private static final int LEAF_MENU_FLAG = 0;
    private static final int SUB_MENU_FLAG = 1;
    // Filled depth first by addMenuItems; the root is left out, so this order is the order of
    // records in data.
    private List<MenuItemRef> items = new ArrayList();
    // Keyed by item code; if two items share a code, the later one replaces the earlier here,
    // while both stay in items.
    private HashMap<String, MenuItem> menuMap = new HashMap();
    @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
    private int timeout;
    @CommandField(type = IntegerSerializer.class, index = 1, name = "", maxLen = 1, minLen = 1)
    private int count;
    @CommandField(type = ByteArraySerializer.class, index = 2, name = "", maxLen = 1024)
    private byte[] data;

    @ResponseEntity
    public static class MenuResult extends AbstractSuccessStatus {
        @CommandField(type = LoadMenuResultCodec.class, index = 1, name = "菜单下载结果", maxLen = 1, minLen = 1)
        private LoadMenuResult loadResult;

        public LoadMenuResult getLoadResult() {
            return this.loadResult;
        }
    }

    public static class LoadMenuResultCodec extends EnumCodec {
        public LoadMenuResultCodec() {
            super(LoadMenuResult.class, new byte[][]{});
        }
    }

    // Snapshot of one menu node taken at flattening time: its label, name, code and whether it has
    // children.
    static class MenuItemRef {
        private boolean hasSubMenu;
        private String label;
        private String code;
        private MenuItem menu;
        private String name;

        /**
         * menu must not be null, since its name, code and leaf flag are read at once.
         */
        MenuItemRef(String label, MenuItem menu) {
            this.label = label;
            this.menu = menu;
            this.name = menu.getName();
            this.code = menu.getCode();
            this.hasSubMenu = !menu.isLeaf();
        }

        @Override
        public String toString() {
            return "menuref:[level:" + (this.label + ",") + "menu:" + (this.menu + "]");
        }
    }

    // The timeout is truncated to whole seconds and sent in one byte; count excludes the root, so
    // a root with three leaf children gives a count of 3.
    public MenuParam(RootMenuItem root, long time, TimeUnit unit) {
        addMenuItems(new MenuItemRef(null, root));
        this.timeout = (int) unit.toSeconds(time);
        this.count = this.items.size();
        this.data = serializeMenu();
    }

    // Flattens the menu tree depth first; each child's label is its parent's label plus its 1-based position.
    private void addMenuItems(MenuItemRef ref) {
        // The root is only traversed, never recorded, so it gets no record in data.
        if (!ref.menu.isRoot()) {
            this.items.add(ref);
            this.menuMap.put(ref.menu.getCode(), ref.menu);
        }
        if (ref.hasSubMenu) {
            int i = 1;
            for (MenuItem subItem : ref.menu.getSubMenu()) {
                // Labels grow by one digit per level: the root's children are "1" and "2", and the
                // second child of "1" becomes "12".
                addMenuItems(new MenuItemRef((ref.label == null ? "" : ref.label) + i, subItem));
                i++;
            }
        }
    }

    // Writes one record per item, in list order: the label passed through padRight to 4 with '0'
    // and then BCD, a 1 or 0 sub-menu flag, the name length as BCD, the name bytes, and the code
    // left-padded with '0' to five characters.
    private byte[] serializeMenu() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            for (MenuItemRef ref : this.items) {
                byte[] labelBytes = HexUtil2.stringToBcd(HexUtil2.padRight(ref.label, 4, '0'), true);
                baos.write(labelBytes);
                baos.write(ref.hasSubMenu ? 1 : 0);
                byte[] nameBytes;
                try {
                    nameBytes = ref.name.getBytes("");
                } catch (UnsupportedEncodingException e_) {
                    throw new DeviceRTException(-100, "not support GBK?", e_);
                }
                // Names longer than 20 bytes stop the whole serialization with error -105.
                if (nameBytes.length > 20) {
                    throw new DeviceRTException(-105, "conotent length should be below to 20!" + nameBytes.length);
                }
                baos.write(HexUtil2.intToBcd(nameBytes.length, 4, true));
                baos.write(nameBytes);
                if (ref.code.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!" + ref.code.length());
                }
                baos.write(HexUtil2.padLeft(ref.code, 5, '0').getBytes());
            }
            return baos.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // Returns a shallow copy, so callers can change the returned map without touching this
    // command's map; the MenuItem objects themselves are shared.
    public Map<String, MenuItem> getMenuMap() {
        return (Map) this.menuMap.clone();
    }
}
