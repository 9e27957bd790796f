package talvovel.impl;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The transaction that load runs: adds the namespace's symbol to the ref in
 * clojure.core/*loaded-libs*, so the namespace counts as loaded.
 */
public final class bytestream$fn__173 extends AFunction {
  public static final Var commuteVar = RT.var("clojure.core", "commute");
  public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
  public static final Var conjVar = RT.var("clojure.core", "conj");
  public static final AFn nsSymbol = Symbol.intern(null, "talvovel.impl.bytestream");

  public Object invoke() {
    // commute needs a running transaction, which load supplies. Loading twice is harmless, since
    // conj leaves a set unchanged when the symbol is already in it.
    return ((IFn)(commuteVar.getRawRoot())).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), nsSymbol);
  }
}
