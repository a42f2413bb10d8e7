/*
 * Wraps a NetErrorInterface and forwards connectivity checks to it, so the answer comes entirely
 * from the supplied implementation.
 */
package com.security.huzhou.util;

import com.security.huzhou.interf.NetErrorInterface;

/**
 * 网络连接错误监听
 */

public class NetControl {

    /**
     * Set once in the constructor; netIsConnect calls it directly.
     */
    NetErrorInterface netErrorInterface;

    public NetControl(NetErrorInterface netErrorInterface){
        this.netErrorInterface = netErrorInterface;
    }

    public boolean netIsConnect() {
        return netErrorInterface.netIsConnect();
    }
}
