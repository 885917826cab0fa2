/*
 * List item record shared by several screens, every field a plain string; CommentAcytivity fills
 * it with fastjson's parseArray, and the adapters read title, thumb, address, content and addtime
 * from it.
 */
package com.evrorex.tp005.bean;

public class CommonListBean {

	/**
	 * fastjson matches JSON keys to these setter names, so renaming a field or its setter changes
	 * which key fills it.
	 */
	private String userid;
	private String company;
	private String hits;
	private String type;
	private String discription;
	/**
	 * Image URL that GoodsListViewAdapter6 hands to the image loader for each row.
	 */
	private String thumb;
	private String areaname;
	private String title;
	/**
	 * Review text in CommentAcytivity's rows.
	 */
	private String content;
	private String itemid;
	/**
	 * Kept as text, so prices and counts such as hits are never checked or parsed as numbers here.
	 */
	private String price;
	private String catid;
	private String catname;
	private String linkurl;
	/**
	 * Unix time in seconds as text; ToolUtils.formatTime multiplies it by 1000 and returns an
	 * empty string when it is empty or not a whole number.
	 */
	private String addtime;
	private String keyword;
	/**
	 * Separate from areaname; GoodsListViewAdapter6 shows this one.
	 */
	private String address;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
