package com.ibm.hardware;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Shared by the tests: an empty key store, one registry on a free localhost port with the server
 * bound in it by Int4758Server.main, and the printing of a run.
 */
class Fixture {
  static int port;
  static Int4758Client client;

  interface Run { void run() throws Exception; }

  /** Each test class starts with an empty key store, whatever an earlier run left. */
  static void emptyStore() throws Exception {
    Path store = new File(System.getenv("INT4758_KEYSTORE")).toPath();
    if (Files.exists(store)) try (Stream<Path> s = Files.walk(store)) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  static synchronized Int4758Client remote() throws Exception {
    if (client == null) {
      try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
      LocateRegistry.createRegistry(port);
      Int4758Server.main(new String[] { "4758Server", "localhost:" + port });
      client = new Int4758Client("localhost:" + port, "4758Server");
    }
    return client;
  }

  /** What r prints to System.out and System.err. */
  static String out(Run r) throws Exception {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b, true));
    System.setErr(System.out);
    try { r.run(); } finally { System.setOut(out); System.setErr(err); }
    return b.toString();
  }

  static byte[] bytes(int n, int seed) {
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte) (seed + 7 * i);
    return b;
  }
}
