/*
 * Holds the data for one doctor's home page, filled from a server JSON object by parseJson.
 * parseJson reads the plain fields with defaults, appends each teamList entry to expertGroups,
 * collects hospitalTypeList type ids into typeIds, and builds a hospital list with nested
 * departments. It takes the first hospital and that hospital's first department as the default
 * hospital and department fields. The openConsult, openOrder and openRecipe strings hold a
 * "flag|detail" value, which the isOpen and detail methods split on the pipe. Articles,
 * notifications, comments, share and the comment filters are not touched by parseJson and change
 * only through their setters.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.entity.CommentListEntity.CommentDisease;
import com.talvetor.talriro.common.entity.CommentListEntity.CommentType;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;
import com.talvetor.talriro.doctor.home.DoctorNotificationEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorHomePageEntity implements Serializable{

	private static final long serialVersionUID = -3984001976475799444L;
	/**
	 * Set only through setPageType; parseJson leaves it at 0.
	 */
	private int pageType;
	private String doctorId;
	private String doctorName;
	private String doctorTechnicalTitle;
	private String doctorAcademicTitle;
	private String hospitalId;
	private String hospitalName;
	private String deptId;
	private String deptName;
	private String doctorPhoto;
	private String feature;
	private String introduction;
	private int orderCount;
	private int consultCount;
	private String commentScore;
	/**
	 * These three hold raw "flag|detail" strings. parseJson defaults each to "0", which
	 * isOpenConsult, isOpenOrder and isOpenRecipe read as closed.
	 */
	private String openConsult;
	private String openOrder;
	private String openRecipe;
	/**
	 * Filled from the doctorHaoYuan key through setDoctorHaoYuan.
	 */
	private int haoYuan;
	private int volunteerRemainCount;
    /**
     * Read from doctorHaoYuanType with no default, so a missing key stores 0 and both
     * isHaoYuanType checks return false.
     */
    private int haoYuanType;
    /**
     * A value of 1 marks an app user for isAppUser; any other value, including the parse default
     * 0, does not.
     */
    private int appUserFlag;
    private int followDoctor;
    private String doctorUserId;
    private String remark;
    /**
     * The share data and the comment type and disease lists start non-null and change only through
     * their setters.
     */
    private ShareEntity share = new ShareEntity();
    private ArrayList<CommentType> commentTypes= new ArrayList<CommentType>();
    private ArrayList<CommentDisease> commentDiseases= new ArrayList<CommentDisease>();

	private final List<ExpertLabel> expertLabels = new ArrayList<ExpertLabel>();
	
	private List<Comment> comments = new ArrayList<Comment>();

	/**
	 * Stays null until parseJson meets a hospitalTypeList array; hasTypeId34 treats null as no
	 * ids.
	 */
	private List<Integer> typeIds;
	
	private List<DoctPracticePointEntity> practicePoints = new ArrayList<DoctPracticePointEntity>();
	/**
	 * Has no setter. parseJson appends to it, so parsing the same instance twice lists each team
	 * twice.
	 */
	private List<ExpertGroup> expertGroups = new ArrayList<ExpertGroup>();
	
	/**
	 * hospitals and departments
	 */
	private List<DoctorHospital> hospitals = new ArrayList<DoctorHomePageEntity.DoctorHospital>();

	/**
	 * 文章列表
	 */
	private List<DoctorArticleEntity> articles = new ArrayList<DoctorArticleEntity>();
	
	private List<DoctorNotificationEntity> notifications = new ArrayList<DoctorNotificationEntity>();
	
	public List<DoctorArticleEntity> getArticles() {
		return articles;
	}

	public void setArticles(List<DoctorArticleEntity> articles) {
		this.articles = articles;
	}
	
	public List<DoctorNotificationEntity> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<DoctorNotificationEntity> notifications) {
		this.notifications = notifications;
	}

    /**
     * Set only through setHaoYuanStatus. parseJson leaves it at 0, so isOpenRecipeUnused stays
     * false until a caller sets 1.
     */
    private int haoYuanStatus = 0;

	/**
	 * Returns this for chaining. The opt getters give defaults for missing keys, so a
	 * JSONException comes only from getJSONArray or getJSONObject. That happens when teamList,
	 * hospitalList, a deptList or one of their elements holds a non-null value of the wrong type.
	 */
	public DoctorHomePageEntity parseJson(JSONObject json) throws JSONException {
		setDoctorId(json.optString("doctorId", ""));
		setDoctorName(json.optString("doctorName", ""));
		setDoctorTechnicalTitle(json.optString("doctorTechnicalTitle", ""));
		setDoctorAcademicTitle(json.optString("doctorAcademicTitle", ""));
		setDoctorPhoto(json.optString("doctorPhoto", ""));
		setFeature(json.optString("feature", ""));
		setIntroduction(json.optString("introduction", ""));
		setOrderCount(json.optInt("orderCount", 0));
		setConsultCount(json.optInt("consultCount", 0));
		setCommentScore(json.optString("commentScore", ""));
		setOpenOrder(json.optString("openOrder", "0"));
		setOpenRecipe(json.optString("openRecipe", "0"));
		setOpenConsult(json.optString("openConsult", "0"));
		setVolunteerRemainCount(json.optInt("volunteerRemainCount", 0));
		setFollowDoctor(json.optInt("followDoctor", 0));
		setAppUserFlag(json.optInt("appUserFlag", 0));
		setDoctorUserId(json.optString("doctorUserId", ""));
		setDoctorHaoYuan(json.optInt("doctorHaoYuan", 0));
        setRemark(json.optString("remark", ""));
        setDoctorHaoYuanType(json.optInt("doctorHaoYuanType"));
		// optJSONArray yields null when the key is absent or not an array, and parseTypeIds then
		// does nothing.
		parseTypeIds(json.optJSONArray("hospitalTypeList"));
		// isNull is true both for a missing key and for a JSON null, so getJSONArray runs only
		// when a value is present.
		if(!json.isNull("teamList")){
			JSONArray teamList = json.getJSONArray("teamList");
			for(int i = 0; i < teamList.length(); i++){
				JSONObject obj = teamList.getJSONObject(i);
				expertGroups.add(ExpertGroup.fromJson(obj));
			}
		}
		
		// Built in a local list and assigned at the end, so on each call hospitals is replaced
		// rather than appended to.
		List<DoctorHospital> hos = new ArrayList<DoctorHomePageEntity.DoctorHospital>();
		if (!json.isNull("hospitalList")) {
			JSONArray hospitalList = json.getJSONArray("hospitalList");
			for (int i = 0; i < hospitalList.length(); i++) {
				JSONObject obj = hospitalList.getJSONObject(i);
				DoctorHospital hospital = new DoctorHospital();
				hospital.setHospitalId(obj.optString("hospitalId", ""));
				hospital.setHospitalName(obj.optString("hospitalName", ""));
				List<DoctorDeptertment> departments = new ArrayList<DoctorHomePageEntity.DoctorDeptertment>();
				if (!obj.isNull("deptList")) {
					JSONArray deptList = obj.getJSONArray("deptList");
					for (int d = 0; d < deptList.length(); d++) {
						JSONObject deptJson = deptList.getJSONObject(d);
						DoctorDeptertment deptertment = new DoctorDeptertment();
						deptertment.setDeptId(deptJson.optString("deptId", ""));
						deptertment.setDeptName(deptJson.optString("deptName", ""));
                        // state and contract default to 0 when absent. A 0 state counts as not
                        // state 100, and a 0 contract counts as inactive.
                        deptertment.setState(deptJson.optInt("state"));
                        deptertment.setContract(deptJson.optInt("contract"));
						departments.add(deptertment);
					}
				}
				hospital.setDepartments(departments);
				hos.add(hospital);
			}
		}

		// default hospital 取第一个医院为默认医院
		if (hos.size() > 0) {
			// Example: hospitalList [{hospitalId "h1", deptList [{deptId "d1"}, {deptId "d2"}]},
			// {hospitalId "h2"}] sets hospitalId "h1" and deptId "d1". With an empty hospitalList,
			// the four default fields keep their earlier values.
			setHospitalId(hos.get(0).getHospitalId());
			setHospitalName(hos.get(0).getHospitalName());
			// also take the first department as default
			if (hos.get(0).getDepartments().size() > 0) {
				// If the first hospital has no departments, deptId and deptName keep their earlier
				// values, even when a later hospital has departments. On a fresh instance those
				// values are null.
				setDeptId(hos.get(0).getDepartments().get(0).getDeptId());
				setDeptName(hos.get(0).getDepartments().get(0).getDeptName());
			}
		}

		setHospitals(hos);
		return this;
	}

	/**
	 * Appends to an existing list rather than replacing it. Each element is read as an object, and
	 * a missing typeId adds -1. For example, [{"typeId":34},{}] gives [34, -1], and hasTypeId34
	 * returns true.
	 */
	private void parseTypeIds(JSONArray typeArray) {
		if (typeArray != null){
			if (typeIds == null) {
				typeIds = new ArrayList<Integer>();
			}
			for (int i = 0; i < typeArray.length(); i++){
				typeIds.add(typeArray.optJSONObject(i).optInt("typeId", -1));
			}
		}
	}

	/**
	 * False when no hospitalTypeList was parsed. contains compares by Integer equality, so the
	 * literal 34 is boxed and matched by value.
	 */
	public boolean hasTypeId34(){
		return typeIds != null && typeIds.contains(34);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<DoctorHospital> getHospitals() {
		return hospitals;
	}

	public void setHospitals(List<DoctorHospital> hospitals) {
		this.hospitals = hospitals;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorTechnicalTitle() {
		return doctorTechnicalTitle;
	}

	public void setDoctorTechnicalTitle(String doctorTechnicalTitle) {
		this.doctorTechnicalTitle = doctorTechnicalTitle;
	}

	public String getDoctorAcademicTitle() {
		return doctorAcademicTitle;
	}

	public void setDoctorAcademicTitle(String doctorAcademicTitle) {
		this.doctorAcademicTitle = doctorAcademicTitle;
	}

	public String getDoctorPhoto() {
		return doctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getFollowDoctor() {
		return followDoctor;
	}

	public void setFollowDoctor(int followDoctor) {
		this.followDoctor = followDoctor;
	}

	/**
	 * Copies the identity, title, feature and photo fields into a new brief entity. The hospital
	 * comes from the caller rather than from the parsed defaults, so any entry of getHospitals can
	 * be used.
	 */
	public DoctorBriefEntity toBriefEntity(String hospitalId,
			String hospitalName) {
		DoctorBriefEntity briefEntity = new DoctorBriefEntity();
		briefEntity.setDoctorAcademicTitle(getDoctorAcademicTitle());
		briefEntity.setFeature(getFeature());
		briefEntity.setDoctorId(getDoctorId());
		briefEntity.setDoctorName(getDoctorName());
		briefEntity.setDoctorPhoto(getDoctorPhoto());
		briefEntity.setDoctorTechnicalTitle(getDoctorTechnicalTitle());
		briefEntity.setHospitalId(hospitalId);
		briefEntity.setHospitalName(hospitalName);
		return briefEntity;
	}

    public void setDoctorHaoYuanType(int haoYuanType){
        this.haoYuanType = haoYuanType;
    }

    public boolean isHaoYuanTypeFour(){
        return this.haoYuanType == 4;
    }

    /**
     * Compares the stored type only; the parse default 0 matches neither this check nor
     * isHaoYuanTypeFour.
     */
    public boolean isHaoYuanTypeTwoOrFive(){
        return this.haoYuanType == 5 || this.haoYuanType == 2;
    }

    public boolean isAppUser() {
        return this.appUserFlag == 1;
    }

    public void setAppUserFlag(int appUserFlag) {
        this.appUserFlag = appUserFlag;
    }

	 /**
	  * One hospital with its departments, built by parseJson for each hospitalList entry.
	  */
	 public static class DoctorHospital implements Serializable {

		private static final long serialVersionUID = 662353186120249207L;

		private String hospitalId;

		private String hospitalName;

		private List<DoctorDeptertment> departments = new ArrayList<DoctorHomePageEntity.DoctorDeptertment>();

		public String getHospitalId() {
			return hospitalId;
		}

		public void setHospitalId(String hospitalId) {
			this.hospitalId = hospitalId;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public List<DoctorDeptertment> getDepartments() {
			return departments;
		}

		public void setDepartments(List<DoctorDeptertment> departments) {
			this.departments = departments;
		}
	}

	 /**
	  * state and contract have no getters and are read only through isNotState100 and
	  * isContractActive.
	  */
	 public static class DoctorDeptertment implements Serializable {

		private static final long serialVersionUID = 6400376392331413543L;

		private String deptId;

		private String deptName;

        private int state;

        private int contract;

		public String getDeptId() {
			return deptId;
		}

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public String getDeptName() {
			return deptName;
		}

		public void setDeptName(String deptName) {
			this.deptName = deptName;
		}

        public void setState(int state) {
            this.state = state;
        }

        /**
         * True for every state except 100, including the default 0.
         */
        public boolean isNotState100(){
            return state != 100;
        }

        public void setContract(int contract) {
            this.contract = contract;
        }

        /**
         * Only a contract value of exactly 1 counts as active.
         */
        public boolean isContractActive(){
            return this.contract == 1;
        }

    }

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getConsultCount() {
		return consultCount;
	}

	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public List<ExpertGroup> getExpertGroups() {
		return expertGroups;
	}

	public String getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}
	
	public void setOpenConsult(String openConsult) {
		this.openConsult = openConsult;
	}

	/**
	 * True once parseJson has added at least one team.
	 */
	public boolean hasExpertGroups(){
		return this.expertGroups.size() != 0;
	}
	
	// value format is "flag|detail"; a missing flag counts as open
	public boolean isOpenConsult() {
		// If openConsult is null, split throws, the exception is printed, and flag keeps "1".
		// Examples: "1|text" gives true and "0|text" gives false. An empty string splits to [""],
		// so it also gives false.
		String flag = "1";
		try {
			flag = this.openConsult.split("\\|")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1".equals(flag);
	}
	
	/**
	 * Returns the part between the first and second pipe, so "0|Busy today" gives "Busy today". A
	 * value with no pipe, or null, throws inside the try and returns the empty string.
	 */
	public String getOpenConsultDetail() {
		String ret = "";
		try {
			ret = this.openConsult.split("\\|")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	

	public String getOpenOrder() {
		return openOrder;
	}

	public void setOpenOrder(String openOrder) {
		this.openOrder = openOrder;
	}


	/**
	 * Applies the same rule as isOpenConsult to openRecipe: a null value counts as open, and "0"
	 * or "0|..." counts as closed.
	 */
	public boolean isOpenRecipe() {
		String flag = "1";
		try {
			flag = this.openRecipe.split("\\|")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1".equals(flag);
	}

	public void setOpenRecipe(String openRecipe) {
		this.openRecipe = openRecipe;
	}

	/**
	 * Applies the same flag rule as isOpenConsult to openOrder.
	 */
	public boolean isOpenOrder() {
		String flag = "1";
		try {
			flag = this.openOrder.split("\\|")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1".equals(flag);
	}
	
	/**
	 * Applies the same extraction as getOpenConsultDetail to openOrder; "1" alone gives the empty
	 * string.
	 */
	public String getOpenOrderDetail() {
		String ret = "";
		try {
			ret = this.openOrder.split("\\|")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Checks only the first team's openPlus, which must equal 1. An empty list, or fromJson's
	 * default of 0, gives false.
	 */
	public boolean isFirstGroupEnabled(){
		return expertGroups != null && expertGroups.size() > 0 ? expertGroups.get(0).getOpenPlus() == 1 : false;
	}

	public int getVolunteerRemainCount() {
		return volunteerRemainCount;
	}

	public void setVolunteerRemainCount(int volunteerRemainCount) {
		this.volunteerRemainCount = volunteerRemainCount;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public String getDoctorUserId() {
		return doctorUserId;
	}

	public void setDoctorUserId(String doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public ArrayList<CommentType> getCommentTypes() {
        return commentTypes;
    }

    public void setCommentTypes(ArrayList<CommentType> commentTypes) {
        this.commentTypes = commentTypes;
    }

    public ArrayList<CommentDisease> getCommentDiseases() {
        return commentDiseases;
    }

    public void setCommentDiseases(ArrayList<CommentDisease> commentDiseases) {
        this.commentDiseases = commentDiseases;
    }

    public void setDoctorHaoYuan(int haoYuan) {
        this.haoYuan = haoYuan;
    }

    public void setHaoYuanStatus(int status) {
        this.haoYuanStatus = status;
    }

    /**
     * Reads haoYuanStatus, not openRecipe, so it does not depend on isOpenRecipe; it is true only
     * after setHaoYuanStatus(1).
     */
    public boolean isOpenRecipeUnused() {
        return this.haoYuanStatus == 1;
    }
}
