/*
 * Lets callers run each 4758 verb either in this JVM, through the static methods of Int4758, or on
 * a server, through a Remote4758 stub found by an RMI naming lookup. The choice lives in two
 * fields that the constructors and setServer set, and every verb method reads the flag first and
 * takes exactly one of two branches. In remote mode the RMI call works on serialized copies of the
 * caller's arrays, so many verbs fetch their outputs by name from the Int4758RemoteReturn and copy
 * them back into the caller's arrays, but only when the return code is 0. Both branches hand back
 * an Int4758Return, so calling code looks the same in either mode.
 */
package com.ibm.hardware;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityException;
import java.rmi.RemoteException;

public class Int4758Client {
    public final static String	COPYRIGHT =	"(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
    public final static String	LICENCE   =	"Licenced material - Property of Example Systems";
    public final static String	GOVERNM   =	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
    public final static String	PRODUCT   =	"4758 Java Hardware Interface";
    public final static String	VERSION	  =	"Version 2.1.3";

    /**
     * Selects the branch in every verb method. It starts false from this initializer, and only the
     * remote constructor and setServer set it; no method here ever sets it back to false, so a
     * client that has gone remote stays remote.
     */
    boolean remoteCall = false;
    /**
     * RMI stub used by the remote branch. It stays null in local mode, which is harmless because
     * it is read only after remoteCall has been checked true.
     */
    Remote4758 Rint4758 = null;

    /**
     * Local mode: every verb calls Int4758 directly in this JVM. Int4758, and so its native
     * library, is loaded here, so a missing library throws UnsatisfiedLinkError from this
     * constructor.
     */
    public Int4758Client () {
	super ();
	// The returned string is discarded; the call is made here only so the failure described above
	// happens at construction rather than at the first verb.
	Int4758.getVersion ();
    }

    public Int4758Client (String servername, String service) 
        throws RemoteException, RMISecurityException,
               NotBoundException, MalformedURLException {
	
	super ();
	// The flag is set before the lookup, but if the lookup throws, the constructor fails and no
	// object reaches the caller, so the order does not matter here as it does in setServer.
	remoteCall = true;
	Rint4758 = (Remote4758) Naming.lookup ("rmi://" + servername + "/" + service);
    }

    /**
     * Pure pass-through with no return-code handling. In remote mode ba is serialized to the
     * server and the String array that comes back is a new array, not one the caller supplied.
     */
    public String [] ba2sa (byte [] ba, int len) throws RemoteException {
	if (remoteCall) return Rint4758.ba2sa (ba, len);
	else return Int4758.ba2sa (ba, len);
    }

    /**
     * Model for the verb methods that follow: the remote branch calls the stub, copies named
     * outputs back only on rc 0, then rebuilds a local Int4758Return from rc, rs, verb and msg.
     * Here the single output is target_key_identifier, which the caller must allocate at its final
     * size before the call.
     */
    public Int4758Return CSNBCKI (byte [] clear_key, byte [] target_key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    // The stub receives copies of both arrays, so nothing the server writes into them reaches
	    // this caller's arrays; the named variables in irr are the only way results come back.
	    Int4758RemoteReturn irr = Rint4758.CSNBCKI (clear_key, target_key_identifier);
	    // With any nonzero rc, say 8, nothing is copied, and the caller's arrays keep exactly what
	    // they held before the call while the returned object still carries that rc and its rs.
	    if (irr.rc == 0) {
		// The copy length is the caller's array length, not the returned length. If the server
		// returns 64 bytes and the caller passed 32, only the first 32 arrive; if the caller
		// passed 100, System.arraycopy throws IndexOutOfBoundsException.
		System.arraycopy (irr.getVar ("target_key_identifier"), 0, target_key_identifier, 0, target_key_identifier.length);
	    }

            // A fresh Int4758Return is built so remote callers get the same type as local ones;
            // msg is not a constructor argument and has to be carried over separately by setMsg.
            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            // The local call receives the caller's own array references, so whatever Int4758
            // writes into them is already visible and no copy step is needed.
            ir = Int4758.CSNBCKI (clear_key, target_key_identifier);
        }
	return ir;
    }

    /**
     * Unlike most verbs, both copies here are guarded by a null check, so on rc 0 an output the
     * server did not return is skipped instead of being copied.
     */
    public Int4758Return CSNBDEC (byte [] key_identifier, byte [] ciphertext, byte [] initialization_vector,
				  String rule_array, byte [] chaining_vector, byte [] plaintext) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBDEC (key_identifier, ciphertext, initialization_vector,
				  	 	        rule_array, chaining_vector, plaintext);
	    if (irr.rc == 0) {
		// getVar is called twice, once for the test and once for the copy; if "plaintext" is
		// absent, the caller's plaintext array is left untouched even though rc is 0.
		if (irr.getVar ("plaintext") != null) {
		    System.arraycopy (irr.getVar ("plaintext"), 0, plaintext, 0, plaintext.length);
		}
		if (irr.getVar ("chaining_vector") != null) {
		    System.arraycopy (irr.getVar ("chaining_vector"), 0, chaining_vector, 0, chaining_vector.length);
		}
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBDEC (key_identifier, ciphertext, initialization_vector, rule_array, chaining_vector, plaintext);
        }
	return ir;
    }

    /**
     * Follows the pattern of CSNBCKI: one output, target_key_identifier, copied back on rc 0 with
     * the caller's array length deciding how many bytes are taken.
     */
    public Int4758Return CSNBDKM (byte [] source_key_token, byte [] importer_key_identifier,
				  byte [] target_key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBDKM (source_key_token, importer_key_identifier, target_key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_identifier"), 0, target_key_identifier, 0, target_key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBDKM (source_key_token, importer_key_identifier, target_key_identifier);
        }
	return ir;
    }

    /**
     * Same single-output pattern, copying back target_key_token; source and exporter identifiers
     * are inputs only and are never copied back.
     */
    public Int4758Return CSNBDKX (byte [] source_key_identifier, byte [] exporter_key_identifier,
				  byte [] target_key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBDKX (source_key_identifier, exporter_key_identifier, target_key_token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_token"), 0, target_key_token, 0, target_key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBDKX (source_key_identifier, exporter_key_identifier, target_key_token);
        }
	return ir;
    }

    /**
     * Three arrays come back on rc 0, including key_identifier, which is also an input, so in
     * remote mode the caller's key_identifier can change after a successful call.
     */
    public Int4758Return CSNBENC (byte [] key_identifier, byte [] plaintext, byte [] initialization_vector,
				  String rule_array, int pad_character, byte [] chaining_vector, 
				  byte [] ciphertext) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBENC (key_identifier, plaintext, initialization_vector,
				     		        rule_array, pad_character, chaining_vector, ciphertext);
	    if (irr.rc == 0) {
		// The three copies run in sequence; if a later one throws, the arrays copied before it
		// have already been overwritten in the caller's buffers.
		System.arraycopy (irr.getVar ("key_identifier"), 0, key_identifier, 0, key_identifier.length);
		System.arraycopy (irr.getVar ("ciphertext"), 0, ciphertext, 0, ciphertext.length);
		System.arraycopy (irr.getVar ("chaining_vector"), 0, chaining_vector, 0, chaining_vector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBENC (key_identifier, plaintext, initialization_vector, rule_array, pad_character, chaining_vector, ciphertext);
        }
	return ir;
    }

    /**
     * key_type is a String and passes by value; only target_key_token is copied back on rc 0.
     */
    public Int4758Return CSNBKEX (String key_type, byte [] source_key_identifier, 
				  byte [] exporter_key_identifier,
				  byte [] target_key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKEX (key_type, source_key_identifier,
					     	        exporter_key_identifier, target_key_token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_token"), 0, target_key_token, 0, target_key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKEX (key_type, source_key_identifier, exporter_key_identifier, target_key_token);
        }
	return ir;
    }

    /**
     * Both generated identifiers are copied on rc 0 with no null check, so the server must return
     * both named variables, each at least as long as the caller's array.
     */
    public Int4758Return CSNBKGN (String key_form, String key_length, String key_type_1, String key_type_2,
				  byte [] KEK_key_identifier_1, byte [] KEK_key_identifier_2,
				  byte [] generated_key_identifier_1, byte [] generated_key_identifier_2) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKGN (key_form, key_length, key_type_1, key_type_2,
					     	        KEK_key_identifier_1, KEK_key_identifier_2,
					     	        generated_key_identifier_1, generated_key_identifier_2);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("generated_key_identifier_1"), 0, generated_key_identifier_1, 0, generated_key_identifier_1.length);
		System.arraycopy (irr.getVar ("generated_key_identifier_2"), 0, generated_key_identifier_2, 0, generated_key_identifier_2.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKGN (key_form, key_length, key_type_1, key_type_2, KEK_key_identifier_1, KEK_key_identifier_2, generated_key_identifier_1, generated_key_identifier_2);
        }
	return ir;
    }

    /**
     * Same pattern as CSNBDKM with an extra String key_type; target_key_identifier is the only
     * array copied back.
     */
    public Int4758Return CSNBKIM (String key_type, byte [] source_key_token, byte [] importer_key_identifier,
				  byte [] target_key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKIM (key_type, source_key_token, importer_key_identifier, target_key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_identifier"), 0, target_key_identifier, 0, target_key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKIM (key_type, source_key_token,	importer_key_identifier, target_key_identifier);
        }
	return ir;
    }

    /**
     * key_identifier is both input and output here: on rc 0 its contents are replaced by the
     * server's returned value, while key_part is sent and never copied back.
     */
    public Int4758Return CSNBKPI (String rule_array, byte [] key_part, byte [] key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKPI (rule_array, key_part, key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_identifier"), 0, key_identifier, 0, key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKPI (rule_array, key_part, key_identifier);
        }
	return ir;
    }

    /**
     * No arrays are involved; the result is carried only by rc, rs, verb and msg.
     */
    public Int4758Return CSNBKRC (String key_label) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKRC (key_label);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKRC (key_label);
        }
	return ir;
    }

    /**
     * key_identifier is sent to the server, but nothing is copied back in remote mode, so the
     * caller's array is left as it was whatever the server does with its copy.
     */
    public Int4758Return CSNBKRD (String rule_array, byte [] key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKRD (rule_array, key_identifier);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKRD (rule_array, key_identifier);
        }
	return ir;
    }

    /**
     * Returns the server's String array directly; failures surface as Int4758Exception or
     * RemoteException rather than through a return code, since there is no Int4758Return here.
     */
    public String[] CSNBKRL (String key_label) 
    throws RemoteException, Int4758Exception {
	if (remoteCall) return Rint4758.CSNBKRL (key_label);
	else return Int4758.CSNBKRL (key_label);
    }

    /**
     * key_token is the output: on rc 0 the server's "key_token" variable overwrites the caller's
     * array up to its length.
     */
    public Int4758Return CSNBKRR (String key_label, byte [] key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKRR (key_label, key_token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_token"), 0, key_token, 0, key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKRR (key_label, key_token);
        }
	return ir;
    }

    /**
     * Remote mode returns status only; key_token is sent as input and is not copied back.
     */
    public Int4758Return CSNBKRW (byte [] key_token, String key_label) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKRW (key_token, key_label);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKRW (key_token, key_label);
        }
	return ir;
    }

    /**
     * All inputs, so no copy step; clear_master_key travels to the server inside the RMI call.
     */
    public Int4758Return CSNBKSI (String rule_array, String file_name, String description, byte [] clear_master_key) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKSI (rule_array, file_name, description, clear_master_key);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKSI (rule_array, file_name, description, clear_master_key);
        }
	return ir;
    }

    /**
     * Copies two outputs on rc 0. The verification number comes back under the variable name
     * "mkvn", not under its parameter name, so a server and client must agree on that key.
     */
    public Int4758Return CSNBKTB (byte [] key_token, String key_type, String rule_array, 
				  byte [] key_value, byte [] master_key_verification_number, 
				  byte [] control_vector)
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKTB (key_token, key_type, rule_array, 
				  		        key_value, master_key_verification_number,
				  		        control_vector);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_token"), 0, key_token, 0, key_token.length);
		// key_value and control_vector are never copied back; only key_token and the verification
		// number reach the caller.
		System.arraycopy (irr.getVar ("mkvn"), 0, master_key_verification_number, 0, master_key_verification_number.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKTB (key_token, key_type, rule_array, key_value,	master_key_verification_number, control_vector);
        }
	return ir;
    }

    /**
     * key_identifier is overwritten in place on rc 0, as in CSNBKPI.
     */
    public Int4758Return CSNBKTC (String rule_array, byte [] key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKTC (rule_array, key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_identifier"), 0, key_identifier, 0, key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKTC (rule_array, key_identifier);
        }
	return ir;
    }

    /**
     * Two outputs copied on rc 0, the output KEK identifier first and then output_key_token; both
     * inputs stay unchanged in the caller.
     */
    public Int4758Return CSNBKTR (byte [] input_key_token, byte [] input_KEK_key_identifier,
				  byte [] output_KEK_key_identifier, byte [] output_key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKTR (input_key_token, input_KEK_key_identifier, 
					      	        output_KEK_key_identifier, output_key_token); 
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("output_KEK_key_identifier"), 0, output_KEK_key_identifier, 0, output_KEK_key_identifier.length);
		System.arraycopy (irr.getVar ("output_key_token"), 0, output_key_token, 0, output_key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKTR (input_key_token, input_KEK_key_identifier, output_KEK_key_identifier, output_key_token); 
        }
	return ir;
    }

    /**
     * random_number and verification_pattern both come back on rc 0; key_identifier is sent only.
     */
    public Int4758Return CSNBKYT (String rule_array, byte [] key_identifier, 
				  byte [] random_number, byte [] verification_pattern) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBKYT (rule_array, key_identifier, random_number, verification_pattern);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("random_number"), 0, random_number, 0, random_number.length);
		System.arraycopy (irr.getVar ("verification_pattern"), 0, verification_pattern, 0, verification_pattern.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBKYT (rule_array, key_identifier, random_number, verification_pattern);
        }
	return ir;
    }

    /**
     * MAC and chaining_vector are copied on rc 0, so the caller's chaining_vector carries the
     * server's updated value into the next call.
     */
    public Int4758Return CSNBMGN (byte [] key_identifier, byte [] text, String rule_array, byte [] chaining_vector, byte [] MAC) 
    throws RemoteException {
        Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBMGN (key_identifier, text, rule_array, chaining_vector, MAC);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("MAC"), 0, MAC, 0, MAC.length);
		System.arraycopy (irr.getVar ("chaining_vector"), 0, chaining_vector, 0, chaining_vector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBMGN (key_identifier, text, rule_array, chaining_vector, MAC);
        }
	return ir;
    }

    /**
     * Status only; key_part is sent and never copied back.
     */
    public Int4758Return CSNBMKP (String rule_array, byte [] key_part) 
    throws RemoteException {
        Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBMKP (rule_array, key_part);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBMKP (rule_array, key_part);
        }
	return ir;
    }

    /**
     * Copies back MAC and chaining_vector exactly as CSNBMGN does, so on rc 0 the caller's MAC
     * array is overwritten with the server's "MAC" variable.
     */
    public Int4758Return CSNBMVR (byte [] key_identifier, byte [] text, String rule_array, byte [] chaining_vector, byte [] MAC) 
    throws RemoteException {
        Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBMVR (key_identifier, text, rule_array, chaining_vector, MAC);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("MAC"), 0, MAC, 0, MAC.length);
		System.arraycopy (irr.getVar ("chaining_vector"), 0, chaining_vector, 0, chaining_vector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBMVR (key_identifier, text, rule_array, chaining_vector, MAC);
        }
	return ir;
    }

    /**
     * hash is copied before chaining_vector; both must be returned by the server on rc 0 and be at
     * least as long as the caller's arrays.
     */
    public Int4758Return CSNBOWH (String rule_array, byte [] text, byte [] chaining_vector, byte [] hash) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBOWH (rule_array, text, chaining_vector, hash);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("hash"), 0, hash, 0, hash.length);
		System.arraycopy (irr.getVar ("chaining_vector"), 0, chaining_vector, 0, chaining_vector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBOWH (rule_array, text, chaining_vector, hash);
        }
	return ir;
    }

    /**
     * The two int arguments and the Strings pass by value; only returned_result is copied back on
     * rc 0.
     */
    public Int4758Return CSNBPGN (byte [] PIN_generating_key_identifier, String rule_array, 
				  int PIN_length, int PIN_check_length, String data_array,
				  byte [] returned_result) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBPGN (PIN_generating_key_identifier, rule_array, PIN_length, PIN_check_length, data_array, returned_result);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("returned_result"), 0, returned_result, 0, returned_result.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBPGN (PIN_generating_key_identifier, rule_array, PIN_length, PIN_check_length, data_array, returned_result);
        }
	return ir;
    }

    /**
     * No rc check and no copy step: every argument is an input, and the outcome is reported only
     * through the returned status.
     */
    public Int4758Return CSNBPVR (byte [] PIN_encrypting_key_identifier, byte [] PIN_verifying_key_identifier,
				  String PIN_profile, String PAN_data, byte [] encrypted_PIN_block,
				  String rule_array, int PIN_check_length, String data_array) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBPVR (PIN_encrypting_key_identifier, PIN_verifying_key_identifier,
					     	        PIN_profile, PAN_data, encrypted_PIN_block, rule_array,
					     	        PIN_check_length, data_array);
            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBPVR (PIN_encrypting_key_identifier, PIN_verifying_key_identifier, PIN_profile, PAN_data, encrypted_PIN_block, rule_array, PIN_check_length, data_array);
        }
	return ir;
    }

    /**
     * random_number is filled from the server's variable on rc 0; form is the only other argument.
     */
    public Int4758Return CSNBRNG (String form, byte [] random_number) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNBRNG (form, random_number);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("random_number"), 0, random_number, 0, random_number.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNBRNG (form, random_number);
        }
	return ir;
    }

    /**
     * signature_field is copied back on rc 0; signature_bit_length is an int and passes by value,
     * so any length the server derives never reaches the caller.
     */
    public Int4758Return CSNDDSG (String rule_array, byte [] PKA_private_key_id, byte [] hash,
				  int signature_bit_length, byte [] signature_field) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDDSG (rule_array, PKA_private_key_id,
					     	        hash, signature_bit_length, signature_field);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("signature_field"), 0, signature_field, 0, signature_field.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDDSG (rule_array, PKA_private_key_id, hash, signature_bit_length, signature_field);
        }
	return ir;
    }

    /**
     * Status only; all three arrays are sent to the server and none is copied back.
     */
    public Int4758Return CSNDDSV (String rule_array, byte [] PKA_public_key_id, byte [] hash, byte [] signature_field) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDDSV (rule_array, PKA_public_key_id, hash, signature_field);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDDSV (rule_array, PKA_public_key_id, hash, signature_field);
        }
	return ir;
    }

    /**
     * key_token is passed to the server but not copied back, so the remote result is status only.
     */
    public Int4758Return CSNDKRC (String key_label, byte [] key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDKRC (key_label, key_token);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDKRC (key_label, key_token);
        }
	return ir;
    }

    /**
     * As in CSNBKRD, key_identifier is sent and not copied back in remote mode.
     */
    public Int4758Return CSNDKRD (String rule_array, byte [] key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDKRD (rule_array, key_identifier);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDKRD (rule_array, key_identifier);
        }
	return ir;
    }

    /**
     * Same shape as CSNBKRL: a direct pass-through returning the String array or throwing.
     */
    public String[] CSNDKRL (String key_label) 
    throws RemoteException, Int4758Exception {
	if (remoteCall) return Rint4758.CSNDKRL (key_label);
	else return Int4758.CSNDKRL (key_label);
    }

    /**
     * Same as CSNBKRR: key_token is overwritten in the caller's array on rc 0.
     */
    public Int4758Return CSNDKRR (String key_label, byte [] key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDKRR (key_label, key_token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_token"), 0, key_token, 0, key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDKRR (key_label, key_token);
        }
	return ir;
    }

    /**
     * Argument order is label first, token second, the reverse of CSNBKRW; remote mode returns
     * status only.
     */
    public Int4758Return CSNDKRW (String key_label, byte [] key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDKRW (key_label, key_token);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDKRW (key_label, key_token);
        }
	return ir;
    }

    /**
     * key_id is updated in place on rc 0, copied from the server variable of the same name.
     */
    public Int4758Return CSNDKTC (String rule_array, byte [] key_id) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDKTC (rule_array, key_id);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("key_id"), 0, key_id, 0, key_id.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDKTC (rule_array, key_id);
        }
	return ir;
    }

    /**
     * Only token is copied back; key_values_structure and key_name are inputs.
     */
    public Int4758Return CSNDPKB (String rule_array, byte [] key_values_structure, byte [] key_name, byte [] token)
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDPKB (rule_array, key_values_structure, key_name, token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("token"), 0, token, 0, token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDPKB (rule_array, key_values_structure, key_name, token);
        }
	return ir;
    }

    /**
     * generated_key_identifier is the only output; the skeleton token, transport identifier and
     * regeneration data are sent and not returned.
     */
    public Int4758Return CSNDPKG (String rule_array, byte [] regeneration_data, byte [] skeleton_key_token, 
		                  byte [] transport_key_identifier, byte [] generated_key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDPKG (rule_array, regeneration_data, 
						        skeleton_key_token, transport_key_identifier,
						        generated_key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("generated_key_identifier"), 0, 
				  generated_key_identifier, 0, generated_key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDPKG (rule_array, regeneration_data, skeleton_key_token, transport_key_identifier, generated_key_identifier);
        }
	return ir;
    }

    /**
     * Single-output pattern: target_key_identifier copied back on rc 0.
     */
    public Int4758Return CSNDPKI (byte [] source_key_token, byte [] importer_key_identifier,
				  byte [] target_key_identifier) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDPKI (source_key_token, importer_key_identifier,
					     	        target_key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_identifier"), 0, target_key_identifier, 0, target_key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDPKI (source_key_token, importer_key_identifier, target_key_identifier);
        }
	return ir;
    }

    /**
     * target_key_token is copied back on rc 0; source_key_identifier is input only.
     */
    public Int4758Return CSNDPKX (byte [] source_key_identifier, byte [] target_key_token) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDPKX (source_key_identifier, target_key_token);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_token"), 0, target_key_token, 0, target_key_token.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDPKX (source_key_identifier, target_key_token);
        }
	return ir;
    }

    /**
     * Eleven arguments go to the server; on rc 0 only DESEncryptedDataBlock and ChainingVector are
     * copied back, all other arrays being treated as inputs.
     */
    public Int4758Return CSNDSBC (String RuleArray, byte [] BlockContentsIdentifier, byte [] XDataString,
				  byte [] DataToEncrypt, byte [] DataToHash, byte [] InitializationVector,
				  byte [] RSAPublicKeyIdentifier, byte [] DESKeyBlock, byte [] RSAOAEPBlock,
				  byte [] ChainingVector, byte [] DESEncryptedDataBlock) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDSBC (RuleArray, BlockContentsIdentifier,
					     	        XDataString, DataToEncrypt, DataToHash,			
					     	        InitializationVector, RSAPublicKeyIdentifier,
					     	        DESKeyBlock, RSAOAEPBlock, ChainingVector, 
					     	        DESEncryptedDataBlock);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("DESEncryptedDataBlock"), 0, DESEncryptedDataBlock, 0, DESEncryptedDataBlock.length);
		System.arraycopy (irr.getVar ("ChainingVector"), 0, ChainingVector, 0, ChainingVector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDSBC (RuleArray, BlockContentsIdentifier,
				  XDataString, DataToEncrypt, DataToHash,			
				  InitializationVector, RSAPublicKeyIdentifier,
				  DESKeyBlock, RSAOAEPBlock, ChainingVector, DESEncryptedDataBlock);
        }
	return ir;
    }

    /**
     * Three outputs copied on rc 0, DataBlock, HashBlock and ChainingVector; the named variables
     * must all be present and each at least as long as the caller's array.
     */
    public Int4758Return CSNDSBD (String RuleArray, byte [] RSAOAEPBlock, byte [] DESEncryptedDataBlock,
				  byte [] InitializationVector, byte [] RSAPrivateKeyIdentifier,
				  byte [] DESKeyBlock, byte [] BlockContentsIdentifier,
				  byte [] XDataString, byte [] ChainingVector, byte [] DataBlock, 
				  byte [] HashBlock) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDSBD (RuleArray, RSAOAEPBlock, DESEncryptedDataBlock,
					     	        InitializationVector, RSAPrivateKeyIdentifier,
					     	        DESKeyBlock, BlockContentsIdentifier,
					     	        XDataString, ChainingVector, DataBlock, HashBlock);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("DataBlock"), 0, DataBlock, 0, DataBlock.length);
		System.arraycopy (irr.getVar ("HashBlock"), 0, HashBlock, 0, HashBlock.length);
		System.arraycopy (irr.getVar ("ChainingVector"), 0, ChainingVector, 0, ChainingVector.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDSBD (RuleArray, RSAOAEPBlock, DESEncryptedDataBlock,			
				  InitializationVector, RSAPrivateKeyIdentifier, DESKeyBlock,
				  BlockContentsIdentifier, XDataString, ChainingVector, DataBlock, HashBlock);
        }
	return ir;
    }

    /**
     * target_key_identifier is the only array copied back.
     */
    public Int4758Return CSNDSYI (String rule_array, byte [] RSA_enciphered_key,
				  byte [] RSA_private_key_identifier, byte [] target_key_identifier)
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDSYI (rule_array, RSA_enciphered_key,
					     	        RSA_private_key_identifier, target_key_identifier);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("target_key_identifier"), 0, target_key_identifier, 0, target_key_identifier.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDSYI (rule_array, RSA_enciphered_key, RSA_private_key_identifier, target_key_identifier);
        }

	return ir;
    }

    /**
     * RSA_enciphered_key is the output here, filled from the server variable of the same name on
     * rc 0.
     */
    public Int4758Return CSNDSYX (String rule_array, byte [] source_key_identifier,
				  byte [] RSA_public_key_identifier, byte [] RSA_enciphered_key) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSNDSYX (rule_array, source_key_identifier,
					     	        RSA_public_key_identifier, RSA_enciphered_key);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("RSA_enciphered_key"), 0, RSA_enciphered_key, 0, RSA_enciphered_key.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSNDSYX (rule_array, source_key_identifier, RSA_public_key_identifier, RSA_enciphered_key);
        }
	return ir;
    }

    /**
     * verb_data is both input and output, replaced on rc 0 up to the caller's array length.
     */
    public Int4758Return CSUACFC (String rule_array, byte [] verb_data) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSUACFC (rule_array, verb_data);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("verb_data"), 0, verb_data, 0, verb_data.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSUACFC (rule_array, verb_data);
        }
	return ir;
    }

    /**
     * Same in-place handling of verb_data as CSUACFC.
     */
    public Int4758Return CSUACFQ (String rule_array, byte [] verb_data) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSUACFQ (rule_array, verb_data);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("verb_data"), 0, verb_data, 0, verb_data.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSUACFQ (rule_array, verb_data);
        }
	return ir;
    }

    /**
     * auth_data is copied only if the server returned it, as in CSNBDEC; with rc 0 and no
     * "auth_data" variable, the caller's array keeps its previous contents.
     */
    public Int4758Return CSUALCT (String rule_array, byte [] user_id, byte [] auth_parm, byte [] auth_data)
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSUALCT (rule_array, user_id, auth_parm, auth_data);
	    if (irr.rc == 0) {
		if (irr.getVar ("auth_data") != null) {
		    System.arraycopy (irr.getVar ("auth_data"), 0, auth_data, 0, auth_data.length);
		}
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSUALCT (rule_array, user_id, auth_parm, auth_data);
        }
	return ir;
    }

    /**
     * Status only; both verb_data arrays are sent and neither is copied back.
     */
    public Int4758Return CSUAACI (String rule_array, byte [] verb_data_1, byte [] verb_data_2) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSUAACI (rule_array, verb_data_1, verb_data_2);

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSUAACI (rule_array, verb_data_1, verb_data_2);
        }
	return ir;
    }

    /**
     * output_data is copied back on rc 0; rule_array and name are Strings passed by value.
     */
    public Int4758Return CSUAACM (String rule_array, String name, byte [] output_data) 
    throws RemoteException {
	Int4758Return ir;

	if (remoteCall) {
	    Int4758RemoteReturn irr = Rint4758.CSUAACM (rule_array, name, output_data);
	    if (irr.rc == 0) {
		System.arraycopy (irr.getVar ("output_data"), 0, output_data, 0, output_data.length);
	    }

            ir = new Int4758Return (irr.rc, irr.rs, irr.verb);
	    ir.setMsg(irr.msg);
	} else {
            ir = Int4758.CSUAACM (rule_array, name, output_data);
        }
	return ir;
    }

    /**
     * In remote mode the version string comes from the server side, so it reports that JVM's
     * Int4758, not the local one.
     */
    public String getVersion()
    throws RemoteException, Int4758Exception {
	if (remoteCall) return Rint4758.getVersion();
	else return Int4758.getVersion();
    }

    /**
     * Pass-through in both modes; the returned byte array in remote mode is a new array built from
     * the server's reply.
     */
    public byte [] s2b (String string, int len) throws RemoteException {
	if (remoteCall) return Rint4758.s2b (string, len);
	else return Int4758.s2b (string, len);
    }

    /**
     * Switches an existing client to remote mode, or to another server. It throws the same
     * exceptions as the remote constructor, and then leaves the client as it was.
     */
    public void setServer (String servername, String service) 
    throws RemoteException, RMISecurityException,
           NotBoundException, MalformedURLException {
	Rint4758 = (Remote4758) Naming.lookup ("rmi://" + servername + "/" + service);
	// Because this flag is set only after the lookup succeeds, a lookup failure leaves remoteCall
	// false for a local client, so it does not end up in remote mode with a null stub.
	remoteCall = true;
    }
}
