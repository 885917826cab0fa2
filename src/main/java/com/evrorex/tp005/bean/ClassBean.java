/*
 * Area record holding an id and a name as strings; SearchClassifyAdapter shows the name.
 */
package com.evrorex.tp005.bean;

public class ClassBean {

	private String areaid;
	private String areaname;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
}
