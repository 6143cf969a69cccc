/*
 * Star ratings from none to five, where each constant returns its integer score through getValue.
 */
package com.talvetor.talriro.common.entity;

public enum ScoreStar {
    STAR_NONE{
        @Override
        public int getValue() {
            return 0;
        }
    },
    STAR_1{
        @Override
        public int getValue() {
            return 1;
        }
    },
    STAR_2{
        @Override
        public int getValue() {
            return 2;
        }
    },
    STAR_3{
        @Override
        public int getValue() {
            return 3;
        }
    },
    STAR_4{
        @Override
        public int getValue() {
            return 4;
        }
    },
    STAR_5{
        @Override
        public int getValue() {
            return 5;
        }
    };

    public abstract int getValue();
    public static ScoreStar fromValue(int value){
        // A linear scan over values(). Any number without a matching constant maps to STAR_NONE:
        // fromValue(3) gives STAR_3, while fromValue(7) and fromValue(-1) give STAR_NONE, the same
        // result as fromValue(0).
        for (ScoreStar star:values()){
            if(value==star.getValue()){
                return star;
            }
        }
        return ScoreStar.STAR_NONE;
    }

}
