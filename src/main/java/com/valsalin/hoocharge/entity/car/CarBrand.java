/*
 * Describes one car brand with its numeric id, display name, logo string and the array of CarModel
 * entries that belong to it, exposed through plain getters and setters with no checks.
 */
package com.valsalin.hoocharge.entity.car;

public class CarBrand {
    private Long autoBrandId;
    /**
     * Models nested under this brand; it stays null until set, so callers iterating it must check
     * for null first.
     */
    private CarModel[] autoModelList;
    private String brandName;
    private String logo;

    public Long getAutoBrandId() {
        return autoBrandId;
    }

    public CarModel[] getAutoModelList() {
        return autoModelList;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLogo() {
        return logo;
    }

    public void setAutoBrandId(Long autoBrandId) {
        this.autoBrandId = autoBrandId;
    }

    public void setAutoModelList(CarModel[] autoModelList) {
        this.autoModelList = autoModelList;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
