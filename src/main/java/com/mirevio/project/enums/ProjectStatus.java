/*
 * Maps a ckstatus_key string to a status and its display name. match scans values() in declaration
 * order and falls back to PRO_STATUS_UNKNOWN.
 */
package com.mirevio.project.enums;

/**
 * 项目审核状态，对应项目列表中的 ckstatus_key
 */
public enum ProjectStatus {
    PRO_STATUS_REVIEW("1", "审核中"),
    PRO_STATUS_PASS("2", "审核通过"),
    PRO_STATUS_FAIL("3", "审核失败"),
    PRO_STATUS_FINISH("4", "已结束"),
    /**
     * 未知的状态值
     */
    PRO_STATUS_UNKNOWN("", "");

    private String key;
    private String name;

    ProjectStatus(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据 ckstatus_key 取状态，没有对应的返回 PRO_STATUS_UNKNOWN
     */
    public static ProjectStatus match(String key) {
        for (ProjectStatus status : values()) {
            // status.key.equals(key) never matches a null key, so null falls through to
            // PRO_STATUS_UNKNOWN; "" matches PRO_STATUS_UNKNOWN directly, and "2" returns
            // PRO_STATUS_PASS.
            if (status.key.equals(key)) {
                return status;
            }
        }
        return PRO_STATUS_UNKNOWN;
    }
}
