/*
 * Holds its own copy of a byte array, serializable so it can travel inside Int4758RemoteReturn,
 * and gives it back whole, as a slice, as uppercase hex or as text.
 */
package com.ibm.hardware;

import java.io.Serializable;

public class ByteArray implements Serializable
{
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 1.0.6";
  static final char[] hexChars = { '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F' };
  /**
   * Stays null when built from null, and set(null) leaves the current contents in place.
   */
  byte [] buf;
  public ByteArray(byte [] arr)
  {
    set(arr);
  }
  /**
   * Returns the held array itself, so changes the caller makes show up in later calls.
   */
  public byte [] get() { return buf; }
  public byte [] get(int offset,int len)
   {
     if (buf==null) return null;
     byte [] res=new byte[len];
     // A slice that runs past the end is cut short, but res keeps length len. For example, a
     // 4-byte buf with offset 2 and len 5 copies 2 bytes and leaves 3 zero bytes.
     if (offset+len>buf.length) len=buf.length-offset;
     System.arraycopy(buf,offset,res,0,len);
     return res;
   }
  public int length() { return buf==null ? 0 : buf.length; }
  public void set(byte [] arr) {
     if (arr!=null) {
       buf=new byte[arr.length];
       System.arraycopy(arr,0,buf,0,arr.length);
     }
  }
	public String toHex() {
    if (buf==null) return "null";
    StringBuffer res=new StringBuffer(buf.length*2);
    for (int i=0;i<buf.length;i++) {
      res.append(hexChars[(buf[i]>>4)&0x0f]);
      res.append(hexChars[buf[i]&0x0f]);
    }
    return res.toString();
  }
  public String toString() {
    return (buf==null) ? "null" : new String(buf);
  }
}
