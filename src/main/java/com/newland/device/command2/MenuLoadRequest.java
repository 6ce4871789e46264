package com.newland.device.command2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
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
import enums.EnumCodec;
import menu.MenuItem;
import app.menu.RootMenuItem;
import util.HexUtil2;

/**
 * 菜单下载<br>
 *
 */
@Command(code = { (byte) 0xa1, 0x10 }, result = MenuLoadRequest.MenuLoadResponse.class)
public class MenuLoadRequest extends BaseRequest {
    private static final int FLAG_ABSENT = 0;
    private static final int FLAG_PRESENT = 1;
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
        if(!top.menu.isRoot()){
            items.add(top);
            menusByName.put(top.menu.getCode(), top.menu);
        }
        if(top.hasChildren){
            int ii = 1;
            for(MenuItem child : top.menu.getSubMenu()){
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
                out.write(HexUtil2.hexToBytes(HexUtil2.padLeft(item.path, 4, '0'), true));
                out.write(item.hasChildren ? FLAG_PRESENT : FLAG_ABSENT);

                byte[] bytes;
                try {
                    bytes = item.title.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100,"not support GBK?",e);
                }
                if (bytes.length > 20) {
                    throw new DeviceRTException(-105,"conotent length should be below to 20!" + bytes.length);
                }
                out.write(HexUtil2.intToBytes(bytes.length, 4, true));
                out.write(bytes);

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

    @Field(index = 0, maxLength = 1, minLength = 1, serializer = IntegerSerializer.class, description = "")
    private int loadTimeout;

    @Field(index = 1, maxLength = 1, minLength = 1, serializer = IntegerSerializer.class, description = "")
    private int menuCount;

    @Field(index = 2, maxLength = 1024, serializer = ByteArraySerializer.class, description = "")
    private byte[] menuBytes;

    @Response
    public static class MenuLoadResponse extends AbstractSuccessStatus {
    	public LoadMenuResult getLoadResult() {
			return loadResult;
		}
		@Field(index = 1, maxLength = 1, minLength = 1, serializer = LoadMenuResultSerializer.class, description = "菜单下载结果")
    	private LoadMenuResult loadResult;
    }
    
    
	public static class LoadMenuResultSerializer extends EnumCodec {
		public LoadMenuResultSerializer() {
			super(LoadMenuResult.class, new byte[][] {  });
		}

	}
	
	public Map<String, MenuItem> getMenus() {
		return (HashMap<String, MenuItem>)menusByName.clone();
	}
}
