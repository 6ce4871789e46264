package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Medical institution entry for the guide, with location, contact, service and display fields.
 */
public class MedicalGuideDTO extends BaseDTO {

	private String accountId;

	private String address;

	private String areaCode;

	private String busRoute;

	/**
	 * Primitive double: reads 0.0 when never set, so an unset distance cannot be told apart from
	 * zero.
	 */
	private double distance;

	private String email;

	private String fullName;

	private String homepage;

	private String hospId;

	private String hospLevel;

	/**
	 * Latitude and longitude are held as Strings and must be parsed before any distance
	 * arithmetic.
	 */
	private String latitude;

	private String longitude;

	private String medicalArrival;

	private String medicalIcon;

	/**
	 * Primitive long: reads 0 when never set, unlike the Long medicalId in the other DTOs.
	 */
	private long medicalId;

	private String medicalPhoto;

	private String medicalService;
	
	/**
	 * Derived only by setMedicalService; it stays null until that setter runs and has no setter of
	 * its own.
	 */
	private List<String> medicalServiceList;

	private String merchId;

	private String merchName;

	private String mobilePhone;

	private String planeGraph;

	private String postcode;

	/**
	 * Display text kept apart from distance; nothing here derives one from the other.
	 */
	private String showDistance;

	private Integer sort;

	private String status;

	private String tel;

	private String webPageDir;

	private String zoneCode;
	
	
	/**
	 * Stores the raw code list and rebuilds medicalServiceList from it. A null argument throws
	 * NullPointerException at split.
	 */
	public void setMedicalService(String medicalService) {
		this.medicalService = medicalService;
		// Split on commas only, with no trimming: "1, 2" gives "1" and " 2", and " 2" matches no
		// code.
		String[] sss = medicalService.split(",");
		// A new list on each call, so earlier labels never carry over.
		this.medicalServiceList = new ArrayList<String>();
		// Unknown codes are skipped; duplicates give duplicate labels. Example: "2,3,9,2" gives
		// the labels for 2, 3 and 2.
		for (String string : sss) {
			//1:健康合肥;2:预约;3:报告查询
			if("1".equals(string)){
				this.medicalServiceList.add("健康合肥");
			}else if("2".equals(string)){
				this.medicalServiceList.add("预约");
			}else if("3".equals(string)){
				this.medicalServiceList.add("报告查询");
			}
		}
	}
	
	
	/**
	 * @return the accountId
	 */
	public String getAccountId() {
		return accountId;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the areaCode
	 */
	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * @return the busRoute
	 */
	public String getBusRoute() {
		return busRoute;
	}

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the homepage
	 */
	public String getHomepage() {
		return homepage;
	}

	/**
	 * @return the hospId
	 */
	public String getHospId() {
		return hospId;
	}

	/**
	 * @return the hospLevel
	 */
	public String getHospLevel() {
		return hospLevel;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @return the medicalArrival
	 */
	public String getMedicalArrival() {
		return medicalArrival;
	}

	/**
	 * @return the medicalIcon
	 */
	public String getMedicalIcon() {
		return medicalIcon;
	}

	/**
	 * @return the medicalId
	 */
	public long getMedicalId() {
		return medicalId;
	}

	/**
	 * @return the medicalPhoto
	 */
	public String getMedicalPhoto() {
		return medicalPhoto;
	}

	/**
	 * @return the medicalService
	 */
	public String getMedicalService() {
		return medicalService;
	}

	/**
	 * @return the medicalServiceList
	 */
	public List<String> getMedicalServiceList() {
		return medicalServiceList;
	}

	/**
	 * @return the merchId
	 */
	public String getMerchId() {
		return merchId;
	}

	/**
	 * @return the merchName
	 */
	public String getMerchName() {
		return merchName;
	}

	/**
	 * @return the mobilePhone
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @return the planeGraph
	 */
	public String getPlaneGraph() {
		return planeGraph;
	}

	/**
	 * @return the postcode
	 */
	public String getPostcode() {
		return postcode;
	}

	/**
	 * @return the showDistance
	 */
	public String getShowDistance() {
		return showDistance;
	}

	/**
	 * @return the sort
	 */
	public Integer getSort() {
		return sort;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * @return the webPageDir
	 */
	public String getWebPageDir() {
		return webPageDir;
	}

	/**
	 * @return the zoneCode
	 */
	public String getZoneCode() {
		return zoneCode;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param areaCode the areaCode to set
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * @param busRoute the busRoute to set
	 */
	public void setBusRoute(String busRoute) {
		this.busRoute = busRoute;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @param homepage the homepage to set
	 */
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	/**
	 * @param hospId the hospId to set
	 */
	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	/**
	 * @param hospLevel the hospLevel to set
	 */
	public void setHospLevel(String hospLevel) {
		this.hospLevel = hospLevel;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param medicalArrival the medicalArrival to set
	 */
	public void setMedicalArrival(String medicalArrival) {
		this.medicalArrival = medicalArrival;
	}

	/**
	 * @param medicalIcon the medicalIcon to set
	 */
	public void setMedicalIcon(String medicalIcon) {
		this.medicalIcon = medicalIcon;
	}

	/**
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(long medicalId) {
		this.medicalId = medicalId;
	}

	/**
	 * @param medicalPhoto the medicalPhoto to set
	 */
	public void setMedicalPhoto(String medicalPhoto) {
		this.medicalPhoto = medicalPhoto;
	}

	/**
	 * @param merchId the merchId to set
	 */
	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	/**
	 * @param merchName the merchName to set
	 */
	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}

	/**
	 * @param mobilePhone the mobilePhone to set
	 */
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * @param planeGraph the planeGraph to set
	 */
	public void setPlaneGraph(String planeGraph) {
		this.planeGraph = planeGraph;
	}

	/**
	 * @param postcode the postcode to set
	 */
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	/**
	 * @param showDistance the showDistance to set
	 */
	public void setShowDistance(String showDistance) {
		this.showDistance = showDistance;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param tel the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * @param webPageDir the webPageDir to set
	 */
	public void setWebPageDir(String webPageDir) {
		this.webPageDir = webPageDir;
	}

	/**
	 * @param zoneCode the zoneCode to set
	 */
	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}


}
