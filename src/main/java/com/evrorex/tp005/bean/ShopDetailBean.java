/*
 * Detail record of one shop or item, with contact, location, text, image, counter and time fields,
 * each stored as a string behind a getter and setter pair, so bean-style JSON binding can fill and
 * read every field by its exact name.
 */
package com.evrorex.tp005.bean;

public class ShopDetailBean {

	/**
	 * Kept as text like every other field; nothing here checks that it is numeric or present.
	 */
	private String id;
	private String title;
	private String company;
	private String thumb;
	private String type;
	/**
	 * telephone, mobile and fax are independent strings; none is derived from or checked against
	 * the others.
	 */
	private String telephone;
	private String mobile;
	private String fax;
	private String mail;
	private String qq;
	private String linkurl;
	/**
	 * areaname and address are stored apart, so showing a full location means reading both.
	 */
	private String areaname;
	private String size;
	private String regtime;
	private String content;
	/**
	 * add and address are separate fields; setting one never touches the other.
	 */
	private String add;
	private String address;
	/**
	 * img and thumb are separate strings; nothing in this class ties one to the other.
	 */
	private String img;
	/**
	 * A counter held as text, so any arithmetic on it needs parsing by the caller.
	 */
	private String hits;
	private String username;
	/**
	 * addtime and editdate stay as received; turning Unix seconds into a date is left to callers
	 * such as ToolUtils.formatTime.
	 */
	private String addtime;
	private String editdate;
	/**
	 * No numeric parsing happens here, so an empty or malformed price is kept as is.
	 */
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getEditdate() {
		return editdate;
	}

	public void setEditdate(String editdate) {
		this.editdate = editdate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
