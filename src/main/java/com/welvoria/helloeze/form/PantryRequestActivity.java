/*
 * Reuses the inherited stationery request screen with the pantry form constant, its own layout,
 * two numeric arguments passed to the superclass, the pantry item-master request and a pantry DTO.
 */
package com.welvoria.helloeze.form;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.PantryRequestFormDto;
import com.welvoria.helloeze.dto.StationaryFormDto;
import com.welvoria.networkhandler.NetworkHandler;

/**
* Pantry request form (id 1009): the stationery request screen on the company's pantry master.
*/
public class PantryRequestActivity extends StationaryRequestActivity {

    public PantryRequestActivity() {
        super(HelloEzeConstant.FORM_PANTRY_REQUEST, R.layout.activity_pantry_request, 389, 390);
    }

    @Override
    protected void requestItemMaster() {
        // Replaces the superclass's item-master request with the pantry one, passing the inherited
        // TAG, handler, token and groupId.
        NetworkHandler.getPantryRequestForm(TAG, handler, token, groupId);
    }

    @Override
    protected StationaryFormDto newFormDto() {
        return new PantryRequestFormDto();
    }
}
