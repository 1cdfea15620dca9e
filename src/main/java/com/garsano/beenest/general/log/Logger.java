/*
 * Declares a logging contract with verbose, debug, info, warn and error methods, each taking a tag
 * and message, optionally a Throwable, and returning an int.
 */
package com.garsano.beenest.general.log;

public interface Logger{

    public int v(String tag, String msg);

    public int d(String tag, String msg);

    public int i(String tag, String msg);

    public int w(String tag, String msg);

    public int e(String tag, String msg);

    public int v(String tag, String msg, Throwable t);

    public int d(String tag, String msg, Throwable t);

    public int i(String tag, String msg, Throwable t);

    public int w(String tag, String msg, Throwable t);

    public int e(String tag, String msg, Throwable t);

}
