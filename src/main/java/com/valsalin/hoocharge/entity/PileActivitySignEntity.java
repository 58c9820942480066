/*
 * Holds one activity sign record as eight strings, with plain getters and setters whose names keep
 * the snake_case field names. Times, the id and the place ids all stay unparsed text.
 */
package com.valsalin.hoocharge.entity;

public class PileActivitySignEntity {

    /**
     * create_time, end_time, last_modified and start_time are raw strings, so comparing them as
     * times needs parsing first.
     */
    private String create_time;
    private String end_time;
    private String id;
    private String last_modified;
    /**
     * place_ids is a single String, not a list; nothing here splits it into separate ids.
     */
    private String place_ids;
    private String remarks;
    private String start_time;
    private String title;
    public String getCreate_time() {
        return create_time;
    }
    public String getEnd_time() {
        return end_time;
    }
    public String getId() {
        return id;
    }
    public String getLast_modified() {
        return last_modified;
    }
    public String getPlace_ids() {
        return place_ids;
    }
    public String getRemarks() {
        return remarks;
    }
    public String getStart_time() {
        return start_time;
    }
    public String getTitle() {
        return title;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }
    public void setPlace_ids(String place_ids) {
        this.place_ids = place_ids;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public void setTitle(String title) {
        this.title = title;
    }

}
