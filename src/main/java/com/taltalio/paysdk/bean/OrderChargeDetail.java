/*
 * Represents one line item of an order: the order and merchant numbers it belongs to, the goods
 * name and description, original and sale price, quantity and line total, a remark, creation and
 * update times, and reserved slots. All values are strings that parse reads from a JSON object.
 * OrderResult builds one for each object in its chargeDetails array, in array order.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds only String fields, so each item serializes along with the OrderResult list that contains
 * it.
 */
public class OrderChargeDetail implements Serializable {

	/**
	 * ID
	 */
	private String id;
	/**
	 * 订单编号
	 */
	private String chargeNo;
	/**
	 * 商户订单编号
	 */
	private String merchChargeNo;
	/**
	 * 商户编号
	 */
	private String merchCode;
	/**
	 * 子商户编号
	 */
	private String subMerchCode;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 商品描述
	 */
	private String goodsInfo;
	/**
	 * 原价
	 */
	private String orgPrice;
	/**
	 * 销售价
	 */
	private String price;
	/**
	 * 数量
	 */
	private String quantity;
	/**
	 * 总价
	 */
	private String chargeAmt;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 保留域1
	 */
	private String reserve1;
	/**
	 * 保留域（reverse2）
	 */
	private String reverse2;
	/**
	 * 保留域2
	 */
	private String reserve2;
	
	/**
	 * Copies seventeen fields from keys with the same names. A missing key becomes an empty
	 * string, and a null object leaves every field as it was.
	 */
	public void parse( JSONObject jo ){
		
		if( jo != null ){
			
			// id is read as text even when the JSON holds a number, so 1024 is stored as "1024".
			id = jo.optString("id");
			chargeNo = jo.optString("chargeNo");
			merchChargeNo = jo.optString("merchChargeNo");
			merchCode = jo.optString("merchCode");
			subMerchCode = jo.optString("subMerchCode");
			goodsName = jo.optString("goodsName");
			goodsInfo = jo.optString("goodsInfo");
			// Prices, quantity and total are copied independently, and chargeAmt is not computed
			// from price times quantity: with price "2.00" and quantity "3", the total is whatever
			// the chargeAmt key held.
			orgPrice = jo.optString("orgPrice");
			price = jo.optString("price");
			quantity = jo.optString("quantity");
			chargeAmt = jo.optString("chargeAmt");
			remark = jo.optString("remark");
			createTime = jo.optString("createTime");
			updateTime = jo.optString("updateTime");
			// reserve1, reverse2 and reserve2 are read from three distinct keys, so a value sent
			// under "reverse2" lands only in reverse2 and one sent under "reserve2" only in
			// reserve2.
			reserve1 = jo.optString("reserve1");
			reverse2 = jo.optString("reverse2");
			reserve2 = jo.optString("reserve2");
		}
	}

	/**
	 * Each accessor stores or returns its field unchanged, with no trimming or conversion.
	 */
	public String getChargeAmt() {
		return chargeAmt;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGoodsInfo() {
		return goodsInfo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getId() {
		return id;
	}

	public String getMerchChargeNo() {
		return merchChargeNo;
	}

	public String getMerchCode() {
		return merchCode;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getRemark() {
		return remark;
	}

	public String getReserve1() {
		return reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public String getReverse2() {
		return reverse2;
	}

	public String getSubMerchCode() {
		return subMerchCode;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setChargeAmt(String chargeAmt) {
		this.chargeAmt = chargeAmt;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMerchChargeNo(String merchChargeNo) {
		this.merchChargeNo = merchChargeNo;
	}

	public void setMerchCode(String merchCode) {
		this.merchCode = merchCode;
	}

	public void setOrgPrice(String orgPrice) {
		this.orgPrice = orgPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	public void setReverse2(String reverse2) {
		this.reverse2 = reverse2;
	}

	public void setSubMerchCode(String subMerchCode) {
		this.subMerchCode = subMerchCode;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Lists all seventeen fields in parse order, each value quoted.
	 */
	@Override
	public String toString() {
		return "OrderChargeDetail{" +
				"id='" + id + '\'' +
				", chargeNo='" + chargeNo + '\'' +
				", merchChargeNo='" + merchChargeNo + '\'' +
				", merchCode='" + merchCode + '\'' +
				", subMerchCode='" + subMerchCode + '\'' +
				", goodsName='" + goodsName + '\'' +
				", goodsInfo='" + goodsInfo + '\'' +
				", orgPrice='" + orgPrice + '\'' +
				", price='" + price + '\'' +
				", quantity='" + quantity + '\'' +
				", chargeAmt='" + chargeAmt + '\'' +
				", remark='" + remark + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", reserve1='" + reserve1 + '\'' +
				", reverse2='" + reverse2 + '\'' +
				", reserve2='" + reserve2 + '\'' +
				'}';
	}
}
