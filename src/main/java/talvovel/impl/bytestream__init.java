/*
 * Loads the Clojure namespace talvovel.impl.bytestream when this class is initialized. The static
 * block fills the static fields, pushes namespace and class loader bindings for the current
 * thread, runs load, then pops them. load enters the namespace, runs its loading function, runs
 * one more function in a transaction unless the namespace is clojure.core, then installs -deref.
 */
package talvovel.impl;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class bytestream__init {
  public static Var inNsVar;
  public static AFn nsSymbol;
  public static AFn coreSymbol;
  public static Var derefVar;
  public static AFn derefMeta;

  static {
    // Must run first, since load reads every field set here.
    __init0();
    clojure.lang.Compiler.pushNSandLoader(RT.classForName("talvovel.impl.bytestream__init").getClassLoader());
    try {
      load();
    } finally {
      // Sits in finally so the pushed bindings are popped even when load throws.
      Var.popThreadBindings();
    }
  }

  public static void load() {
    ((IFn)(inNsVar.getRawRoot())).invoke(nsSymbol);
    new bytestream$loading__6737__auto____171().invoke();
    if(!nsSymbol.equals(coreSymbol)) {
      // rethrow the transaction's checked exception unchanged
      try {
        LockingTransaction.runInTransaction(new bytestream$fn__173());
      } catch (Exception e) {
        throw Util.sneakyThrow(e);
      }
    }
    derefVar.setMeta((IPersistentMap) derefMeta);
    derefVar.bindRoot(new bytestream$_deref());
  }

  public static void __init0() {
    inNsVar = RT.var("clojure.core", "in-ns");
    nsSymbol = Symbol.intern(null, "talvovel.impl.bytestream");
    coreSymbol = Symbol.intern(null, "clojure.core");
    derefVar = RT.var("talvovel.impl.bytestream", "-deref");
    // Metadata declares a single arglist taking this, plus the source file, line and column.
    derefMeta = (AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),RT.keyword(null, "line"), 8,RT.keyword(null, "column"), 1,RT.keyword(null, "file"), "talvovel/impl/bytestream.clj"));
  }
}
