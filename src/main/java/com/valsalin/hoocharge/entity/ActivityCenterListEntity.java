/*
 * Holds one list result: a list of RowsBean entries plus a total kept as a String, with getters
 * and setters only.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class ActivityCenterListEntity {
    private List<RowsBean> rows;
    /**
     * total is stored independently of rows; nothing here ties it to rows.size(), so the two can
     * disagree, and total must be parsed before any numeric use.
     */
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class RowsBean {
        private String banner;
        /**
         * createTime and id are boxed Longs, so either can be null; unboxing an unset value throws
         * NullPointerException.
         */
        private Long createTime;
        /**
         * expired is a String here, unlike the Integer field of the same name in ActivityTip, so
         * the two cannot be exchanged without conversion.
         */
        private String expired;
        private Long id;
        private String intro;
        private String link;
        private String title;

        public String getBanner() {
            return banner;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public String getExpired() {
            return expired;
        }

        public Long getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
