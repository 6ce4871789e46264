/*
 * Fetches FAQ content: one call lists FAQs and the other lists FAQ categories. Both use basis.app
 * services rather than portal.app ones, over the same unifyapi path.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FaqTableResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class FaqModel extends BaseRequest<FaqModel.FaqApi> {

    public Observable<FaqSummaryResponseEntity> getFaqList(Map map){
        return applySchedulers(createEntity().postFaqList(addServiceId(map, "basis.app.faqList")));
    }

    /**
     * The category reply is parsed as FaqTableResponseEntity and the list reply as
     * FaqSummaryResponseEntity, so pairing a service name with the wrong interface method would
     * break parsing.
     */
    public Observable<FaqTableResponseEntity> getFaqCategory(Map map){
        return applySchedulers(createEntity().postFaqCategory(addServiceId(map, "basis.app.faqCategory")));
    }

    interface FaqApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<FaqSummaryResponseEntity> postFaqList(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<FaqTableResponseEntity> postFaqCategory(@retrofit2.http.Body Map map);
    }
}
