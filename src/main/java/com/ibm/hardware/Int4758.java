package com.ibm.hardware;

public final class Int4758
{
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 2.1.3";

 static {
   // The native library is chosen by operating system name and loaded once, when the class is
   // first used.
   String os=System.getProperty("os.name");
   // Prefix matching lets every name that starts with "Win" share one library.
   if (os.startsWith("OS/2")) {
     System.loadLibrary("Int4758o");
   } else if (os.startsWith("Win")) {
     System.loadLibrary("Int4758w");
   } else {
     System.err.println(new StringBuffer("Operating system '").append(os)
       .append("' not supported....").toString());
     // Exiting from the static initializer ends the whole JVM on the first reference to this class
     // on any other system.
     System.exit(999);
   }
 }
 /**
  * The key-record list calls return names directly and report failure by throwing
  * Int4758Exception. Every other verb returns an Int4758Return to be checked through OK, notOK or
  * rc and rs.
  */
 public final static native String[] CSNBKRL
         (String REPO_ID) throws Int4758Exception;
 /**
  * Callers pass output arrays already sized, since the Java side allocates nothing for them.
  */
 public final static native Int4758Return CSNBRNG
         (String BQ_PARAMETER, byte [] RANDOM);
 public final static native Int4758Return CSNBMKP
         (String BLANK, byte [] MK_CURRENT);
 public final static native Int4758Return CSNBKGN
         (String KEYTYPE_1, String KEYTYPE_2,
          String ENCRYPTED_CLEAR, String KW_FIELD, byte [] PART, 
          byte [] KEY_IDENTIFIER, byte [] KEY_VERIFICATION_PATTERN, byte [] KW_VERSION_NUMBER);
 public final static native Int4758Return CSNBCKI
         (byte [] USER_ENTRY, byte [] TARGET);
 /**
  * Int4758Util calls this with a 64-byte token, a 16-byte key, a 4-byte array for
  * KW_VERSION_NUMBER and a 16-byte CV.
  */
 public final static native Int4758Return CSNBKTB
         (byte [] ADAPTER_TOKEN, String KEYTYPE,
	  String ENCRYPTED_CLEAR, byte [] PART, byte [] KW_VERSION_NUMBER,
          byte [] KEY_VERIFICATION_PATTERN);
 public final static native Int4758Return CSNBDKM
         (byte [] KEY_IDENTIFIER, byte [] PART, 
           byte [] KEY_VERIFICATION_PATTERN);
 public final static native Int4758Return CSNBDKX
         (byte [] KEY_IDENTIFIER, byte [] PART, 
           byte [] KEY_VERIFICATION_PATTERN);
 /**
  * Int4758Util passes the rule string "FIRST" or "LAST" with a 16-byte part. The third argument is
  * a 64-byte token or a 48-byte encoded label.
  */
 public final static native Int4758Return CSNBKPI
         (String KEYTYPE_1, byte [] PART, byte [] 
           KEYTYPE_2);
 public final static native Int4758Return CSNDDSG
         (String DIGESTID_1, byte [] KEYTYPE_2,
	 byte [] DIGESTID_2, int RULEARRAYCOUNT, byte [] RULEARRAY);
 public final static native Int4758Return CSNDDSV
         (String KEYTYPE_1, byte [] KEYTYPE_2,
	 byte [] DIGESTID_1, byte [] DIGESTID_2);
 public final static native Int4758Return CSNDPKB
         (String KEYTYPE_1, byte [] KEYTYPE_2, 
	 byte [] KEY_IDENTIFIER, byte [] TEXT);
 public final static native Int4758Return CSNDPKG
         (String KEYTYPE_1, byte [] KEYTYPE_2, 
	 byte [] KEY_IDENTIFIER, byte [] TEXT, byte [] 
           KEY_VERIFICATION_PATTERN);
 public final static native Int4758Return CSNDPKI
         (byte [] USER_ENTRY, byte [] TARGET, byte [] 
           KEY_VERIFICATION_PATTERN);
 public final static native Int4758Return CSNDPKX
         (byte [] USER_ENTRY, byte [] TARGET);
 public final static native Int4758Return CSNDSYI
         (String KEYTYPE_1, byte [] KEYTYPE_2, 
	 byte [] TEXT, byte [] KEYTYPE_3);
 public final static native Int4758Return CSNDSYX
         (String KEYTYPE_1, byte [] KEYTYPE_2, 
	 byte [] KEY_IDENTIFIER, byte [] KEYTYPE_3);
 public final static native Int4758Return CSNBPGN
         (byte [] PIN_FORMAT, String KEYTYPE, 
          int KEY_LENGTH, int PIN_LENGTH, String PAD_DIGIT, byte [] PIN_BLOCK);
 public final static native Int4758Return CSNBPVR
         (byte [] PIN_FORMAT, byte [] PIN_BLOCK, String KEYTYPE,
          String PAD_DIGIT, byte [] KW_VERSION_NUMBER, String RULE_ARRAY, int Operation, String ROUTINE);
 public final static native Int4758Return CSUACFC
         (String CONS_FUNC_CONTROL_ID, byte [] ONETIME_FUNC_CONTROL_ID);
 public final static native Int4758Return CSUACFQ
         (String CONS_FUNC_CONTROL_ID, byte [] FUNC_CONTROL_ID);
 /**
  * logon passes null for MODE, with the profile and the passphrase as bytes.
  */
 public final static native Int4758Return CSUALCT
         (String BLANK, byte [] USER_ENTRY, byte [] MODE, byte [] TEXT);
 public final static native Int4758Return CSNBKEX
         (String KEY_NAME, byte [] EXPORTER_TOKEN, byte [] TARGET, byte [] KEY_VERIFICATION_PATTERN);
 public final static native Int4758Return CSNBENC (byte [] KEY_IDENTIFIER,byte [] INITIALIZATION_VECTOR,
     byte [] IV_CON,String RULE_ARRAY,int TEXT_LEN,byte [] TEXT,byte [] CIPHER_TEXT);
 public final static native Int4758Return CSNBDEC (byte [] KEY_IDENTIFIER,byte [] INITIALIZATION_VECTOR,
     byte [] IV_CON,String RULE_ARRAY,byte [] CIPHER_TEXT,byte [] TEXT);
 public final static native Int4758Return CSNBOWH (String _2,byte [] _3,byte [] _4, byte[] _5);
 public final static native Int4758Return CSNBKIM (String _2,byte [] _3,byte [] _4, byte[] _5);
 public final static native Int4758Return CSNBKRW (byte [] _2,String _3);
 public final static native Int4758Return CSNBKRC (String _2);
 public final static native Int4758Return CSNBKRD (String _2, byte[] _3);
 /**
  * importKeypart reads rc 8 with rs 30 from this call as "no record under that label" and treats
  * no other failure that way.
  */
 public final static native Int4758Return CSNBKRR (String _2,byte [] _3);
 public final static native Int4758Return CSUAACM (String _2,String _3,byte [] _4);
 public final static native Int4758Return CSUAACI (String _2,byte [] _3,byte [] _4);
 public final static native Int4758Return CSNBMGN(byte [] _2,byte [] _3,String _4,byte [] _5,byte [] _6);
 public final static native Int4758Return CSNBKSI(String _2,String _3,String _4, byte [] _5);
 /**
  * Used with "KEY-CLRD VERIFY", a 16-byte key part and two 8-byte arrays.
  */
 public final static native Int4758Return CSNBKYT(String _2,byte [] _3,byte [] _4, byte [] _5);
 public final static native Int4758Return CSNBKTR(byte [] _2,byte [] _3,byte [] _4,byte [] _5);
 public final static native Int4758Return CSNBMVR(byte [] _2,byte [] _3,String _4,byte [] _5,byte [] _6);

 public final static native Int4758Return CSNDKRC (String keyLabel, byte[] keyToken);
 public final static native Int4758Return CSNDKRD (String keyLabel, byte[] keyToken);
 public final static native String[] CSNDKRL (String keyLabel) throws Int4758Exception;
 public final static native Int4758Return CSNDKRR (String keyLabel, byte[] keyToken);
 public final static native Int4758Return CSNDKRW (String keyLabel, byte [] keyToken);

 public final static native Int4758Return CSNDSBD
	 (String _2, byte [] _3, byte [] _4, byte [] _5, byte [] _6, byte [] _7, byte [] _8, byte [] _9, byte [] _10, byte [] _11, byte [] _12);
 public final static native Int4758Return CSNDSBC
	 (String _2, byte [] _3, byte [] _4, byte [] _5, byte [] _6, byte [] _7, byte [] _8, byte [] _9, byte [] _10, byte [] _11, byte [] _12);
 public final static native Int4758Return CSNBKTC (String _2, byte [] _3);
 public final static native Int4758Return CSNDKTC (String _2, byte [] _3);

 /**
  * The version reported by the loaded native library, separate from the VERSION constants.
  */
 public final static native String getVersion();

 /**
  * Static method to convert byte array into an array of strings.
  * A new line is returned for every NULL-byte.
  * @param input Input byte array.
  * @param inlen Length of input byte array.
  * @return String array.
  */
 public final static native String[] ba2sa(byte[] input,int inlen);

 /**
  * Static method to convert a string into a byte array with a
  * certain length. If the byte array has more bytes then the string
  * bytes, the string is padded with blanks.
  * @param input Input string.
  * @param size Length of output byte array.
  * @return Byte array.
  */
 public final static native byte[] s2b(String input,int size);

}
