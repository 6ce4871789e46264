/*
 * Fetches the system info list by posting the map, after addServiceId adds the getSystemInfoList
 * service name, to the unifyapi path and parsing the reply as NoticeEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.taltalio.ehealthcard.home.bean.NoticeEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class NoticeListModel extends BaseRequest<NoticeListModel.NoticeListApi> {

    public Observable<NoticeEntity> getSystemInfoList(Map map){
        return applySchedulers(createEntity().postSystemInfoList(addServiceId(map, "portal.app.getSystemInfoList")));
    }

    interface NoticeListApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@retrofit2.http.Body Map map);
    }
}
