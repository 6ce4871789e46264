package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client for the electronic bill list, keyed by payer info through the unified endpoint.
 */
public class ElectronicInvoiceModel extends BaseRequest<ElectronicInvoiceModel.ElectronicInvoiceApi> {

    public z_2<ElectronicInvoiceResponseEntity> getEBillList(@be.a_2 Map map){
        return applySchedulers(createEntity().postEBillList(addServiceId(map, "portal.app.getEBillListByPayerInfo")));
    }

    interface ElectronicInvoiceApi{

        @be.o_2("/ehc-portal-app/app/unifyapi")
        z_2<ElectronicInvoiceResponseEntity> postEBillList(@be.a_2 Map map);

    }
}
