/*
 * Tests for bytestream, driven from Java. They check that its writes behave like a plain byte
 * output stream and that deref wraps its live buffer. They check that first use loads the Clojure
 * namespace, and that write, write-int, main and deref go to the namespace's vars when those are
 * bound. Tests that rebind these global var roots restore them in finally blocks, because every
 * test in the JVM shares them.
 */
package talvovel.impl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.IDeref;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentSet;
import clojure.lang.Namespace;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class bytestreamTest {
  static final String NS = "talvovel.impl.bytestream";

  @Test
  public void writesFallBackToBytesOutputStream() throws Exception {
    // An initial capacity of 2 is smaller than the six bytes written, so the buffer must grow
    // before toByteArray.
    bytestream stream = new bytestream(2);
    stream.write('a');
    stream.write("bc".getBytes(UTF_8));
    // Offset 1 and length 2 of "xdey" take just "de".
    stream.write("xdey".getBytes(UTF_8), 1, 2);
    stream.writeBytes("f".getBytes(UTF_8));
    assertArrayEquals("abcdef".getBytes(UTF_8), stream.toByteArray());
    assertEquals(6, stream.size());
    assertEquals(6, stream.length());
    assertEquals("abcdef", stream.toString());
    assertEquals("abcdef", stream.toString(UTF_8));
    assertEquals("abcdef", stream.toString("UTF-8"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    stream.writeTo(out);
    assertEquals("abcdef", out.toString("UTF-8"));
    stream.reset();
    assertEquals(0, stream.size());
  }

  @Test
  public void derefGivesTheBytesWrittenSoFar() {
    bytestream stream = new bytestream();
    stream.write(1);
    stream.write(2);
    ByteBuffer bytes = (ByteBuffer) RT.var("clojure.core", "deref").invoke(stream);
    // assertSame shows that deref wraps the stream's own array and does not copy it.
    assertSame(stream.internalBuffer(), bytes.array());
    assertEquals(2, bytes.limit());
    stream.write(3);
    // A fresh deref after write(3) has limit 3, because each call wraps the current length.
    assertEquals(3, ((ByteBuffer) stream.deref()).limit());
  }

  @Test
  public void firstUseLoadsTheNamespace() {
    new bytestream();
    Symbol name = Symbol.intern(NS);
    Namespace ns = Namespace.find(name);
    // map being mapped to clojure.core's var shows that the loading context referred clojure.core.
    assertSame(RT.var("clojure.core", "map"), ns.getMapping(Symbol.intern("map")));
    Object loaded = ((IDeref) RT.var("clojure.core", "*loaded-libs*").deref()).deref();
    assertTrue(((IPersistentSet) loaded).contains(name));
    IPersistentMap meta = RT.var(NS, "-deref").meta();
    assertEquals(RT.readString("([this])"), meta.valAt(RT.keyword(null, "arglists")));
    assertEquals(8, meta.valAt(RT.keyword(null, "line")));
    assertEquals("talvovel/impl/bytestream.clj", meta.valAt(RT.keyword(null, "file")));
  }

  /**
   * Returns a function that logs each call as a vector of the tag and its arguments, leaving out
   * self. The four-argument form logs offset and length but not the buffer, and applyTo logs the
   * whole argument seq.
   */
  static AFn recorder(final List<Object> calls, final String tag) {
    return new AFn() {
      public Object invoke(Object self, Object arg) {
        calls.add(PersistentVector.create(tag, arg));
        return null;
      }

      public Object invoke(Object self, Object buffer, Object offset, Object length) {
        calls.add(PersistentVector.create(tag, offset, length));
        return null;
      }

      public Object applyTo(clojure.lang.ISeq args) {
        calls.add(PersistentVector.create(tag, PersistentVector.create(args)));
        return null;
      }
    };
  }

  @Test
  public void boundVarsReceiveTheirCallsAndUnboundOnesFallBack() {
    List<Object> calls = new ArrayList<>();
    Var write = RT.var(NS, "-write");
    Var writeInt = RT.var(NS, "-write-int");
    Var main = RT.var(NS, "-main");
    bytestream stream = new bytestream();
    write.bindRoot(recorder(calls, "write"));
    writeInt.bindRoot(recorder(calls, "write-int"));
    main.bindRoot(recorder(calls, "main"));
    try {
      // While -write-int is bound, write(int) goes to it and not to -write.
      stream.write(7);
      stream.write(new byte[3], 1, 2);
      // With only -write-int unbound, write(8) falls through to the bound -write, as the ["write"
      // 8] entry shows.
      writeInt.unbindRoot();
      stream.write(8);
      bytestream.main(new String[] {"a", "b"});
    } finally {
      write.unbindRoot();
      writeInt.unbindRoot();
      main.unbindRoot();
    }
    assertEquals("[[\"write-int\" 7] [\"write\" 1 2] [\"write\" 8] [\"main\" [\"a\" \"b\"]]]",
        PersistentVector.create(calls).toString());
    // The recorders stored no bytes, so size stays 0. Once all three vars are unbound, write(9)
    // stores one byte.
    assertEquals(0, stream.size());
    stream.write(9);
    assertEquals(1, stream.size());
    try {
      // With -main unbound, main throws UnsupportedOperationException, and the message names
      // -main.
      bytestream.main(new String[0]);
      fail("main ran with no -main bound");
    } catch (UnsupportedOperationException e) {
      assertTrue(e.getMessage().contains("-main"));
    }
  }

  @Test
  public void derefThrowsWhileDerefIsUnbound() {
    bytestream stream = new bytestream();
    Var deref = RT.var(NS, "-deref");
    // Saves the real -deref root so the finally block can rebind it for later deref tests.
    Object root = deref.getRawRoot();
    deref.unbindRoot();
    try {
      stream.deref();
      fail("deref ran with no -deref bound");
    } catch (UnsupportedOperationException e) {
      assertTrue(e.getMessage().contains("-deref"));
    } finally {
      deref.bindRoot(root);
    }
  }
}
