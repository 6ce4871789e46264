/*
 * Fetches the system info list through addServiceId with the getSystemInfoList service name, posts
 * it to the unifyapi path, and parses the reply as NoticeEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.NoticeEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SystemNoticeModel extends BaseRequest<SystemNoticeModel.SystemNoticeApi> {

    public Observable<NoticeEntity> getSystemInfoList(Map map){
        return applySchedulers(createEntity().postSystemInfoList(addServiceId(map, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeApi {
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@retrofit2.http.Body Map map);
    }
}
