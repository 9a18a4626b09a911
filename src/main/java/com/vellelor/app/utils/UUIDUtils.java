package com.vellelor.app.utils;

import java.util.UUID;

/**
 * 生成唯一主键（用作 Notebook 的 id）
 */
public class UUIDUtils {

    /**
     * A random UUID as 32 lower-case hex characters, without dashes.
     */
    public static String getUUID() {
        // Removing the four dashes leaves 32 of the 36 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
