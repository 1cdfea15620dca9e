/*
 * Declares the custom permission name used for JPush messages.
 */
package com.garsano.beenest;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.garsano.beenest.permission.JPUSH_MESSAGE";
  }
}
