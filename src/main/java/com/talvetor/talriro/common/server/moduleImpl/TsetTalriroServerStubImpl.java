/*
 * Serves fixed test data for the phone-consult calls by overriding TalriroServerStubImpl as a
 * Guice singleton. The detail, operate, fill and check methods sleep 100 ms and then return canned
 * results. The three boolean methods always return true, and fillPhoneConsultInfo echoes doctorId.
 * Order details come from buildOrderDetail, which takes its consult and payment status from the
 * record-id table in getConsultStatus, so a caller selects a status pair by choosing the record
 * id. Schedule lists are assembled from buildSchedule and buildScheduleTime.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import com.google.inject.Singleton;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultLateScheduleEntity;
import com.talvetor.talriro.doctor.apply.phone.PhoneConsultScheduleListEntity;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class TsetTalriroServerStubImpl extends TalriroServerStubImpl {
    /**
     * Returns the same detail for every id except the id itself and the two status codes, which
     * depend on recordId. An interrupted sleep is printed and the detail is still returned.
     */
    @Override
    public PhoneConsultOrderDetailEntity getPhoneConsultDetail(long recordId) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return buildOrderDetail(recordId);
    }

    /**
     * Ignores all three arguments and reports success after the delay.
     */
    @Override
    public boolean operatePhoneConsultOrder(long recordId, int resultCode, String doctorNo) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns doctorId unchanged as its result, e.g. 42 gives 42; the other four arguments are
     * ignored.
     */
    @Override
    public long fillPhoneConsultInfo(long doctorId, int consultStatus, String doctorNo, String patientName, String form) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return doctorId;

    }

    /**
     * Grants access for every record id.
     */
    @Override
    public boolean checkPhoneConsultAccess(long recordId) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Accepts every record and doctor pair.
     */
    @Override
    public boolean checkPhoneConsultOrder(long recordId, long doctorId) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The calls to cancelPhoneOrder and cancelPhoneOrderByConsultId are accepted and ignored.
     */
    @Override
    public void cancelPhoneOrder(String doctorNo) {

    }

    @Override
    public void cancelPhoneOrderByConsultId(long consultId, String cancel_remark) {

    }

    /**
     * Builds fourteen entries from two runs of weekdays 1 to 7, so weekday numbers repeat. Only
     * the weekday-1 entry of each run gets the full seventeen time slots; the rest get a single
     * slot. doctorId is ignored.
     */
    @Override
    public List<PhoneConsultScheduleListEntity> getPhoneConsultSchedules(long doctorId) {
        List<PhoneConsultScheduleListEntity> scheduleList = new ArrayList<>();
        scheduleList.add(buildSchedule(1, "2015-3-21", true));
        scheduleList.add(buildSchedule(2, "2015-3-22", false));
        scheduleList.add(buildSchedule(3, "2015-3-23", false));
        scheduleList.add(buildSchedule(4, "2015-3-24", false));
        scheduleList.add(buildSchedule(5, "2015-3-25", false));
        scheduleList.add(buildSchedule(6, "2015-3-26", false));
        scheduleList.add(buildSchedule(7, "2015-3-27", false));
        scheduleList.add(buildSchedule(1, "2015-4-21", true));
        scheduleList.add(buildSchedule(2, "2015-4-22", false));
        scheduleList.add(buildSchedule(3, "2015-4-23", false));
        scheduleList.add(buildSchedule(4, "2015-4-24", false));
        scheduleList.add(buildSchedule(5, "2015-4-25", false));
        scheduleList.add(buildSchedule(6, "2015-4-26", false));
        scheduleList.add(buildSchedule(7, "2015-4-27", false));

        return scheduleList;
    }

    /**
     * Returns the same single schedule for any scheduleId: type 6, id 10, count 100, price 18800
     * and status 1, with doctor id "001" and doctor user id 1.
     */
    @Override
    public PhoneConsultLateScheduleEntity getPhoneConsultLateSchedule(long scheduleId) {
        PhoneConsultLateScheduleEntity phoneConsultLateScheduleEntity = new PhoneConsultLateScheduleEntity();
        phoneConsultLateScheduleEntity.setDoctorId("001");
        phoneConsultLateScheduleEntity.setDoctorUserId(1);
        List<PhoneConsultLateScheduleEntity.Schedules> schedules = new ArrayList<>();
        PhoneConsultLateScheduleEntity.Schedules schedule = new PhoneConsultLateScheduleEntity.Schedules();
        schedule.setType(6);
        schedule.setId(10);
        schedule.setDate("2015-3-13");
        schedule.setTime("12:00");
        schedule.setCount(100);
        schedule.setPrice(18800);
        schedule.setStatus(1);
        schedule.setImage("http://img.clinic.example/images/expert/sample.jpg");

        schedules.add(schedule);

        phoneConsultLateScheduleEntity.setSchedules(schedules);

        return phoneConsultLateScheduleEntity;
    }

    /**
     * Maps a record id to a pair of consult and payment codes. The consult code follows the tens
     * digit: ids 1 to 4 give 0, 11 and 12 give 1, 22 to 25 give 2, and 33 and 34 give 3. Ids 23,
     * 24 and 25 all give the pair 2/2. Any unlisted id falls back to 0/1, the same pair as id 2.
     * recordId is cast to int first, so a long beyond int range wraps; e.g. 4294967298 becomes 2.
     */
    private PhoneConsultStatus getConsultStatus(long recordId) {
        int consultStatus = 0;
        int paymentStatus = 1;
        switch ((int) recordId) {
            case 1:
                consultStatus = 0;
                paymentStatus = 0;
                break;
            case 2:
                consultStatus = 0;
                paymentStatus = 1;
                break;
            case 3:
                consultStatus = 0;
                paymentStatus = 2;
                break;
            case 4:
                consultStatus = 0;
                paymentStatus = 5;
                break;
            case 11:
                consultStatus = 1;
                paymentStatus = 1;
                break;
            case 12:
                consultStatus = 1;
                paymentStatus = 2;
                break;
            case 22:
                consultStatus = 2;
                paymentStatus = 1;
                break;
            case 23:
                consultStatus = 2;
                paymentStatus = 2;
                break;
            case 24:
                consultStatus = 2;
                paymentStatus = 2;
                break;
            case 25:
                consultStatus = 2;
                paymentStatus = 2;
                break;
            case 33:
                consultStatus = 3;
                paymentStatus = 3;
                break;
            case 34:
                consultStatus = 3;
                paymentStatus = 4;
                break;
            default:
                consultStatus = 0;
                paymentStatus = 1;
                break;
        }
        PhoneConsultStatus consultStatusEntity = new PhoneConsultStatus(consultStatus, paymentStatus);
        return consultStatusEntity;

    }

    /**
     * Plain pair of codes passed from getConsultStatus to buildOrderDetail. It is a non-static
     * inner class, so each instance holds a reference to the enclosing stub.
     */
    class PhoneConsultStatus {
        public int consultStatus;
        public int paymentStatus;

        public PhoneConsultStatus(int consultStatus, int paymentStatus) {
            this.consultStatus = consultStatus;
            this.paymentStatus = paymentStatus;
        }

    }

    /**
     * Fills every field with constant test values; only the id and the two status codes vary with
     * recordId. The images field is a single string of two URLs joined by a comma.
     */
    private PhoneConsultOrderDetailEntity buildOrderDetail(long recordId) {

        PhoneConsultStatus consultStatus = getConsultStatus(recordId);

        PhoneConsultOrderDetailEntity detail = new PhoneConsultOrderDetailEntity();
        detail.setId(recordId);
        detail.setOrderNo("order_test");
        detail.setDoctorNo("doctor_test");
        detail.setDepartmentId(11);
        detail.setDoctorName("李华");
        detail.setPatientName("王二狗");
        detail.setDoctorImage("http://img.clinic.example/images/expert/sample.jpg");
        detail.setDepartmentName("大肠外科");
        detail.setHospitalName("复旦大学附属肿瘤医院");
        detail.setDoctorTitle("主治医生");
        detail.setDoctorGrade("未知");
        detail.setConsultId(1L);
        detail.setDoctorId(2L);
        detail.setAge(25);
        detail.setSex(2);

        detail.setDescription("正在测试测试测试测试测试测试测试测试");
        detail.setImages("http://img.clinic.example/images/expert/sample.jpg,http://img.clinic.example/images/expert/sample.jpg");
        detail.setConsultStatus(consultStatus.consultStatus);
        detail.setPaymentStatus(consultStatus.paymentStatus);
        detail.setOrderDate("2015-3-13");
        detail.setPayMethod("alipay");
        detail.setPayMethodName("支付宝");
        detail.setCommentStatus(1);
        detail.setCloseDesc("关闭说明");
        detail.setFee(1000);
        detail.setCount(3);
        detail.setEndDate("2015-3-17");
        detail.setTime("16:23");

        return detail;
    }

    /**
     * Every day starts with an 08:30 slot with id 1. When hasTimeList is true, sixteen more are
     * appended, 09:30 through 00:30 with ids 1 to 16. That gives seventeen slots, the first two
     * both with id 1.
     */
    private PhoneConsultScheduleListEntity buildSchedule(int weekday, String date, boolean hasTimeList) {
        PhoneConsultScheduleListEntity schedule = new PhoneConsultScheduleListEntity();
        schedule.setWeekDay(weekday);
        schedule.setScheduleDate(date);
        List<PhoneConsultScheduleListEntity.ScheduleTime> times;
        times = new ArrayList<>();
        times.add(buildScheduleTime(1, "08:30"));
        schedule.setSchedules(times);
        if (hasTimeList) {
            times.add(buildScheduleTime(1, "09:30"));
            times.add(buildScheduleTime(2, "10:30"));
            times.add(buildScheduleTime(3, "11:30"));
            times.add(buildScheduleTime(4, "12:30"));
            times.add(buildScheduleTime(5, "13:30"));
            times.add(buildScheduleTime(6, "14:30"));
            times.add(buildScheduleTime(7, "15:30"));
            times.add(buildScheduleTime(8, "16:30"));
            times.add(buildScheduleTime(9, "17:30"));
            times.add(buildScheduleTime(10, "18:30"));
            times.add(buildScheduleTime(11, "19:30"));
            times.add(buildScheduleTime(12, "20:30"));
            times.add(buildScheduleTime(13, "21:30"));
            times.add(buildScheduleTime(14, "22:30"));
            times.add(buildScheduleTime(15, "23:30"));
            times.add(buildScheduleTime(16, "00:30"));

        }
        return schedule;
    }

    /**
     * Creates one slot; ids are not required to be unique, as buildSchedule shows.
     */
    private PhoneConsultScheduleListEntity.ScheduleTime buildScheduleTime(long id, String time) {
        PhoneConsultScheduleListEntity.ScheduleTime scheduleTime = new PhoneConsultScheduleListEntity.ScheduleTime();
        scheduleTime.setId(id);
        scheduleTime.setTime(time);
        return scheduleTime;
    }

}
