/*
 * Binds Java to a native library of cryptographic verbs: each native method takes Java strings,
 * ints and byte arrays, and most report their outcome as an Int4758Return with return and reason
 * codes. Initializing the class loads the library that fits the running operating system before
 * any verb can run. Int4758Util builds its key-part import and logon on these verbs, passes arrays
 * it later reads back, such as key tokens, and decides its next step from rc and rs.
 */
package com.ibm.hardware;

public final class Int4758
{
  /**
   * Compile-time constants like this are copied into callers, so reading them does not run the
   * static block below and does not load the library.
   */
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 2.1.3";

 static {
   // Runs once, when the class is initialized: an os.name starting with OS/2 or Win selects the
   // library name that is passed to System.loadLibrary, which searches java.library.path.
   String os=System.getProperty("os.name");
   if (os.startsWith("OS/2")) {
     System.loadLibrary("Int4758o");
   } else if (os.startsWith("Win")) {
     System.loadLibrary("Int4758w");
   } else {
     System.err.println(new StringBuffer("Operating system '").append(os)
       .append("' not supported....").toString());
     // Any other system ends the whole JVM with status 999 instead of throwing, so the first call
     // to any verb on such a system stops the program.
     System.exit(999);
   }
 }
 /**
  * Only this verb and CSNDKRL return a String array and report failure by throwing
  * Int4758Exception; the verbs that return an Int4758Return report failure through its codes.
  */
 public final static native String[] CSNBKRL
         (String KEY_LABEL) throws Int4758Exception;
 public final static native Int4758Return CSNBRNG
         (String FORM, byte [] RANDOM_NUMBER);
 public final static native Int4758Return CSNBMKP
         (String RULE_ARRAY, byte [] KEY_PART);
 public final static native Int4758Return CSNBKGN
         (String KEY_FORM, String KEY_LENGTH,
          String KEY_TYPE_1, String KEY_TYPE_2, byte [] KEK_KEY_IDENTIFIER_1, 
          byte [] KEK_KEY_IDENTIFIER_2, byte [] GENERATED_KEY_IDENTIFIER_1, byte [] GENERATED_KEY_IDENTIFIER_2);
 public final static native Int4758Return CSNBCKI
         (byte [] CLEAR_KEY, byte [] TARGET_KEY_IDENTIFIER);
 /**
  * Int4758Util calls this with a 64-byte token, a 16-byte key, a 4-byte array for
  * MASTER_KEY_VERIFICATION_NUMBER and a 16-byte CV.
  */
 public final static native Int4758Return CSNBKTB
         (byte [] KEY_TOKEN, String KEY_TYPE,
	  String RULE_ARRAY, byte [] KEY_VALUE, byte [] MASTER_KEY_VERIFICATION_NUMBER,
          byte [] CONTROL_VECTOR);
 public final static native Int4758Return CSNBDKM
         (byte [] SOURCE_KEY_TOKEN, byte [] IMPORTER_KEY_IDENTIFIER, 
           byte [] TARGET_KEY_IDENTIFIER);
 public final static native Int4758Return CSNBDKX
         (byte [] SOURCE_KEY_IDENTIFIER, byte [] EXPORTER_KEY_IDENTIFIER, 
           byte [] TARGET_KEY_TOKEN);
 /**
  * checkImportAccess and importKeypart call this with FIRST or LAST. checkImportAccess reads rc 8
  * with rs 90 as import not permitted. importKeypart passes its 64-byte token with FIRST and, with
  * LAST, the 48-byte label built by keyLabel(String).
  */
 public final static native Int4758Return CSNBKPI
         (String RULE_ARRAY, byte [] KEY_PART, byte [] 
           KEY_IDENTIFIER);
 public final static native Int4758Return CSNDDSG
         (String RULE_ARRAY, byte [] PKA_PRIVATE_KEY_ID,
	 byte [] HASH, int SIGNATURE_BIT_LENGTH, byte [] SIGNATURE_FIELD);
 public final static native Int4758Return CSNDDSV
         (String RULE_ARRAY, byte [] PKA_PUBLIC_KEY_ID,
	 byte [] HASH, byte [] SIGNATURE_FIELD);
 public final static native Int4758Return CSNDPKB
         (String RULE_ARRAY, byte [] KEY_VALUES_STRUCTURE, 
	 byte [] KEY_NAME, byte [] TOKEN);
 public final static native Int4758Return CSNDPKG
         (String RULE_ARRAY, byte [] REGENERATION_DATA, 
	 byte [] SKELETON_KEY_TOKEN, byte [] TRANSPORT_KEY_IDENTIFIER, byte [] 
           GENERATED_KEY_IDENTIFIER);
 public final static native Int4758Return CSNDPKI
         (byte [] SOURCE_KEY_TOKEN, byte [] IMPORTER_KEY_IDENTIFIER, byte [] 
           TARGET_KEY_IDENTIFIER);
 public final static native Int4758Return CSNDPKX
         (byte [] SOURCE_KEY_IDENTIFIER, byte [] TARGET_KEY_TOKEN);
 public final static native Int4758Return CSNDSYI
         (String RULE_ARRAY, byte [] RSA_ENCIPHERED_KEY, 
	 byte [] RSA_PRIVATE_KEY_IDENTIFIER, byte [] TARGET_KEY_IDENTIFIER);
 public final static native Int4758Return CSNDSYX
         (String RULE_ARRAY, byte [] SOURCE_KEY_IDENTIFIER, 
	 byte [] RSA_PUBLIC_KEY_IDENTIFIER, byte [] RSA_ENCIPHERED_KEY);
 public final static native Int4758Return CSNBPGN
         (byte [] PIN_GENERATING_KEY_IDENTIFIER, String RULE_ARRAY, 
          int PIN_LENGTH, int PIN_CHECK_LENGTH, String DATA_ARRAY, byte [] RETURNED_RESULT);
 public final static native Int4758Return CSNBPVR
         (byte [] PIN_ENCRYPTING_KEY_IDENTIFIER, byte [] PIN_VERIFYING_KEY_IDENTIFIER, String PIN_PROFILE,
          String PAN_DATA, byte [] ENCRYPTED_PIN_BLOCK, String RULE_ARRAY, int PIN_CHECK_LENGTH, String DATA_ARRAY);
 public final static native Int4758Return CSUACFC
         (String RULE_ARRAY, byte [] VERB_DATA);
 public final static native Int4758Return CSUACFQ
         (String RULE_ARRAY, byte [] VERB_DATA);
 /**
  * logon passes null for AUTH_PARM, with the profile and the passphrase as bytes.
  */
 public final static native Int4758Return CSUALCT
         (String RULE_ARRAY, byte [] USER_ID, byte [] AUTH_PARM, byte [] AUTH_DATA);
 public final static native Int4758Return CSNBKEX
         (String KEY_TYPE, byte [] SOURCE_KEY_IDENTIFIER, byte [] EXPORTER_KEY_IDENTIFIER, byte [] TARGET_KEY_TOKEN);
 /**
  * Uses the same order as CSNBDEC below, except for the extra int PAD_CHARACTER after RULE_ARRAY.
  */
 public final static native Int4758Return CSNBENC (byte [] KEY_IDENTIFIER,byte [] PLAINTEXT,
     byte [] INITIALIZATION_VECTOR,String RULE_ARRAY,int PAD_CHARACTER,byte [] CHAINING_VECTOR,byte [] CIPHERTEXT);
 public final static native Int4758Return CSNBDEC (byte [] KEY_IDENTIFIER,byte [] CIPHERTEXT,
     byte [] INITIALIZATION_VECTOR,String RULE_ARRAY,byte [] CHAINING_VECTOR,byte [] PLAINTEXT);
 public final static native Int4758Return CSNBOWH (String RULE_ARRAY,byte [] TEXT,byte [] CHAINING_VECTOR, byte[] HASH);
 public final static native Int4758Return CSNBKIM (String KEY_TYPE,byte [] SOURCE_KEY_TOKEN,byte [] IMPORTER_KEY_IDENTIFIER, byte[] TARGET_KEY_IDENTIFIER);
 /**
  * Takes the token before the label, while CSNDKRW below takes the label first. importKeypart
  * calls this only after CSNBKRC has created the record for the label.
  */
 public final static native Int4758Return CSNBKRW (byte [] KEY_TOKEN,String KEY_LABEL);
 public final static native Int4758Return CSNBKRC (String KEY_LABEL);
 public final static native Int4758Return CSNBKRD (String RULE_ARRAY, byte[] KEY_IDENTIFIER);
 /**
  * importKeypart treats rc 8 with rs 30 from this read as no record under the label. On success it
  * compares the 64 bytes read into KEY_TOKEN with a freshly built token.
  */
 public final static native Int4758Return CSNBKRR (String KEY_LABEL,byte [] KEY_TOKEN);
 public final static native Int4758Return CSUAACM (String RULE_ARRAY,String NAME,byte [] OUTPUT_DATA);
 public final static native Int4758Return CSUAACI (String RULE_ARRAY,byte [] VERB_DATA_1,byte [] VERB_DATA_2);
 /**
  * CSNBMVR below takes the same parameter list.
  */
 public final static native Int4758Return CSNBMGN(byte [] KEY_IDENTIFIER,byte [] TEXT,String RULE_ARRAY,byte [] CHAINING_VECTOR,byte [] MAC);
 public final static native Int4758Return CSNBKSI(String RULE_ARRAY,String FILE_NAME,String DESCRIPTION, byte [] CLEAR_MASTER_KEY);
 /**
  * importKeypart calls this with KEY-CLRD VERIFY, the clear key part and the random and
  * verification values read from a file, and stops with Key is not verified when the result is
  * notOK.
  */
 public final static native Int4758Return CSNBKYT(String RULE_ARRAY,byte [] KEY_IDENTIFIER,byte [] RANDOM_NUMBER, byte [] VERIFICATION_PATTERN);
 public final static native Int4758Return CSNBKTR(byte [] INPUT_KEY_TOKEN,byte [] INPUT_KEK_KEY_IDENTIFIER,byte [] OUTPUT_KEK_KEY_IDENTIFIER,byte [] OUTPUT_KEY_TOKEN);
 public final static native Int4758Return CSNBMVR(byte [] KEY_IDENTIFIER,byte [] TEXT,String RULE_ARRAY,byte [] CHAINING_VECTOR,byte [] MAC);

 /**
  * These keyring verbs take the label first and use lower-case parameter names. CSNDKRW takes the
  * label and then the token, the reverse of CSNBKRW.
  */
 public final static native Int4758Return CSNDKRC (String keyLabel, byte[] keyToken);
 public final static native Int4758Return CSNDKRD (String ruleArray, byte[] keyIdentifier);
 public final static native String[] CSNDKRL (String keyLabel) throws Int4758Exception;
 public final static native Int4758Return CSNDKRR (String keyLabel, byte[] keyToken);
 public final static native Int4758Return CSNDKRW (String keyLabel, byte [] keyToken);

 /**
  * CSNDSBC below takes eleven arguments in another order. Swapped byte arrays still compile, so
  * every position must match the native signature.
  */
 public final static native Int4758Return CSNDSBD
	 (String RULE_ARRAY, byte [] RSA_OAEP_BLOCK, byte [] DES_ENCRYPTED_DATA_BLOCK, byte [] INITIALIZATION_VECTOR, byte [] RSA_PRIVATE_KEY_IDENTIFIER, byte [] DES_KEY_BLOCK, byte [] BLOCK_CONTENTS_IDENTIFIER, byte [] X_DATA_STRING, byte [] CHAINING_VECTOR, byte [] DATA_BLOCK, byte [] HASH_BLOCK);
 public final static native Int4758Return CSNDSBC
	 (String RULE_ARRAY, byte [] BLOCK_CONTENTS_IDENTIFIER, byte [] X_DATA_STRING, byte [] DATA_TO_ENCRYPT, byte [] DATA_TO_HASH, byte [] INITIALIZATION_VECTOR, byte [] RSA_PUBLIC_KEY_IDENTIFIER, byte [] DES_KEY_BLOCK, byte [] RSA_OAEP_BLOCK, byte [] CHAINING_VECTOR, byte [] DES_ENCRYPTED_DATA_BLOCK);
 public final static native Int4758Return CSNBKTC (String RULE_ARRAY, byte [] KEY_IDENTIFIER);
 public final static native Int4758Return CSNDKTC (String RULE_ARRAY, byte [] KEY_ID);

 /**
  * Reports a version from the native library, which is separate from this class's VERSION
  * constant.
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
