package com.game.extreme.motorcycle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dust=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int menu=0x7f040000;
        public static final int mundo11=0x7f040001;
        public static final int mundo112=0x7f040002;
        public static final int mundo113=0x7f040003;
        public static final int mundo114=0x7f040004;
        public static final int mundo115=0x7f040005;
        public static final int mundo116=0x7f040006;
        public static final int mundo117=0x7f040007;
        public static final int mundo118=0x7f040008;
        public static final int mundo1cinco=0x7f040009;
        public static final int mundo1cuatro=0x7f04000a;
        public static final int mundo1dos=0x7f04000b;
        public static final int mundo1tres=0x7f04000c;
        public static final int mundo1uno=0x7f04000d;
        public static final int mundo2_cinco=0x7f04000e;
        public static final int mundo2_cuatro=0x7f04000f;
        public static final int mundo2_dos=0x7f040010;
        public static final int mundo2_tres=0x7f040011;
        public static final int mundo2_uno=0x7f040012;
        public static final int mundo2cinco=0x7f040013;
        public static final int mundo2cuatro=0x7f040014;
        public static final int mundo2dos=0x7f040015;
        public static final int mundo2tres=0x7f040016;
        public static final int mundo2uno=0x7f040017;
        public static final int mundo3cinco=0x7f040018;
        public static final int mundo3cincojson=0x7f040019;
        public static final int mundo3cuatro=0x7f04001a;
        public static final int mundo3dos=0x7f04001b;
        public static final int mundo3tres=0x7f04001c;
        public static final int mundo3uno=0x7f04001d;
        public static final int mundo4cinco=0x7f04001e;
        public static final int mundo4cuatro=0x7f04001f;
        public static final int mundo4dos=0x7f040020;
        public static final int mundo4tres=0x7f040021;
        public static final int mundo4uno=0x7f040022;
        public static final int selector_mundos=0x7f040023;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
