/*
 * Offers four preference and device calls on one interface. Each tags the caller's map with its
 * own service id through addServiceId, posts it to the same unified path, and wraps the Observable
 * with applySchedulers. Listing preferences and looking up by phone number return typed response
 * entities; saving device info and updating a preference return a plain BaseEntity.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.bean.PushPreferSettingResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class PreferenceModel extends BaseRequest<PreferenceModel.PreferenceApi> {

    public Observable<PreferSettingResponseEntity> listPreferences(@Body Map map) {
        return applySchedulers(createEntity().listPreferences(addServiceId(map, "portal.app.listUserPreference")));
    }

    public Observable<PushPreferSettingResponseEntity> getByPhoneNumber(@Body Map map) {
        return applySchedulers(createEntity().getByPhoneNumber(addServiceId(map, "portal.app.getByPhoneNumber")));
    }

    public Observable<BaseEntity> saveDeviceInfo(@Body Map map) {
        return applySchedulers(createEntity().saveDeviceInfo(addServiceId(map, "portal.app.saveDeviceInfo")));
    }

    public Observable<BaseEntity> updatePreference(@Body Map map) {
        return applySchedulers(createEntity().updatePreference(addServiceId(map, "portal.app.updateUserPreference")));
    }

    /**
     * Every method here posts to the same path. Calling one directly, without the wrapper methods
     * above, would send the map without the service id those wrappers add.
     */
    interface PreferenceApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<PreferSettingResponseEntity> listPreferences(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> updatePreference(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> saveDeviceInfo(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<PushPreferSettingResponseEntity> getByPhoneNumber(@Body Map map);
    }
}
