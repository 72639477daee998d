/*
 * Checks Int4758Server on its own: main binds a further name in the shared registry and logs each
 * served call, a client made without a server runs verbs in this JVM until setServer points it at
 * one, and the test-mode server answers every remote verb with rc 20.
 */
package com.ibm.hardware;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {

  @BeforeClass public static void emptyStore() throws Exception { Fixture.emptyStore(); }

  @Test public void mainBindsAndServesRemoteClientsLoggingEachCall() throws Exception {
    Fixture.remote();
    String log = Fixture.out(() -> {
      Int4758Server.main(new String[] { "4758Other", "localhost:" + Fixture.port });
      new Int4758Client("localhost:" + Fixture.port, "4758Other").CSNBKRC("ST.LOGGED");
    });
    assertTrue(log, log.contains("Server '4758Other' version "));
    assertTrue(log, log.contains("ready for connections."));
    // The server logs each call as the verb followed by rc and reason.
    assertTrue(log, log.contains(" CSNBKRC rc=0/0"));
  }

  @Test public void localClientRunsInThisJvmUntilSetServer() throws Exception {
    Fixture.remote();
    Int4758Client c = new Int4758Client();
    byte[] r = new byte[8];
    // Running locally prints nothing; only after setServer does the server log the call.
    assertEquals("", Fixture.out(() -> assertTrue(c.CSNBRNG("RANDOM", r).OK)));
    assertFalse(Arrays.equals(new byte[8], r));
    c.setServer("localhost:" + Fixture.port, "4758Server");
    assertTrue(Fixture.out(() -> assertTrue(c.CSNBRNG("RANDOM", r).OK)).contains(" CSNBRNG rc=0/0"));
  }

  @Test public void testModeAnswersEachVerbWithRc20AndItsOwnReason() throws Exception {
    Int4758Server s = new Int4758Server(true);
    Set<Integer> reasons = new HashSet<>();
    for (Method m : Remote4758.class.getMethods()) {
      if (m.getReturnType() != Int4758RemoteReturn.class) continue;
      Class<?>[] types = m.getParameterTypes();
      Object[] args = new Object[types.length];
      // Integer 0 goes to int parameters because invoke cannot unbox null into a primitive; all
      // other arguments stay null.
      for (int i = 0; i < args.length; i++) if (types[i] == int.class) args[i] = 0;
      Int4758RemoteReturn r = (Int4758RemoteReturn) m.invoke(s, args);
      assertEquals(m.getName(), r.verb);
      assertEquals(20, r.rc);
      // Each verb must carry a reason code no other verb uses, so add returns false on a repeat.
      assertTrue(m.getName(), reasons.add(r.rs));
    }
    // 45 distinct reasons means 45 verbs returning Int4758RemoteReturn were called.
    assertEquals(45, reasons.size());
    assertEquals("xx.xx.xx", s.getVersion());
  }
}
