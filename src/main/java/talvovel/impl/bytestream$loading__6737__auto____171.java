package talvovel.impl;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The namespace's loading context: refers clojure.core into the namespace with the compiler's
 * class loader bound to this class's loader.
 */
public final class bytestream$loading__6737__auto____171 extends AFunction {
  public static final Var referVar = RT.var("clojure.core", "refer");
  public static final AFn coreSymbol = Symbol.intern(null, "clojure.core");

  public Object invoke() {
    // While refer runs, classes are resolved through the loader that loaded this class.
    Var.pushThreadBindings(RT.mapUniqueKeys(clojure.lang.Compiler.LOADER, this.getClass().getClassLoader()));
    try {
      return ((IFn)(referVar.getRawRoot())).invoke(coreSymbol);
    } finally {
      // Popped in finally so the binding never outlives this call, even when refer throws.
      Var.popThreadBindings();
    }
  }
}
