package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The merged search result: which modules to show, in order, and each module's content.
 * Field names that are single letters are the ones the list screens read.
 */
public class SearchResultEntity implements Serializable {

    private List<ModuleShow> moduleShows = new ArrayList<ModuleShow>();
    private DiseaseInfo diseaseInfo;
    private ArrayList<CommonDisease> commonDiseases = new ArrayList<CommonDisease>();
    private ExpertGroup expertGroup;
    private ExpertGroupAdv expertGroupAdv;
    private ArrayList<Expert> experts = new ArrayList<Expert>();
    private ArrayList<Hospital> hospitals = new ArrayList<Hospital>();
    private ArrayList<Consult> consults = new ArrayList<Consult>();
    private ArrayList<Medicine> medicines = new ArrayList<Medicine>();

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

    public void setModuleShowRules(List<ModuleShow> moduleShows) {
        this.moduleShows = moduleShows;
    }

    public DiseaseInfo getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(DiseaseInfo diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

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
        public boolean title;
        public String count;
        public boolean show;

        public void fromJson(JSONObject json) {
            type = json.optString("type");
            title = json.optBoolean("hasMore");
            count = json.optString("areaId");
            show = json.optBoolean("show", true);
        }
    }

    public static class DiseaseInfo implements Serializable {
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

        public void fromJson(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
        }
    }

    /** b name, c subtitle, d leader photo, g home page, h area id, i skills, j member photos. */
    public static class ExpertGroup implements Serializable {
        public String b;
        public String c;
        public String d;
        public String g;
        public String h;
        public List<DiseaseSkill> i = new ArrayList<DiseaseSkill>();
        public List<String> j = new ArrayList<String>();

        public void fromJson(JSONObject json) {
            b = json.optString("name");
            c = json.optString("subtitle");
            d = json.optString("photo");
            g = json.optString("url");
            h = json.optString("areaId");
            JSONArray skills = json.optJSONArray("skills");
            if (skills != null) {
                for (int k = 0; k < skills.length(); k++) {
                    JSONObject s = skills.optJSONObject(k);
                    DiseaseSkill skill = new DiseaseSkill();
                    skill.setDiseaseId(s.optString("diseaseId"));
                    skill.setDiseaseName(s.optString("diseaseName"));
                    i.add(skill);
                }
            }
            j = strings(json.optJSONArray("memberPhotos"));
        }
    }

    /** a title, b description (HTML), c photo, d area id. */
    public static class ExpertGroupAdv implements Serializable {
        public String a;
        public String b;
        public String c;
        public String d;

        public void fromJson(JSONObject json) {
            a = json.optString("title");
            b = json.optString("description");
            c = json.optString("photo");
            d = json.optString("areaId");
        }
    }

    /**
     * b name, c title, e photo, g specialty, h hospital, m verified mark, l score, i consult count,
     * r signature price, s signature count, f fee, p chief, q attending, j and k badge flags.
     */
    public static class Expert implements Serializable {
        public String doctorId;
        public String b;
        public String c;
        public String e;
        public String f;
        public String g;
        public String h;
        public int i;
        public int j;
        public int k;
        public float l;
        public String m;
        public boolean p;
        public boolean q;
        public String r;
        public int s;

        public void fromJson(JSONObject json) {
            doctorId = json.optString("doctorId");
            b = json.optString("doctorName");
            c = json.optString("title");
            e = json.optString("photo");
            f = json.optString("fee");
            g = json.optString("specialty");
            h = json.optString("hospitalName");
            i = json.optInt("consultCount");
            j = json.optInt("afterMedicalComment");
            k = json.optInt("withoutCard");
            l = (float) json.optDouble("score", 0);
            m = json.optString("verified");
            p = json.optBoolean("chief");
            q = json.optBoolean("attending");
            r = json.optString("signaturePrice");
            s = json.optInt("signatureCount");
        }
    }

    /**
     * b name, k short name, c logo, d level text, e booking count, f distance, h and i features,
     * j tags, l flag.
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
        public String b;
        public String c;
        public String d;
        public int e;
        public int f;
        public List<String> h = new ArrayList<String>();
        public List<String> i = new ArrayList<String>();
        public List<String> j = new ArrayList<String>();
        public String k;
        public boolean l;

        public void fromJson(JSONObject json) {
            hospitalId = json.optString("hospitalId");
            hospitalName = b = json.optString("hospitalName");
            address = json.optString("address");
            district = json.optString("district");
            level = json.optInt("level");
            count = e = json.optInt("count");
            c = json.optString("logo");
            d = json.optString("levelName");
            f = json.optInt("distance");
            k = json.optString("shortName");
            tags = j = strings(json.optJSONArray("tags"));
            specialties = h = i = strings(json.optJSONArray("features"));
            introduction = json.optString("introduction");
            l = json.optBoolean("flag");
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
