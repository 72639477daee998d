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
	Int4758RemoteReturn CSNBPGN (byte[] PIN_generating_key_identifier, String rule_array, int PIN_length, int PIN_check_length, String data_array, byte[] returned_result) throws RemoteException;

	/**
	 * CCA verb CSNBPVR.
	 */
	Int4758RemoteReturn CSNBPVR (byte[] PIN_encrypting_key_identifier, byte[] PIN_verifying_key_identifier, String PIN_profile, String PAN_data, byte[] encrypted_PIN_block, String rule_array, int PIN_check_length, String data_array) throws RemoteException;

	/**
	 * CCA verb CSNBKEX.
	 */
	Int4758RemoteReturn CSNBKEX (String key_type, byte[] source_key_identifier, byte[] exporter_key_identifier, byte[] target_key_token) throws RemoteException;

	/**
	 * CCA verb CSNBKRC.
	 */
	Int4758RemoteReturn CSNBKRC (String key_label) throws RemoteException;

	/**
	 * CCA verb CSNBKRD.
	 */
	Int4758RemoteReturn CSNBKRD (String rule_array,  byte[] key_identifier) throws RemoteException;

	/**
	 * Lists the DES key labels matching the given pattern.
	 */
	String[] CSNBKRL (String key_label) throws Int4758Exception, RemoteException;

	/**
	 * CCA verb CSNBKRR.
	 */
	Int4758RemoteReturn CSNBKRR (String key_label, byte[] key_token) throws RemoteException;

	/**
	 * CCA verb CSNBKRW.
	 */
	Int4758RemoteReturn CSNBKRW (byte[] key_token, String key_label) throws RemoteException;

	/**
	 * CCA verb CSNBCKI.
	 */
	Int4758RemoteReturn CSNBCKI (byte[] clear_key, byte[] target_key_identifier) throws RemoteException;

	/**
	 * CCA verb CSNBKGN.
	 */
	Int4758RemoteReturn CSNBKGN (String key_form, String key_length, String key_type_1, String key_type_2, byte[] KEK_key_identifier_1, byte[] KEK_key_identifier_2, byte[] generated_key_identifier_1, byte[] generated_key_identifier_2) throws RemoteException;

	/**
	 * CCA verb CSNBKPI.
	 */
	Int4758RemoteReturn CSNBKPI (String rule_array, byte[] key_part, byte[] key_identifier) throws RemoteException;

	/**
	 * CCA verb CSNBKSI.
	 */
	Int4758RemoteReturn CSNBKSI (String rule_array, String file_name, String description, byte[] clear_master_key) throws RemoteException;

	/**
	 * CCA verb CSNBKTC.
	 */
	Int4758RemoteReturn CSNBKTC (String rule_array, byte[] key_identifier) throws RemoteException;

	/**
	 * CCA verb CSNBMKP.
	 */
	Int4758RemoteReturn CSNBMKP (String rule_array, byte[] key_part) throws RemoteException;

	/**
	 * CCA verb CSNBMGN.
	 */
	Int4758RemoteReturn CSNBMGN (byte[] key_identifier, byte[] text, String rule_array, byte[] chaining_vector, byte[] MAC) throws RemoteException;

	/**
	 * CCA verb CSNBMVR.
	 */
	Int4758RemoteReturn CSNBMVR (byte[] key_identifier, byte[] text, String rule_array, byte[] chaining_vector, byte[] MAC) throws RemoteException;

	/**
	 * Generates a random value.
	 */
	Int4758RemoteReturn CSNBRNG (String form,  byte[] random_number) throws RemoteException;

	/**
	 * Enciphers data.
	 */
	Int4758RemoteReturn CSNBENC (byte[]key_identifier, byte[] plaintext, byte[] initialization_vector, String rule_array, int pad_character, byte[] chaining_vector, byte[] ciphertext) throws RemoteException;

	/**
	 * Deciphers data.
	 */
	Int4758RemoteReturn CSNBDEC (byte[]key_identifier, byte[] ciphertext, byte[] initialization_vector, String rule_array, byte[] chaining_vector, byte[] plaintext) throws RemoteException;

	/**
	 * CCA verb CSNDSBD.
	 */
	  Int4758RemoteReturn CSNDSBD (String RuleArray, byte[] RSAOAEPBlock, byte[] DESEncryptedDataBlock, byte[] InitializationVector, byte[] RSAPrivateKeyIdentifier, byte[] DESKeyBlock, byte[] BlockContentsIdentifier, byte[] XDataString, byte[] ChainingVector, byte[] DataBlock, byte[] HashBlock) throws RemoteException;

	/**
	 * CCA verb CSNDSBC.
	 */
	 Int4758RemoteReturn CSNDSBC (String RuleArray, byte[] BlockContentsIdentifier, byte[] XDataString, byte[] DataToEncrypt, byte[] DataToHash, byte[] InitializationVector, byte[] RSAPublicKeyIdentifier, byte[] DESKeyBlock, byte[] RSAOAEPBlock, byte[] ChainingVector, byte[] DESEncryptedDataBlock) throws RemoteException;

	/**
	 * CCA verb CSNBKYT.
	 */
	Int4758RemoteReturn CSNBKYT (String rule_array, byte[] key_identifier, byte[] random_number, byte[] verification_pattern) throws RemoteException;

	/**
	 * CCA verb CSNBKIM.
	 */
	Int4758RemoteReturn CSNBKIM (String key_type, byte[] source_key_token, byte[] importer_key_identifier, byte[] target_key_identifier) throws RemoteException;

	/**
	 * CCA verb CSNBKTR.
	 */
	Int4758RemoteReturn CSNBKTR (byte[] input_key_token, byte[] input_KEK_key_identifier, byte[] output_KEK_key_identifier, byte[] output_key_token) throws RemoteException;

	/**
	 * CCA verb CSNBKTB.
	 */
	Int4758RemoteReturn CSNBKTB (byte[] key_token, String key_type, String rule_array, byte[] key_value, byte[] master_key_verification_number, byte[] control_vector ) throws RemoteException;

	/**
	 * CCA verb CSNBOWH.
	 */
	Int4758RemoteReturn CSNBOWH (String rule_array, byte[] text, byte[] chaining_vector, byte[] hash) throws RemoteException;

	/**
	 * CCA verb CSNBDKM.
	 */
	Int4758RemoteReturn CSNBDKM (byte[] source_key_token, byte[] importer_key_identifier, byte[] target_key_identifier ) throws RemoteException;

	/**
	 * CCA verb CSNBDKX.
	 */
	Int4758RemoteReturn CSNBDKX (byte[] source_key_identifier, byte[] exporter_key_identifier, byte[] target_key_token)  throws RemoteException;

	/**
	 * CCA verb CSNDPKB.
	 */
	Int4758RemoteReturn CSNDPKB (String rule_array, byte[] key_values_structure, byte[] key_name, byte[] token)  throws RemoteException;

	/**
	 * CCA verb CSNDPKG.
	 */
	Int4758RemoteReturn CSNDPKG (String rule_array, byte[] regeneration_data, byte[] skeleton_key_token, byte[] transport_key_identifier, byte[] generated_key_identifier)  throws RemoteException;

	/**
	 * CCA verb CSNDPKI.
	 */
	Int4758RemoteReturn CSNDPKI (byte[] source_key_token, byte[] importer_key_identifier, byte[] target_key_identifier)  throws RemoteException;

	/**
	 * CCA verb CSNDPKX.
	 */
	Int4758RemoteReturn CSNDPKX (byte[] source_key_identifier, byte[] target_key_token)  throws RemoteException;

	/**
	 * CCA verb CSNDDSG.
	 */
	Int4758RemoteReturn CSNDDSG (String rule_array, byte[] PKA_private_key_id, byte[] hash, int signature_bit_length, byte[] signature_field)  throws RemoteException;

	/**
	 * CCA verb CSNDDSV.
	 */
	Int4758RemoteReturn CSNDDSV (String rule_array, byte[] PKA_public_key_id, byte[] hash, byte[] signature_field)  throws RemoteException;

	/**
	 * CCA verb CSNDKRC.
	 */
	Int4758RemoteReturn CSNDKRC (String key_label, byte[] key_token) throws RemoteException;

	/**
	 * CCA verb CSNDKRD.
	 */
	Int4758RemoteReturn CSNDKRD (String rule_array, byte[] key_identifier) throws RemoteException;

	/**
	 * Lists the PKA key labels matching the given pattern.
	 */
	String[] CSNDKRL (String key_label) throws Int4758Exception, RemoteException;

	/**
	 * CCA verb CSNDKRR.
	 */
	Int4758RemoteReturn CSNDKRR (String key_label, byte[] key_token) throws RemoteException;

	/**
	 * CCA verb CSNDKRW.
	 */
	Int4758RemoteReturn CSNDKRW (String key_label, byte[] key_token) throws RemoteException;

	/**
	 * CCA verb CSNDKTC.
	 */
	Int4758RemoteReturn CSNDKTC (String rule_array, byte[] key_id) throws RemoteException;

	/**
	 * CCA verb CSNDSYI.
	 */
	Int4758RemoteReturn CSNDSYI (String rule_array, byte[] RSA_enciphered_key, byte[] RSA_private_key_identifier, byte[] target_key_identifier) throws RemoteException;

	/**
	 * CCA verb CSNDSYX.
	 */
	Int4758RemoteReturn CSNDSYX (String rule_array, byte[] source_key_identifier, byte[] RSA_public_key_identifier, byte[] RSA_enciphered_key) throws RemoteException;

	// CSU util
	/**
	 * Queries adapter information selected by the rule array.
	 */
	Int4758RemoteReturn CSUACFQ (String rule_array, byte[] verb_data) throws RemoteException;

	/**
	 * CCA verb CSUACFC.
	 */
	Int4758RemoteReturn CSUACFC (String rule_array,  byte[] verb_data) throws RemoteException;

	/**
	 * CCA verb CSUALCT.
	 */
	Int4758RemoteReturn CSUALCT (String rule_array,  byte[] user_id, byte[] auth_parm, byte[] auth_data) throws RemoteException;

	/**
	 * CCA verb CSUAACI.
	 */
	Int4758RemoteReturn CSUAACI (String rule_array,  byte[] verb_data_1, byte[] verb_data_2) throws RemoteException;

	/**
	 * CCA verb CSUAACM.
	 */
	Int4758RemoteReturn CSUAACM (String rule_array, String name, byte[] output_data) throws RemoteException;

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
