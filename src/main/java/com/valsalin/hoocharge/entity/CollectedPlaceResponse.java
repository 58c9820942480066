/*
 * The data field uses the static nested CollectedPlace declared below, which shadows the top-level
 * CollectedPlace in this file. Its payload is therefore a Long array of rows, not a uid and
 * placeId pair.
 */
package com.valsalin.hoocharge.entity;

public class CollectedPlaceResponse extends BaseResponse {


    private CollectedPlace data;

    public CollectedPlace getData() {
        return data;
    }

    public void setData(CollectedPlace data) {
        this.data = data;
    }

    public static class CollectedPlace{
        private Long[] rows;

        /**
         * Returns the stored array reference itself, which may be null.
         */
        public Long[] getRows() {
            return rows;
        }

        public void setRows(Long[] rows) {
            this.rows = rows;
        }
    }

}
