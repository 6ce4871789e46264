/*
 * Fetches the system info list: the map is passed with the getSystemInfoList service name to
 * addServiceId, posted to the unifyapi path, and the reply is parsed as NoticeEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.NoticeEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SystemNoticeListModel extends BaseRequest<SystemNoticeListModel.SystemNoticeListApi> {

    public Observable<NoticeEntity> getSystemInfoList(Map map){
        return applySchedulers(createEntity().postSystemInfoList(addServiceId(map, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeListApi {
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@retrofit2.http.Body Map map);
    }
}
