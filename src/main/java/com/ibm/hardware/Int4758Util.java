package com.ibm.hardware;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

public final class Int4758Util
{
  public static final String COPYRIGHT = "(c) Copyright Example Systems 1999, 2000 - All Rights Reserved.";
  public static final String LICENCE   = "Licenced material - Property of Example Systems";
  public static final String GOVERNM   = "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems. ";
  public static final String PRODUCT   = "4758 Java Hardware Interface";
  public static final String VERSION   = "Version 1.0.6";

  // asn KeyPart type
  public final static int FIRSTPART=1;
  public final static int MIDDLEPART=2;
  public final static int LASTPART=3;
  public final static int SINGLEPART=0;
    
  public final static byte[] CV={  /* fixed CV 128 bit */
    0,65,125,0,3,72,0,0,
    0,65,125,0,3,40,0,0};

  /**
   * Check if importing of key/keypart is allowed
   */
  public static boolean checkImportAccess(int keyPartMode) {
    // Builds a token from a fixed key and CV, then tries a part import. Only rc 8 with rs 90
    // counts as denied, so any other result, errors included, returns true.
    byte [] key=new byte[16];
    byte [] token=new byte[64];
    byte [] mkvn=new byte[4];
    String rules;
    Int4758Return rr;

    // FIRSTPART uses the first-part rules. Every other mode, SINGLEPART included, uses the "LAST"
    // rules.
    if (keyPartMode==FIRSTPART) rules="INTERNAL CV";
    else rules="INTERNAL KEY CV";

    for (int i=0;i<16;i++) key[i]=0x01; // demo key

    rr=Int4758.CSNBKTB(token,"USE-CV",rules,key,mkvn,CV);

    if (rr.notOK) {
      rr.setMsg(" Failed to create key token! \n");
      rr.printMsg();
      return false;
    }
    if (keyPartMode==FIRSTPART) rules="FIRST";
    else rules="LAST";

    rr=Int4758.CSNBKPI(rules,key,token);
    if (rr.rc==8 && rr.rs==90) return false;

    return true;
  }

  // file voll einlesen (padding)
  private static final void fileToByteArr
    (byte [] arr, int offset, int len, File fi)
    throws FileNotFoundException, IOException
  {
    FileInputStream fs =  new FileInputStream(fi);
    // A single read. Any bytes it does not fill stay zero.
    fs.read(arr,offset,len);
    fs.close();
  }

  private static final byte[]fileToByteArr
    (String fn, boolean pad)
    throws FileNotFoundException, IOException 
  {
    byte [] arr;
    File fi=new File(fn);
    int len=(int)fi.length();
    // Always adds 1 to 8 bytes, rounding up past len: 16 gives 24 and 13 gives 16.
    if (pad) arr=new byte[8+(len/8)*8];
    else arr=new byte[len];
    fileToByteArr(arr,0,len,fi);
    return arr;
  }

  public static final Int4758Return importKeypart
    (String keyLabel,byte [] keyPart,byte [] keyCV,byte [] random,byte [] verify)
  {
    byte [] token1=new byte[64];
    byte [] token=new byte[64];
    byte [] key=new byte[16];
    byte [] mkvn=new byte[4];
    byte [] lCV=new byte[16];
    Int4758Return rr;
    int keyPartMode=FIRSTPART;

    // The caller's CV is copied, so the bit changes below touch only lCV. keyCV needs at least 16
    // bytes.
    System.arraycopy(keyCV,0,lCV,0,16);

    // wenn Full-Key vorhanden
    if ((lCV[5]&0x08)==0) {
      keyPartMode=LASTPART;
      // Bit 0x08 is clear here, so 0x00 becomes 0x09 and 0x01 becomes 0x08.
      if ((lCV[5]&0x01)==0) lCV[5]|=0x09;
      else lCV[5]^=0x09;
      // The second half is adjusted only when byte 13 is non-zero.
      if (lCV[13]!=0) {
		if ((lCV[13]&0x01)==0) lCV[13]|=0x09;
		else lCV[13]^=0x09;
      }
    }

    rr=Int4758.CSNBKTB(token,"USE-CV","INTERNAL NO-KEY CV",key,mkvn,lCV);
    
    if (rr.notOK) {
      rr.setMsg("Failed to create key token!");
      return rr;
    }

    if (keyPartMode==FIRSTPART) {
      rr=Int4758.CSNBKPI("FIRST",keyPart,token);
      if (rr.notOK) {
		rr.setMsg("Failed to import key token!");
		return rr;
      }
    }

    // Verification runs for both modes before key storage is read.
    rr=Int4758.CSNBKYT("KEY-CLRD VERIFY",keyPart,random,verify);

    if (rr.notOK) {      
      // key wahrscheinlich nicht gut
      // - verifikationszahlen passen nicht
      rr.setMsg("Key is not verified!");
      return rr;
    }

    // key holen
    rr=Int4758.CSNBKRR(keyLabel,token1);

    // rc 8 with rs 30 means no record yet and is the only failure tolerated here.
    if (!rr.OK && (rr.rc!=8 || rr.rs!=30)) {
      rr.setMsg("Failed to read for DES Keystorage!");
      return rr;
    }

    if (rr.OK && keyPartMode==FIRSTPART) {
      int i;
      for (i=0;i<64;i++) if (token1[i]!=token[i]) break;
      if (i!=64) {
        rr.setMsg("Key already exists. Different token. Not installed!");
        rr.OK=false; rr.notOK=true;
      }
      else rr.setMsg("Key already exists. Same key. Ok");
      // rc 99 with verb "Logic" marks outcomes decided in this method, with rs 1 to 3. Only the
      // same key keeps OK from CSNBKRR; the other outcomes are failures.
      rr.rc=99; rr.rs=1; rr.verb="Logic";
      return rr; 
    }

    if (rr.rc==8 && rr.rs==30 && keyPartMode==LASTPART) {
      rr.setMsg("First key part is not installed!");
      rr.rc=99; rr.rs=2; rr.verb="Logic";
      return rr;
    }

   if (rr.OK && keyPartMode==LASTPART) {
     // schon letzter Teil ?
      if ((token1[37]&0x08)==0) {
        rr.rc=99; rr.rs=3; rr.verb="Logic"; rr.OK=false; rr.notOK=true;
        rr.setMsg("Last key part allready installed!");
        return rr;
     }

     // check ob ungerade anzahl von bits
     for (int i=0;i<16;i++) {
       int noBits=0;
       for (int j=1;j<=128;j*=2) if ((keyPart[i]&j)!=0) noBits++;
       // gerade
       if (noBits%2!=0) {
         // Forces even bit parity in each byte of the caller's keyPart, in place: 0x07 becomes
         // 0x06, while 0x03 is left as is.
         keyPart[i]^=1;
       }
     }

     // keykkt vollenden
     rr=Int4758.CSNBKPI("LAST",keyPart,keyLabel(keyLabel));

     if (rr.notOK) {
       rr.setMsg("Failed to install last key part!");
       return rr;
     }

     rr.setMsg("Last key part installed.");
     return rr;
   }

   // nur wenn erster teil sonst NO-CV

   // sonst mit key zum speichern anfangen

   rr=Int4758.CSNBKRC(keyLabel);
   if (rr.notOK) {
     rr.setMsg("Create record in DES Key storage failed!");
     return rr;
   }

   // Reached only for a first part whose label had no record, and CSNBKRC above creates that
   // record before this write.
   rr=Int4758.CSNBKRW(token,keyLabel);

   if (rr.notOK) {
     rr.setMsg("Write record to DES Key storage failed!");
     return rr;
   }
       
   rr.setMsg("First key part installed.");
   return rr;    
  }

  // Umwandlung Label
  public static final String keyLabel(byte [] kl) {
    // Reads six 8-byte fields, trims them and joins them with "." only between two non-empty
    // neighbours. "ABC" and "DEF" followed by blanks give "ABC.DEF". Needs at least 48 bytes.
    String t[]=new String[6];
    String res="";
    try {
      String ks=new String(kl,"UTF8");
      for (int i=0;i<6;i++) t[i]=ks.substring(i*8,i*8+8).trim();
    } catch (Exception e) { }
    for (int i=0;i<6;i++) {
      res+=t[i];
      if (i<5 && t[i].length()>0 && t[i+1]!=null && 
      t[i+1].length()>0) res+=".";
    }
    return res;
  }

  // Umwandlung Label
  public static final byte[] keyLabel(String l) {
    // Each dot-separated token starts at the next 8-byte boundary. More than six tokens, or a
    // token longer than 8 characters, return null, and unused bytes stay 0 rather than blank.
    byte[] res=new byte[6*8];
    StringTokenizer st=new StringTokenizer(l,".");
    if (st.countTokens()>6) return null;
    int i=0;
    while (st.countTokens()>0) {
      String s=st.nextToken();
      if (s.length()>8) return null;
      System.arraycopy(s.getBytes(),0,res,i,s.length());
      i+=8;
    }
    return res;
  }

  public static final boolean logon(String profile,String pphrase) {

    // The profile must be 1 to 8 characters and the passphrase non-empty. Both are checked before
    // any adapter call.
    if (profile==null || profile.length()==0 || profile.length()>8) {
      System.err.println(
	"Length of Profile Name must be 1-8 characters!\n");
      return false;
    }
    if (pphrase==null || pphrase.length()==0) {
      System.err.println(
	"Length of password invalid!\n");
      return false;
    }
    
    Int4758Return rr=Int4758.CSUALCT("LOGON PPHRASE",profile.getBytes(),null,pphrase.getBytes());

    if (rr.rc==0 && rr.rs==0) return true;

    // Only these two reason codes get their own message. Every other failure prints the full
    // return.
    if (rr.rc==8 && rr.rs==773) {
      System.err.println(
	new StringBuffer("Profile not found ")
	.append(profile).toString());
    }
    else if (rr.rc==8 && rr.rs==387) {
      System.err.println(
	"Password not valid!");
    }
    else {
      rr.setMsg(" Logon failed!\n");
      rr.printMsg();
    }
    return false;
  }

  /**
   * Little-endian over len bytes from p, with len at least 1: bytes 0x34,0x12 give 0x1234.
   */
  private static int lsbf(byte [] arr,int p,int len) {
    int res=0;
    do {
      len--;
      res|=(arr[p+len]&0xff)<<(len*8);
    } while (len>0);
    return res;
  }
  /**
   * Big-endian over two bytes: 0x17,0x50 give 0x1750.
   */
  private static int msbf2(byte [] arr,int p) {
    return (arr[p]&0xff)<<8|(arr[p+1]&0xff);
  }

  // Einlesen und Initialisieren (Key, Master Key)
  public final static int read_Key_part_and_install(String fn) {
    // Returns 0 on success, -1 and -2 for file errors, -3 to -10 for layout checks, -11 and -12
    // for import access and -13 for import failure.
    byte [] keyLabel=new byte[64];
    byte [] keyPart=new byte[16];
    byte [] keyCV=new byte[16];
    byte [] random=new byte[8];
    byte [] verify=new byte[8];
    byte [] buf=null;
    try {
      buf=fileToByteArr(fn,false);
    } catch (FileNotFoundException fe) {
      return -1;
    } catch (IOException e) {
      return -2;
    }
    if (buf.length<64) return -3;
    // Fixed layout: key part at offset 12, CV at 28, random at 44, verify pattern at 52 and label
    // length at 60, with the label from offset 64.
    if (msbf2(buf,2)!=0x1750) return -3;
    if (lsbf(buf,4,2)>buf.length-4) return -4;
    // new Check (Key)
    if (msbf2(buf,6)!=0x4000) return -5;
    if (msbf2(buf,8)!=0x3400) return -6;
    if (msbf2(buf,10)!=0x4000) return -7;
    // Key Part
    System.arraycopy(buf,12,keyPart,0,16);
    // Key CV
    System.arraycopy(buf,28,keyCV,0,16);
    // Random Number
    System.arraycopy(buf,44,random,0,8);
    //Verification Pattern Buffer
    System.arraycopy(buf,52,verify,0,8);
    // KeyLabelLen
    int o=lsbf(buf,60,2);
    // The label length must be 5 to 64 and must fit inside the file.
    if ((o<5) || o>68) return -8;
    if (o>keyLabel.length || 64+o>buf.length) return -8;
    if (msbf2(buf,62)!=0x3100) return -8;
    // key label
    System.arraycopy(buf,64,keyLabel,0,o);
    // The label length is taken as the number of label bytes, so o is now the end of the label.
    o+=64;
    
    // scheint optional zu sein - aber ist in neuem format
    if (o!=buf.length) {
      // cons. control ident
      if (o+4>buf.length) return -9;
      int i=lsbf(buf,o,2);
      if (msbf2(buf,o+2)!=0x3200) return -9;
      // The optional trailer's 2-byte length counts the whole trailer, and the file must end
      // exactly there.
      o+=i;
      if (o!=buf.length) return -10;
    }

    // check import access
    if ((keyCV[5]&0x08)==0) {
      // Both part modes must be importable whenever CV byte 5 has bit 0x08 clear, and this is
      // checked before anything is imported.
      if (!checkImportAccess(LASTPART)) return -11;
      if (!checkImportAccess(FIRSTPART)) return -12;
    }

    Int4758Return r=
      importKeypart(keyLabel(keyLabel),keyPart,keyCV,random,verify);

    if (r.notOK) return -13;
    return 0;
  }
  
  /**
   * For FIRSTPART keyCV is the fixed CV, whose byte 5 has bit 0x08 set and selects the first-part
   * path of importKeypart. Otherwise 16 zero bytes, with that bit clear, select the last-part path.
   */
  public final static int read_MK_part_and_install(String fn,String keyLabel,int mode) {
    byte [] keyPart=new byte[16];
    byte [] keyCV=new byte[16];
    byte [] random=new byte[8];
    byte [] verify=new byte[8];
    byte [] buf=null;
    if (mode==FIRSTPART) System.arraycopy(CV,0,keyCV,0,16);
    try {
      buf=fileToByteArr(fn,false);
    } catch (FileNotFoundException fe) {
      return -1;
    } catch (IOException e) {
      return -2;
    }

    // short[2]+short[2]+short[2]+short[2]+
    // (short[2]+data[16]+short[2]+data[8]+short[2]+data[8])+
    // (short[2]+data[16]+short[2]+data[32]+short[2]+data[32])[opt]+
    // (short[2]+data[n])[opt]

    if (buf.length<46) return -3;
    // The first two bytes, little-endian, must equal the file length.
    if (lsbf(buf,0,2)!=buf.length) return -3;
    if (msbf2(buf,2)!=0x1750) return -4;
    if (lsbf(buf,4,2)>buf.length-4) return -5;
    
    int i=msbf2(buf,6);
    
    if (mode==SINGLEPART) if (i!=0x3000 && i!=0x3300) return -6;
    if (mode==FIRSTPART) if (i!=0x3100 && i!=0x3400) return -7;
    if (mode==LASTPART) if (i!=0x3200 && i!=0x3500) return -8;

    // Rejected when either tag check fails.
    if (msbf2(buf,8)!=0x2400 || msbf2(buf,10)!=0x3000) return -9;

	System.arraycopy(buf,12,keyPart,0,16);
	// Random Number
	System.arraycopy(buf,28,random,0,8);
	//Verification Pattern Buffer
	System.arraycopy(buf,36,verify,0,8);

	// check for to old format 
	int ii=msbf2(buf,44);
	if (ii!=0x3100) return -10;
	// The length at offset 42 is added to 44 to give the end of the third section.
	int o=44+lsbf(buf,42,2);

	// 1.Optional: new MKVP
	if (o!=buf.length) {
		// new MKVP
		if (o+4>buf.length) return -11;
		ii=lsbf(buf,o,2);
		if (msbf2(buf,o+2)!=0x3200) return -11;
		o+=ii;
		// last stream already done in this offs
		if (o!=buf.length) return -12;
	}
	// SINGLEPART and LASTPART both check with the "LAST" rules.
	if (!checkImportAccess(mode)) return -13;

	Int4758Return r=
	  importKeypart(keyLabel,keyPart,keyCV,random,verify);
	if (r.OK) return 0;
	return -14;
  }
}
