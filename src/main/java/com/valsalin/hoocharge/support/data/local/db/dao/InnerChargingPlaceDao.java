/*
 * Declares paged reading of InnerChargingPlace rows by page number and page size.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;

import java.util.List;

public interface InnerChargingPlaceDao {

    List<InnerChargingPlace> list(int page, int pageSize);
}
