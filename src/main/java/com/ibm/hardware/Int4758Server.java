/*
 * Exposes a long list of verb methods over Java RMI. Each one either forwards its arguments to the
 * static method of the same name on Int4758, or, when testEnv is set, builds a canned
 * Int4758RemoteReturn without touching Int4758. Most verbs wrap the result in an
 * Int4758RemoteReturn, attach the byte arrays the caller needs back with setVar, and print a
 * one-line summary through logVerb before returning. A few methods (ba2sa, CSNBKRL, CSNDKRL,
 * getVersion, s2b) return plain values instead and either log on entry or not at all. main binds
 * one live instance in the RMI registry under a name and host taken from the command line.
 */
package com.ibm.hardware;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RMISecurityException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Apart from testEnv, instances keep no state, so each verb call is independent of the ones before
 * it. RMI may deliver calls from several clients on separate threads, and nothing in this class
 * orders them.
 */
public class Int4758Server extends UnicastRemoteObject implements Remote4758 {

    /**
     * Fixed identification texts exposed as public constants. VERSION is independent of what
     * getVersion reports, which comes from Int4758 or from the test placeholder.
     */
    public static final String COPYRIGHT =
                "(c) Copyright Example Inc. 1999, 2000 - All Rights Reserved.";
                           
    public static final String LICENCE =
                "Licenced material - Property of Example Inc.";          
                            
    public static final String GOVERNM = 
              "US Government Users Restricted Rights - Use, duplication or " +
              "disclosure restricted by GSA ADP Schedule Contract with Example Inc. ";

    public static final String PRODUCT = "4758 Java Hardware Interface";

    public static final String VERSION = "Version 2.1.3";


    /**
     * Every method that has an Int4758 call checks this flag on each call, so changing it on a
     * live object switches later calls between the real and canned branches. main never sets it.
     */
    public boolean testEnv = false;

    /**
     * Leaves testEnv false, so every verb reaches Int4758. The UnicastRemoteObject superclass
     * constructor exports the object for remote calls as it is built, which is why a
     * RemoteException can come out of construction.
     */
    public Int4758Server() throws RemoteException, RMISecurityException {
    }

    /**
     * Passing true switches every method that checks testEnv to its canned branch, so no Int4758
     * method is called through this instance.
     */
    public Int4758Server(boolean test) throws RemoteException, RMISecurityException {
       testEnv = test;
    }

    /**
     * Logs first, so both live and test calls appear on the console. In test mode this returns
     * null rather than an array, so remote callers must handle null.
     */
    public String[] ba2sa( byte[] ba, int len ) throws RemoteException {
      log("ba2sa called");
      if (!testEnv) {
         return Int4758.ba2sa( ba, len );
      } else {
        return null;
       }
    }

    /**
     * The shape shared by the verbs below. In live mode the Int4758 result is wrapped in a new
     * Int4758RemoteReturn; in test mode fixed codes, the verb name and a message are used instead.
     * target_key_identifier is attached after the branch, so in test mode the caller simply gets
     * its own input array back unchanged.
     */
    public Int4758RemoteReturn CSNBCKI( byte[] clear_key,
                                        byte[] target_key_identifier )
           throws RemoteException {
      Int4758RemoteReturn irr;
      if (!testEnv) {
         irr = new Int4758RemoteReturn( Int4758.CSNBCKI( clear_key,
                                                         target_key_identifier ));
       } else {
         irr = new Int4758RemoteReturn( 20, 1, "CSNBCKI");
         irr.setMsg("target_key_identifier" + "  - is returned");
       }
       // Attaching the array is how output reaches the caller. Over RMI the arguments are
       // deserialized copies, so content left in this server-side array would otherwise never
       // leave the server.
       irr.setVar( "target_key_identifier", target_key_identifier );
       // Runs after setVar, but logVerb prints only the verb, codes and msg, never the attached
       // arrays.
       logVerb(irr);
      return irr;
    }

   /**
    * Only plaintext and chaining_vector are attached; key_identifier, ciphertext,
    * initialization_vector and rule_array are inputs only. This method allocates nothing, so the
    * two returned arrays have whatever sizes the caller sent.
    */
   public Int4758RemoteReturn CSNBDEC( byte[] key_identifier,
                                       byte[] ciphertext,
                                       byte[] initialization_vector,
                                       String rule_array,
                                       byte[] chaining_vector,
                                       byte[] plaintext
                ) throws RemoteException {
     Int4758RemoteReturn irr;
     if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBDEC( key_identifier,
                                                        ciphertext,
                                                        initialization_vector,
                                                        rule_array,
                                                        chaining_vector,
                                                        plaintext 
                                                        ));
     } else {
        irr = new Int4758RemoteReturn( 20, 2, "CSNBDEC");
        irr.setMsg("plaintext" + " chaining_vector - is returned");
      }
      irr.setVar( "plaintext", plaintext );
      irr.setVar( "chaining_vector", chaining_vector );
      logVerb(irr);
     return irr;
   }

  /**
   * Three arrays go in, but only target_key_identifier is attached. source_key_token and
   * importer_key_identifier are never sent back to the caller.
   */
  public Int4758RemoteReturn CSNBDKM(byte[] source_key_token,
                                     byte[] importer_key_identifier,
                                     byte[] target_key_identifier
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBDKM( source_key_token,
                                                  importer_key_identifier,
                                                  target_key_identifier));
    } else {
      irr = new Int4758RemoteReturn( 20, 3, "CSNBDKM");
      irr.setMsg("target_key_identifier" + " - is returned");
    }
    irr.setVar( "target_key_identifier", target_key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * The third argument, target_key_token, is the only one attached, under a key that matches its
   * parameter name exactly. A lookup under any other spelling will not find it.
   */
  public Int4758RemoteReturn CSNBDKX(byte[] source_key_identifier,
                                     byte[] exporter_key_identifier,
                                     byte[] target_key_token
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBDKX( source_key_identifier,
                                                  exporter_key_identifier,
                                                  target_key_token));
    } else {
      irr = new Int4758RemoteReturn( 20, 4, "CSNBDKX");
      irr.setMsg("target_key_token" + " - is returned");
    }
    irr.setVar( "target_key_token", target_key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * Unlike CSNBDEC, this attaches three arrays, including key_identifier, which is an input in the
   * call. pad_character is passed through as an int unchanged.
   */
  public Int4758RemoteReturn CSNBENC(byte[] key_identifier,
                                     byte[] plaintext,
                                     byte[] initialization_vector,
                                     String rule_array,
                                     int    pad_character,
                                     byte[] chaining_vector,
                                     byte[] ciphertext
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBENC( key_identifier,
                                                  plaintext,
                                                  initialization_vector,
                                                  rule_array,
                                                  pad_character,
                                                  chaining_vector,
                                                  ciphertext));
    } else {
      irr = new Int4758RemoteReturn( 20, 5, "CSNBENC");
      irr.setMsg("key_identifier,ciphertext,chaining_vector" + " - is returned");
    }
    // Because key_identifier is returned here, callers should read it from the result rather than
    // assume their own array matches the server's copy.
    irr.setVar( "key_identifier", key_identifier );
    irr.setVar( "ciphertext", ciphertext );
    irr.setVar( "chaining_vector", chaining_vector );
    logVerb(irr);
    return irr;
 }

  /**
   * key_type is the only String input. target_key_token is attached, and in test mode it is the
   * caller's array echoed back.
   */
  public Int4758RemoteReturn CSNBKEX(String key_type,
                                     byte[] source_key_identifier,
                                     byte[] exporter_key_identifier,
                                     byte[] target_key_token          
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKEX(  key_type,
                                                   source_key_identifier,
                                                   exporter_key_identifier,
                                                   target_key_token 
                                                   ));
    } else {
      irr = new Int4758RemoteReturn( 20, 6, "CSNBKEX");
      irr.setMsg("target_key_token" + " - is returned");
    }
    irr.setVar( "target_key_token", target_key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * Both generated_key_identifier arrays are attached unconditionally, whatever key_form and
   * key_type strings were given. The presence of either key in the result says nothing about
   * whether that array was used.
   */
  public Int4758RemoteReturn CSNBKGN( String key_form,
                                      String key_length,
                                      String key_type_1, 
                                      String key_type_2, 
                                      byte[] KEK_key_identifier_1, 
                                      byte[] KEK_key_identifier_2, 
                                      byte[] generated_key_identifier_1, 
                                      byte[] generated_key_identifier_2
               ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKGN( key_form, 
                                                  key_length,
                                                  key_type_1, 
                                                  key_type_2, 
                                                  KEK_key_identifier_1,
                                                  KEK_key_identifier_2,
                                                  generated_key_identifier_1,
                                                  generated_key_identifier_2
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 7, "CSNBKGN");
      irr.setMsg("generated_key_identifier_1" + " generated_key_identifier_2 - is returned");
    }
    irr.setVar( "generated_key_identifier_1", generated_key_identifier_1 );
    irr.setVar( "generated_key_identifier_2", generated_key_identifier_2 );
    logVerb(irr);
    return irr;
  }

  /**
   * Takes key_type first, like CSNBKEX, and sends back only target_key_identifier.
   */
  public Int4758RemoteReturn CSNBKIM(String key_type,
                                     byte[] source_key_token,
                                     byte[] importer_key_identifier,
                                     byte[] target_key_identifier          
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKIM( key_type,
                                                  source_key_token,
                                                  importer_key_identifier,
                                                  target_key_identifier 
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 8, "CSNBKIM");
      irr.setMsg("target_key_identifier" + " - is returned");
    }
    irr.setVar( "target_key_identifier", target_key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * key_part is input only and key_identifier is attached. Over RMI the caller's own array is not
   * updated, so any later call that should see the result must be given the array taken from this
   * return value.
   */
  public Int4758RemoteReturn CSNBKPI(String rule_array, 
                                     byte[] key_part, 
                                     byte[] key_identifier          
               ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKPI( rule_array,
                                                  key_part,
                                                  key_identifier 
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 9, "CSNBKPI");
      irr.setMsg("key_identifier" + " - is returned");
    }
    irr.setVar( "key_identifier", key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * Takes only a label and attaches no arrays, so the returned object carries just the status
   * codes and, in test mode, the fixed message.
   */
  public Int4758RemoteReturn CSNBKRC(String key_label
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKRC( key_label ));
    } else {
      irr = new Int4758RemoteReturn( 20, 10, "CSNBKRC");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * key_identifier goes in but is not attached, so, as with CSNBKRC, the result carries status
   * only.
   */
  public Int4758RemoteReturn CSNBKRD(String rule_array, byte[] key_identifier
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKRD( rule_array, key_identifier ));
    } else {
      irr = new Int4758RemoteReturn( 20, 11, "CSNBKRD");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Returns a String array directly rather than an Int4758RemoteReturn, and lets Int4758Exception
   * from Int4758.CSNBKRL propagate to the remote caller instead of turning it into codes. In test
   * mode it returns a one-element array holding a description string rather than entries from
   * Int4758.
   */
  public String[] CSNBKRL( String key_label )  throws RemoteException, Int4758Exception {
      log("CSNBKRL called");
      if (!testEnv) {
         return Int4758.CSNBKRL( key_label );
       } else {
         String [] a = new String[1];
         a[0] = new String("a DES key List is returned from CSNBKRL");
        return a;
       }
    }

  /**
   * key_label is input only; key_token is attached for the caller.
   */
  public Int4758RemoteReturn CSNBKRR(String key_label, byte[] key_token
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKRR( key_label, key_token ));
    } else {
      irr = new Int4758RemoteReturn( 20, 13, "CSNBKRR");
      irr.setMsg("key_token" + " - is returned");
    }
    irr.setVar( "key_token", key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * Argument order is key_token then key_label, the reverse of CSNBKRR and CSNDKRW. Only the
   * differing types make a swapped call fail to compile. Nothing is attached.
   */
  public Int4758RemoteReturn CSNBKRW(byte[] key_token, String key_label
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKRW( key_token, key_label ));
    } else {
      irr = new Int4758RemoteReturn( 20, 14, "CSNBKRW");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Four inputs and nothing attached: clear_master_key is handed to Int4758.CSNBKSI and not
   * included in the result.
   */
  public Int4758RemoteReturn CSNBKSI(String rule_array, String file_name, String description, 
                                     byte[] clear_master_key ) 
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKSI( rule_array, file_name, description, 
                                                         clear_master_key )); 
    } else {
      irr = new Int4758RemoteReturn( 20, 15, "CSNBKSI");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Attaches key_token and master_key_verification_number, the latter under the shorter key
   * "mkvn". Callers must read it under that key, not under the parameter name.
   */
  public Int4758RemoteReturn CSNBKTB(byte[] key_token, String key_type, String rule_array, 
                                     byte[] key_value, byte[] master_key_verification_number, 
                                     byte[] control_vector )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKTB( key_token, key_type, rule_array, 
                                                         key_value, master_key_verification_number, 
                                                         control_vector )); 
    } else {
      irr = new Int4758RemoteReturn( 20, 16, "CSNBKTB");
      irr.setMsg("key_token and mkvn" + " - is returned");
    }
    irr.setVar("key_token", key_token );
    irr.setVar("mkvn", master_key_verification_number );
    logVerb(irr);
    return irr;
  }

  /**
   * rule_array is input only; key_identifier is attached.
   */
  public Int4758RemoteReturn CSNBKTC(String rule_array, byte[] key_identifier
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKTC( rule_array, key_identifier ));
    } else {
       irr = new Int4758RemoteReturn( 20, 17, "CSNBKTC");
       irr.setMsg("key_identifier" + " - is returned");
    }
    irr.setVar("key_identifier", key_identifier );    
    logVerb(irr);
    return irr;
  }

  /**
   * Of the four arrays, only the output KEK identifier and the output key token are attached.
   * input_key_token and input_KEK_key_identifier stay on the server.
   */
  public Int4758RemoteReturn CSNBKTR(byte[] input_key_token, byte[] input_KEK_key_identifier, 
                                     byte[] output_KEK_key_identifier, byte[] output_key_token)
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKTR( input_key_token, input_KEK_key_identifier, 
                                                         output_KEK_key_identifier, 
                                                         output_key_token ));
    } else {
       irr = new Int4758RemoteReturn( 20, 18, "CSNBKTR");
       irr.setMsg("output_KEK_key_identifier output_key_token" + " - is returned");
    }
    irr.setVar("output_KEK_key_identifier", output_KEK_key_identifier );
    irr.setVar("output_key_token", output_key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * random_number and verification_pattern are both attached whatever rule_array was used.
   * key_identifier is not attached.
   */
  public Int4758RemoteReturn CSNBKYT(String rule_array, byte[] key_identifier,
                                     byte[] random_number, byte[] verification_pattern
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNBKYT( rule_array, key_identifier, 
                                          random_number, verification_pattern ));
    } else {
       irr = new Int4758RemoteReturn( 20, 19, "CSNBKYT");
       irr.setMsg("random_number, verification_pattern" + " - is returned");
    }
    irr.setVar("random_number", random_number );
    irr.setVar("verification_pattern", verification_pattern );
    logVerb(irr);
    return irr;
  }

   /**
    * MAC and chaining_vector are attached; key_identifier and text are inputs only.
    */
   public Int4758RemoteReturn CSNBMGN(byte[] key_identifier, byte[] text, 
                                      String rule_array, byte[] chaining_vector, 
                                      byte[] MAC )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBMGN( key_identifier, text, rule_array, 
                                                      chaining_vector, MAC ));
    } else {
        irr = new Int4758RemoteReturn( 20, 20, "CSNBMGN");
        irr.setMsg("MAC,chaining_vector" + " - is returned");
    }
    irr.setVar("MAC", MAC );
    irr.setVar("chaining_vector", chaining_vector );
    logVerb(irr);
    return irr;
  }

   /**
    * Nothing is attached; key_part is sent to Int4758.CSNBMKP and not returned.
    */
   public Int4758RemoteReturn CSNBMKP(String rule_array, byte[] key_part
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBMKP( rule_array, key_part ));
    } else {
        irr = new Int4758RemoteReturn( 20, 21, "CSNBMKP");
        irr.setMsg("nothing" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Same argument list and same attached pair as CSNBMGN. The method returns no separate flag, so
   * whatever Int4758.CSNBMVR reports is carried in the wrapped result.
   */
  public Int4758RemoteReturn CSNBMVR(byte[] key_identifier, byte[] text, String rule_array, 
                                    byte[] chaining_vector, byte[] MAC )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBMVR( key_identifier, text, rule_array, 
                                                      chaining_vector, MAC ));
    } else {
        irr = new Int4758RemoteReturn( 20, 22, "CSNBMVR");
        irr.setMsg("MAC chaining_vector" + " - is returned");
    }
    irr.setVar("MAC", MAC );
    irr.setVar("chaining_vector", chaining_vector );
    logVerb(irr);
    return irr;
  }

   /**
    * hash and chaining_vector are attached; text is input only.
    */
   public Int4758RemoteReturn CSNBOWH( String rule_array, byte[] text, 
                                       byte[] chaining_vector, byte[] hash )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBOWH( rule_array, text, 
                                                      chaining_vector, hash ));
    } else {
        irr = new Int4758RemoteReturn( 20, 23, "CSNBOWH");
        irr.setMsg("hash chaining_vector" + " - is returned");
    }
    irr.setVar("hash", hash );
    irr.setVar("chaining_vector", chaining_vector );
    logVerb(irr);
    return irr;
  }

  /**
   * The two int lengths and data_array are passed through unchanged; only returned_result is
   * attached.
   */
  public Int4758RemoteReturn CSNBPGN(byte[] PIN_generating_key_identifier, String rule_array, 
                                     int PIN_length, int PIN_check_length, String data_array, 
                                     byte[] returned_result )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBPGN( PIN_generating_key_identifier, 
                                                      rule_array, PIN_length, PIN_check_length, 
                                                      data_array, returned_result ));
    } else {
        irr = new Int4758RemoteReturn( 20, 24, "CSNBPGN");
        irr.setMsg("returned_result" + " - is returned");
    }
    irr.setVar("returned_result", returned_result );
    logVerb(irr);
    return irr;
  }

  /**
   * Eight inputs and nothing attached, so the caller gets only the wrapped status back.
   */
  public Int4758RemoteReturn CSNBPVR(byte[] PIN_encrypting_key_identifier, byte[] PIN_verifying_key_identifier, 
                                     String PIN_profile, String PAN_data, byte[] encrypted_PIN_block, 
                                     String rule_array, int PIN_check_length, String data_array )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBPVR( PIN_encrypting_key_identifier, 
                                                      PIN_verifying_key_identifier, 
                                                      PIN_profile, PAN_data, encrypted_PIN_block, 
                                                      rule_array, PIN_check_length, data_array ));
    } else {
        irr = new Int4758RemoteReturn( 20, 25, "CSNBPVR");
        irr.setMsg("nothing" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * random_number is attached; in test mode it returns with whatever bytes the caller sent.
   */
  public Int4758RemoteReturn CSNBRNG(String form, byte[] random_number)
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNBRNG( form, random_number ));
    } else {
        irr = new Int4758RemoteReturn( 20, 26, "CSNBRNG");
        irr.setMsg("random_number" + " - is returned");
    }
    irr.setVar("random_number", random_number );
    logVerb(irr);
    return irr;
  }

  /**
   * signature_field is attached; signature_bit_length is passed through as given.
   */
  public Int4758RemoteReturn CSNDDSG(String rule_array, byte[] PKA_private_key_id, byte[] hash,
                                     int signature_bit_length, byte[] signature_field )
               throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNDDSG( rule_array, PKA_private_key_id, hash,
                                                        signature_bit_length, signature_field ));
    } else {
        irr = new Int4758RemoteReturn( 20, 27, "CSNDDSG");
        irr.setMsg("signature_field" + " - is returned");
    }
    irr.setVar("signature_field", signature_field );
    logVerb(irr);
    return irr;
  }

  /**
   * hash and signature_field go in, but nothing is attached, so only the status comes back.
   */
  public Int4758RemoteReturn CSNDDSV(String rule_array, byte[] PKA_public_key_id, byte[] hash,
                                     byte[] signature_field )
           throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSNDDSV( rule_array, PKA_public_key_id, hash,
                                                        signature_field ));
    } else {
        irr = new Int4758RemoteReturn( 20, 28, "CSNDDSV");
        irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Unlike CSNBKRC, which takes only a label, this also takes key_token, but it still attaches
   * nothing.
   */
  public Int4758RemoteReturn CSNDKRC(String key_label, byte[] key_token
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDKRC( key_label, key_token ));
    } else {
      irr = new Int4758RemoteReturn( 20, 29, "CSNDKRC");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Like CSNBKRD, key_identifier goes in and the result carries status only.
   */
  public Int4758RemoteReturn CSNDKRD(String rule_array, byte[] key_identifier
                              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDKRD( rule_array, key_identifier ));
    } else {
      irr = new Int4758RemoteReturn( 20, 30, "CSNDKRD");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * Same contract as CSNBKRL: a String array is returned directly, and Int4758Exception propagates
   * unwrapped. Test mode returns one descriptive string.
   */
  public String[] CSNDKRL( String key_label )  throws RemoteException, Int4758Exception {
     log("CSNDKRL called.");
     if (!testEnv) {
        return Int4758.CSNDKRL( key_label );
      } else {
        String [] a = new String[1];
        a[0] = new String("a PKA key List is returned from CSNDKRL");
        return a;
      }
   }

  /**
   * key_token is attached for the caller.
   */
  public Int4758RemoteReturn CSNDKRR(String key_label, byte[] key_token
                              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDKRR( key_label, key_token ));
    } else {
      irr = new Int4758RemoteReturn( 20, 32, "CSNDKRR");
      irr.setMsg("key_token" + " - is returned");
    }
    irr.setVar("key_token", key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * Label then token, the reverse order of CSNBKRW; nothing is attached.
   */
  public Int4758RemoteReturn CSNDKRW(String key_label, byte[] key_token
              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDKRW( key_label, key_token ));
    } else {
      irr = new Int4758RemoteReturn( 20, 33, "CSNDKRW");
      irr.setMsg("none" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * The array is attached under the key "key_id", matching this parameter name rather than
   * "key_identifier".
   */
  public Int4758RemoteReturn CSNDKTC( String rule_array, byte[] key_id
                              ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
          irr = new Int4758RemoteReturn( Int4758.CSNDKTC( rule_array, key_id) );
    } else {
      irr = new Int4758RemoteReturn( 20, 34, "CSNDKTC");
      irr.setMsg("key_id" + " - is returned");
    }
    irr.setVar("key_id", key_id );
    logVerb(irr);
    return irr;
  }

  /**
   * Only token is attached; key_values_structure and key_name are inputs only.
   */
  public Int4758RemoteReturn CSNDPKB(String rule_array, byte[] key_values_structure,
                                     byte[] key_name, byte[] token
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDPKB( rule_array,
                                                  key_values_structure,
                                                  key_name,
                                                  token));
    } else {
      irr = new Int4758RemoteReturn( 20, 35, "CSNDPKB");
      irr.setMsg("token" + " - is returned");
    }
    irr.setVar( "token", token );
    logVerb(irr);
    return irr;
  }

  /**
   * Only generated_key_identifier is attached. regeneration_data, skeleton_key_token and
   * transport_key_identifier are inputs only.
   */
  public Int4758RemoteReturn CSNDPKG(String rule_array,
                                     byte[] regeneration_data,
                                     byte[] skeleton_key_token,
                                     byte[] transport_key_identifier,
                                     byte[] generated_key_identifier
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDPKG( rule_array,
                                                  regeneration_data,
                                                  skeleton_key_token,
                                                  transport_key_identifier,
                                                  generated_key_identifier ));
    } else {
      irr = new Int4758RemoteReturn( 20, 36, "CSNDPKG");
      irr.setMsg("generated_key_identifier" + " - is returned");
    }
    irr.setVar( "generated_key_identifier", generated_key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * Only target_key_identifier is attached.
   */
  public Int4758RemoteReturn CSNDPKI(byte[] source_key_token,
                                     byte[] importer_key_identifier,
                                     byte[] target_key_identifier          
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDPKI( source_key_token,
                                                  importer_key_identifier,
                                                  target_key_identifier 
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 37, "CSNDPKI");
      irr.setMsg("target_key_identifier" + " - is returned");
    }
    irr.setVar( "target_key_identifier", target_key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * Two arrays in; target_key_token is attached.
   */
  public Int4758RemoteReturn CSNDPKX(byte[] source_key_identifier,
                                     byte[] target_key_token          
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDPKX( source_key_identifier,
                                                   target_key_token 
                                                   ));
    } else {
      irr = new Int4758RemoteReturn( 20, 38, "CSNDPKX");
      irr.setMsg("target_key_token" + " - is returned");
    }
    irr.setVar( "target_key_token", target_key_token );
    logVerb(irr);
    return irr;
  }

  /**
   * Eleven arguments. Only DESEncryptedDataBlock and ChainingVector are attached, under
   * capitalised keys that match these parameter names rather than the lower-case keys used by the
   * other verbs.
   */
  public Int4758RemoteReturn CSNDSBC(String RuleArray,
                                     byte[] BlockContentsIdentifier,
                                     byte[] XDataString,
                                     byte[] DataToEncrypt,
                                     byte[] DataToHash,
                                     byte[] InitializationVector,
                                     byte[] RSAPublicKeyIdentifier,
                                     byte[] DESKeyBlock,
                                     byte[] RSAOAEPBlock,
                                     byte[] ChainingVector,
                                     byte[] DESEncryptedDataBlock
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDSBC( RuleArray,
                                                  BlockContentsIdentifier,
                                                  XDataString,
                                                  DataToEncrypt,
                                                  DataToHash,
                                                  InitializationVector,
                                                  RSAPublicKeyIdentifier,
                                                  DESKeyBlock,
                                                  RSAOAEPBlock,
                                                  ChainingVector,
                                                  DESEncryptedDataBlock 
                                               ));
    } else {
      irr = new Int4758RemoteReturn( 20, 39, "CSNDSBC");
      irr.setMsg("DESEncryptedDataBlock" + " " + "ChainingVector" + " " + " - is returned");
    }
    irr.setVar( "DESEncryptedDataBlock", DESEncryptedDataBlock);
    irr.setVar( "ChainingVector", ChainingVector );
    logVerb(irr);
    return irr;
  }

  /**
   * Three arrays are attached — DataBlock, HashBlock and ChainingVector — again under capitalised
   * keys. The other eight arguments are inputs only.
   */
  public Int4758RemoteReturn CSNDSBD(String RuleArray,
                                     byte[] RSAOAEPBlock,
                                     byte[] DESEncryptedDataBlock,
                                     byte[] InitializationVector,
                                     byte[] RSAPrivateKeyIdentifier,
                                     byte[] DESKeyBlock,
                                     byte[] BlockContentsIdentifier,
                                     byte[] XDataString,
                                     byte[] ChainingVector,
                                     byte[] DataBlock,
                                     byte[] HashBlock
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDSBD( RuleArray,
                                                  RSAOAEPBlock,
                                                  DESEncryptedDataBlock,
                                                  InitializationVector,
                                                  RSAPrivateKeyIdentifier,
                                                  DESKeyBlock,
                                                  BlockContentsIdentifier,
                                                  XDataString,
                                                  ChainingVector,
                                                  DataBlock,
                                                  HashBlock 
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 40, "CSNDSBD");
      irr.setMsg("DataBlock" + " " + "HashBlock" + " " + "ChainingVector" + " " + " - is returned");
    }
    irr.setVar( "DataBlock", DataBlock );
    irr.setVar( "HashBlock", HashBlock );
    irr.setVar( "ChainingVector", ChainingVector );
    logVerb(irr);
    return irr;
  }

  /**
   * Only target_key_identifier is attached; RSA_enciphered_key is input only here.
   */
  public Int4758RemoteReturn CSNDSYI(String rule_array,
                                     byte[] RSA_enciphered_key,
                                     byte[] RSA_private_key_identifier,
                                     byte[] target_key_identifier
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDSYI( rule_array,
                                                  RSA_enciphered_key,
                                                  RSA_private_key_identifier,
                                                  target_key_identifier
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 41, "CSNDSYI");
      irr.setMsg("target_key_identifier" + " " + " - is returned");
    }
    irr.setVar( "target_key_identifier", target_key_identifier );
    logVerb(irr);
    return irr;
  }

  /**
   * RSA_enciphered_key, an input in CSNDSYI, is the attached output here.
   */
  public Int4758RemoteReturn CSNDSYX(String rule_array,
                                     byte[] source_key_identifier,
                                     byte[] RSA_public_key_identifier,
                                     byte[] RSA_enciphered_key
                ) throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
      irr = new Int4758RemoteReturn( Int4758.CSNDSYX( rule_array,
                                                  source_key_identifier,
                                                  RSA_public_key_identifier,
                                                  RSA_enciphered_key
                                                  ));
    } else {
      irr = new Int4758RemoteReturn( 20, 42, "CSNDSYX");
      irr.setMsg("RSA_enciphered_key" + " - is returned");
    }
    irr.setVar( "RSA_enciphered_key", RSA_enciphered_key );
    logVerb(irr);
    return irr;
  }

  /**
   * verb_data is attached, so the caller gets the server-side array back after the call.
   */
  public Int4758RemoteReturn CSUACFC( String rule_array, byte[] verb_data )
                                         throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSUACFC( rule_array, verb_data ));
    } else {
        irr = new Int4758RemoteReturn( 20, 45, "CSUACFC");
        irr.setMsg("verb_data" + " - is returned");
    }
    irr.setVar("verb_data", verb_data );
    logVerb(irr);
    return irr;
  }

  /**
   * Same shape as CSUACFC: verb_data goes in and is attached on the way out.
   */
  public Int4758RemoteReturn CSUACFQ( String rule_array, byte[] verb_data )
                                     throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSUACFQ( rule_array, verb_data ));
    } else {
        irr = new Int4758RemoteReturn( 20, 46, "CSUACFQ");
        irr.setMsg("verb_data" + " - is returned");
    }
    irr.setVar("verb_data", verb_data );
    logVerb(irr);
    return irr;
  }

  /**
   * auth_data is attached; user_id and auth_parm are inputs only.
   */
  public Int4758RemoteReturn CSUALCT( String rule_array, byte[] user_id, byte[] auth_parm, byte[] auth_data )
              throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
        irr = new Int4758RemoteReturn( Int4758.CSUALCT( rule_array, user_id, auth_parm, auth_data ));
    } else {
        irr = new Int4758RemoteReturn( 20, 47, "CSUALCT");
        irr.setMsg("auth_data" + " - is returned");
    }
    irr.setVar("auth_data", auth_data );
    logVerb(irr);
    return irr;
  }

  /**
   * Nothing is attached; both verb_data arrays are inputs only.
   */
  public Int4758RemoteReturn CSUAACI( String rule_array, byte[] verb_data_1, byte[] verb_data_2 )
               throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
          irr = new Int4758RemoteReturn( Int4758.CSUAACI( rule_array, verb_data_1, verb_data_2 ));
    } else {
          irr = new Int4758RemoteReturn( 20, 43, "CSUAACI");
          irr.setMsg("nothing" + " - is returned");
    }
    logVerb(irr);
    return irr;
  }

  /**
   * name is a String input, and output_data is attached.
   */
  public Int4758RemoteReturn CSUAACM( String rule_array, String name, byte[] output_data )
               throws RemoteException {
    Int4758RemoteReturn irr;
    if (!testEnv) {
          irr = new Int4758RemoteReturn( Int4758.CSUAACM( rule_array, name, output_data ));
    } else {
          irr = new Int4758RemoteReturn( 20, 44, "CSUAACM");
          irr.setMsg("output_data" + " - is returned");
    }
    irr.setVar("output_data", output_data );
    logVerb(irr);
    return irr;
  }

  /**
   * Builds a new SimpleDateFormat on each call because that class is not thread-safe and RMI calls
   * may log from several threads. The pattern gives day/month, a dash, then 24-hour time with
   * milliseconds, and no year.
   */
  public static String datime() {
   return new SimpleDateFormat("dd/MM-HH:mm:ss.SSS").format(new Date());
  }

  /**
   * Not logged. main prints whatever this returns, so in test mode the banner shows the fixed
   * placeholder.
   */
  public String getVersion() throws RemoteException {
   if (!testEnv) {
      return Int4758.getVersion();
   } else {
      return "xx.xx.xx";
    }
  }

  /**
   * Static, so main can use it before any instance exists. Every line goes to standard output with
   * a datime prefix.
   */
  private static void log(String msg) {
    System.out.println(datime() + " " + msg);
   }
  
  /**
   * Reads the msg, verb, rc and rs fields of the return directly. A null or empty msg drops the
   * msg part, so a status-only verb prints something like "CSNBKRC rc=<rc>/<rs>".
   */
  private void logVerb(Int4758RemoteReturn r) {
    if ((r.msg != null) && (r.msg.length() > 0)) {
      log(r.verb + " rc=" + r.rc + "/" + r.rs + " msg=" + r.msg);
     } else {
      log(r.verb + " rc=" + r.rc + "/" + r.rs);
    }
   }

 
    // server usage: java Int4758Server [servername] [hostname]
    public static void main(String[] args) {

    // servername
    String servername = "4758Server";
    // An empty first argument is treated as absent, so "java Int4758Server vault" binds as "vault"
    // and "java Int4758Server ''" binds as "4758Server".
    if  ( (args != null ) && (args.length > 0) && ( args[0].length() > 0 ) )
          servername = args[0];

    // hostname
    String hostname = null;
    // An empty second argument also falls back, to the local host name.
    if  ( (args != null) && (args.length > 1) && ( args[1].length() > 0 ) ) {
        hostname = args[1];
      } else {
        try {
           // If the local host name cannot be resolved, "localhost" is used, so startup continues
           // with a registry address on this machine.
           hostname =  InetAddress.getLocalHost().getHostName();
          } catch ( UnknownHostException e ) {
            hostname = "localhost";
        }
    }


    // security manager
    if ( System.getSecurityManager() == null) System.setSecurityManager(new RMISecurityManager());
         
    // start server
    try {
      // main always uses the no-arg constructor, so the bound server runs live against Int4758
      // whatever arguments are given.
      Int4758Server obj = new Int4758Server();
      // With hostname "hostA" and the default name, the URL is "//hostA/4758Server". No port is
      // given, so Naming uses registry port 1099. rebind replaces any existing binding with that
      // name and throws if no registry answers, which lands in the catch below.
      Naming.rebind("//" + hostname + "/" + servername, obj);
      log("Example Inc. 4758 RMI Server - (c) Copyright Example Inc. 1999");
      log("Author: P.Sample - Sample Lab");
      // This runs after the binding, so a failure in Int4758.getVersion is caught below while the
      // object stays bound.
      log("Server '" + servername + "' version " + obj.getVersion() + " ready for connections.");
    } catch ( Exception e ) {
      // Any failure, including a RemoteException from export or rebind, is printed with its stack
      // trace rather than rethrown, and main then returns.
      System.out.println(servername + " error: " + e.getMessage() );
      e.printStackTrace();
    }
     
   } // main


  /**
   * The incoming string is logged in full. In test mode len is ignored and String.getBytes uses
   * the platform default charset, so the length of the result follows the encoding rather than
   * len. A null string logs as "null" and then throws NullPointerException in getBytes.
   */
  public byte[] s2b(String string, int len) throws RemoteException {
        log("s2b called with string '" + string + "'.");
        if (!testEnv) {
           return Int4758.s2b( string, len);
        } else {
           return string.getBytes();
         }
      }

} // class
