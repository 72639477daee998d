/*
 * Exercises the hardware interface through a locally constructed Int4758Client in one straight run
 * of main. It generates a PIN with CSNBPGN, verifies one with CSNBPVR, lists DES and PKA key
 * labels, then queries the adapter with CSUACFQ under seven different rule arrays. Each verb fills
 * a caller-allocated byte array and returns an Int4758Return whose rc and rs fields are printed,
 * and its output buffer is read only when rc is 0. All steps share the single client ic, so the
 * first Exception stops every remaining call.
 */
package com.ibm.hardware;

public class Test_Local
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
 	  // use the local interface 4758
	    	Int4758Client ic = null;
	    	// Only UnsatisfiedLinkError from the constructor is handled here. It is an Error, not
	    	// an Exception, so the outer catch would not see it, and exiting with status 999 keeps
	    	// the later calls from running on a null ic.
	    	try
	    	{
	     ic = new Int4758Client();
	    	}
	    	catch(UnsatisfiedLinkError e)
	    	{
	     System.out.println("Native DLL not found");
	     System.exit(999);
	    	}

			  // invoke Int4758.CSNBPGN API
	    	System.out.println("calling int4758.CSNBPGN('TEST.KEY.PINGEN','IBM-PIN',4,8,'01234567890123458888888888888888                ',pin)");
	    	// Output buffer for the generated PIN. It is printed as text only when rc is 0,
	    	// decoded with the platform default charset.
	    	byte[] pin = new byte[16];
				  // Key labels are passed as the bytes of a string padded with trailing spaces to
				  // a fixed width, while rule arrays and data arrays are passed as String.
				  Int4758Return r = ic.CSNBPGN("TEST.KEY.PINGEN                                                 ".getBytes(),
	                                "IBM-PIN",
																																	4,
																																	8,
																																	"01234567890123458888888888888888                ",
	                                pin
	                              );
	     System.out.println("CSNBPGN RC="+r.rc+" reason="+r.rs);
	     if (r.rc == 0)
	     {
		      System.out.println("PIN = "+new String(pin));
	     }
  	  
	  
		   // invoke Int4758.CSNBPVR API
	    	System.out.println("calling int4758.CSNBPVR('TEST.KEY.IPINENC','TEST.KEY.PINVER','ISO-0   NONE           0','012345678901',0x001122334455667788,'IBM-PIN PINBLOCK',4,'01234567890123458888888888888888                ')");
	    	byte pinkey[] = "TEST.KEY.IPINENC                                                ".getBytes();
	    	byte pvr[]    = "TEST.KEY.PINVER                                                 ".getBytes();
	    	// Java zero-fills new arrays, so value[0] stays 0 and only indices 1 to 7 are set
	    	// below.
	    	byte value[] = new byte[8];
	    	value[1]=0x11;
	    	value[2]=0x22;
	    	value[3]=0x33;
	    	value[4]=0x44;
	    	value[5]=0x55;
	    	value[6]=0x66;
	    	value[7]=0x77;
	     r = ic.CSNBPVR ( pinkey,
	                        pvr,
	                        "ISO-0   NONE           0","012345678901",value, "IBM-PIN PINBLOCK",4,
	                        "01234567890123458888888888888888                "
	                      );
	     System.out.println("CSNBPVR RC="+r.rc+" reason="+r.rs);
 
  			// invoke Int4758.CSNBKRL API
  			System.out.println("calling Int4758.CSNBKRL('*.*.*.*.*')");
		   // The label list may come back null, in which case nothing is printed and the run
		   // continues with the PKA listing.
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
      // Each CSUACFQ buffer is sized as a multiple of 8, the string length later passed to ba2sa.
      // For example, 4*30 gives 120 bytes, which is 15 times 8.
      byte[] ba = new byte[4*30];
      r = ic.CSUACFQ("ADAPTER1 STATCARD",ba);
      System.out.println("CSUACFQ RC="+r.rc+" reason="+r.rs);
      if (r.rc == 0)
      {
	       // The reply bytes are split only after rc 0, because on failure the buffer may not have
	       // been filled.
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
   	    	 // Only the first string of the split reply is printed for this query.
   	    	 String[] l = ic.ba2sa(td,8);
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
   			// Catches Exception only, so an Error raised after construction still ends the program
   			// uncaught.
   			System.err.println("exeption "+e);e.printStackTrace();
   		}
 }
}
