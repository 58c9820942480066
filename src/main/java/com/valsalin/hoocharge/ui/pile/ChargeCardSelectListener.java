/*
 * Takes the index chosen in a card selection dialog and restarts charging with the stored
 * parameters, adding the package choice.
 */
package com.valsalin.hoocharge.ui.pile;

import com.valsalin.hoocharge.entity.Card;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;

import java.util.List;

class ChargeCardSelectListener implements CommonDialog.OnSelectListener {

    List cards;
    StartChargeVm vm;
    ChargeParamDTO dto;

    @Override
    public void onSelect(int[] res) {

        // A negative index means no card: usePackage 0 and packageId null; index 2 gives
        // usePackage 1 and the package id of cards.get(2).
        Integer usePackage = (res[0] >= 0) ? 1 : 0;
        Long packageId = res[0] >= 0 ? ((Card) cards.get(res[0])).getPackageId() : null;

        vm.startCharge(dto.getPid(), dto.getIgnoreBalance(), dto.getUseChargeCard(),
                dto.getPlaceId(), dto.getPlaceName(), dto.getCarport(), dto.getCost(),
                usePackage, packageId);
    }
}
