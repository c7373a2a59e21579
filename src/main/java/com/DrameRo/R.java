package com.DrameRo;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f0b0016;
        public static final int hello_world=0x7f0b003a;
        public static final int menu_settings=0x7f0b0052;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0005;
        public static final int AppTheme=0x7f0c0006;
    }
}
