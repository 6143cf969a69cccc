/*
 * Builds Android Intents fluently. A builder starts from an action suffix, an empty intent or an
 * explicit Activity target, then chains with* calls that store extras under fixed
 * "com.talvetor.talriro.extra." keys, and build returns the result. Strings use the String
 * overload of putExtra; entities, booleans and ints go through the Serializable overload, with
 * primitives boxed to Boolean or Integer.
 */
package com.talvetor.talriro.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.Serializable;

public class Intents {
    public static class Builder {
        private final Intent intent;

        public Builder(String action) {
            // Actions are prefixed with "com.talvetor.talriro.", so callers pass only the suffix.
            intent = new Intent("com.talvetor.talriro." + action);
        }

        /**
         * An empty intent, so the caller must set an action or component some other way before it
         * can be used.
         */
        public Builder() {
            intent = new Intent();
        }

        /**
         * An explicit intent aimed at clz within activity's package.
         */
        public Builder(Activity activity, Class<?> clz) {
            intent = new Intent(activity, clz);
        }

        public Builder withContact(ContactEntity contact) {
            return putSerializable("com.talvetor.talriro.extra.CONTACT_ENTITY", contact);
        }

        public Builder withMobile(String mobile) {
            return putString("com.talvetor.talriro.extra.MOBILE", mobile);
        }

        public Builder withCheckCode(String checkCode) {
            return putString("com.talvetor.talriro.extra.CHECK_CODE", checkCode);
        }

        public Builder withDoctorBrief(DoctorBriefEntity doctorBriefEntity) {
            return putSerializable("com.talvetor.talriro.extra.DOCT_BRIEF_ENTITY", doctorBriefEntity);
        }

        public Builder withOrderSubmit(OrderSubmitEntity orderSubmitEntity) {
            return putSerializable("com.talvetor.talriro.extra.ORDER_SUBMIT_ENTITY", orderSubmitEntity);
        }

        public Builder withOrderInfo(OrderInfo orderInfoEntity) {
            return putSerializable("com.talvetor.talriro.extra.ORDER_INFO", orderInfoEntity);
        }

        public Builder withNewContact(boolean isNew) {
            // isNew is boxed to Boolean and stored as a Serializable extra.
            return putSerializable("com.talvetor.talriro.extra.IS_NEW_CONTACT", isNew);
        }

        public Builder withDownloadLink(String downloadLink) {
            return putString("com.talvetor.talriro.extra.DOWNLOAD_LINK", downloadLink);
        }

        public Builder withPersonalInfoUpdate(int requestCode, ContactEntity entity) {
            // requestCode is boxed to Integer, and both extras are set on the same intent.
            return putSerializable("com.talvetor.talriro.extra.UPDATE_PERSONAL_INFO_TYPE", requestCode)
                    .putSerializable("com.talvetor.talriro.extra.UPDATE_PERSONAL_INFO_DETAIL", entity);
        }

        public Builder withLogin(String userName, String password) {
            // Stores the user name and password as two String extras.
            return putString("com.talvetor.talriro.extra.LOGIN_USER_NAME", userName)
                    .putString("com.talvetor.talriro.extra.LOGIN_PASSWORD", password);
        }

        /**
         * Returns this so calls can chain. A key set twice keeps the last value.
         */
        private Builder putString(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        private Builder putSerializable(String key, Serializable ser) {
            intent.putExtra(key, ser);
            return this;
        }

        /**
         * Returns the builder's own Intent rather than a copy, so later with* calls on the same
         * builder change it.
         */
        public Intent build() {
            return intent;
        }
    }

}
