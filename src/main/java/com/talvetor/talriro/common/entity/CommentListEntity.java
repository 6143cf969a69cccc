/*
 * Extends one page of a list answer with a list of diseases and a list of comment kinds, each
 * carrying a count, plus a feature string. getCommentList reads the inherited item list. Each pair
 * of getters, getDiseases with getCommentDiseases and getTypes with getCommentTypes, returns the
 * same list object.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.base.ResultListEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of comments with the counts by disease and by kind. */
public class CommentListEntity<T> extends ResultListEntity<T> {
    /**
     * Both lists start empty, so they can be iterated before any setter runs; setDiseases and
     * setTypes store whatever they are given, null included.
     */
    private ArrayList<CommentDisease> diseases = new ArrayList<CommentDisease>();
    private ArrayList<CommentType> types = new ArrayList<CommentType>();

    private String feature;

    /**
     * Returns the same list as getList, getItems and the other inherited aliases.
     */
    public List<T> getCommentList() {
        return getList();
    }

    public String getFeature() {
        return feature;
    }

    public ArrayList<CommentDisease> getDiseases() {
        return diseases;
    }

    public ArrayList<CommentDisease> getCommentDiseases() {
        return diseases;
    }

    public void setDiseases(ArrayList<CommentDisease> diseases) {
        this.diseases = diseases;
    }

    public ArrayList<CommentType> getTypes() {
        return types;
    }

    public ArrayList<CommentType> getCommentTypes() {
        return types;
    }

    public void setTypes(ArrayList<CommentType> types) {
        this.types = types;
    }

    /** A disease the comments name, with how many comments name it. */
    public static class CommentDisease implements Serializable {
        /**
         * Read by getDiseaseName; the code below is also returned by getDiseaseId.
         */
        private String diseaseName;
        private String diseaseCode;
        private int count;

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public String getDiseaseCode() {
            return diseaseCode;
        }

        public void setDiseaseCode(String diseaseCode) {
            this.diseaseCode = diseaseCode;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns diseaseCode under another name, not a separate id.
         */
        public String getDiseaseId() {
            return diseaseCode;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** A kind of comment, with how many comments are of it. */
    public static class CommentType implements Serializable {
        /**
         * An int, unlike diseaseCode; getTypeId returns it as well.
         */
        private int typeCode;
        private String typeName;
        private int typeCount;

        public int getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(int typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeCount() {
            return typeCount;
        }

        /**
         * Returns typeCount, so a CommentType and a CommentDisease both answer getCount with their
         * number of comments.
         */
        public int getCount() {
            return typeCount;
        }

        public int getTypeId() {
            return typeCode;
        }

        public void setTypeCount(int typeCount) {
            this.typeCount = typeCount;
        }
    }
}
