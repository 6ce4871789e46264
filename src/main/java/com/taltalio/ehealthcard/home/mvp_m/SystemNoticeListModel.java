package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.NoticeEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * The third client for "portal.app.getSystemInfoList". All three parse the response as
 * NoticeEntity.
 */
public class SystemNoticeListModel extends BaseRequest<SystemNoticeListModel.SystemNoticeListApi> {

    public z_2<NoticeEntity> getSystemInfoList(Map map){
        return applySchedulers(createEntity().postSystemInfoList(addServiceId(map, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeListApi {
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<NoticeEntity> postSystemInfoList(@retrofit2.http.Body Map map);
    }
}
