/*
 * Adds to Int4758Return a table of named byte arrays, each wrapped in a ByteArray so the whole
 * result can be serialized. The table is created on the first setVar.
 */
package com.ibm.hardware;

import java.io.Serializable;
import java.util.Hashtable;

public class Int4758RemoteReturn extends Int4758Return implements Serializable
{
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 1.0.6";
  public Hashtable ht;
  public Int4758RemoteReturn(int rc,int rs) { super(rc,rs,null); }
  public Int4758RemoteReturn(int rc,int rs,String verb) { super(rc,rs,verb); }
  /**
   * OK and notOK are recomputed from rc and rs rather than copied. For example, rc 99 and rs 1
   * with OK set true become OK false and notOK true.
   */
  public Int4758RemoteReturn(Int4758Return rr) { super(rr.rc,rr.rs,rr.verb); setMsg(rr.msg); }
  /**
   * A name that was never set yields null.
   */
  public byte [] getVar(String name) {
    if (ht==null || ht.get(name)==null) return null;
    return ((ByteArray)ht.get(name)).get();
  }
  public void setVar(String name,byte [] value) {
    if (ht==null) ht=new Hashtable();
    // ByteArray copies value, so later changes to the caller's array are not stored. A null value
    // gives a ByteArray with no buffer, which getVar reads back as null.
    ht.put(name,new ByteArray(value));
  }
}
