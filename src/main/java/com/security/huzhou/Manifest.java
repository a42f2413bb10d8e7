/*
 * Holds the package-qualified name string of one custom permission.
 */
package com.security.huzhou;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.security.huzhou.permission.JPUSH_MESSAGE";
  }
}
