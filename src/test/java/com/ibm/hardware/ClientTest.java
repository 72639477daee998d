/*
 * Exercises Int4758Client's verbs through the registry and server that Fixture.remote starts,
 * checking that each output lands in the caller's own arrays and that return and reason codes
 * follow the outcome. The key store is emptied once before the class, and every test takes the one
 * shared client from Fixture.remote, so whichever test runs first also creates the registry and
 * binds the server. Inputs come from Fixture.bytes, and fields of 64-byte tokens are read back by
 * offset through part.
 */
package com.ibm.hardware;

import static com.ibm.hardware.Fixture.bytes;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Int4758Client in remote mode, a test a group of verbs: outputs reach the caller's arrays. */
public class ClientTest {
  /**
   * Set before each test; Fixture.remote hands back the same client every time after its first
   * call.
   */
  Int4758Client c;

  /**
   * Runs once before any test, so labels left by an earlier run cannot make the first CSNBKRC
   * below answer rc 8.
   */
  @BeforeClass public static void emptyStore() throws Exception { Fixture.emptyStore(); }

  @Before public void connect() throws Exception { c = Fixture.remote(); }

  /**
   * Returns the 16 bytes starting at from; the tests find the key at offset 16 and the control
   * vector at 32 of a DES token.
   */
  static byte[] part(byte[] token, int from) { return Arrays.copyOfRange(token, from, from + 16); }

  @Test public void randomNumbers() throws Exception {
    byte[] a = new byte[8], b = new byte[8];
    assertTrue(c.CSNBRNG("RANDOM", a).OK);
    assertTrue(c.CSNBRNG("RANDOM", b).OK);
    // Two draws into separate arrays must differ, which fails if the verb never fills the caller's
    // array or repeats its bytes.
    assertFalse(Arrays.equals(a, b));
  }

  @Test public void desKeyStorage() throws Exception {
    byte[] token = bytes(64, 1), read = new byte[64];
    assertTrue(c.CSNBKRC("CT.DES.A.B.C").OK);
    // Creating a label that already exists gives rc 8, so the record from the line above is
    // required for this check.
    assertEquals(8, c.CSNBKRC("CT.DES.A.B.C").rc);
    assertTrue(c.CSNBKRW(token, "CT.DES.A.B.C").OK);
    assertTrue(c.CSNBKRR("CT.DES.A.B.C", read).OK);
    assertArrayEquals(token, read);
    assertArrayEquals(new String[] { "CT.DES.A.B.C" }, c.CSNBKRL("CT.DES.*.*.*"));
    // A pattern with fewer parts than the five-part label matches nothing here, so the list is
    // empty rather than null.
    assertEquals(0, c.CSNBKRL("CT.*").length);
    assertTrue(c.CSNBKRD("LABEL", "CT.DES.A.B.C".getBytes()).OK);
    Int4758Return r = c.CSNBKRR("CT.DES.A.B.C", read);
    // After CSNBKRD removed the record by its label bytes, reading it gives rc 8 with reason 30,
    // and the write below gets the same reason, so a deleted label must be created again before
    // use.
    assertEquals(8, r.rc);
    assertEquals(30, r.rs);
    assertEquals(30, c.CSNBKRW(token, "CT.DES.A.B.C").rs);
    c.CSNBKRC("CT.DES.X.Y.Z");
    assertTrue(c.CSNBKSI("DES", null, null, null).OK);
    // The record created just before holds no token, yet CSNBKSI with DES still leaves the DES
    // list empty.
    assertEquals(0, c.CSNBKRL("CT.DES.*.*.*").length);
  }

  @Test public void desKeys() throws Exception {
    byte[] token = new byte[64], mkvn = new byte[4], key = bytes(16, 3), cv = bytes(16, 5);
    assertTrue(c.CSNBKTB(token, "USE-CV", "INTERNAL KEY CV", key, mkvn, cv).OK);
    // CSNBKTB with INTERNAL KEY CV puts the key at 16 and the control vector at 32; the NO-KEY
    // form below zeroes the key field.
    assertArrayEquals(key, part(token, 16));
    assertArrayEquals(cv, part(token, 32));
    c.CSNBKTB(token, "USE-CV", "INTERNAL NO-KEY CV", key, mkvn, cv);
    assertArrayEquals(new byte[16], part(token, 16));

    byte[] mk = bytes(24, 9);
    assertTrue(c.CSNBMKP("FIRST", mk).OK);
    c.CSNBKTB(token, "USE-CV", "INTERNAL CV", key, mkvn, cv);
    // After a FIRST master key part the verification number returned is non-zero, and after MIDDLE
    // it comes back all zero.
    assertFalse(Arrays.equals(new byte[4], mkvn));
    assertTrue(c.CSNBMKP("MIDDLE", mk).OK);
    c.CSNBKTB(token, "USE-CV", "INTERNAL CV", key, mkvn, cv);
    assertArrayEquals(new byte[4], mkvn);

    byte[] g1 = new byte[64], g2 = new byte[64];
    assertTrue(c.CSNBKGN("OP", "SINGLE", "DATA", "", null, null, g1, g2).OK);
    // The two generated tokens hold a non-zero key and not the same one.
    assertFalse(Arrays.equals(new byte[16], part(g1, 16)));
    assertFalse(Arrays.equals(part(g1, 16), part(g2, 16)));

    assertTrue(c.CSNBCKI(key, token).OK);
    assertArrayEquals(key, part(token, 16));

    byte[] p1 = bytes(16, 11), p2 = bytes(16, 13), both = new byte[16];
    // Token byte 37 is control-vector byte 5, so this sets bit 0x08 in the token; installing the
    // LAST part must clear it.
    cv[5] = 0x08;
    c.CSNBKTB(token, "USE-CV", "INTERNAL NO-KEY CV", key, mkvn, cv);
    assertTrue(c.CSNBKPI("FIRST", p1, token).OK);
    assertTrue(c.CSNBKPI("LAST", p2, token).OK);
    // The key field holds the XOR of the parts: bytes(16, 11)[0] is 11 and bytes(16, 13)[0] is 13,
    // so both[0] is 11 ^ 13 = 6.
    for (int i = 0; i < 16; i++) both[i] = (byte) (p1[i] ^ p2[i]);
    assertArrayEquals(both, part(token, 16));
    assertEquals(0, token[37] & 0x08);

    byte[] random = new byte[8], pattern = new byte[8];
    assertTrue(c.CSNBKYT("KEY-CLRD GENERATE", p1, random, pattern).OK);
    assertFalse(Arrays.equals(new byte[8], random));
    assertTrue(c.CSNBKYT("KEY-CLRD VERIFY", p1, random, pattern).OK);
    pattern[0] ^= 1;
    // A pattern changed in one bit fails verification with rc 4 instead of a transport error.
    assertEquals(4, c.CSNBKYT("KEY-CLRD VERIFY", p1, random, pattern).rc);
  }

  @Test public void keyExchange() throws Exception {
    byte[] src = bytes(64, 1), kek = bytes(64, 2), kek2 = bytes(64, 4);
    byte[] out = new byte[64], back = new byte[64];
    // Each exchange is tested as a round trip: export then import under the same KEK, CSNDKX then
    // CSNBDKM, and CSNBKTR from kek to kek2 and back must give the source token again.
    assertTrue(c.CSNBKEX("DATA", src, kek, out).OK);
    assertFalse(Arrays.equals(src, out));
    assertTrue(c.CSNBKIM("DATA", out, kek, back).OK);
    assertArrayEquals(src, back);
    out = new byte[64]; back = new byte[64];
    assertTrue(c.CSNBDKX(src, kek, out).OK);
    assertFalse(Arrays.equals(src, out));
    assertTrue(c.CSNBDKM(out, kek, back).OK);
    assertArrayEquals(src, back);
    out = new byte[64]; back = new byte[64];
    assertTrue(c.CSNBKTR(src, kek, kek2, out).OK);
    assertFalse(Arrays.equals(src, out));
    assertTrue(c.CSNBKTR(out, kek2, kek, back).OK);
    assertArrayEquals(src, back);
    // Re-enciphering to the current master key leaves this token unchanged.
    assertTrue(c.CSNBKTC("RTNMK", back).OK);
    assertArrayEquals(src, back);
  }

  @Test public void data() throws Exception {
    byte[] key = bytes(64, 4), text = bytes(24, 6), iv = bytes(8, 8);
    byte[] cv1 = new byte[8], cv2 = new byte[8], ct = new byte[24], pt = new byte[24];
    assertTrue(c.CSNBENC(key, text, iv, "CBC", 0, cv1, ct).OK);
    assertFalse(Arrays.equals(text, ct));
    assertTrue(c.CSNBDEC(key, ct, iv, "CBC", cv2, pt).OK);
    assertArrayEquals(text, pt);
    assertFalse(Arrays.equals(new byte[8], cv1));
    // The chaining vector returned by encryption is non-zero and equals the one decryption returns
    // for the same data.
    assertArrayEquals(cv1, cv2);

    byte[] mac = new byte[8];
    assertTrue(c.CSNBMGN(key, text, "X9.9-1", new byte[18], mac).OK);
    assertFalse(Arrays.equals(new byte[8], mac));
    assertTrue(c.CSNBMVR(key, text, "X9.9-1", new byte[18], mac).OK);
    mac[3] ^= 1;
    // One flipped MAC bit fails verification with rc 4.
    assertEquals(4, c.CSNBMVR(key, text, "X9.9-1", new byte[18], mac).rc);

    byte[] cv = new byte[8], hash = new byte[20], hash2 = new byte[20];
    assertTrue(c.CSNBOWH("SHA-1", text, cv, hash).OK);
    assertFalse(Arrays.equals(new byte[20], hash));
    // The chaining vector is filled by the first call; passing it back in gives a different hash
    // for the same text, so state carries between calls through cv.
    assertFalse(Arrays.equals(new byte[8], cv));
    c.CSNBOWH("SHA-1", text, cv, hash2);
    assertFalse(Arrays.equals(hash, hash2));
  }

  @Test public void pins() throws Exception {
    byte[] verifying = bytes(64, 3), encrypting = bytes(64, 5), pin = new byte[16], block = new byte[16];
    String data = "01234567890123458888888888888888";
    assertTrue(c.CSNBPGN(verifying, "IBM-PIN", 4, 4, data, pin).OK);
    // The generated PIN is four digits followed by twelve spaces, filling the 16-byte field.
    assertTrue(new String(pin).matches("\\d{4} {12}"));
    // The PIN is enciphered under the encrypting key with a zero IV so CSNBPVR can decipher it as
    // an ISO-0 block with the account number.
    c.CSNBENC(encrypting, pin, new byte[8], "CBC", 0, new byte[8], block);
    assertTrue(c.CSNBPVR(encrypting, verifying, "ISO-0", "012345678901", block, "IBM-PIN", 4, data).OK);
    block[1] ^= 1;
    Int4758Return r = c.CSNBPVR(encrypting, verifying, "ISO-0", "012345678901", block, "IBM-PIN", 4, data);
    assertEquals(4, r.rc);
    // A failed verification shows rc 4 together with notOK.
    assertTrue(r.notOK);
  }

  @Test public void pkaKeysAndStorage() throws Exception {
    byte[] kvs = bytes(40, 1), token = new byte[64], kek = bytes(64, 9);
    assertTrue(c.CSNDPKB("RSA-PRIV", kvs, null, token).OK);
    // CSNDPKB copies the 40-byte key value structure to the front of the token.
    assertArrayEquals(kvs, Arrays.copyOf(token, 40));
    byte[] regen = "seed".getBytes(), gen = new byte[64], again = new byte[64];
    assertTrue(c.CSNDPKG("REGEN", regen, token, null, gen).OK);
    assertFalse(Arrays.equals(token, gen));
    c.CSNDPKG("REGEN", regen, gen, null, again);
    // Applying REGEN with the same seed to its own output returns the original token, and CSNDPKI
    // twice with one KEK does the same.
    assertArrayEquals(token, again);
    byte[] imported = new byte[64], back = new byte[64], pub = new byte[64];
    assertTrue(c.CSNDPKI(token, kek, imported).OK);
    assertFalse(Arrays.equals(token, imported));
    c.CSNDPKI(imported, kek, back);
    assertArrayEquals(token, back);
    assertTrue(c.CSNDPKX(token, pub).OK);
    // Public export and RTNMK each leave this token as it was.
    assertArrayEquals(token, pub);
    assertTrue(c.CSNDKTC("RTNMK", pub).OK);
    assertArrayEquals(token, pub);

    byte[] read = new byte[64];
    assertTrue(c.CSNDKRC("CT.PKA.A.B.C", null).OK);
    assertEquals(8, c.CSNDKRC("CT.PKA.A.B.C", null).rc);
    assertTrue(c.CSNDKRW("CT.PKA.A.B.C", token).OK);
    assertTrue(c.CSNDKRR("CT.PKA.A.B.C", read).OK);
    assertArrayEquals(token, read);
    assertArrayEquals(new String[] { "CT.PKA.A.B.C" }, c.CSNDKRL("CT.PKA.*.*.*"));
    // The PKA delete takes the 48-byte label from Int4758Util.keyLabel rather than the string
    // form.
    assertTrue(c.CSNDKRD("LABEL", Int4758Util.keyLabel("CT.PKA.A.B.C")).OK);
    assertEquals(30, c.CSNDKRR("CT.PKA.A.B.C", read).rs);
    assertEquals(0, c.CSNDKRL("CT.PKA.*.*.*").length);
  }

  @Test public void signatures() throws Exception {
    byte[] key = bytes(64, 7), hash = bytes(20, 1), sig = new byte[128];
    // 1024 is the modulus length in bits, so the signature fills 128 bytes.
    assertTrue(c.CSNDDSG("PKCS-1.1", key, hash, 1024, sig).OK);
    assertFalse(Arrays.equals(new byte[128], sig));
    assertTrue(c.CSNDDSV("PKCS-1.1", key, hash, sig).OK);
    sig[5] ^= 1;
    assertEquals(4, c.CSNDDSV("PKCS-1.1", key, hash, sig).rc);
  }

  @Test public void keyTransportUnderRsa() throws Exception {
    byte[] src = bytes(64, 1), rsa = bytes(128, 3), enc = new byte[64], back = new byte[64];
    // Symmetric key transport under a 128-byte RSA key, checked as a round trip.
    assertTrue(c.CSNDSYX("PKCSOAEP", src, rsa, enc).OK);
    assertFalse(Arrays.equals(src, enc));
    assertTrue(c.CSNDSYI("PKCSOAEP", enc, rsa, back).OK);
    assertArrayEquals(src, back);

    byte[] data = bytes(32, 5), iv = bytes(8, 2), cv = new byte[8], block = new byte[32];
    assertTrue(c.CSNDSBC("SHA-1", null, null, data, null, iv, rsa, null, null, cv, block).OK);
    assertFalse(Arrays.equals(data, block));
    assertFalse(Arrays.equals(new byte[8], cv));
    byte[] cv2 = new byte[8], plain = new byte[32], hash = new byte[20];
    // Decryption returns the plaintext, the same chaining vector encryption produced, and a
    // non-zero SHA-1 hash.
    assertTrue(c.CSNDSBD("SHA-1", null, block, iv, rsa, null, null, null, cv2, plain, hash).OK);
    assertArrayEquals(data, plain);
    assertArrayEquals(cv, cv2);
    assertFalse(Arrays.equals(new byte[20], hash));
  }

  @Test public void accessControlAndFacility() throws Exception {
    assertTrue(c.CSUAACI("ADD", "CTUSER".getBytes(), "secret".getBytes()).OK);
    byte[] names = new byte[64];
    assertTrue(c.CSUAACM("LIST", null, names).OK);
    // Profile names in the list are padded with spaces to eight characters.
    assertTrue(new String(names).contains("CTUSER  "));
    assertTrue(c.CSUALCT("LOGON PPHRASE", "CTUSER".getBytes(), null, "secret".getBytes()).OK);
    // An unknown profile gives rc 8, reason 773; printTo formats the verb and both codes into this
    // exact line.
    assertEquals("TSS error. Function called: CSUALCT ReturnCode: 8 ReasonCode: 773 : ",
                 c.CSUALCT("LOGON PPHRASE", "NOBODY".getBytes(), null, "secret".getBytes()).printTo());
    assertEquals(387, c.CSUALCT("LOGON PPHRASE", "CTUSER".getBytes(), null, "wrong".getBytes()).rs);
    assertTrue(c.CSUALCT("LOGOFF", "CTUSER".getBytes(), null, null).OK);

    byte[] td = new byte[24];
    assertTrue(c.CSUACFQ("ADAPTER1 TIMEDATE", td).OK);
    // ba2sa splits the reply into 8-byte fields; the first holds today's date as yyyyMMdd.
    assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), c.ba2sa(td, 8)[0].trim());
    byte[] stat = new byte[32];
    assertTrue(c.CSUACFQ("ADAPTER1 STATCCA", stat).OK);
    // The fourth STATCCA field must be a positive integer with no leading zero.
    assertTrue(c.ba2sa(stat, 8)[3].trim().matches("[1-9]\\d*"));
    assertEquals(8, c.CSUACFQ("ADAPTER1 NOTAWORD", td).rc);
    assertTrue(c.CSUACFC("ADAPTER1 LOAD", new byte[8]).OK);

    assertTrue(c.getVersion().length() > 0);
    // s2b pads with spaces to the length or cuts the string down to it.
    assertEquals("AB  ", new String(c.s2b("AB", 4)));
    assertEquals("ABC", new String(c.s2b("ABCDEF", 3)));
    // The trailing NULs of the last partial field do not show in its string.
    assertArrayEquals(new String[] { "ABCDEFGH", "IJ" }, c.ba2sa("ABCDEFGHIJ\0\0".getBytes(), 8));
  }
}
