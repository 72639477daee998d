package com.ibm.hardware;

/**
 * Example driver for Int4758Util: logs on when a profile is given, installs a key-part file and
 * lists the DES key labels of five parts.
 * Usage: Test_KeyPart keypartfile [profile passphrase]
 */
public class Test_KeyPart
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
  	if ( (args == null) || (args.length < 1) )
  	{
  	 System.out.println("usage: Test_KeyPart keypartfile [profile passphrase]");
  	 return;
  	}
  	// log on first when a profile is given; logon prints why it failed
  	if (args.length > 1)
  	{
  	 System.out.println("calling Int4758Util.logon('"+args[1]+"')");
  	 if (!Int4758Util.logon(args[1], args.length > 2 ? args[2] : null)) return;
  	}

  	// install the key part from the file
  	System.out.println("calling Int4758Util.read_Key_part_and_install('"+args[0]+"')");
  	int rc = Int4758Util.read_Key_part_and_install(args[0]);
  	System.out.println("read_Key_part_and_install RC="+rc);

  	// invoke Int4758.CSNBKRL API
  	System.out.println("calling Int4758.CSNBKRL('*.*.*.*.*')");
  	String[] des_list = new Int4758Client().CSNBKRL("*.*.*.*.*");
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
