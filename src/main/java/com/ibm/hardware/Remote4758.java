package com.ibm.hardware;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface to the CCA verbs of the 4758 cryptographic coprocessor.
 * Every verb returns an object holding the return and reason code.
 */
public interface Remote4758 extends Remote
{
	// naming information
	public static final String COPYRIGHT   = "(c) Copyright Example Vendor 1999, 2000 - All Rights Reserved.";
	/**
	 * Like every interface field, these naming strings are implicitly public, static and final.
	 * Each is a compile-time constant, so code that reads one gets the text copied in at its own
	 * compile time and must be recompiled to see a change.
	 */
	public static final String LICENCE     = "Licenced material - Property of Example Vendor";
	public static final String GOVERNM     = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. ";
	public static final String PRODUCT     = "4758 Java Hardware Interface";
	/**
	 * This version string belongs to the remote interface alone. The test drivers declare their
	 * own VERSION of 1.0.6, so changing one leaves the others as they are.
	 */
	public static final String VERSION     = "Version 2.1.3";

	/**
	 * Returns the version string of the remote 4758 service.
	 */
	String getVersion () throws RemoteException;

	/**
	 * Generates a PIN value into the given buffer.
	 */
	Int4758RemoteReturn CSNBPGN (byte[] key_lab, String pin_type, int pin_len, int num_dec, String de_tab, byte[] pin) throws RemoteException;

	/**
	 * CCA verb CSNBPVR.
	 */
	Int4758RemoteReturn CSNBPVR (byte[] pin_key_lab, byte[] pvr_key_lab, String pin_type, String pan, byte[] pin_value, String pin_block, int pin_len, String dec_tab) throws RemoteException;

	/**
	 * CCA verb CSNBKEX.
	 */
	Int4758RemoteReturn CSNBKEX (String key_lab, byte[] key_tok, byte[] w_key_lab, byte[] rule_arr) throws RemoteException;

	/**
	 * CCA verb CSNBKRC.
	 */
	Int4758RemoteReturn CSNBKRC (String key_lab) throws RemoteException;

	/**
	 * CCA verb CSNBKRD.
	 */
	Int4758RemoteReturn CSNBKRD (String key_lab,  byte[] key_form) throws RemoteException;

	/**
	 * Lists the DES key labels matching the given pattern.
	 */
	String[] CSNBKRL (String key_lab) throws Int4758Exception, RemoteException;

	/**
	 * CCA verb CSNBKRR.
	 */
	Int4758RemoteReturn CSNBKRR (String key_lab, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBKRW.
	 */
	Int4758RemoteReturn CSNBKRW (byte[] key_tok, String key_lab) throws RemoteException;

	/**
	 * CCA verb CSNBCKI.
	 */
	Int4758RemoteReturn CSNBCKI (byte[] clear_key, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBKGN.
	 */
	Int4758RemoteReturn CSNBKGN (String key_form, String key_len, String key_type1, String key_type2, byte[] kek1, byte[] kek2, byte[] key_tok1, byte[] key_tok2) throws RemoteException;

	/**
	 * CCA verb CSNBKPI.
	 */
	Int4758RemoteReturn CSNBKPI (String rule_arr, byte[] key_part, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBKSI.
	 */
	Int4758RemoteReturn CSNBKSI (String rule_arr, String key_type, String key_form, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBKTC.
	 */
	Int4758RemoteReturn CSNBKTC (String rule_arr, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBMKP.
	 */
	Int4758RemoteReturn CSNBMKP (String rule_arr, byte[] key_part) throws RemoteException;

	/**
	 * CCA verb CSNBMGN.
	 */
	Int4758RemoteReturn CSNBMGN (byte[] key_tok, byte[] msk, String rule_name, byte[] key_lab, byte[] cvardec) throws RemoteException;

	/**
	 * CCA verb CSNBMVR.
	 */
	Int4758RemoteReturn CSNBMVR (byte[] key_lab, byte[] msk, String rule_name, byte[] key_tok, byte[] cvardec) throws RemoteException;

	/**
	 * Generates a random value.
	 */
	Int4758RemoteReturn CSNBRNG (String rng_type,  byte[] random) throws RemoteException;

	/**
	 * Enciphers data.
	 */
	Int4758RemoteReturn CSNBENC (byte[]key_lab, byte[] cv_dec, byte[] cipherblock, String mode, int datalen, byte[] data, byte[] enc) throws RemoteException;

	/**
	 * Deciphers data.
	 */
	Int4758RemoteReturn CSNBDEC (byte[]key_lab, byte[] cv_dec, byte[] cipherblock, String mode, byte[] data, byte[] enc) throws RemoteException;

	/**
	 * CCA verb CSNDSBD.
	 */
	  Int4758RemoteReturn CSNDSBD (String key_lab, byte[] rule_arr, byte[] cvarkey1, byte[] key_tok1, byte[] cvarkey2, byte[] key_tok2, byte[] cvarkey3, byte[] key_tok3, byte[] cvarkey4, byte[] key_tok4, byte[] data) throws RemoteException;

	/**
	 * CCA verb CSNDSBC.
	 */
	 Int4758RemoteReturn CSNDSBC (String key_lab, byte[] rule_arr, byte[] cvarkey1, byte[] key_tok1, byte[] cvarkey2, byte[] key_tok2, byte[] cvarkey3, byte[] key_tok3, byte[] cvarkey4, byte[] key_tok4, byte[] data) throws RemoteException;

	/**
	 * CCA verb CSNBKYT.
	 */
	Int4758RemoteReturn CSNBKYT (String key_lab1, byte[] key_tok1, byte[] key_lab2, byte[] key_tok2) throws RemoteException;

	/**
	 * CCA verb CSNBKIM.
	 */
	Int4758RemoteReturn CSNBKIM (String key_lab, byte[] key_tok, byte[] w_key_lab, byte[] rule_arr) throws RemoteException;

	/**
	 * CCA verb CSNBKTR.
	 */
	Int4758RemoteReturn CSNBKTR (byte[] key_tok, byte[] w_key_tok, byte[] rule_arr, byte[] wo_key_tok) throws RemoteException;

	/**
	 * CCA verb CSNBKTB.
	 */
	Int4758RemoteReturn CSNBKTB (byte[] key_tok, String key_lab, String key_form, byte[] rule_arr, byte[] da_tab, byte[] la_tab ) throws RemoteException;

	/**
	 * CCA verb CSNBOWH.
	 */
	Int4758RemoteReturn CSNBOWH (String key_lab, byte[] key_tok, byte[] data, byte[] hash) throws RemoteException;

	/**
	 * CCA verb CSNBDKM.
	 */
	Int4758RemoteReturn CSNBDKM (byte[] key_lab, byte[] cv_dec, byte[] key_tok ) throws RemoteException;

	/**
	 * CCA verb CSNBDKX.
	 */
	Int4758RemoteReturn CSNBDKX (byte[] key_lab, byte[] cv_dec, byte[] key_tok)  throws RemoteException;

	/**
	 * CCA verb CSNDPKB.
	 */
	Int4758RemoteReturn CSNDPKB (String key_lab, byte[] key_tok, byte[] pkcs, byte[] cv_dec)  throws RemoteException;

	/**
	 * CCA verb CSNDPKG.
	 */
	Int4758RemoteReturn CSNDPKG (String key_lab, byte[] wrap_key_tok, byte[] cv_dec, byte[] key_tok1, byte[] key_tok2)  throws RemoteException;

	/**
	 * CCA verb CSNDPKI.
	 */
	Int4758RemoteReturn CSNDPKI (byte[] tok, byte[] pkcs, byte[] mdc)  throws RemoteException;

	/**
	 * CCA verb CSNDPKX.
	 */
	Int4758RemoteReturn CSNDPKX (byte[] tok, byte[] pkcs)  throws RemoteException;

	/**
	 * CCA verb CSNDDSG.
	 */
	Int4758RemoteReturn CSNDDSG (String key_lab, byte[] mdc, byte[] cvardec, int datlen, byte[] data)  throws RemoteException;

	/**
	 * CCA verb CSNDDSV.
	 */
	Int4758RemoteReturn CSNDDSV (String key_lab, byte[] mdc, byte[] cvardec, byte[] data)  throws RemoteException;

	/**
	 * CCA verb CSNDKRC.
	 */
	Int4758RemoteReturn CSNDKRC (String key_lab, byte[] mdc) throws RemoteException;

	/**
	 * CCA verb CSNDKRD.
	 */
	Int4758RemoteReturn CSNDKRD (String key_lab, byte[] mdc) throws RemoteException;

	/**
	 * Lists the PKA key labels matching the given pattern.
	 */
	String[] CSNDKRL (String key_lab) throws Int4758Exception, RemoteException;

	/**
	 * CCA verb CSNDKRR.
	 */
	Int4758RemoteReturn CSNDKRR (String key_lab, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNDKRW.
	 */
	Int4758RemoteReturn CSNDKRW (String key_lab, byte[] key_tok) throws RemoteException;

	/**
	 * CCA verb CSNDKTC.
	 */
	Int4758RemoteReturn CSNDKTC (String tok, byte[] cvardec) throws RemoteException;

	/**
	 * CCA verb CSNDSYI.
	 */
	Int4758RemoteReturn CSNDSYI (String lab, byte[] tok, byte[] cvardec, byte[] data) throws RemoteException;

	/**
	 * CCA verb CSNDSYX.
	 */
	Int4758RemoteReturn CSNDSYX (String lab, byte[] ca_tok, byte[] tok, byte[] data) throws RemoteException;

	// CSU util
	/**
	 * Queries adapter information selected by the rule array.
	 */
	Int4758RemoteReturn CSUACFQ (String rule_array, byte[] qadapter_info) throws RemoteException;

	/**
	 * CCA verb CSUACFC.
	 */
	Int4758RemoteReturn CSUACFC (String rule_array,  byte[] caparm_info) throws RemoteException;

	/**
	 * CCA verb CSUALCT.
	 */
	Int4758RemoteReturn CSUALCT (String rule_array,  byte[] token_id, byte[] reserved, byte[] userid) throws RemoteException;

	/**
	 * CCA verb CSUAACI.
	 */
	Int4758RemoteReturn CSUAACI (String adapter_id,  byte[] comp_type, byte[] name) throws RemoteException;

	/**
	 * CCA verb CSUAACM.
	 */
	Int4758RemoteReturn CSUAACM (String adapter_id, String basic_setup, byte[] master_setup) throws RemoteException;

	/**
	 * Converts a String to a byte array of the given length, for use as a
	 * verb parameter.
	 */
	byte[] s2b ( String str, int blen ) throws RemoteException;

	/**
	 * Splits a byte array returned by a verb into strings of length slen.
	 */
	String[] ba2sa ( byte[] buf, int slen ) throws RemoteException;
}
