package com.galrarix.chat.runtimepermissions;

/**
 * 表示权限状态
 */
enum Permissions {
    /**已经授权*/
    GRANTED,
    /**被拒绝*/
    DENIED,
    /**android已授权/在手机设置的授权管理中也许没有找到某一权限*/
    NOT_FOUND
}
