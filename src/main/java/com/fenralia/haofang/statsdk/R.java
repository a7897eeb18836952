package com.fenralia.haofang.statsdk;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0d001f;
    }

    public static final class raw {
        public static final int cas=0x7f0c0000;
        public static final int pinganhaofang=0x7f0c0003;
        public static final int ssl_upgrade=0x7f0c0004;
    }
}
