/*
 * Shared string flags, where "1" means yes or valid and "0" means no or invalid.
 */
package com.lanrelio.esframework;

/**
 * 应用框架全局常量。
 */
public class FrameworkConstants {
    /**
     * 是/否标志常量
     */
    public static final String FLAG_YES = "1";
    public static final String FLAG_NO = "0";

    /**
     * 是否有效常量
     */
    public static final String FLAG_VALIDITY = "1";
    public static final String FLAG_INVALIDITY = "0";
}
