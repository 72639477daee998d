/*
 * Checked exception for the verbs that throw instead of returning an Int4758Return. It carries the
 * message, the verb name and the return and reason codes as public fields.
 */
package com.ibm.hardware;

public class Int4758Exception extends Exception {
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 1.0.6";
  /**
   * The no-argument constructor leaves rc and rs at 0 and msg and verb null, which toString prints
   * as the text null.
   */
  public int rc=0;
  public int rs=0;
  public String msg,verb;
  public Int4758Exception() { }
  public Int4758Exception(String m,int retcode,int reascode,String verbname)
  {
    super(m); msg=m; rc=retcode; rs=reascode; verb=verbname;
  }
  public String toString()
  {
    return new StringBuffer().append("msg = '").append(msg).append("'\n")
      .append("verb = ").append(verb).append("\n")
      .append("rc = ").append(rc).append("\n")
      .append("rs = ").append(rs).append("\n").toString();
  }
}
