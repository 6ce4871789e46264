package com.valterio.plugin.familyDoctor.mvp_m;

import be.a_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * History uses the same SignInfoEntity as the current sign list and differs only in its service
 * id.
 */
public class SignInfoHistoryModel extends BaseRequest<SignInfoHistoryModel.SignInfoHistoryService> {


    /**
     * Sends the params with the "portal.app.findSignFormListHistory" service id.
     */
    public z_2<SignInfoEntity> fetchSignInfoHistory(Map params) {
        return applySchedulers(createEntity().requestSignInfoHistory(addServiceId(params, "portal.app.findSignFormListHistory")));
    }

    interface SignInfoHistoryService {
        @o_2("portal-app/app/unifyapi")
        z_2<SignInfoEntity> requestSignInfoHistory(@a_2 Map options);
    }
}
