/*
 * Drives two separate requests for one view: loadHospitals goes through HospitalModel to
 * showHospitals, and loadTeam goes through TeamModel to showTeamSummary. Each call builds its own
 * model and binds its own Disposable through bind2Lifecycle, and nothing here orders or links the
 * two loads. They differ on failure: a team error's message is shown through showToast, while a
 * hospital error calls nothing on the view.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_m.HospitalModel;
import com.valterio.plugin.familyDoctor.mvp_m.TeamModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.HospitalTeamView;

import java.util.Map;

public class HospitalTeamPresenter extends BasePresenter<HospitalTeamView> {


    public void loadHospitals(Map params) {
        Disposable disposable = new HospitalModel()
                .fetchHospitals(params)
                .subscribe(new Consumer<HospitalSummaryEntity>() {
                    @Override
                    public void accept(HospitalSummaryEntity data) throws Exception {
                        getView().showHospitals(data);
                    }
                }, new Consumer<Throwable>() {
                    // The consumer is here so that a failed hospital load is absorbed instead of
                    // being raised as OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadTeam(Map params) {
        Disposable disposable = new TeamModel()
                .fetchTeam(params)
                .subscribe(new Consumer<TeamSummaryEntity>() {
                    @Override
                    public void accept(TeamSummaryEntity data) throws Exception {
                        getView().showTeamSummary(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
