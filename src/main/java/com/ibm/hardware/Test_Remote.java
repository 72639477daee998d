/*
 * Runs the adapter checks of the local test through an Int4758Client built from a host name and a
 * service name. It lists DES and PKA key labels, then issues CSUACFQ under seven rule arrays, each
 * filling a buffer in place and returning rc and rs, which are printed. A buffer is split with
 * ba2sa only when its rc is 0. The PIN verbs of the local test are not called here. Any Exception
 * ends main after its trace is printed, skipping every later query.
 */
package com.ibm.hardware;

public class Test_Remote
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
   	// The first command-line argument replaces the default host only when it is present and
   	// non-empty. For example, an empty-string argument keeps the default host.
   	if ( (args != null) && (args.length > 0) && (args[0].length() > 0) ) host = args[0];
   	// Fixed service name, passed together with the host to the client constructor.
   	String service = "4758Server";
   	// use the remote interface 4758
   	Int4758Client ic = new Int4758Client(host,service);
    			
			  // invoke Int4758.CSNBKRL API
			  System.out.println("calling Int4758.CSNBKRL('*.*.*.*.*')");
			  // A null result skips printing; otherwise each label is printed on its own line with
			  // two leading spaces.
			  String[] des_list = ic.CSNBKRL("*.*.*.*.*");
			  // print the result
			  if (des_list != null)
			  {
				  			for (int i=0; i<des_list.length; i++) System.out.println("  "+des_list[i]);
			  }

    			// invoke Int4758.CSNDKRL API
    			System.out.println("calling CSNDKRL('*.*.*.*.*')");
    			String[] pka_list = ic.CSNDKRL("*.*.*.*.*");
    			// print the result
    			if (pka_list != null)
    			{
      		 for (int i=0; i<pka_list.length; i++) System.out.println("->"+pka_list[i]);
    			}
    	 
      // invoke Int4758.CSUACFQ API
      System.out.println("calling CSUACFQ('ADAPTER1 STATCARD',ba)");
      // Buffer lengths are multiples of 8 to match the length given to ba2sa. Here 4*30 is 120
      // bytes, which is 15 times 8.
      byte[] ba = new byte[4*30];
      Int4758Return r = ic.CSUACFQ("ADAPTER1 STATCARD",ba);
      System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
      // The buffer contents are used only on rc 0; on failure only the two codes are printed.
      if (r.rc == 0)
      {
		      String[] l = ic.ba2sa(ba,8);
	       if (l != null)
	       {
	         for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
	       }
      }
    			
       // invoke Int4758.CSUACFQ API
    			System.out.println("calling CSUACFQ('ADAPTER1 TIMEDATE',td)");
    			byte[] td = new byte[8*3];
	     r = ic.CSUACFQ("ADAPTER1 TIMEDATE",td);
	     System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
	     if (r.rc == 0)
       {
    	    String[] l = ic.ba2sa(td,8);
     	   // Only the first string of the split reply is printed.
     	   System.out.println("->"+l[0]);
  			}

    	   // invoke Int4758.CSUACFQ API
      System.out.println("calling CSUACFQ('ADAPTER1 STATCCA',cca)");
    			byte[] cca = new byte[8*6];
      r = ic.CSUACFQ("ADAPTER1 STATCCA",cca);
      System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
      if (r.rc == 0)
      {
      			String[] l = ic.ba2sa(cca,8);
       if (l != null)
       {
       for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
       }
      }

    			// invoke Int4758.CSUACFQ API
      System.out.println("calling CSUACFQ('ADAPTER1 STATDIAG',diag)");
      byte[] diag = new byte[18*8];
      r = ic.CSUACFQ("ADAPTER1 STATDIAG",diag);
      System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
      if (r.rc == 0)
      {
        String[] l = ic.ba2sa(diag,8);
        if (l != null)
        {
        for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
        }
      }
    			
      // invoke Int4758.CSUACFQ API
      System.out.println("calling CSUACFQ('ADAPTER1 STATEXPT',expt)");
      byte[] expt = new byte[8*6];
	     r = ic.CSUACFQ("ADAPTER1 STATEXPT",expt);
	     System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
	     if (r.rc == 0)
	     {
	       String[] l = ic.ba2sa(expt,8);
	       if (l != null)
	       {
	       for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
	       }
		    }
    			
    			// invoke Int4758.CSUACFQ API
    			System.out.println("calling CSUACFQ('ADAPTER1 STATMOFN',mofn)");
      byte[] mofn = new byte[6*8];
      r = ic.CSUACFQ("ADAPTER1 STATMOFN",mofn);
      System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
      if (r.rc == 0)
      {
        String[] l = ic.ba2sa(mofn,8);
        if (l != null)
        {
      		 for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
        }
      }
    			
    			// invoke Int4758.CSUACFQ API
     System.out.println("calling CSUACFQ('ADAPTER1 STATEID',sid)");
     byte[] sid = new byte[2*8];
     r = ic.CSUACFQ("ADAPTER1 STATEID",sid);
     System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
     if (r.rc == 0)
     {
       String[] l = ic.ba2sa(sid,8);
       if (l != null)
       {
       for (int i=0; i<l.length; i++) System.out.println("->"+l[i]);
       }
     }
    		
   	}
   	catch ( Exception e )
   	{
   		// Catches Exception only; any Error raised by the client passes through uncaught.
   		System.err.println("execption "+e);e.printStackTrace();
   	}
 }
}
