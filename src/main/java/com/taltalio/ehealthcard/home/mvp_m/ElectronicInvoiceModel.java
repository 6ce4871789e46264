package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client for the electronic bill list, keyed by payer info through the unified endpoint.
 */
public class ElectronicInvoiceModel extends BaseRequest<ElectronicInvoiceModel.ElectronicInvoiceApi> {

    public z_2<ElectronicInvoiceResponseEntity> getEBillList(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postEBillList(addServiceId(map, "portal.app.getEBillListByPayerInfo")));
    }

    interface ElectronicInvoiceApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<ElectronicInvoiceResponseEntity> postEBillList(@retrofit2.http.Body Map map);

    }
}
