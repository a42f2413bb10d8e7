package com.security.huzhou;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.security.Security;

/**
 * A device has the BKS keystore type built in; the JVM host gets it from BouncyCastle before any
 * test creates AppContext, which loads res/raw/ssl as BKS. Surefire registers this listener.
 */
public class HostSecurity extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Security.addProvider(new BouncyCastleProvider());
    }
}
