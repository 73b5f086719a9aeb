package com.LanteRix.relief.model;

/**
 * A matched ReliefHeat unit, known by its serial number: the MAC address in lower case without
 * colons.
 */
public class ReliefDevice {
	private String serialNumber = "";

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
