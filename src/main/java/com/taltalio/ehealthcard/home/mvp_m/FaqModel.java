package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FaqTableResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client for FAQ data. Both calls use "basis." service ids, not "portal.", on the same path.
 */
public class FaqModel extends BaseRequest<FaqModel.FaqApi> {

    /**
     * The list and category calls differ only in id and response type. Swapping the ids would
     * parse the wrong body.
     */
    public z_2<FaqSummaryResponseEntity> getFaqList(Map map){
        return applySchedulers(createEntity().postFaqList(addServiceId(map, "basis.app.faqList")));
    }

    public z_2<FaqTableResponseEntity> getFaqCategory(Map map){
        return applySchedulers(createEntity().postFaqCategory(addServiceId(map, "basis.app.faqCategory")));
    }

    interface FaqApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<FaqSummaryResponseEntity> postFaqList(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<FaqTableResponseEntity> postFaqCategory(@retrofit2.http.Body Map map);
    }
}
