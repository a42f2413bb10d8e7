package com.security.huzhou.bean;

/**
 * Answer of a face authentication; its callers read only code and msg.
 */
public class AuthenId extends Base {
}
