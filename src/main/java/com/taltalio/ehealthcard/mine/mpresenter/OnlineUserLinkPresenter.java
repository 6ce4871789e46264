/*
 * Parses a JSON array of online user links into wrapper objects for a view that is stored by
 * attachView and is not used by any shown method.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalio.ehealthcard.mine.bean.OnlineUserLinkDTO;
import com.taltalio.ehealthcard.mine.bean.WrapOnlineUserLinkDTO;

import java.util.ArrayList;
import java.util.List;

import views.BaseView;

public class OnlineUserLinkPresenter implements ViewAttachable {

    private BaseView view;

    @Override
    public void attachView(BaseView view) {
        this.view = view;
    }

    /**
     * 解析在线关联用户信息列表
     */
    public List<WrapOnlineUserLinkDTO> parseOnlineUserLinks(String str) {
        List<WrapOnlineUserLinkDTO> list = new ArrayList<>();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and the check below turns that into an empty
        // list; malformed JSON makes fromJson throw to the caller.
        List<OnlineUserLinkDTO> infoList = gson.fromJson(str, new TypeToken<List<OnlineUserLinkDTO>>() {
        }.getType());
        if (infoList != null && infoList.size() > 0) {
            for (OnlineUserLinkDTO dto : infoList) {
                // Each parsed entry is wrapped with the flag false, and the list keeps the JSON
                // order.
                list.add(new WrapOnlineUserLinkDTO(dto,false));
            }
        }

        return list;

    }

    public void onUserLinkSelected(OnlineUserLinkDTO dto){


    }
}
