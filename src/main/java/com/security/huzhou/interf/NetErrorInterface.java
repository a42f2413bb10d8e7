/*
 * Exposes a single check that reports whether the network is currently connected.
 */
package com.security.huzhou.interf;

/**
 * 网络错误接口
 */
public interface NetErrorInterface {
    boolean netIsConnect();
}
