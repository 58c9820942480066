/*
 * Declares paged reading of InnerCity rows by page number and page size.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.innertable.InnerCity;

import java.util.List;

public interface InnerCityDao {

    List<InnerCity> list(int page, int pageSize);
}
