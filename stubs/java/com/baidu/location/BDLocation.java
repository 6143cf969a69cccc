// Stand-in for Baidu location's result (com.baidu.location.BDLocation): a province and a city;
// a null city means no location.
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;

    public BDLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
