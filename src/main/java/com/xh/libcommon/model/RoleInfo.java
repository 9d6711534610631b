/*
 * Plain role record; the level is held as a string, not as an int.
 */
package com.xh.libcommon.model;

public class RoleInfo {
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String role_level;
}
