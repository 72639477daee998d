/*
 * Runs the command-line drivers Test_Local, Test_Remote and Test_RemoteList and checks what they
 * print, after creating the DES and PKA records they are expected to list. Output is captured with
 * Fixture.out, which sends standard error into the same buffer.
 */
package com.ibm.hardware;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The drivers a user runs, with key records of five-part labels stored first. */
public class DriversTest {

  @BeforeClass public static void emptyStore() throws Exception { Fixture.emptyStore(); }

  /**
   * The -1 limit keeps trailing empty pieces, so "aXbX" split on "X" gives three pieces and a
   * count of 2.
   */
  static int count(String s, String part) { return s.split(part, -1).length - 1; }

  static void queries(String out) {
    assertEquals(out, 7, count(out, "CSUACFQ RC=0 reason=0"));
    // Beyond seven successful queries, the output must carry a line of "->" and eight digits
    // starting 20, the date.
    assertTrue(out, out.matches("(?s).*\n->20\\d{6}\n.*"));
  }

  @Test public void testLocalPrintsPinKeyListsAndQueries() throws Exception {
    Int4758.CSNBKRC("TL.DES.A.B.C");
    Int4758.CSNDKRC("TL.PKA.A.B.C", null);
    String out = Fixture.out(() -> Test_Local.main(new String[0]));
    assertTrue(out, out.matches("(?s).*\nPIN = \\d{4} {12}\n.*"));
    assertTrue(out, out.contains("\n  TL.DES.A.B.C\n"));
    assertTrue(out, out.contains("\n->TL.PKA.A.B.C\n"));
    queries(out);
  }

  /**
   * The child JVM sees os.name Win and only target/classes on its classpath, so the native library
   * cannot load; its exit status keeps the low eight bits, 999 & 0xff = 231.
   */
  @Test public void testLocalWithoutTheLibrarySaysSoAndExits999() throws Exception {
    ProcessBuilder b = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dos.name=Win",
        "-cp", "target/classes", "com.ibm.hardware.Test_Local").redirectErrorStream(true);
    // The JDK picks how it starts a process by the name of the system, which is "Win" here.
    String os = System.getProperty("os.name");
    System.setProperty("os.name", "Linux");
    Process p;
    // The property is restored in finally so later tests see the real system name even if start
    // fails.
    try { p = b.start(); } finally { System.setProperty("os.name", os); }
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(out, 999 & 0xff, p.waitFor());
    assertTrue(out, out.contains("Native DLL not found"));
  }

  @Test public void testRemoteAndTestRemoteListWithTheHostArgument() throws Exception {
    // Starts the shared server so the drivers can reach it at the localhost port given as their
    // argument.
    Fixture.remote();
    Int4758.CSNBKRC("TR.DES.A.B.C");
    Int4758.CSNDKRC("TR.PKA.A.B.C", null);
    String[] host = { "localhost:" + Fixture.port };
    String out = Fixture.out(() -> Test_Remote.main(host));
    assertTrue(out, out.contains("\n  TR.DES.A.B.C\n"));
    assertTrue(out, out.contains("\n->TR.PKA.A.B.C\n"));
    queries(out);
    out = Fixture.out(() -> Test_RemoteList.main(host));
    assertTrue(out, out.contains("\n  TR.DES.A.B.C\n"));
  }
}
