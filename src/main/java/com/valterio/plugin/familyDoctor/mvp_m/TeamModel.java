/*
 * Hands the caller's map and the key "portal.app.findTeam" to addServiceId, posts the result to
 * portal-app/app/unifyapi through TeamService, and returns the TeamSummaryEntity reply after
 * applySchedulers.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

public class TeamModel extends BaseRequest<TeamModel.TeamService> {


    public Observable<TeamSummaryEntity> fetchTeam(Map params) {
        return applySchedulers(createEntity().requestTeam(addServiceId(params, "portal.app.findTeam")));
    }

    interface TeamService {
        @POST("portal-app/app/unifyapi")
        Observable<TeamSummaryEntity> requestTeam(@Body Map options);
    }
}
