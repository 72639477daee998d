/*
 * Connects an Int4758Client to a host and service and prints each DES key label matching the
 * pattern "*.*.*.*.*", one per line. It is the label listing of the fuller remote test on its own,
 * and any Exception is printed with its trace.
 */
package com.ibm.hardware;

public class Test_RemoteList
{
 // naming information
	public final static String COPYRIGHT   = "(c) Copyright Example Vendor 1999, 2000 - All Rights Reserved.";
	public final static String LICENCE     = "Licenced material - Property of Example Vendor";
	public final static String GOVERNM     = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. ";
	public final static String PRODUCT     = "4758 Java Hardware Interface";
	public final static String VERSION     = "Version 1.0.6";


 // main
 public static void main(String[] args)
 {
		try
		{ 
  	String host  = "crypto-server.example";
  	// A non-empty first argument overrides the default host.
  	if ( (args != null) && (args.length > 0) && (args[0].length() > 0) ) host = args[0];
  	String service = "4758Server";
  	// use the remote interface 4758
  	Int4758Client ic = new Int4758Client(host,service);
   
  	// invoke Int4758.CSNBKRL API
  	System.out.println("calling Int4758.CSNBKRL('*.*.*.*.*')");
  	// May return null, which leaves the output empty.
  	String[] des_list = ic.CSNBKRL("*.*.*.*.*");
  	// print the result
  	if (des_list != null)
  	{
   	for (int i=0; i<des_list.length; i++) System.out.println("  "+des_list[i]);
  	}
  	 
			}
			catch ( Exception e )
			{
				System.err.println("execption "+e);e.printStackTrace();
			}
 }
}
