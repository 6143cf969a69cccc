/*
 * Booking paths of the API stand-in: areas, hospital search (area, keyword, level, wait hours, sort), departments,
 * schedules and booking rules from the catalogue (stubs/server/data/catalogue.json); check codes by
 * SMS, voice call (to the phone the user types, kept in Store.table("voiceCalls")) or picture, as the
 * hospital's codeType asks; the booking form's config, with the notices, escort need and time sections
 * of the hospital's "orderConfig"; orders submitted against a schedule's remaining numbers, kept in
 * Store.table("orders"), listed and cancelled; each pay channel's parameters for the orders the app's
 * cashiers pay (PAYABLE), its icon (stubs/server/data/h5/pay, served under /h5/pay/), and Alipay's notice
 * that one of them was paid.
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

class BookingHandlers {
    private static final String[] PAY_CHANNELS = {"alipay", "wxpay", "drabenor"};
    /**
     * The orders the cashiers pay, by the pay type they ask with: the table that keeps them, the field of
     * the order number, of the fee in fen, and what is paid for.
     */
    private static final Map<Integer, String[]> PAYABLE = Map.of(0, new String[] {"orders", "orderNo", "clinicFee", "挂号费"},
            2, new String[] {"consults", "consultOrderId", "consultFee", "图文咨询费"},
            3, new String[] {"videoConsults", "outTradeNo", "fee", "视频咨询费"},
            4, new String[] {"phoneConsults", "orderNo", "fee", "电话咨询费"},
            7, new String[] {"treatments", "orderNo", "fee", "在线诊疗费"},
            8, new String[] {"drugOrders", "orderNo", "totalFee", "药品费"});
    /** The words of a booking's detail statuses (detailStatus), as the app's order_status array gives them. */
    private static final String[] ORDER_STATUS = {"待支付", "预约成功", "待评价", "已取消", "已评价", "未就诊", "已停诊"};

    static void register() {
        ApiServer.post("/common/area/getprovincelist.json", false, c -> new JSONObject().put("items", areas("0")));
        ApiServer.post("/common/area/getchildlist.json", false, c -> {
            String parent = c.body.optString("areaId");
            if (!"hot".equals(parent)) {
                return new JSONObject().put("items", areas(parent));
            }
            JSONArray cities = new JSONArray();
            for (JSONObject a : list("areas")) {
                if (!"0".equals(a.optString("parentId"))) {
                    cities.put(a);
                }
            }
            return new JSONObject().put("items", cities);
        });
        ApiServer.post("/hospital/hospitalsearch/list.json", false, c -> {
            String area = c.body.optString("area", "");
            String q = c.body.optString("q", "");
            int level = c.body.optInt("level", -1);
            int waitTime = c.body.optInt("waitTime", -1);
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : list("hospitals")) {
                if ((area.isEmpty() || "0".equals(area) || inArea(h.optString("areaId"), area)) && h.optString("hospitalName").contains(q)
                        && (level == -1 || level == h.optInt("level")) && (waitTime == -1 || h.optInt("waitTime") <= waitTime)) {
                    found.add(new JSONObject(h.toString()).put("isOrder", 1).put("hospitalPhoto", ApiServer.baseUrl() + h.optString("hospitalPhoto")));
                }
            }
            // region_sort keeps the catalogue's order; the others put the most first
            String sort = c.body.optString("sort");
            String key = "haoyuan".equals(sort) ? "openNumbers" : "order".equals(sort) ? "orderCount" : "comment".equals(sort) ? "commentCount" : null;
            if ("openNumbers".equals(key)) {
                for (JSONObject h : found) {
                    int open = 0;
                    for (JSONObject s : list("schedules")) {
                        open += s.optString("hospitalId").equals(h.optString("hospitalId")) && s.optInt("status") == 1 ? s.optInt("orderNum") : 0;
                    }
                    h.put("openNumbers", open);
                }
            }
            if (key != null) {
                found.sort((a, b) -> b.optInt(key) - a.optInt(key));
            }
            return ApiServer.page(new JSONArray(found), c.body);
        });
        ApiServer.post("/hospital/department/listbyhospitalid.json", false, c -> {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            JSONArray items = new JSONArray();
            for (JSONObject d : list("departments")) {
                if (d.optString("hospitalId").equals(c.body.optString("hospitalId"))) {
                    groups.computeIfAbsent(d.optString("parentName"), k -> new JSONArray()).put(d);
                    items.put(d);
                }
            }
            JSONArray depts = new JSONArray();
            for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                depts.put(new JSONObject().put("name", g.getKey()).put("childs", g.getValue()));
            }
            return new JSONObject().put("depts", depts).put("items", items);
        });
        ApiServer.post("/doctor/doctorshiftcase/list.json", false, c -> {
            JSONArray items = new JSONArray();
            JSONArray rules = new JSONArray();
            for (JSONObject s : list("schedules")) {
                if (s.optString("doctorId").equals(c.body.optString("doctorId"))
                        && s.optString("deptId").equals(c.body.optString("hospDeptId"))
                        && s.optString("hospitalId").equals(c.body.optString("hospitalId"))) {
                    JSONObject dept = find("departments", "deptId", s.optString("deptId"));
                    // the catalogue's status 1 open, 2 停诊; the app's 4 bookable, 3 full, 1 停诊
                    boolean open = s.optInt("status") == 1 && s.optInt("orderNum") > 0;
                    items.put(new JSONObject().put("shiftCaseId", s.getString("shiftCaseId"))
                            .put("apm", s.optInt("apm") == 1 ? "上午" : "下午").put("date", s.getString("date"))
                            .put("price", fen(s)).put("clinicType", s.optString("clinicType"))
                            .put("hospDeptId", s.optString("deptId")).put("hospDeptName", dept == null ? "" : dept.optString("deptName"))
                            .put("orderNum", s.optInt("orderNum")).put("status", open ? 4 : s.optInt("status") == 1 ? 3 : 1)
                            .put("extraState", open ? 1 : 0).put("extraStateDesc", open ? "" : s.optInt("status") == 1 ? "约满" : "停诊")
                            .put("regTypeDesc", s.optString("clinicType")));
                }
            }
            JSONObject h = find("hospitals", "hospitalId", c.body.optString("hospitalId"));
            JSONObject dept = find("departments", "deptId", c.body.optString("hospDeptId"));
            if (h != null) {
                // the app heads the rules "<platformDesc>预约规则 (<reserveOpentime>)", then 医院规则 <hospitalRule>, 科室规则 <departmentRule>
                rules.put(new JSONObject().put("hospitalRule", h.optString("bookingRule"))
                        .put("departmentRule", dept == null ? "" : deptRule(dept)).put("doctorRule", "")
                        .put("reserveOpentime", h.optString("reserveOpentime")).put("platformDesc", h.optString("hospitalName")));
            }
            return new JSONObject().put("items", items).put("ruleitems", rules);
        });
        ApiServer.post("/doctor/doctorshiftsearch/list.json", false, c -> {
            java.util.TreeSet<String> dates = new java.util.TreeSet<>();
            JSONArray items = new JSONArray();
            for (JSONObject s : list("schedules")) {
                if (!s.optString("deptId").equals(c.body.optString("hospDeptId"))) {
                    continue;
                }
                dates.add(s.getString("date"));
                if (c.body.has("date") && !s.getString("date").equals(c.body.getString("date"))) {
                    continue;
                }
                JSONObject d = find("doctors", "doctorId", s.optString("doctorId"));
                boolean open = s.optInt("status") == 1 && s.optInt("orderNum") > 0;
                // statusCode: 1 open, 2 full, 6 stopped
                items.put(new JSONObject().put("id", s.getString("shiftCaseId")).put("doctorName", d.optString("doctorName"))
                        .put("doctorPhoto", d.optString("image")).put("doctorTechnicalTitle", d.optString("title"))
                        .put("feature", d.optString("goodAt")).put("apm", s.optInt("apm") == 1 ? "上午" : "下午")
                        .put("date", s.getString("date")).put("startTime", s.optInt("apm") == 1 ? "08:00" : "13:30")
                        .put("timeSection", open ? "可约" : s.optInt("status") == 1 ? "约满" : "停诊")
                        .put("totalNumber", fen(s))
                        .put("statusCode", open ? 1 : s.optInt("status") == 1 ? 2 : 6).put("remark", s.optString("clinicType")));
            }
            return new JSONObject().put("dateList", new JSONArray(dates)).put("items", items);
        });
        ApiServer.post("/doctor/doctorshiftcase/rule.json", false, c -> {
            JSONObject h = find("hospitals", "hospitalId", c.body.optString("hospitalId"));
            JSONObject dept = find("departments", "deptId", c.body.optString("hospDeptId"));
            if (h == null || dept == null) {
                throw c.fail(1, "科室不存在");
            }
            return new JSONObject().put("ruleitems", new JSONArray()
                    .put(new JSONObject().put("title", h.getString("hospitalName")).put("content", h.getString("bookingRule")))
                    .put(new JSONObject().put("title", "放号时间").put("content", h.getString("reserveOpentime")))
                    .put(new JSONObject().put("title", dept.getString("deptName")).put("content", deptRule(dept))));
        });
        ApiServer.post("/order/ordermsg/getvoicecode.json", false, c -> {
            // patientId carries the schedule, extend "0_" and the phone the call goes to
            String[] extend = c.body.optString("extend").split("_");
            if (find("schedules", "shiftCaseId", c.body.optString("patientId")) == null || extend.length < 2) {
                throw c.fail(1, "排班不存在");
            }
            String code = Store.newCode(extend[1], 6);
            Store.table("voiceCalls").put(c.userId + "/" + c.body.optString("patientId"), new JSONObject().put("mobile", extend[1]));
            ApiServer.log("voice call to " + extend[1] + " (booking " + c.body.optString("patientId") + "): check code " + code);
            return null;
        });
        ApiServer.post("/order/ordermsg/getpiccode.json", true, c -> {
            if (find("schedules", "shiftCaseId", c.body.optString("shiftCaseId")) == null) {
                throw c.fail(1, "排班不存在");
            }
            String code = Store.newCode(c.user().optString("mobile"), 4);
            return new JSONObject().put("data", java.util.Base64.getEncoder().encodeToString(picture(code)));
        });
        ApiServer.post("/order/ordermsg/getcheckcode.json", false, c -> {
            String[] extend = c.body.optString("extend").split("_");
            JSONObject shift = find("schedules", "shiftCaseId", extend[extend.length - 1]);
            if (shift == null || !shift.optString("hospitalId").equals(extend[0])) {
                throw c.fail(1, "排班不存在");
            }
            if (c.userId == null) {
                throw c.fail(1, "请先登录");
            }
            String mobile = c.user().optString("mobile");
            String code = Store.newCode(mobile, 6);
            ApiServer.log("SMS to " + mobile + " (booking " + shift.getString("shiftCaseId") + "): check code " + code);
            return null;
        });
        ApiServer.post("/pay/getpaytype.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (find("schedules", "shiftCaseId", c.body.optString("shiftCaseId")) == null) {
                throw c.fail(1, "排班不存在");
            }
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            // 0 at the desk, 2 online or at the desk (the user chooses)
            return new JSONObject().put("payType", find("schedules", "shiftCaseId", c.body.optString("shiftCaseId")).optDouble("price") > 0 ? 2 : 0);
        });
        ApiServer.post("/patient/getlimitinfo.json", true, c -> {
            int mine = 0;
            for (JSONObject p : Store.table("patients").values()) {
                if (c.userId.equals(p.optString("userId"))) {
                    mine++;
                }
            }
            return new JSONObject().put("limitInfo", new JSONObject().put("maxLimit", 5).put("number", mine).put("lave", Math.max(0, 5 - mine)).toString());
        });
        ApiServer.Handler orderConfig = c -> {
            JSONObject shift = find("schedules", "shiftCaseId", c.body.optString("shiftCaseId"));
            if (shift == null) {
                throw c.fail(1, "排班不存在");
            }
            JSONObject doctor = find("doctors", "doctorId", shift.optString("doctorId"));
            JSONObject hospital = find("hospitals", "hospitalId", shift.optString("hospitalId"));
            // the form lists the notices (服务声明) as the rules of "specialRules"
            JSONArray notices = new JSONArray();
            JSONArray texts = orderConfig(hospital).optJSONArray("notices");
            for (int i = 0; texts != null && i < texts.length(); i++) {
                notices.put(new JSONObject().put("rule", texts.getString(i)));
            }
            return new JSONObject().put("hospDeptId", doctor.getString("deptId")).put("deptName", doctor.getString("deptName"))
                    .put("clinicFee", fen(shift)).put("clinicTypeId", shift.optInt("apm"))
                    .put("clinicType", shift.optString("clinicType")).put("hospitalId", hospital.getString("hospitalId"))
                    .put("hospitalName", hospital.getString("hospitalName")).put("expertId", doctor.getString("expertId"))
                    .put("expertName", doctor.getString("doctorName")).put("visitDate", shift.getString("date"))
                    .put("visitTime", shift.optInt("apm") == 1 ? "上午" : "下午").put("hasEscort", orderConfig(hospital).optBoolean("hasEscort"))
                    .put("timeSections", timeSections(hospital, shift)).put("specialRules", notices)
                    .put("codeType", hospital.optInt("codeType")).put("requiredConfigs", new JSONArray()
                            .put(new JSONObject().put("visitTypeId", "1").put("visitTypeName", "初诊").put("selected", true).put("requireEntrys", new JSONArray()))
                            .put(new JSONObject().put("visitTypeId", "2").put("visitTypeName", "复诊").put("selected", false).put("requireEntrys", new JSONArray())));
        };
        ApiServer.post("/order/orderconfig/getconfig.json", true, orderConfig);
        ApiServer.post("/order/orderconfig/getconfigforguahao.json", true, orderConfig);
        ApiServer.post("/order/submitorder/submit.json", true, c -> {
            JSONObject shift = find("schedules", "shiftCaseId", c.body.optString("shiftCaseId"));
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (shift == null) {
                throw c.fail(1, "排班不存在");
            }
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            String checkCode = c.body.optString("checkCode", null);
            if (checkCode != null) {
                // a voice code is checked against the phone it was called to, the others against the account's
                JSONObject call = Store.table("voiceCalls").get(c.userId + "/" + shift.getString("shiftCaseId"));
                if (!checkCode.equals(Store.codes.get(call != null ? call.getString("mobile") : c.user().optString("mobile")))) {
                    throw c.fail(1, "验证码错误，请重新输入");
                }
            }
            JSONObject hospital = find("hospitals", "hospitalId", shift.optString("hospitalId"));
            // the form sends the chosen time section and, where the hospital asks for one, the escort (陪诊人)
            String timeSection = null;
            JSONArray sections = timeSections(hospital, shift);
            for (int i = 0; i < sections.length(); i++) {
                if (sections.getJSONObject(i).getString("timeId").equals(c.body.optString("timeSectionId"))) {
                    timeSection = sections.getJSONObject(i).getString("timeSection");
                }
            }
            if (sections.length() > 0 && timeSection == null) {
                throw c.fail(1, "请选择就诊时段");
            }
            if (orderConfig(hospital).optBoolean("hasEscort") && c.body.optString("escortName").isEmpty()) {
                throw c.fail(1, "请选择陪诊人");
            }
            synchronized (shift) {
                if (shift.optInt("status") != 1 || shift.optInt("orderNum") <= 0) {
                    throw c.fail(1, "号源已约满");
                }
                shift.put("orderNum", shift.getInt("orderNum") - 1);
            }
            JSONObject doctor = find("doctors", "doctorId", shift.optString("doctorId"));
            String orderNo = "GH" + Store.nextId();
            String clinicTime = timeSection != null ? timeSection : shift.optInt("apm") == 1 ? "上午" : "下午";
            int fee = fen(shift);
            JSONObject order = new JSONObject().put("orderNo", orderNo).put("userId", c.userId)
                    .put("createdTime", ConsultHandlers.now())
                    .put("hospitalId", hospital.getString("hospitalId")).put("hospitalName", hospital.getString("hospitalName"))
                    .put("expertId", doctor.getString("expertId")).put("expertName", doctor.getString("doctorName"))
                    .put("expertPhoto", doctor.optString("image")).put("expertTechicalTitle", doctor.optString("title"))
                    .put("expertAcademicTitle", "").put("hospDeptId", doctor.getString("deptId"))
                    .put("hospDeptName", doctor.getString("deptName")).put("patientId", patient.getString("id"))
                    .put("name", patient.optString("name")).put("mobile", patient.optString("mobile"))
                    .put("cardNo", patient.optString("cardNo")).put("clinicType", shift.optString("clinicType"))
                    .put("clinicAddress", hospital.optString("hospitalAddress")).put("fetchAddress", hospital.optString("hospitalAddress"))
                    .put("clinicDate", shift.getString("date"))
                    .put("clinicTime", clinicTime).put("timeType", shift.optInt("apm"))
                    .put("clinicFee", String.valueOf(fee)).put("orderStatus", "1").put("payStatus", 0).put("payType", c.body.optInt("payType"))
                    .put("action", 0).put("resendSMS", 0).put("shiftCaseId", shift.getString("shiftCaseId"))
                    .put("escortName", c.body.optString("escortName")).put("escortCert", c.body.optString("escortCert"))
                    .put("escortMobile", c.body.optString("escortMobile"));
            Store.table("orders").put(orderNo, order);
            return new JSONObject().put("orderNo", orderNo).put("clinicAddress", hospital.optString("hospitalAddress"))
                    .put("fetchAddress", hospital.optString("hospitalAddress")).put("needPay", fee > 0 && c.body.optInt("payType") == 1)
                    .put("orderDate", order.getString("createdTime"))
                    .put("orderMsg", "预约成功：" + shift.getString("date") + clinicTime)
                    .put("clinicDate", shift.getString("date")).put("clinicTime", clinicTime);
        });
        ApiServer.post("/order/orderinfo/list.json", true, c -> {
            JSONArray mine = new JSONArray();
            for (JSONObject o : Store.table("orders").values()) {
                if (c.userId.equals(o.optString("userId"))) {
                    // the list's codes: 1 to pay online, 2 booked, 3 to comment, 4 commented, 0 cancelled, 5 not visited;
                    // the detail's word goes in "action"
                    int status = detailStatus(o);
                    mine.put(new JSONObject(o.toString()).put("orderStatus", String.valueOf(status == 3 ? 0 : status < 3 ? status + 1 : status))
                            .put("action", ORDER_STATUS[status]));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/pay/paychannellist.json", true, c -> {
            JSONArray items = new JSONArray();
            for (String ch : PAY_CHANNELS) {
                items.put(new JSONObject().put("payChannel", ch));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/pay/payactivitylist.json", true, c -> {
            JSONArray items = new JSONArray();
            JSONArray asked = c.body.optJSONArray("payWays");
            for (int i = 0; asked != null && i < asked.length(); i++) {
                // "images": the channel's icon, which the cashier loads beside its check box
                String way = asked.getString(i);
                items.put(new JSONObject().put("payWay", way)
                        .put("images", Arrays.asList(PAY_CHANNELS).contains(way) ? ApiServer.baseUrl() + "/h5/pay/" + way + ".png" : ""));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.Handler payParam = c -> {
            String[] kind = PAYABLE.get(c.body.optInt("type"));
            JSONObject o = kind == null ? null : payable(kind, c.body.optString("orderNo"));
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            if (isPaid(kind[0], o)) {
                throw c.fail(1, "订单已支付");
            }
            if ("drugOrders".equals(kind[0]) && o.getInt("orderStatus") == 4) {
                throw c.fail(1, "订单已取消");
            }
            String no = o.getString(kind[1]);
            String fee = String.format("%.2f", o.getInt(kind[2]) / 100.0);
            if (c.path.startsWith("/pay/wxpay/")) {
                String prepayId = "wx" + Store.nextId(), nonce = Store.nextId(), time = String.valueOf(System.currentTimeMillis() / 1000);
                return new JSONObject().put("appId", "YOUR_WEIXIN_APP_ID").put("appKey", "").put("partnerId", "talriro")
                        .put("prepayId", prepayId).put("nonceStr", nonce).put("timeStamp", time)
                        .put("payParam", Crypto.sign(prepayId, nonce + time + no + fee));
            }
            if (c.path.startsWith("/pay/drabenor/")) {
                // the QQ wallet's token, which the app hands to the QQ app
                return new JSONObject().put("payParam", "tenpay" + no);
            }
            return new JSONObject().put("payParam", "out_trade_no=\"" + no + "\"&subject=\"" + kind[3] + "\"&total_fee=\"" + fee
                    + "\"&notify_url=\"" + ApiServer.baseUrl() + "/pay/alipay/notify\"");
        };
        for (String ch : PAY_CHANNELS) {
            ApiServer.post("/pay/" + ch + "/getpayparam.json", true, payParam);
        }
        ApiServer.get("/pay/alipay/notify", ex -> {
            // Alipay's notice that an order was paid (its stand-in, com.alipay.sdk.app.PayTask, sends it
            // when a test has made the payment succeed)
            String no = "TRADE_SUCCESS".equals(WebHandlers.query(ex, "trade_status")) ? WebHandlers.query(ex, "out_trade_no") : null;
            try {
                for (String[] kind : PAYABLE.values()) {
                    JSONObject o = no == null ? null : payable(kind, no);
                    if (o != null && o.getString(kind[1]).equals(no)) {
                        paid(kind[0], o);
                    }
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            ApiServer.send(ex, 200, "text/plain", "success".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        ApiServer.post("/order/orderinfo/detail.json", true, c -> {
            JSONObject o = Store.table("orders").get(c.body.optString("orderNo"));
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            JSONObject h = find("hospitals", "hospitalId", o.getString("hospitalId"));
            JSONObject shift = find("schedules", "shiftCaseId", o.getString("shiftCaseId"));
            JSONObject p = Store.table("patients").get(o.getString("patientId"));
            return new JSONObject(o.toString()).put("clinicFee", Integer.parseInt(o.getString("clinicFee")))
                    .put("hospitalAddress", h.optString("hospitalAddress")).put("clinicAddress", h.optString("hospitalAddress"))
                    .put("fetchAddress", h.optString("hospitalAddress")).put("clinicType", shift.optString("clinicType"))
                    .put("mobile", p == null ? "" : p.optString("mobile")).put("cardNo", p == null ? "" : p.optString("cardNo"))
                    .put("visitType", "").put("agentName", "").put("agentCardNO", "").put("agentMobile", "")
                    .put("payState", payState(o));
        });
        ApiServer.post("/patientmedical/clinic/detail.json", true, c -> {
            // a booking, else the user's 加号, 转诊 or external order of that type by its list's orderId
            JSONObject o = Store.table("orders").getOrDefault(c.body.optString("orderNo"),
                    offlineOrder(c.userId, c.body.optInt("orderType"), c.body.optString("orderNo")));
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            return new JSONObject().put("diseaseId", o.optString("diseaseId")).put("diseaseName", o.optString("diseaseName"));
        });
        ApiServer.post("/comment/ordercomment/add.json", true, c -> {
            // a booking, else an offline order: the app sends 加号 (2) as commentType 9, 转诊 (3) as 8 and external (4) as 0
            int type = c.body.optInt("commentType") == 9 ? 2 : c.body.optInt("commentType") == 8 ? 3 : 4;
            JSONObject o = Store.table("orders").getOrDefault(c.body.optString("orderNo"),
                    offlineOrder(c.userId, type, c.body.optString("orderNo")));
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            if (Store.table("orderComments").containsKey(c.body.optString("orderNo"))) {
                throw c.fail(1, "该订单已评价");
            }
            Store.table("orderComments").put(c.body.optString("orderNo"), new JSONObject(c.body.toString()).put("userId", c.userId));
            // the detail's (and an offline order's list's) 已评价, or 未就诊 when the user reports no visit (hasVisit 2)
            o.put(o.has("offlineType") ? "state" : "orderStatus", c.body.optInt("hasVisit") == 2 ? "5" : "4");
            return null;
        });
        ApiServer.post("/order/orderstatistics/ordercount.json", true, c -> {
            int count = 0;
            for (JSONObject o : Store.table("orders").values()) {
                if (c.userId.equals(o.optString("userId"))) {
                    count++;
                }
            }
            return new JSONObject().put("orderCount", count).put("plusCount", offlineOrders(c.userId, 2).length())
                    .put("prefectureCount", offlineOrders(c.userId, 3).length()).put("externalOrderCount", offlineOrders(c.userId, 4).length());
        });
        // 加号 (2), 转诊 (3) and external (4) orders come from outside the app: the user's rows of that type
        ApiServer.post("/orderoffline/orderlist.json", true, c -> ApiServer.page(offlineOrders(c.userId, c.body.optInt("offlineType")), c.body));
        ApiServer.post("/order/cancelorder/cancel.json", true, c -> {
            JSONObject o = Store.table("orders").get(c.body.optString("orderNo"));
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            if (!"0".equals(o.optString("orderStatus"))) {
                o.put("orderStatus", "0");
                MessageHandlers.orderChanged(o, "您的预约订单已取消");
                JSONObject shift = find("schedules", "shiftCaseId", o.optString("shiftCaseId"));
                synchronized (shift) {
                    shift.put("orderNum", shift.getInt("orderNum") + 1);
                }
            }
            return null;
        });
    }

    /** The department's booking rule, as the rules screen and the doctor's schedule show it. */
    private static String deptRule(JSONObject dept) throws Exception {
        return "请按预约时段到" + dept.getString("deptName") + "候诊";
    }

    /** The hospital's order config from the catalogue (notices, hasEscort, timeSections), empty where it has none. */
    private static JSONObject orderConfig(JSONObject hospital) {
        JSONObject config = hospital.optJSONObject("orderConfig");
        return config == null ? new JSONObject() : config;
    }

    /** The config's time sections in the schedule's half-day (apm), each open for the schedule's remaining numbers. */
    private static JSONArray timeSections(JSONObject hospital, JSONObject shift) throws Exception {
        JSONArray all = orderConfig(hospital).optJSONArray("timeSections");
        JSONArray out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (t.optInt("apm") == shift.optInt("apm")) {
                out.put(new JSONObject().put("timeId", t.getString("timeId")).put("timeSection", t.getString("timeSection"))
                        .put("avaliable", shift.optInt("orderNum")));
            }
        }
        return out;
    }

    /** An order's payState in its details: the app reads 1 as awaiting payment, any other value (2) as paid. */
    static int payState(JSONObject order) {
        return order.optInt("payStatus") == 1 ? 2 : 1;
    }

    /**
     * A booking's status as its detail (mergedetail) reads it: 0 waiting for payment, 3 cancelled (stored "0"), else the
     * stored "1" booked, "2" visited, "4" commented or "5" not visited.
     */
    static int detailStatus(JSONObject order) {
        return "0".equals(order.optString("orderStatus")) ? 3 : awaitsPay(order) ? 0 : order.optInt("orderStatus");
    }

    /** Whether a booking waits to be paid online: paid online (payType 1), unpaid, with a fee; one paid at the hospital (0) is booked. */
    static boolean awaitsPay(JSONObject order) {
        return order.optInt("payType") == 1 && order.optInt("payStatus") == 0 && order.optInt("clinicFee") > 0;
    }

    static JSONObject find(String list, String key, String value) throws Exception {
        for (JSONObject o : list(list)) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static Iterable<JSONObject> list(String name) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray(name);
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            out.add(all.getJSONObject(i));
        }
        return out;
    }

    /** The order of that kind by its number, or by its key (the drug cashier pays an order by its id). */
    private static JSONObject payable(String[] kind, String no) {
        JSONObject o = Store.table(kind[0]).get(no);
        if (o != null) {
            return o;
        }
        for (JSONObject r : Store.table(kind[0]).values()) {
            if (no.equals(r.optString(kind[1]))) {
                return r;
            }
        }
        return null;
    }

    /** Whether an order is paid: a booking's payStatus, a drug order's status (2 paid, 7 shipped, 8 received), a consult's isPay. */
    private static boolean isPaid(String table, JSONObject o) {
        return "orders".equals(table) ? o.optInt("payStatus") == 1
                : "drugOrders".equals(table) ? java.util.Set.of(2, 7, 8).contains(o.optInt("orderStatus")) : o.optInt("isPay") == 1;
    }

    /** Stores an order as paid by Alipay; a consult or visit that waited for payment (status 0) goes to its doctor. */
    private static void paid(String table, JSONObject o) throws Exception {
        if ("orders".equals(table)) {
            o.put("payStatus", 1);
        } else if ("drugOrders".equals(table)) {
            o.put("orderStatus", 2).put("paymentTime", ConsultHandlers.now());
        } else {
            o.put("isPay", 1).put("payName", "支付宝").put("status", o.optInt("status") == 0 ? 1 : o.optInt("status"));
        }
    }

    /** A schedule's price, which the catalogue gives in yuan, in fen as the app reads it. */
    private static int fen(JSONObject schedule) {
        return (int) Math.round(schedule.optDouble("price") * 100);
    }

    /** A PNG showing the digits of code in seven segments (a b c d e f g, one bit each). */
    private static byte[] picture(String code) throws Exception {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] seg = {{2, 0, 8, 2}, {10, 2, 2, 7}, {10, 11, 2, 7}, {2, 18, 8, 2}, {0, 11, 2, 7}, {0, 2, 2, 7}, {2, 9, 8, 2}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16 * code.length() + 4, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < code.length(); i++) {
            for (int k = 0; k < 7; k++) {
                if ((masks[code.charAt(i) - '0'] >> k & 1) == 1) {
                    for (int x = 0; x < seg[k][2]; x++) {
                        for (int y = 0; y < seg[k][3]; y++) {
                            img.setRGB(4 + 16 * i + seg[k][0] + x, 2 + seg[k][1] + y, 0xFFFFFF);
                        }
                    }
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JSONArray areas(String parentId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject a : list("areas")) {
            if (a.optString("parentId").equals(parentId)) {
                out.put(a);
            }
        }
        return out;
    }

    /** A hospital's city lies in the area when it is the area or the area is its province. */
    private static boolean inArea(String cityId, String area) throws Exception {
        if (cityId.equals(area)) {
            return true;
        }
        for (JSONObject a : list("areas")) {
            if (a.optString("areaId").equals(cityId)) {
                return a.optString("parentId").equals(area);
            }
        }
        return false;
    }

    static JSONArray offlineOrders(String userId, int type) {
        JSONArray mine = new JSONArray();
        for (JSONObject o : Store.table("offlineOrders").values()) {
            if (userId.equals(o.optString("userId")) && o.optInt("offlineType") == type) {
                mine.put(o);
            }
        }
        return mine;
    }

    /** The user's offline order of that type with the orderId its list gives, or null. */
    static JSONObject offlineOrder(String userId, int type, String orderId) {
        JSONArray mine = offlineOrders(userId, type);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.optJSONObject(i).optString("orderId").equals(orderId)) {
                return mine.optJSONObject(i);
            }
        }
        return null;
    }
}
