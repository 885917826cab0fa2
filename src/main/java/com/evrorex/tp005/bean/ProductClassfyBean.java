/*
 * Category record holding an id, name, image, module id and the cat and name fields, all as
 * strings, each behind a getter and setter that bean-style JSON binding can use.
 */
package com.evrorex.tp005.bean;

public class ProductClassfyBean {

	private String catid;
	private String catname;
	/**
	 * The underscore is kept, so the accessors are getCategory_img and setCategory_img and the
	 * matching JSON key must keep it too.
	 */
	private String category_img;
	private String cat;
	private String name;
	private String moduleid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getCategory_img() {
		return category_img;
	}

	public void setCategory_img(String category_img) {
		this.category_img = category_img;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}
}
