/*
 * Mutable city row with an id, a name and a province id, each with a getter and a setter.
 */
package com.valsalin.hoocharge.entity.innertable;

/**
 * A city row of the bundled database (t_addv_city).
 */
public class InnerCity {
    /**
     * The id is a primitive long and reads 0 when unset, whereas provId is boxed and reads null.
     */
    private long id;
    private String name;
    private Integer provId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getProvId() {
        return provId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvId(Integer provId) {
        this.provId = provId;
    }
}
