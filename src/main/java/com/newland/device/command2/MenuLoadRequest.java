/*
 * Flattens a menu tree into one download command. The constructor walks the tree depth-first,
 * giving each listed node a digit path built from its 1-based position under each ancestor, and
 * then serializes every listed node into a single byte block. The timeout in seconds, the node
 * count and that block form the three request fields. The walk also indexes nodes by code, and
 * getMenus hands that index out as a copy. The reply decodes a LoadMenuResult at index 1.
 */
package com.newland.device.command2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import serializer.EnumCodec;
import app.menu.MenuItem;
import app.menu.RootMenuItem;
import util.HexUtil2;

/**
 * 菜单下载<br>
 *
 */
@Command(code = { (byte) 0xa1, 0x10 }, response = MenuLoadRequest.MenuLoadResponse.class)
public class MenuLoadRequest extends AbstractCommand {
    private static final int FLAG_ABSENT = 0;
    private static final int FLAG_PRESENT = 1;
    // menuCount and serializeMenus both read the items list that addMenuTree fills, so the walk
    // must run first. items and menusByName already exist here because field initializers run
    // before the constructor body. The timeout is truncated to whole seconds, so 1500 ms becomes
    // 1.
    public MenuLoadRequest(RootMenuItem root, long timeout, TimeUnit unit) {
        addMenuTree(new MenuRef(null, root));
        this.loadTimeout = (int) unit.toSeconds(timeout);
        this.menuCount = items.size();
        this.menuBytes = serializeMenus();
    }

    /**
     * 添加菜单树<br>
     * @param top 该子树的顶级节点
     */
    private void addMenuTree(MenuRef top){
        // Nodes whose isRoot() is true are walked but neither listed nor indexed. A later node
        // with the same code replaces the earlier one in menusByName, yet both stay in items.
        if(!top.menu.isRoot()){
            items.add(top);
            menusByName.put(top.menu.getCode(), top.menu);
        }
        if(top.hasChildren){
            int ii = 1;
            for(MenuItem child : top.menu.getSubMenu()){
                // Paths concatenate 1-based positions. The root's path is null, so its children
                // get "1", "2", and so on, and the third child of "2" gets "23".
                addMenuTree(new MenuRef((top.path == null ? "" : top.path) + ii, child));
                ii++;
            }
        }
    }

    /**
     * path，hasChildren，nameLength，name，code
     */
    private byte[] serializeMenus() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            for (MenuRef item : items) {
                // Each record starts with the path left-padded to four characters before BCD
                // conversion, so "23" becomes "0023".
                out.write(HexUtil2.stringToBcd(HexUtil2.padLeft(item.path, 4, '0'), true));
                // ByteArrayOutputStream.write(int) writes one byte: 1 when the node has children,
                // 0 otherwise.
                out.write(item.hasChildren ? FLAG_PRESENT : FLAG_ABSENT);

                byte[] bytes;
                try {
                    bytes = item.title.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100,"not support GBK?",e);
                }
                // A title longer than 20 encoded bytes aborts the whole serialization with code
                // -105.
                if (bytes.length > 20) {
                    throw new DeviceRTException(-105,"conotent length should be below to 20!" + bytes.length);
                }
                out.write(HexUtil2.intToBytes(bytes.length, 4, true));
                out.write(bytes);

                // Codes longer than five characters abort with -105. Shorter codes are
                // right-padded with '0', so "12" becomes "12000", and are then encoded with the
                // platform default charset.
                if(item.menuId.length() > 5){
                    throw new DeviceRTException(-105,"eCode length be below to 5!" + item.menuId.length());
                }
                out.write(HexUtil2.padRight(item.menuId, 5, '0').getBytes());
            }
            return out.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private List<MenuRef> items = new ArrayList<MenuRef>();
    private HashMap<String, MenuItem> menusByName = new HashMap<String, MenuItem>();

    static class MenuRef {
        MenuRef(String path, MenuItem menu) {
            this.path = path;
            this.menu = menu;
            this.title = menu.getName();
            this.menuId = menu.getCode();
            this.hasChildren = !menu.isLeaf();
        }

        private String path;
        private MenuItem menu;
        private String title;
        private String menuId;
        private boolean hasChildren;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("menuref:[");
            sb.append("level:").append(path).append(",");
            sb.append("menu:").append(menu).append("]");
            return sb.toString();
        }
    }

    @CommandField(index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class, name = "")
    private int loadTimeout;

    @CommandField(index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class, name = "")
    private int menuCount;

    @CommandField(index = 2, maxLen = 1024, type = ByteArraySerializer.class, name = "")
    private byte[] menuBytes;

    @ResponseEntity
    public static class MenuLoadResponse extends AbstractSuccessStatus {
    	public LoadMenuResult getLoadResult() {
			return loadResult;
		}
		@CommandField(index = 1, maxLen = 1, minLen = 1, type = LoadMenuResultSerializer.class, name = "菜单下载结果")
    	private LoadMenuResult loadResult;
    }
    
    
	public static class LoadMenuResultSerializer extends EnumCodec {
		public LoadMenuResultSerializer() {
			super(LoadMenuResult.class, new byte[][] {  });
		}

	}
	
	public Map<String, MenuItem> getMenus() {
		// HashMap.clone is shallow: callers get their own map but share the MenuItem objects.
		return (HashMap<String, MenuItem>)menusByName.clone();
	}
}
