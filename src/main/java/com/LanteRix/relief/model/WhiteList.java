/*
 * Keeps two device lists, one named all and one named active, plus the last connected device,
 * which stays null until set. toMap puts these same objects, not copies, into a new map.
 */
package com.LanteRix.relief.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	public class WhiteList {
	private List<ReliefDevice> all = new ArrayList<>();
	/**
	 * Nothing links active to all: the setters replace each list independently, so a device can be
	 * in active without being in all.
	 */
	private List<ReliefDevice> active = new ArrayList<>();
	private ReliefDevice lastConnectedDevice;

	public Map<String, Object> toMap(){
			HashMap<String, Object> result = new HashMap<>();
			result.put("all", all);
			result.put("active", active);
			result.put("lastConnectedDevice",lastConnectedDevice);

			return result;
	}

	public List<ReliefDevice> getAll() {
		return all;
	}

	public List<ReliefDevice> getActive() {
		return active;
	}

	public ReliefDevice getLastConnectedDevice() {
		return lastConnectedDevice;
	}

	public void setAll(List<ReliefDevice> all) {
		this.all = all;
	}

	public void setActive(List<ReliefDevice> active) {
		this.active = active;
	}

	public void setLastConnectedDevice(ReliefDevice lastConnectedDevice) {
		this.lastConnectedDevice = lastConnectedDevice;
	}
}
