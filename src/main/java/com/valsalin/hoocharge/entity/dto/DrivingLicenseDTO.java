/*
 * Holds a vehicle driving license record as plain strings: engine number, issue and register
 * dates, owner, plate number, use character, vehicle type and VIN. Each field has a getter and
 * setter with no parsing or validation, so dates stay strings in whatever format they were set.
 */
package com.valsalin.hoocharge.entity.dto;

/**
 * 驾驶证
 */
public class DrivingLicenseDTO {
	private String engineNo;// 发动机型号
	/**
	 * Kept as a string like registerDate; nothing here parses or checks it.
	 */
	private String issueDate;
	private String owner;// 登记拥有者
	private String plateNo;// 车牌号
	private String registerDate;// 注册时间
	private String useCharacter;// 使用性质
	private String vehicleType;// 车辆类型
	private String vin;// 车架号

	public String getEngineNo() {
		return engineNo;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getOwner() {
		return owner;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public String getUseCharacter() {
		return useCharacter;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public String getVin() {
		return vin;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setUseCharacter(String useCharacter) {
		this.useCharacter = useCharacter;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
