/*
 * Tests Int4758Util's key-part and master-key-part file readers, logon, label conversion,
 * importKeypart and the Test_KeyPart driver against Int4758 running in this JVM. Files are built
 * with ByteBuffer, which writes big-endian, so length fields go through le, and each part gets a
 * random number and pattern from CSNBKYT so the reader's verification passes. Negative return
 * codes from the readers are matched to the byte changed in an otherwise valid file.
 */
package com.ibm.hardware;

import static com.ibm.hardware.Fixture.bytes;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/** Int4758Util on the stand-in, with key-part files laid out as its readers read them. */
public class UtilTest {

  @BeforeClass public static void emptyStore() throws Exception { Fixture.emptyStore(); }

  /**
   * Reverses the bytes so the big-endian put writes little-endian: 112 is 0x0070, becomes 0x7000
   * and is written as 0x70 0x00.
   */
  static short le(int n) { return Short.reverseBytes((short) n); }

  /**
   * Bit 0x08 in byte 5 is what the tests set for a first part; the stored token then shows it in
   * byte 37.
   */
  static byte[] cv(int byte5) { byte[] cv = new byte[16]; cv[5] = (byte) byte5; return cv; }

  /** A random number and the verification pattern that the adapter gives for the part. */
  static byte[][] verification(byte[] part) {
    byte[][] rv = { new byte[8], new byte[8] };
    assertTrue(Int4758.CSNBKYT("KEY-CLRD GENERATE", part, rv[0], rv[1]).OK);
    return rv;
  }

  static byte[] keyFile(String label, byte[] part, byte[] cv) {
    byte[][] rv = verification(part);
    // Layout of the 112 bytes: lengths 112 and 108 and word 0x1750 in 0 to 5, three words in 6 to
    // 11, part 12 to 27, cv 28 to 43, random 44 to 51, pattern 52 to 59, label length 48 at 60,
    // 0x3100 at 62, label 64 to 111.
    return ByteBuffer.allocate(112).putShort(le(112)).putShort((short) 0x1750).putShort(le(108))
      .putShort((short) 0x4000).putShort((short) 0x3400).putShort((short) 0x4000)
      .put(part).put(cv).put(rv[0]).put(rv[1]).putShort(le(48)).putShort((short) 0x3100)
      .put(Int4758Util.keyLabel(label)).array();
  }

  /** Bytes 42 and 43, the end of the verification pattern, are read as the length after 44. */
  static byte[] mkFile(byte[] part, int type, byte[] trailer) {
    byte[][] rv;
    int len;
    do {
      rv = verification(part);
      // The part is drawn again until that length leaves room for the 0x3100 word at 44 and fits
      // in the 16-bit field; pattern bytes 0x10, 0x00 give 44 + 16 = 60 with no trailer.
      len = 44 + ((rv[1][6] & 0xff) | (rv[1][7] & 0xff) << 8) + trailer.length;
    } while (len < 46 + trailer.length || len > 0xffff);
    // After the header the part takes 12 to 27, random 28 to 35 and pattern 36 to 43; the trailer
    // is placed at the end.
    return ByteBuffer.allocate(len).putShort(le(len)).putShort((short) 0x1750).putShort(le(len - 4))
      .putShort((short) type).putShort((short) 0x2400).putShort((short) 0x3000)
      .put(part).put(rv[0]).put(rv[1]).putShort((short) 0x3100)
      .position(len - trailer.length).put(trailer).array();
  }

  static String write(byte[] data) throws Exception {
    File f = File.createTempFile("part", ".key", new File("target"));
    f.deleteOnExit();
    Files.write(f.toPath(), data);
    return f.getPath();
  }

  static int key(byte[] file) throws Exception { return Int4758Util.read_Key_part_and_install(write(file)); }

  static int mk(byte[] file, int mode) throws Exception {
    // Every master-key check installs under the one label UT.MKCHECK.
    return Int4758Util.read_MK_part_and_install(write(file), "UT.MKCHECK", mode);
  }

  /**
   * Changes a copy, so one valid file serves every check.
   */
  static byte[] set(byte[] a, int i, int v) { a = a.clone(); a[i] = (byte) v; return a; }

  static byte[] stored(String label) {
    byte[] token = new byte[64];
    assertTrue(Int4758.CSNBKRR(label, token).OK);
    return token;
  }

  @Test public void installsAKeyFromTwoKeyPartFiles() throws Exception {
    byte[] p1 = bytes(16, 1), p2 = bytes(16, 2);
    assertEquals(0, key(keyFile("UT.TWO", p1, cv(0x08))));
    assertEquals(0x08, stored("UT.TWO")[37] & 0x08);
    assertEquals(0, key(keyFile("UT.TWO", p2, cv(0))));
    byte[] token = stored("UT.TWO");
    // The second part combines with the first and the parity of its own byte: 1 ^ 2 = 3, and 2 has
    // one set bit, so token byte 16 must be 3 ^ 1 = 2.
    for (int i = 0; i < 16; i++) assertEquals((byte) (p1[i] ^ p2[i] ^ Integer.bitCount(p2[i] & 0xff) % 2), token[16 + i]);
    assertEquals(0, token[37] & 0x08);
    // Once the last part is in, another part returns -13 whatever its control vector, and the
    // token stays the same.
    assertEquals(-13, key(keyFile("UT.TWO", p2, cv(0))));
    assertEquals(-13, key(keyFile("UT.TWO", p2, cv(0x08))));
    assertArrayEquals(token, stored("UT.TWO"));
  }

  @Test public void installsAMasterKeyFromTwoPartFiles() throws Exception {
    String first = write(mkFile(bytes(16, 3), 0x3100, new byte[0]));
    // Type 0x3100 with FIRSTPART sets the 0x08 bit; type 0x3200 with LASTPART clears it.
    assertEquals(0, Int4758Util.read_MK_part_and_install(first, "UT.MK", Int4758Util.FIRSTPART));
    assertEquals(0x08, stored("UT.MK")[37] & 0x08);
    String f = write(mkFile(bytes(16, 4), 0x3200, new byte[0]));
    assertEquals(0, Int4758Util.read_MK_part_and_install(f, "UT.MK", Int4758Util.LASTPART));
    assertEquals(0, stored("UT.MK")[37] & 0x08);
  }

  @Test public void logon() throws Exception {
    Int4758.CSUAACI("ADD", "UTUSER".getBytes(), "pass".getBytes());
    assertTrue(Int4758Util.logon("UTUSER", "pass"));
    String err = Fixture.out(() -> {
      assertFalse(Int4758Util.logon("NOBODY", "pass"));
      assertFalse(Int4758Util.logon("UTUSER", "wrong"));
      assertFalse(Int4758Util.logon("", "pass"));
      assertFalse(Int4758Util.logon("NINECHARS", "pass"));
      assertFalse(Int4758Util.logon("UTUSER", ""));
    });
    // Standard error is merged into the capture; each length error adds a blank line, so the two
    // bad profile names give two identical pairs.
    assertEquals("Profile not found NOBODY\nPassword not valid!\n"
      + "Length of Profile Name must be 1-8 characters!\n\n".repeat(2) + "Length of password invalid!\n\n", err);
  }

  @Test public void keyLabelBothWays() {
    byte[] b = Int4758Util.keyLabel("AB.CDEFGH.I");
    assertEquals(48, b.length);
    // Each dot-separated part takes eight bytes padded with NULs, so 48 bytes hold six parts and a
    // seven-part label gives null.
    assertEquals("AB\0\0\0\0\0\0CDEFGH\0\0I\0", new String(b, 0, 18));
    assertEquals("AB.CDEFGH.I", Int4758Util.keyLabel(b));
    assertNull(Int4758Util.keyLabel("A.B.C.D.E.F.G"));
  }

  @Test public void keyPartFileChecks() throws Exception {
    byte[] good = keyFile("UT.CHECK", bytes(16, 5), cv(0x08));
    assertEquals(-1, Int4758Util.read_Key_part_and_install("target/no-such-file"));
    // A 63-byte file or a wrong word at byte 2 gives -3; bytes 5, 6, 8 and 10 give -4 to -7 in
    // turn.
    assertEquals(-3, key(Arrays.copyOf(good, 63)));
    assertEquals(-3, key(set(good, 2, 0)));
    assertEquals(-4, key(set(good, 5, 0x7f)));
    assertEquals(-5, key(set(good, 6, 0)));
    assertEquals(-6, key(set(good, 8, 0)));
    assertEquals(-7, key(set(good, 10, 0)));
    // A label length of 4 or 49 at byte 60, or a wrong word at 62, gives -8.
    assertEquals(-8, key(set(good, 60, 4)));
    assertEquals(-8, key(set(good, 60, 49)));
    assertEquals(-8, key(set(good, 62, 0)));
    byte[] trailer = Arrays.copyOf(good, 116);
    trailer[112] = 4;
    trailer[114] = 0x32;
    // Four trailer bytes after the label are read: fewer than four, or 0x31 at 114, give -9, and 5
    // at 112 gives -10.
    assertEquals(-9, key(Arrays.copyOf(trailer, 114)));
    assertEquals(-9, key(set(trailer, 114, 0x31)));
    assertEquals(-10, key(set(trailer, 112, 5)));
    // A changed pattern byte fails verification and returns -13; the full trailer file then
    // installs with the part at token bytes 16 to 31.
    assertEquals(-13, key(set(trailer, 52, ~trailer[52])));
    assertEquals(0, key(trailer));
    assertArrayEquals(bytes(16, 5), Arrays.copyOfRange(stored("UT.CHECK"), 16, 32));
  }

  @Test public void masterKeyPartFileChecks() throws Exception {
    byte[] good = mkFile(bytes(16, 6), 0x3200, new byte[0]);
    assertEquals(-1, Int4758Util.read_MK_part_and_install("target/no-such-file", "UT.MKCHECK", 3));
    // A 45-byte file or a length at byte 0 that differs from the file gives -3; bytes 2 and 5 give
    // -4 and -5.
    assertEquals(-3, mk(Arrays.copyOf(good, 45), 3));
    assertEquals(-3, mk(set(good, 0, good[0] + 1), 3));
    assertEquals(-4, mk(set(good, 2, 0), 3));
    assertEquals(-5, mk(set(good, 5, 0xff), 3));
    // Type 0x3200 is refused for SINGLEPART and FIRSTPART, and type byte 0x30 for LASTPART.
    assertEquals(-6, mk(good, Int4758Util.SINGLEPART));
    assertEquals(-7, mk(good, Int4758Util.FIRSTPART));
    assertEquals(-8, mk(set(good, 6, 0x30), Int4758Util.LASTPART));
    assertEquals(-9, mk(set(set(good, 8, 0), 10, 0), 3));
    assertEquals(-10, mk(set(good, 44, 0), 3));
    byte[] trailer = { 4, 0, 0x32, 0 };
    // Type 0x3500 reads a four-byte trailer: two bytes or 0x31 at its third give -11, 3 in its
    // first gives -12, and the full trailer gives -14.
    assertEquals(-11, mk(mkFile(bytes(16, 6), 0x3500, Arrays.copyOf(trailer, 2)), 3));
    assertEquals(-11, mk(mkFile(bytes(16, 6), 0x3500, set(trailer, 2, 0x31)), 3));
    assertEquals(-12, mk(mkFile(bytes(16, 6), 0x3500, set(trailer, 0, 3)), 3));
    assertEquals(-14, mk(mkFile(bytes(16, 6), 0x3500, trailer), 3));
  }

  @Test public void importKeypartOutcomes() throws Exception {
    byte[] p1 = bytes(16, 7), p2 = bytes(16, 8);
    byte[][] v1 = verification(p1), v2 = verification(p2);
    assertEquals("First key part installed.", Int4758Util.importKeypart("UT.OUT", p1, cv(0x08), v1[0], v1[1]).msg);
    Int4758Return r = Int4758Util.importKeypart("UT.OUT", p1, cv(0x08), v1[0], v1[1]);
    // Installing the same first part twice is reported as rc 99, reason 1 with the message saying
    // the same key, and a different first part gets the same codes.
    assertEquals("Key already exists. Same key. Ok 99 1", r.msg + " " + r.rc + " " + r.rs);
    r = Int4758Util.importKeypart("UT.OUT", p2, cv(0x08), v2[0], v2[1]);
    assertEquals("Key already exists. Different token. Not installed! 99 1", r.msg + " " + r.rc + " " + r.rs);
    r = Int4758Util.importKeypart("UT.NONE", p2.clone(), cv(0), v2[0], v2[1]);
    // A last part for a label with no first part gets reason 2.
    assertEquals("First key part is not installed! 99 2", r.msg + " " + r.rc + " " + r.rs);
    r = Int4758Util.importKeypart("UT.OUT", p2, cv(0), v1[0], v1[1]);
    // A random number and pattern from another part make verification fail with rc 4.
    assertEquals("Key is not verified! 4", r.msg + " " + r.rc);
    assertTrue(Int4758Util.importKeypart("UT.OUT", p2.clone(), cv(0), v2[0], v2[1]).OK);
    r = Int4758Util.importKeypart("UT.OUT", p2.clone(), cv(0), v2[0], v2[1]);
    // After the last part is installed, repeating it gets reason 3.
    assertEquals("Last key part allready installed! 99 3", r.msg + " " + r.rc + " " + r.rs);
  }

  @Test public void exampleLogsOnInstallsAndListsTheLabels() throws Exception {
    Int4758.CSUAACI("ADD", "UTEX".getBytes(), "pw".getBytes());
    String f = write(keyFile("UT.EX.A.B.C", bytes(16, 9), cv(0x08)));
    String out = Fixture.out(() -> Test_KeyPart.main(new String[] { f, "UTEX", "pw" }));
    assertTrue(out, out.contains("\nread_Key_part_and_install RC=0\n"));
    assertTrue(out, out.contains("\n  UT.EX.A.B.C\n"));
    out = Fixture.out(() -> Test_KeyPart.main(new String[] { f, "UTEX", "bad" }));
    // With a bad password logon fails and the driver returns before installing.
    assertFalse(out, out.contains("read_Key_part_and_install RC="));
  }
}
