/*
 * Serializable result of a native verb: a return code rc, a reason code rs, the verb name, a
 * message and two flags set once in the constructor from rc and rs.
 */
package com.ibm.hardware;

import java.io.Serializable;

public  class Int4758Return implements Serializable
{
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 1.0.6";
  public int rc=0;
  public int rs=0;
  public String msg,verb;
  public boolean notOK,OK;
  /**
   * Leaves OK and notOK false and msg and verb null.
   */
  public Int4758Return() { }
  public Int4758Return(int retc,int reac) {
    this(retc,reac,null);
  }
  public Int4758Return(int retc,int reac,String verb) {
    rc=retc;
    rs=reac;
    msg="";
    this.verb=verb;
    // The flags are not opposites. rc 4 with rs 0, or rc 0 with rs 5, leaves both OK and notOK
    // false, so a check of notOK alone lets such results through.
    notOK=retc!=0 && reac!=0;
    OK=retc==0 && reac==0;
  }
  public void printMsg() {
    System.out.println(printTo());
  };
  public String printTo() {
    return new StringBuffer("TSS error. Function called: ")
      .append(verb).append(" ReturnCode: ").append(rc)
      .append(" ReasonCode: ").append(rs)
      .append(" : ").append(msg).toString();
  };
  public void setMsg(String m){ msg=m; };
}
