/*
 * Groups nested types that each read one section of the search response through fromJson into
 * public fields. The outer class only stores the finished sections through setters and hands them
 * out through getters. The static strings helper turns a JSON array into a list of strings for
 * ExpertGroup and Hospital. Getter and setter names do not always match their fields, such as
 * setModuleShowRules for moduleShows and getExpertList for experts.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The merged search result: which modules to show, in order, and each module's content.
 */
public class SearchResultEntity implements Serializable {

    /**
     * Kept in the order the caller gives. It starts empty, and setModuleShowRules swaps in the
     * caller's own list rather than a copy.
     */
    private List<ModuleShow> moduleShows = new ArrayList<ModuleShow>();
    /**
     * Stays null until setDiseaseInfo runs, as do expertGroup and expertGroupAdv, so readers check
     * these three for null; the list sections never start null.
     */
    private DiseaseInfo diseaseInfo;
    private ArrayList<CommonDisease> commonDiseases = new ArrayList<CommonDisease>();
    private ExpertGroup expertGroup;
    private ExpertGroupAdv expertGroupAdv;
    private ArrayList<Expert> experts = new ArrayList<Expert>();
    private ArrayList<Hospital> hospitals = new ArrayList<Hospital>();
    private ArrayList<Consult> consults = new ArrayList<Consult>();
    private ArrayList<Medicine> medicines = new ArrayList<Medicine>();

    /**
     * Builds a new list from a JSON array and returns an empty list, not null, when the array is
     * null. Each element goes through optString, so non-string values come back as text: ["a", 2]
     * gives ["a", "2"].
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public List<ModuleShow> getModuleShows() {
        return moduleShows;
    }

    /**
     * Despite its name, this is the setter for moduleShows; the list passed in becomes the one
     * getModuleShows returns.
     */
    public void setModuleShowRules(List<ModuleShow> moduleShows) {
        this.moduleShows = moduleShows;
    }

    public DiseaseInfo getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(DiseaseInfo diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    /**
     * Returns the live list, so a caller that adds to it changes what every later getter call
     * sees.
     */
    public ArrayList<CommonDisease> getCommonDiseaseList() {
        return commonDiseases;
    }

    public void setCommonDiseases(ArrayList<CommonDisease> commonDiseases) {
        this.commonDiseases = commonDiseases;
    }

    public ExpertGroup getExpertGroup() {
        return expertGroup;
    }

    public void setExpertGroup(ExpertGroup expertGroup) {
        this.expertGroup = expertGroup;
    }

    public ExpertGroupAdv getExpertGroupAdv() {
        return expertGroupAdv;
    }

    public void setExpertGroupAdv(ExpertGroupAdv expertGroupAdv) {
        this.expertGroupAdv = expertGroupAdv;
    }

    public ArrayList<Expert> getExpertList() {
        return experts;
    }

    public void setExperts(ArrayList<Expert> experts) {
        this.experts = experts;
    }

    public ArrayList<Hospital> getHospitalList() {
        return hospitals;
    }

    public void setHospitals(ArrayList<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

    public ArrayList<Consult> getConsultList() {
        return consults;
    }

    public void setConsults(ArrayList<Consult> consults) {
        this.consults = consults;
    }

    public ArrayList<Medicine> getMedicineList() {
        return medicines;
    }

    public void setMedicines(ArrayList<Medicine> medicines) {
        this.medicines = medicines;
    }

    /**
     * One module of the result page: its kind (the section's key) and whether it shows; title
     * tells whether the module has more than it shows, count carries the area id its "more" list
     * searches in.
     */
    public static class ModuleShow implements Serializable {
        public String type;
        /**
         * False when the key is missing, because optBoolean defaults to false.
         */
        public boolean hasMore;
        /**
         * Read from "areaId"; an empty string when absent.
         */
        public String areaId;
        public boolean show;

        public void fromJson(JSONObject json) {
            type = json.optString("type");
            hasMore = json.optBoolean("hasMore");
            areaId = json.optString("areaId");
            // Defaults to true, unlike hasMore: a module whose JSON has no "show" key is shown,
            // while one with "show": false is hidden.
            show = json.optBoolean("show", true);
        }
    }

    public static class DiseaseInfo implements Serializable {
        /**
         * These empty-string defaults hold only until fromJson, which also writes an empty string
         * for a missing key, so the three fields are non-null before and after it.
         */
        public String title = "";
        public String subtitle = "";
        public String description = "";

        public void fromJson(JSONObject json) {
            title = json.optString("title");
            subtitle = json.optString("subtitle");
            description = json.optString("description");
        }
    }

    public static class CommonDisease implements Serializable {
        public String id;
        public String name;

        /**
         * id and name become empty strings when their keys are missing.
         */
        public void fromJson(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
        }
    }

    /** photo is the leader's photo; homePageUrl opens the group's home page. */
    public static class ExpertGroup implements Serializable {
        public String name;
        public String subtitle;
        public String photo;
        public String homePageUrl;
        public String areaId;
        public List<DiseaseSkill> skills = new ArrayList<DiseaseSkill>();
        public List<String> memberPhotos = new ArrayList<String>();

        /**
         * Fills the scalar fields, then adds to skills and replaces memberPhotos. homePageUrl is
         * read from the "url" key, not from a key of its own name.
         */
        public void fromJson(JSONObject json) {
            name = json.optString("name");
            subtitle = json.optString("subtitle");
            photo = json.optString("photo");
            homePageUrl = json.optString("url");
            areaId = json.optString("areaId");
            // optJSONArray gives null for a missing or non-array "skills" value, which leaves
            // skills as it was.
            JSONArray skillArray = json.optJSONArray("skills");
            if (skillArray != null) {
                for (int k = 0; k < skillArray.length(); k++) {
                    // Each element is read as an object into a new DiseaseSkill that holds its
                    // diseaseId and diseaseName.
                    JSONObject s = skillArray.optJSONObject(k);
                    DiseaseSkill skill = new DiseaseSkill();
                    skill.setDiseaseId(s.optString("diseaseId"));
                    skill.setDiseaseName(s.optString("diseaseName"));
                    // Appends to the existing list, so entries from an earlier fromJson on the
                    // same object stay in front of the new ones.
                    skills.add(skill);
                }
            }
            // Unlike skills, this is replaced by a new list on each call, and a missing array
            // yields an empty list through strings.
            memberPhotos = strings(json.optJSONArray("memberPhotos"));
        }
    }

    /** The description is HTML. */
    public static class ExpertGroupAdv implements Serializable {
        public String title;
        public String description;
        public String photo;
        public String areaId;

        /**
         * All four fields come from keys of the same name, with an empty string for each missing
         * one.
         */
        public void fromJson(JSONObject json) {
            title = json.optString("title");
            description = json.optString("description");
            photo = json.optString("photo");
            areaId = json.optString("areaId");
        }
    }

    /**
     * verified is the verified mark; afterMedicalComment and withoutCard are badge flags.
     */
    public static class Expert implements Serializable {
        public String doctorId;
        public String doctorName;
        public String title;
        public String photo;
        public String fee;
        public String specialty;
        public String hospitalName;
        public int consultCount;
        public int afterMedicalComment;
        public int withoutCard;
        public float score;
        public String verified;
        public boolean chief;
        public boolean attending;
        public String signaturePrice;
        public int signatureCount;

        public void fromJson(JSONObject json) {
            doctorId = json.optString("doctorId");
            doctorName = json.optString("doctorName");
            title = json.optString("title");
            photo = json.optString("photo");
            fee = json.optString("fee");
            specialty = json.optString("specialty");
            hospitalName = json.optString("hospitalName");
            consultCount = json.optInt("consultCount");
            // Both badge values are read as ints and are 0 when their keys are absent.
            afterMedicalComment = json.optInt("afterMedicalComment");
            withoutCard = json.optInt("withoutCard");
            // optDouble gives 0 when the key is missing or not numeric. The double is then
            // narrowed to float, which keeps about seven significant digits.
            score = (float) json.optDouble("score", 0);
            verified = json.optString("verified");
            // chief and attending are false when absent.
            chief = json.optBoolean("chief");
            attending = json.optBoolean("attending");
            signaturePrice = json.optString("signaturePrice");
            signatureCount = json.optInt("signatureCount");
        }
    }

    /**
     * name, features and tagLabels are the list row's copies of hospitalName, specialties and
     * tags; e is read from "count" and shown after the rating label.
     */
    public static class Hospital implements Serializable {
        public String hospitalId;
        public String hospitalName;
        public String address;
        public String district;
        public int level;
        public int count;
        public float website;
        public List<String> tags;
        public List<String> levels;
        public List<String> specialties;
        public String introduction;
        public boolean expanded;
        public String name;
        public String logo;
        public String levelName;
        public int e;
        public int distance;
        public List<String> features = new ArrayList<String>();
        public List<String> featureLabels = new ArrayList<String>();
        public List<String> tagLabels = new ArrayList<String>();
        public String shortName;
        public boolean flag;

        /**
         * Fills one hospital from the object and assigns several fields from each key, so the
         * list-row copies are the same objects, not separate ones. website, levels and expanded
         * are not set here and keep their defaults of 0, null and false.
         */
        public void fromJson(JSONObject json) {
            hospitalId = json.optString("hospitalId");
            // hospitalName and name get the same string.
            hospitalName = name = json.optString("hospitalName");
            address = json.optString("address");
            district = json.optString("district");
            level = json.optInt("level");
            // count and e get the same int, 0 when "count" is missing. Because they are ints, a
            // later change to one leaves the other as it is.
            count = e = json.optInt("count");
            logo = json.optString("logo");
            levelName = json.optString("levelName");
            distance = json.optInt("distance");
            shortName = json.optString("shortName");
            // tags and tagLabels point to one list, so adding a label through either field shows
            // in both. The initial empty tagLabels list is dropped.
            tags = tagLabels = strings(json.optJSONArray("tags"));
            // "features" fills specialties, features and featureLabels with one shared list. For
            // ["x", "y"], all three read ["x", "y"], and a later add through any of them changes
            // all three; assigning a new list to one field breaks only that field's link.
            specialties = features = featureLabels = strings(json.optJSONArray("features"));
            introduction = json.optString("introduction");
            flag = json.optBoolean("flag");
        }
    }

    public static class Consult implements Serializable {
        public String id;
        public String targetId;
        public String docType;
        public int consultType;
        public String title = "";
        public String doctorName;
        public String department;
        public String time;
        public String description = "";
        public String avatarUrl;

        /**
         * Overwrites every field, so the empty-string defaults of title and description show only
         * before fromJson runs. consultType is 0 when absent.
         */
        public void fromJson(JSONObject json) {
            id = json.optString("id");
            targetId = json.optString("targetId");
            docType = json.optString("docType");
            consultType = json.optInt("consultType");
            title = json.optString("title");
            doctorName = json.optString("doctorName");
            department = json.optString("department");
            time = json.optString("time");
            description = json.optString("description");
            avatarUrl = json.optString("avatarUrl");
        }
    }

    public static class Medicine implements Serializable {
        /**
         * These fields are private and have no setters, so fromJson is the only way name and url
         * get a value; both are null before it runs.
         */
        private String name;
        private String url;

        public void fromJson(JSONObject json) {
            name = json.optString("name");
            url = json.optString("url");
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
