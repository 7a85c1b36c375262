package com.welvoria.helloeze.form;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;

/**
 * Transport request form (id 1036): the VIP request screen for a client's transport, with the
 * client type, date and time, client name and guests stored under their own keys.
 */
public class TransportRequestActivity extends VipRequestActivity {

    public TransportRequestActivity() {
        formId = HelloEzeConstant.FORM_TRANSPORT_REQUEST;
        layoutId = R.layout.activity_transport_request;
        clientTypeKey = "clientType";
        dateKey = "date";
        clientNameKey = "clientName";
        guestKey = "guestInfo";
        clientTypeLabel = "Client type";
        otherClientLabel = "Other";
    }
}
