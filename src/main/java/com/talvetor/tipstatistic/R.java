package com.talvetor.tipstatistic;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020450;
    }
    public static final class id {
        public static final int activity_main_save1=0x7f0e0113;
        public static final int activity_main_save2=0x7f0e0114;
        public static final int activity_main_update=0x7f0e0115;
    }
    public static final class layout {
        public static final int activity_main=0x7f03003b;
    }
    public static final class string {
        public static final int app_name=0x7f070036;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0004;
        public static final int AppTheme=0x7f0a001d;
    }
}
